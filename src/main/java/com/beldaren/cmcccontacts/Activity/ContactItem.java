/*
 * Holds the icon resource and display text of one row in the SMS contact list, both set once in
 * the constructor; the check drawable starts as the unchecked box.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.R;

public final class ContactItem {
    final SmsActivity activity;
    private int iconRes;
    private String text;
    private int checkRes;


    public ContactItem(SmsActivity activity, int contactIconRes, String text) {
        this.activity = activity;
        iconRes = contactIconRes;
        this.text = text;
        checkRes = R.drawable.btncheck_off;
    }

    public final String getText() {
        return text;
    }

    public final int getIconRes() {
        return iconRes;
    }
}
