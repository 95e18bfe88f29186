/*
 * Opens a one-to-one chat with the contact, after a series of checks; the first failing check
 * shows a login dialog or a toast instead.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class StartChatClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    StartChatClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The login check comes first: unless "CheckLoginParams" holds "loginok", only the login
        // dialog is shown.
        if(!Settings.getSetting("CheckLoginParams").equals("loginok")) {
            DialogUtils.showLoginDialog(this.activity, this.activity.screenWidth);
        }
        else if(TextUtils.isEmpty(this.activity.person.getDefaultPhoneNumber())) {
            Toast.makeText(this.activity, "您无权和他聊天", Toast.LENGTH_SHORT).show();
        }
        else if(this.activity.person.getDefaultPhoneNumber().length() != 11) {
            Toast.makeText(this.activity, "看不到长号您无权和他聊天", Toast.LENGTH_SHORT).show();
        }
        else if(Settings.getSetting("UserName").equalsIgnoreCase(this.activity.person.getDefaultPhoneNumber())) {
            Toast.makeText(this.activity, "自己不能和自己聊天哦！", Toast.LENGTH_SHORT).show();
        }
        else {
            Intent intent = new Intent(this.activity, LCSingleChatUI.class);
            // The whole person object goes in the intent extra, so the chat screen gets the
            // contact without another lookup.
            intent.putExtra("person", this.activity.person);
            this.activity.startActivity(intent);
        }
    }
}
