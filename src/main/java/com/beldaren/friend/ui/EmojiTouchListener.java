/*
 * On touch, hides the emoticon panel, resets the emoticon button's background and shows the soft
 * keyboard.
 */
package com.beldaren.friend.ui;

import android.view.MotionEvent;
import android.view.View;

import com.beldaren.cmcccontacts.R;

final class EmojiTouchListener implements View.OnTouchListener {
    final FriendPublishedUI owner;

    EmojiTouchListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        owner.emoticonView.setVisibility(View.GONE);
        owner.emoticonButton
                .setBackgroundResource(R.drawable.emo_tabitem_sel);
        owner.showSoftKeyboard();
        // Returning false lets the touched view still handle the event itself.
        return false;
    }
}
