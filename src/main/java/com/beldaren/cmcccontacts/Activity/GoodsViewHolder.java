/*
 * Caches the child views of one goods row, stored as the row's tag, so GoodsAdapter.getView can
 * refill a recycled row without looking them up again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GoodsViewHolder {
    RelativeLayout background;
    TextView infoText;
    ImageView iconView;
    TextView nameText;
    TextView priceText;
    final GoodsAdapter adapter;

    GoodsViewHolder(GoodsAdapter goodsadapter) {
        super();
        adapter = goodsadapter;
    }
}
