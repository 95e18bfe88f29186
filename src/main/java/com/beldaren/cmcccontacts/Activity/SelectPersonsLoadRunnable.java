/*
 * Worker-thread part of selecting a department of more than 300 persons. It runs the same loop
 * that stops at the first refusal, then sends a message with what = 1 to the activity's handler,
 * which hands completion back to that handler's thread.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.ArrayList;

final class SelectPersonsLoadRunnable
        implements Runnable
{

    public final void run()
    {
        for (TPerson p : persons)
        {
            // Unlike the small-department path, trySelectPerson is called off the UI thread here.
            boolean result = parent.parent.adapter.activity.trySelectPerson(p);
            if (!result)
            {
                break;
            }
        }
        Message msg = new Message();
        msg.what = 1;
        parent.parent.adapter.activity.handler.sendMessage(msg);
    }

    SelectPersonsLoadRunnable(
            SelectDepartmentConfirmListener parent,
            ArrayList<TPerson> persons)
    {
        this.parent = parent;
        this.persons = persons;
    }

    final SelectDepartmentConfirmListener parent;

    private final ArrayList<TPerson> persons;
}
