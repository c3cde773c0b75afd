/*
 * Supplies grid cells for GiftGameModel items held in a list the adapter owns. setData clears that
 * list first when isRefreshTop is true and otherwise appends, so repeated loads build up pages in
 * order. Each cell shows the game name, its gift count in red and the logo in a RoundedImageView,
 * with child views cached in a ViewHolder tag.
 */
package com.renledex.browser.game7724.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.utils.DasBitmap;

import java.util.ArrayList;
import java.util.List;

public class GiftGridAdapter extends BaseAdapter {
    /**
     * Created here and only cleared or extended, never replaced, so getCount never meets null.
     */
    private ArrayList<GiftGameModel> items = new ArrayList<GiftGameModel>();
    private Context mContext;

    public GiftGridAdapter(Context mAct) {
        this.mContext = mAct;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GiftGameModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids cannot tell items apart.
        return 0;
    }

    static class ViewHolder {
        private TextView title, gift_num;
        public RoundedImageView iconView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A cell is inflated and searched only when no recycled view is offered.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_gift_grid_item, null);
            viewHolder.gift_num = (TextView) convertView
                    .findViewById(R.id.gift_num);
            viewHolder.iconView = (RoundedImageView) convertView
                    .findViewById(R.id.gift_adapter_inner_griditem_imageview);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(items.get(position).getGame_name());
        // count_val 5 shows the label followed by 5 in red.
        viewHolder.gift_num.setText(Html
                .fromHtml("礼包数:<font color='red'>"
                        + items.get(position).getCount_val() + "</font>"));
        DasBitmap.getInstance().display(viewHolder.iconView, items.get(position).getGame_logo());
        return convertView;
    }

    public void setData(boolean isRefreshTop, List<GiftGameModel> beans) {
        // A top refresh drops the old items first. With 20 items shown, a further page of 10 gives
        // 30, while a refresh with 10 gives 10.
        if (isRefreshTop) {
            this.items.clear();
        }
        // addAll copies the elements out of the caller's list, so later edits there do not show
        // until setData runs again. A null list throws NullPointerException.
        this.items.addAll(beans);
        notifyDataSetChanged();
    }
}
