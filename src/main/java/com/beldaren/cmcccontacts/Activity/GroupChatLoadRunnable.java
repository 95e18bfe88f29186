/*
 * Runs in the background: it reads a page of messages for the static LCGroupChatUI.currentGroupId
 * and the owner's sourceType from the local database, then posts the list to the owner's
 * uiHandler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;

import java.util.LinkedList;

final class GroupChatLoadRunnable implements Runnable {
    private GroupChatLoadRunnable(LCGroupChatUI owner0) {
        owner = owner0;
    }

    GroupChatLoadRunnable(LCGroupChatUI owner0, byte b) {
        this(owner0);
    }

    @Override
    public final void run() {
        LinkedList arrayList = DbManager.getDatabase().getGroupDao().getGroupMessagePage(LCGroupChatUI.currentGroupId, owner.sourceType);
        Message obtainMessage = owner.uiHandler.obtainMessage();
        obtainMessage.obj = arrayList;
        // arg1 = 1 marks this message as the page-load result; what keeps the default value from
        // obtainMessage().
        obtainMessage.arg1 = 1;
        owner.uiHandler.sendMessage(obtainMessage);
    }
    
    final LCGroupChatUI owner; //外部类引用，不是静态

}
