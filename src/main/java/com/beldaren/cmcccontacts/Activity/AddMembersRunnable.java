/*
 * Runs in the background: it sends the owner's pending addPersons to the server with the
 * "addtogroup" action for owner.group. Only when the reply title is "success" does it copy them
 * into the local group table. It then posts the reply to the owner's handler as message 3, where
 * GroupEditHandler reports the outcome and merges addPersons into originalMembers.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.WebApi;

final class AddMembersRunnable implements Runnable {
    private AddMembersRunnable(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    AddMembersRunnable(LCGroupEditUI lCGroupEditUI, byte b) {
        this(lCGroupEditUI);
    }

    @Override
    public final void run() {
        Message obtainMessage = owner.handler.obtainMessage();
        ValueBundle updateGroupMembers = WebApi.updateGroupMembers(owner.group, owner.addPersons, "addtogroup");
        if (updateGroupMembers.getTitle().equals("success")) {
            DbManager.getDatabase().getGroupDao().replaceGroupMembers(owner.addPersons, owner.group.getId(), false);
        }
        obtainMessage.obj = updateGroupMembers;
        obtainMessage.what = 3;
        owner.handler.sendMessage(obtainMessage);
    }
    
    final LCGroupEditUI owner; //外部类引用，不是静态
}
