/*
 * Holds the views of one recent-contacts list row so the adapter can reuse them without looking
 * them up again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

/**
 * 缓存每个 item
 */
final class ItemViewHolder {
    TextView subtitleView;
    TextView titleView;
    /**
     * 头像
     */
    RoundCornerImageView avatarView;
    /**
     * 图标
     * */
    ImageView iconView;

    final RecentContactsAdapter owner;

    private ItemViewHolder(RecentContactsAdapter adapter) {
        owner = adapter;
    }

    /**
     * The byte argument is ignored; this constructor just delegates to the private one.
     */
    ItemViewHolder(RecentContactsAdapter adapter, byte unused) {
        this(adapter);
    }

}
