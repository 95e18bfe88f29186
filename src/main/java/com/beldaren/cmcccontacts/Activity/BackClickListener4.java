/*
 * Click listener that forwards any click to the select activity's onBackPressed, so the clicked
 * view behaves like the system back key.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BackClickListener4 implements View.OnClickListener {
    final ContactsSelectActivity activity;

    /**
     * onclick 的返回事件
     * */
    BackClickListener4(ContactsSelectActivity contactsSelectActivity) {
        activity = contactsSelectActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
