/*
 * Loads group records from the local database off the main thread and hands them to the group list
 * screen's showGroups. If the task is already cancelled when doInBackground starts, it returns an
 * empty list instead of querying. A cancelled AsyncTask does not reach onPostExecute.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;

import com.beldaren.cmcccontacts.App.DbManager;

import java.util.ArrayList;

final class LoadGroupsTask extends AsyncTask
{

    private LoadGroupsTask(LCGroupListUI activity)
    {
        super();
        owner = activity;
    }

    LoadGroupsTask(LCGroupListUI activity, byte b)
    {
        this(activity);
    }

    final LCGroupListUI owner;

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    protected final Object doInBackground(Object params[])
    {
        if(isCancelled())
            return new ArrayList();
        else
        	return DbManager.getDatabase().getGroupDao().queryGroupInfo(true, true);
    }

    protected final void onPostExecute(Object result)
    {
        ArrayList groups = (ArrayList)result;
        owner.showGroups(groups);
        super.onPostExecute(groups);
    }

}
