/*
 * Runs in the background: it sends owner.editingGroup to WebApi.editGroupInfo and updates the
 * group's basic info in the local database only when the reply title is "success". It then passes
 * the reply to the owner's handler as message 2, where GroupEditHandler toasts the outcome and, on
 * success, toggles edit mode and applies the edits.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.WebApi;

final class FetchGroupInfoRunnable implements Runnable {
    private FetchGroupInfoRunnable(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    FetchGroupInfoRunnable(LCGroupEditUI lCGroupEditUI, byte b) {
        this(lCGroupEditUI);
    }

    @Override
    public final void run() {
        Message obtainMessage = owner.handler.obtainMessage();
        ValueBundle editGroupInfo = WebApi.editGroupInfo(owner.editingGroup);
        if (editGroupInfo.getTitle().equals("success")) {
            DbManager.getDatabase().getGroupDao().updateGroupBasicInfo(owner.editingGroup);
        }
        obtainMessage.obj = editGroupInfo;
        obtainMessage.what = 2;
        owner.handler.sendMessage(obtainMessage);
    }
    
    final LCGroupEditUI owner; //外部类引用，不是静态

}
