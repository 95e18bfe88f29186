/*
 * Loads a group's members in two stages off the UI thread. The locally stored list is published
 * first so the grid fills at once. Then, when remoteLoad is set, the server's list replaces it.
 * Each published list replaces both owner.members and owner.originalMembers and calls
 * refreshMembers. onPreExecute and onPostExecute start and stop the loading animation when one
 * exists.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.beldaren.cmcccontacts.export.GroupService;

import java.util.ArrayList;

final class LoadMembersTask extends AsyncTask<Object, Object, Object> {
    private boolean remoteLoad;
    
    final LCGroupEditUI owner; //外部类引用，不是静态

    @Override
    protected final Object doInBackground(Object... objArr) {
        ArrayList localGroupUsers = GroupService.getLocalGroupUsers(owner.group.getId());
        // A null or empty local list is not published, so the grid keeps its current content until
        // the server answers.
        if (localGroupUsers != null && localGroupUsers.size() != 0) {
            publishProgress(new ArrayList[]{localGroupUsers});
        }
        if (this.remoteLoad) {
            localGroupUsers = GroupService.fetchGroupUsers(owner.group.getId());
            // A null or empty server result is returned without being published, so the local list
            // stays on screen.
            if (localGroupUsers == null || localGroupUsers.size() == 0) {
                return localGroupUsers;
            }
            publishProgress(new ArrayList[]{localGroupUsers});
        }
        return localGroupUsers;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((ArrayList) obj);
        if (owner.loadingAnimation != null) {
            owner.loadingAnimation.stop();
            owner.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onProgressUpdate(Object... objArr) {
        ArrayList[] arrayListArr = (ArrayList[]) objArr;
        ArrayList arrayList = arrayListArr[0];
        if (arrayListArr.length != 0 && (arrayList instanceof ArrayList) && arrayList != null) {
            owner.members.clear();
            owner.members.addAll(arrayList);
            owner.originalMembers.clear();
            owner.originalMembers.addAll(arrayList);
            owner.refreshMembers();
        }
    }

    public LoadMembersTask(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
        // Only this constructor writes remoteLoad, and it sets it to true, so the server is always
        // queried after the local read.
        this.remoteLoad = true;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (owner.loadingAnimation != null) {
            owner.loadingAnimation.start();
            owner.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
