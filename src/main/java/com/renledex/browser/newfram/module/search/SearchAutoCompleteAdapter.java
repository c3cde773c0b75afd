/*
 * Feeds an auto-complete dropdown with strings filtered from a fixed source list, showing the
 * typed text in red inside each match. The Filter builds the new list and sets keyWord.
 * publishResults then swaps mFilterList in and refreshes the adapter. getView chooses plain or
 * highlighted text depending on keyWord.
 */
package com.renledex.browser.newfram.module.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * Source list is kept by reference; filtering reads it and never changes it.
     */
    ArrayList<String> mAutoValues;
    Context mContext;

    ArrayFilter mFilter;

    /**
     * Null until the first filter result is published, so getCount returns 0 before then.
     */
    private List<String> mFilterList;

    String keyWord;

    public SearchAutoCompleteAdapter(Context context, ArrayList<String> autoCompleteValues) {
         mAutoValues=autoCompleteValues;
         mContext=context;

    }

    @Override
    public int getCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    @Override
    public String getItem(int position) {
        // Reads mFilterList directly, so position must be below getCount.
        return mFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // The holder is stored as the view's tag so a recycled row skips findViewById.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.search_autocomplete_itemview,parent,false);
            viewHolder.textView= (TextView) convertView.findViewById(R.id.search_auto_text);

            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // keyWord holds the current non-empty constraint. An empty constraint resets it.
        if(keyWord!=null&&!keyWord.isEmpty()){
            highlight(keyWord,getItem(position),viewHolder.textView);
        }else{
            viewHolder.textView.setText(getItem(position));
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so every filter call shares one
        // ArrayFilter.
        if (mFilter==null){
            mFilter=new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends android.widget.Filter{


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            if (!TextUtils.isEmpty(constraint)) {

                keyWord=constraint.toString();
                // The lowercase comparison matches regardless of case. highlight() is
                // case-insensitive too, so a match that differs only in case is still shown in red.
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
                    // The loop stops as soon as the list passes 20, so at most 21 matches are
                    // kept: adding the 21st match makes the size 21, which is greater than 20.
                    if(newValues.size()>20)break;
                }

                results.values = newValues;
                results.count = newValues.size();
            }else{
                // With no constraint, highlighting is switched off and the first 10 source values
                // are offered. For example, 25 values give indices 0 to 9 and 7 values give all 7.
                // Each branch copies into a new list so the result is not a view of mAutoValues.
                keyWord=null;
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

                // results.values is always the ArrayList built in performFiltering. An empty
                // result calls notifyDataSetInvalidated instead of notifyDataSetChanged.
                mFilterList = (List<String>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
        }
    }

    static class ViewHolder{
        TextView textView;


    }

    /**
     * Pattern.quote makes characters such as '.' or '+' in the typed text match literally. For
     * example, target "ab" in "Abcab" colours characters 0 to 2 and 3 to 5.
     */
    public void highlight(String target, String content,  TextView textView) {
        String temp = content.toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(temp);// 这里需要使用SpannableStringBuilder

        Pattern p = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher m = p.matcher(temp);
        // Each match gets its own span object, because setting a span that is already attached
        // moves it instead of adding a second one.
        while (m.find()) {
            CharacterStyle span = new ForegroundColorSpan(Color.RED);// 需要重复！
            spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannable);
    }


}
