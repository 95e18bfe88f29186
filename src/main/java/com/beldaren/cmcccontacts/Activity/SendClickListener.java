/*
 * Click handler that sends the card text built by PersonInfoActivity to any app that accepts plain
 * text.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Shares the person's card as plain text.
 */
final class SendClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    SendClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.buildInfoText());
        // Wrapped in a chooser titled 分享联系人, so the user picks the target each time.
        activity.startActivity(Intent.createChooser(intent, "分享联系人"));
    }
}
