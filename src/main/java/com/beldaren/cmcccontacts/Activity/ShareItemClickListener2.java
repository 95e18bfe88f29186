/*
 * Toggles an entry in the share selection list. The row's tag holds its current selected state as
 * a Boolean. A click flips the tag and the AccountInfo's visible flag together and swaps the check
 * image. FirstShareThread later sends only the entries left visible.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.AccountInfo;

final class ShareItemClickListener2 implements
        AdapterView.OnItemClickListener {
    final ShareHandler handler;

    ShareItemClickListener2(ShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView,
                                  View paramView, int paramInt, long paramLong) {
        AccountInfo accountInfo = (AccountInfo) paramAdapterView
                .getItemAtPosition(paramInt);
        // Expects the row to be a RelativeLayout whose first child is a RelativeLayout holding the
        // check ImageView at index 2. A different layout would throw ClassCastException, or a
        // missing child would come back null.
        ImageView imageView = (ImageView) ((RelativeLayout) ((RelativeLayout) paramView)
                .getChildAt(0)).getChildAt(2);
        // The adapter must have set the tag to a Boolean before any click, or this cast fails. For
        // example, a tag of true becomes false, the item becomes hidden and the normal image is
        // shown.
        boolean bool = ((Boolean) paramView.getTag()).booleanValue();
        if (bool) {
            paramView.setTag(Boolean.valueOf(!bool));
            accountInfo.setVisible(!bool);
            imageView
                    .setImageResource(R.drawable.more_share_selected_normal);
        } else {
            paramView.setTag(Boolean.valueOf(!bool));
            accountInfo.setVisible(!bool);
            imageView
                    .setImageResource(R.drawable.more_share_selected_selected);
        }
    }
}
