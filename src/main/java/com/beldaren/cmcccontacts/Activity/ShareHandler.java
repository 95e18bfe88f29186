/*
 * Drives the share flow on the UI thread in three steps, keyed by the message's what value. Case 0
 * takes the choices fetched by ShareChoiceThread, stores them in mainUI.companyList and builds the
 * selection dialog, whose item, cancel and confirm listeners all point back to this handler. Case
 * 1 is sent by the confirm button; it shows the progress panel and starts FirstShareThread, which
 * reads the visible flags toggled in the dialog. Case 2 hides the panel, records the first share
 * in settings and shows the server's message.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.model.BaseResponse;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.friend.bean.ListResult;

final class ShareHandler extends Handler {
    final LCMainUI mainUI;

    ShareHandler(LCMainUI mainUI) {
        this.mainUI = mainUI;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            case 0: // share choices loaded
                String str = (String) paramMessage.obj;

                // A blank reply skips the dialog entirely, but the progress panel below is still
                // created.
                if (!(ChatTextUtils.isBlank(str))) {
                    ListResult localRecordsResult = JsonParser
                            .parseChoices(str);
                    // Only result code "0" replaces companyList and builds the dialog; any other
                    // code leaves companyList and mainUI.dialog unchanged.
                    if (localRecordsResult.getCode().equals("0")) {
                        mainUI.companyList = localRecordsResult.getItems();
                        mainUI.dialog = DialogUtils
                                .createSelectPeopleDialog(
                                        mainUI,
                                        "我要推荐给他们",
                                        mainUI.companyList,
                                        new ShareItemClickListener2(
                                                this),
                                        new ShareCancelClickListener(
                                                this),
                                        new ShareConfirmClickListener2(
                                                this),
                                        mainUI.dialogStyle);
                    } else {
                        String str2 = localRecordsResult.getMessage();
                    }
                }
                // A new panel is created for every choices message, and cases 1 and 2 then show
                // and dismiss it, each checking it for null first.
                mainUI.contactsPanel = new NoNumberProgressDialog(
                        mainUI, mainUI.dialogStyle);
                break;
            case 1: // start sharing
                if (mainUI.contactsPanel != null) {
                    mainUI.contactsPanel.setMessage("正在分享...");
                    mainUI.contactsPanel.startAnimation();
                    mainUI.contactsPanel.setCancelable(false);
                    mainUI.contactsPanel.show();
                }
                new FirstShareThread(this).start();
                break;
            case 2: // share result
                if (mainUI.contactsPanel != null) {
                    mainUI.contactsPanel.dismiss();
                }
                String str1 = (String) paramMessage.obj;
                if (!(ChatTextUtils.isBlank(str1))) {
                    // The flag is set for any non-blank reply, before the response is parsed or
                    // its code is looked at.
                    Settings.setBooleanSetting("FIRSTSHARE",
                            true);
                    BaseResponse base = JsonParser.parseBase(str1);
                    Toast.makeText(mainUI, base.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
