/*
 * Builds the recent list on a worker thread while holding the activity's loadLock. It merges
 * recent contacts from the settings DAO with recent conversations from the group DAO, sorts them
 * newest first and posts the list as the obj of a handler message.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;

import java.util.Collections;
import java.util.LinkedList;

final class ContactLoadThread extends Thread
{
  final LCPersonOrCircleSelectActivity activity;

  private ContactLoadThread(LCPersonOrCircleSelectActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  ContactLoadThread(LCPersonOrCircleSelectActivity paramActivity, byte paramByte)
  {
    this(paramActivity);
  }

  public final void run()
  {
    try
    {
      this.activity.loadLock.acquire();
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    Message localMessage = this.activity.handler.obtainMessage();
    LinkedList localLinkedList = new LinkedList();
    localLinkedList.addAll(DbManager.getDatabase().getSettingsDao().getRecentContacts());
    localLinkedList.addAll(DbManager.getDatabase().getGroupDao().getRecentConversations());
    // Collections.sort is stable, so a contact and a conversation with equal timestamps keep the
    // contact first.
    Collections.sort(localLinkedList, new ContactTimeComparator(this.activity, (byte)0));
    String str = "QueryLatestContact " + localLinkedList.size();
    // obtainMessage leaves what at 0, so the receiver can tell this result apart only by its obj.
    localMessage.obj = localLinkedList;
    this.activity.handler.sendMessage(localMessage);
    this.activity.loadLock.release();
  }
}
