/*
 * Schedules download tasks for the download list screen through messages, working on the static
 * pendingQueue and activeTasks that the activity shares. Message 1 moves a queued task into the
 * active list. Message 2 drops the task whose getPartIndex equals the Bundle's "id". Message 4
 * calls unpause on the matching task and removes it. Both 2 and 4 end by posting message 1, so a
 * freed slot can be refilled.
 */
package com.beldaren.cmcccontacts.Store;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DownListHandler extends Handler {
    final LCAppStoreDownListUI activity;
    
    DownListHandler(LCAppStoreDownListUI activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        Message msg1;
        switch(msg.what) {
        case 1: 
            // move a queued task into the active list (at most two active)
            if(LCAppStoreDownListUI.pendingQueue.size() > 0&&LCAppStoreDownListUI.activeTasks.size() < 2) {
                // poll takes the oldest queued task, and the size check above guarantees that one
                // exists.
                LCAppStoreDownListUI.activeTasks.add((DownloadWorkerThread)LCAppStoreDownListUI.pendingQueue.poll());
                // Walks all active tasks, including the one just added, and calls pause then start
                // on each one for which isPaused returns false.
                for(int i = 0; i < LCAppStoreDownListUI.activeTasks.size(); i++) {
                    if(!((DownloadWorkerThread)LCAppStoreDownListUI.activeTasks.get(
                            i)).isPaused()) {
                        ((DownloadWorkerThread)LCAppStoreDownListUI.activeTasks.get(
                                i)).pause();
                        ((DownloadWorkerThread)LCAppStoreDownListUI.activeTasks.get(
                                i)).start();
                    }
                }
            }
            break;
        case 2: 
            // drop the task with the given id, then schedule the next one
            for(int i = 0; i < LCAppStoreDownListUI.activeTasks.size(); i++) {
                if(((DownloadWorkerThread)LCAppStoreDownListUI.activeTasks.get(
                        i)).getPartIndex() == msg.getData().getInt("id")) {
                    LCAppStoreDownListUI.activeTasks.remove(i);
                }
            }
            
            // Because this check runs only after a removal, the empty view appears once the last
            // task has left both collections.
            if(LCAppStoreDownListUI.pendingQueue.size() == 0&&LCAppStoreDownListUI.activeTasks.size() == 0){
            	if(this.activity.rootLayout.getChildCount() == 2){
            		this.activity.emptyView1.setVisibility(View.VISIBLE);
            	}
            }
            
            // Posting message 1 through the activity's handler lets a queued task take the slot
            // just freed.
            msg1 = new Message();
            msg1.what = 1;
            this.activity.handler.sendMessage(msg1);
            break;
        case 4: 
            for(int i = 0; i < LCAppStoreDownListUI.activeTasks.size(); i++) {
                if(((DownloadWorkerThread)LCAppStoreDownListUI.activeTasks.get(
                        i)).getPartIndex() == msg.getData().getInt("id")) {
                    ((DownloadWorkerThread)LCAppStoreDownListUI.activeTasks.get(
                            i)).unpause();
                    // Only the paused task leaves the active list, freeing its slot.
                    LCAppStoreDownListUI.activeTasks.remove(i);
                }
            }
            // As in case 2, message 1 follows so the slot freed by the removal can go to a queued
            // task.
            msg1 = new Message();
            msg1.what = 1;
            this.activity.handler.sendMessage(msg1);
            break;
        }
        
    }
}
