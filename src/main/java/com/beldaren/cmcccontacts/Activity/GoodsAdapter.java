/*
 * Backs the score-mall goods list with a list of GoodsItem entries owned by the adapter. setItems
 * replaces the list and addItems appends to it, and both call notifyDataSetChanged. getView reuses
 * rows through a GoodsViewHolder tag, picks a top, bottom or middle background by position, and
 * fills in name, description and price. The activity's imageLoader loads the icon from
 * imageBaseUrl plus the item's egid and ".jpg".
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.GoodsItem;

import java.util.ArrayList;
import java.util.List;

final class GoodsAdapter extends BaseAdapter {
    final LCScoreMallActivity activity;
    /**
     * setItems and addItems copy the caller's elements into this list rather than keeping the
     * caller's list.
     */
    List items = new ArrayList();

    GoodsAdapter(LCScoreMallActivity lcscoremallactivity) {
        super();
        activity = lcscoremallactivity;
    }

    public final void addItems(List list) {
        // Appends without checking for duplicates, so adding the same items twice shows them
        // twice.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public final void setItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            GoodsViewHolder goodsviewholder = new GoodsViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.scoremall_item, null);
            goodsviewholder.iconView = (ImageView) view.findViewById(R.id.goods_icon);
            goodsviewholder.nameText = (TextView) view.findViewById(R.id.goods_name);
            goodsviewholder.infoText = (TextView) view.findViewById(R.id.goods_info);
            goodsviewholder.priceText = (TextView) view.findViewById(R.id.goods_price);
            goodsviewholder.background = (RelativeLayout) view.findViewById(R.id.goods_bg);
            view.setTag(goodsviewholder);
        }
        GoodsViewHolder goodsviewholder1 = (GoodsViewHolder) view.getTag();
        // Position 0 always takes the top background, even when it is also the last item. With
        // three items, positions 0, 1 and 2 get top, middle and bottom.
        if (i == 0)
        {
            goodsviewholder1.background.setBackgroundResource(R.drawable.more_top_background);
        } else
        if (i == items.size() - 1)
        {
            goodsviewholder1.background.setBackgroundResource(R.drawable.more_bottom_background);
        } else
        {
            goodsviewholder1.background.setBackgroundResource(R.drawable.more_mid_background);
        }
        String s = ((GoodsItem) items.get(i)).getEgprice();
        // No separator is inserted: egid "17" gives imageBaseUrl followed directly by "17.jpg".
        String s1 = (new StringBuilder(String.valueOf(LCScoreMallActivity.imageBaseUrl))).append(((GoodsItem) items.get(i)).getEgid()).append(".jpg").toString();
        // Called on every bind, including recycled rows, so each row requests the image for its
        // current item.
        activity.imageLoader.displayImage(s1, goodsviewholder1.iconView, activity.imageOptions);
        // Price is the egprice string plus a fixed suffix; it is not parsed as a number.
        goodsviewholder1.priceText.setText((new StringBuilder(String.valueOf(s))).append("\u79EF\u5206").toString());
        goodsviewholder1.nameText.setText(((GoodsItem) items.get(i)).getEgname());
        goodsviewholder1.infoText.setText(((GoodsItem) items.get(i)).getEgdesc());
        return view;
    }
}
