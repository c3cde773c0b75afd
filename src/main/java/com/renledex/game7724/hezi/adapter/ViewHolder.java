/*
 * Implements the convertView holder pattern for adapter-backed views. get either inflates a layout
 * and tags the new view with its holder, or reuses the holder already tagged on a recycled view.
 * getView then resolves child views by resource name and caches them, so repeated binds skip
 * findViewById.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.game7724.hezi.common.ResNames;

public class ViewHolder {
    private Context context;
    private final LruCache<String, View> mViews;
    private View mConvertView;
    private int postion;
    private ResNames resNames;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context;
        this.postion = position;
        // Holds at most 50 child views, keyed by resource name, evicting the least recently used
        // beyond that.
        this.mViews = new LruCache<String, View>(50);
        this.resNames = new ResNames(context);
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // Storing the holder as the view's plain tag is what lets get recover it from a recycled
        // view.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {

        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // convertView must have come from getConvertView of this class, or this cast fails.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A reused holder keeps its cached views but takes the new position.
        holder.postion = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {

        return this.postion;
    }

    /**
     * @param viewResName 指的是你的view的资源名字，建议命名为：父布局名字_view名字  比如item_list_answer_title_tview_content
     */
    public <T extends View> T getView(String viewResName) {
        View view = mViews.get(viewResName);
        if (view == null) {
            // The name must match a view in this layout, since LruCache.put throws on a null
            // value.
            view = mConvertView.findViewById(this.resNames.getResId(viewResName));
            mViews.put(viewResName, view);
        }
        return (T) view;
    }

}
