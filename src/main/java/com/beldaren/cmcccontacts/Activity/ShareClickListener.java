/*
 * Opens the system share sheet with a fixed plain-text message in Chinese that recommends the app
 * and ends with a download address.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {

    final SetFragment fragment;

    ShareClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享移动集团号簿");
        String currentVersion = "我才装了移动集团号簿，大家的号码都在里面了，还支持V网短号来电提醒，联系更方便，你也下个玩玩吧：\n http://www.apps.example/";
        shareIntent.putExtra(Intent.EXTRA_TEXT, currentVersion);
        // createChooser makes the picker appear each time, even when the user has set a default
        // share target.
        fragment.startActivity(Intent.createChooser(shareIntent, "分享移动集团号簿"));
    }

}
