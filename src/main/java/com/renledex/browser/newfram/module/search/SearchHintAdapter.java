/*
 * Shows the hint rows under the search field as a RecyclerView list. It uses the same substring
 * filter as the auto-complete adapter, choosing up to 21 matches from a fixed list, and marks the
 * typed text in red. setKeyWord runs the filter synchronously and stores the result in
 * mFilterList, which binding and the item count read. Tapping a row passes its string to the
 * ISearchData callback.
 */
package com.renledex.browser.newfram.module.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHintAdapter extends RecyclerView.Adapter<SearchHintAdapter.ItemHolderView> implements Filterable {
    ArrayList<String> mAutoValues;
    Context mContext;

    ArrayFilter mFilter;

    /**
     * Null until the first setKeyWord, so getItemCount returns 0 before any text is typed.
     */
    private List<String> mFilterList;

    String keyWord;

    /**
     * When null, tapping a row does nothing.
     */
    ISearchData mISearchData;

    public void setmISearchData(ISearchData mISearchData) {
        this.mISearchData = mISearchData;
    }

    public SearchHintAdapter(Context context, ArrayList<String> autoCompleteValues) {
        mAutoValues=autoCompleteValues;
        mContext=context;

    }

    /**
     * Calls performFiltering and publishResults directly on the caller's thread instead of through
     * Filter.filter, so mFilterList is already replaced when this returns. An empty string gives
     * the first 10 source values without highlighting.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        if (mFilter==null){
            mFilter=new ArrayFilter();
        }
        mFilter.publishResults(keyWord, mFilter.performFiltering(keyWord));
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.search_autocomplete_itemview,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        if(keyWord!=null&&!keyWord.isEmpty()){
            // Highlighting applies only while keyWord is non-empty; otherwise the plain string is
            // shown.
            highlight(keyWord,mFilterList.get(position),holder.textView);
        }else{
            holder.textView.setText(mFilterList.get(position));
        }

        // The click handler keeps the bound position. Each filter run ends with
        // notifyDataSetChanged, which rebinds every row, so the position matches the current
        // mFilterList.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mISearchData!=null){
                    mISearchData.seachData(mFilterList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter==null){
            mFilter=new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends android.widget.Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            if (!TextUtils.isEmpty(constraint)) {

                // Unlike the auto-complete adapter, an empty constraint leaves keyWord as it was
                // here.
                keyWord=constraint.toString();
                // Matching uses lowercase, and highlight() also ignores case, so a match that
                // differs only in case still shows red.
                String prefixString = constraint.toString().toLowerCase();

                final int count = mAutoValues.size();
                final ArrayList<String> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final String value = mAutoValues.get(i);
                    final String valueText = value.toLowerCase();

                    // Match against the whole value
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }
                    // At most 21 matches: the loop breaks as soon as the size goes above 20.
                    if(newValues.size()>20)break;
                }

                results.values = newValues;
                results.count = newValues.size();
            }else{
                // For an empty constraint, the first 10 values are copied, or all of them when
                // there are 10 or fewer.
                if(mAutoValues.size()>10){
                    ArrayList<String> newValues = new ArrayList<>(mAutoValues.subList(0,10));
                    results.values = newValues;
                    results.count = newValues.size();
                }else{
                    ArrayList<String> newValues = new ArrayList<>(mAutoValues);
                    results.values = newValues;
                    results.count = newValues.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            mFilterList = (List<String>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }


    public void highlight(String target, String content, TextView textView) {
        String temp = content.toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(temp);// 这里需要使用SpannableStringBuilder

        // The quoted pattern ignores case, matching the lowercase comparison used in
        // performFiltering.
        Pattern p = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher m = p.matcher(temp);
        // A new span is created for each match, because reusing one span object would only move it
        // to the last match.
        while (m.find()) {
            CharacterStyle span = new ForegroundColorSpan(Color.RED);// 需要重复！
            spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannable);
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder{
        public TextView textView;
        public ItemHolderView(View itemView) {
            super(itemView);
            textView= (TextView) itemView.findViewById(R.id.search_auto_text);

        }
    }

    /**
     * Gets the tapped hint string; SearchActivity uses it to fill the field and run the search.
     */
    public interface ISearchData{
        void seachData(String data);
    }

}
