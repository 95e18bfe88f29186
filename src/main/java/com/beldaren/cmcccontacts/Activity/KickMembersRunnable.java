/*
 * Runs in the background: it sends owner.removePersons to the server with the "kickfromgroup"
 * action. Only when the reply title is "success" does it remove them from the local group table
 * for owner.group. It then posts the reply to the owner's handler as message 4, where
 * GroupEditHandler drops them from both member lists.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.WebApi;

final class KickMembersRunnable implements Runnable {
    private KickMembersRunnable(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    KickMembersRunnable(LCGroupEditUI lCGroupEditUI, byte b) {
        this(lCGroupEditUI);
    }

    @Override
    public final void run() {
        Message obtainMessage = owner.handler.obtainMessage();
        ValueBundle updateGroupMembers = WebApi.updateGroupMembers(owner.editingGroup, owner.removePersons, "kickfromgroup");
        if (updateGroupMembers.getTitle().equals("success")) {
            DbManager.getDatabase().getGroupDao().removeGroupMembers(owner.removePersons, owner.group.getId());
        }
        obtainMessage.obj = updateGroupMembers;
        obtainMessage.what = 4;
        owner.handler.sendMessage(obtainMessage);
    }
    
    final LCGroupEditUI owner; //外部类引用，不是静态

}
