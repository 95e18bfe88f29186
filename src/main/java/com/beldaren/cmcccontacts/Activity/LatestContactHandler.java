/*
 * Receives a LinkedList of recent contacts in message.obj. When it holds at least one entry,
 * installs it in the selection activity's adapter and refreshes the list. A null or empty list
 * leaves the current items on screen.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

final class LatestContactHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        // The obj of any message is cast without checking what, so an obj that is not a LinkedList
        // throws ClassCastException.
        LinkedList linkedlist = (LinkedList)message.obj;
        if(linkedlist != null && linkedlist.size() > 0)
        {
            (new StringBuilder("QueryLatestContact one ")).append(linkedlist.size()).toString();
            activity.adapter.setItems(linkedlist);
            activity.adapter.notifyDataSetChanged();
        }
    }

    LatestContactHandler(LCPersonOrCircleSelectActivity lcpersonorcircleselectactivity)
    {
        activity = lcpersonorcircleselectactivity;
    }

    final LCPersonOrCircleSelectActivity activity;
}
