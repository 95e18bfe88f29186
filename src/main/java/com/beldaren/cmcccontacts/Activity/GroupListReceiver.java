/*
 * Keeps the group list screen in step with group changes. Three actions (quit, base-info change,
 * state back) reload groups from the local database. The group-list-result action carries the
 * server's list, which is merged into the local group table and then shown. In the merge, server
 * groups missing locally are saved, those already present get state 0, and local groups absent
 * from the server list are set to state 3 and deleted.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.export.GroupService;

import java.util.ArrayList;
import java.util.Iterator;

final class GroupListReceiver extends BroadcastReceiver
{
    GroupListReceiver(LCGroupListUI activity)
    {
        super();
        owner = activity;
    }

    final LCGroupListUI owner;

    public final void onReceive(Context context, Intent intent)
    {
        if(intent != null)
        {
        	// 从修改群基本信息或退群｜解散群 activity返回，
        	if (intent.getAction().equalsIgnoreCase("com.beldaren.legendcontact.action.quit_group_success")
        			||intent.getAction().equalsIgnoreCase("com.beldaren.legendcontact.action.modify_group_base_info_success")
        			|| intent.getAction().equals("com.beldaren.legendcontact.action.group_state_back")) {
        		// A new LoadGroupsTask is created each time because an AsyncTask runs only once;
        		// its onPostExecute passes the local groups to showGroups.
        		owner.loadTask = new LoadGroupsTask(owner, (byte) 0);
        		owner.loadTask.execute(new Void[0]);
        		owner.loadGroups();
        	}
        	
            //对拉回群组列信息的广播做处理
            if(intent.getAction().equalsIgnoreCase("com.beldaren.cmcccontacts.action.get_group_list_result_action"))
            {
            	
                ArrayList lcGroups = (ArrayList) intent.getSerializableExtra("groups");
                // The loading indicator is stopped whether or not the server list arrived.
                if(owner.loadingAnimation!=null)
                {
                	owner.loadingView.setVisibility(View.GONE);
                	owner.loadingAnimation.stop();
                }
                if(lcGroups ==null)
                	Toast.makeText(owner, "从服务器端获取圈子信息失败,请检测网络！",Toast.LENGTH_SHORT ).show();
                else
                {

                    // Cancelling a pending local load keeps its onPostExecute from running, so its
                    // local result cannot later replace the server list shown below.
                    if(owner.loadTask!=null && owner.loadTask.isCancelled()==false)
                    	owner.loadTask.cancel(true);
                    owner.groups.clear();
                    if(lcGroups!=null && lcGroups.size()>0 && lcGroups!=null)//从服务器端获取的群组不为空
                    {
                        Iterator it_lc = lcGroups.iterator();
                        while(it_lc.hasNext())
                        {
                            com.beldaren.cmcccontacts.Bean.MessageRecord group = (com.beldaren.cmcccontacts.Bean.MessageRecord)it_lc.next();
                            if(group!=null){
                                boolean isExistLocal = DbManager.getDatabase().getGroupDao().groupExists(group.getId());
                                if(isExistLocal){//已在本地
                                	int state = DbManager.getDatabase().getGroupDao().getGroupState(group.getId());
                                	if(state != 0){
                                		DbManager.getDatabase().getGroupDao().setGroupState(group.getId(), 0);
                                	}
                                }else{//未加到本地
                                	GroupService.saveLocalGroup(group);
                                }
                            }
                        }
                        // Example: local ids 1,2,3 and server ids 1,3 leave group 2 flagged
                        // hasQuit, so it is set to state 3 and deleted.
                        ArrayList<MessageRecord> localGroups =DbManager.getDatabase().getGroupDao().queryGroupInfo(false, true);
                       	for(MessageRecord lg : localGroups){
                       		boolean hasQuit = true;
                       		for(MessageRecord g : (ArrayList<MessageRecord>) lcGroups){
                       			if(lg.getId() == g.getId()){//没退群
                       				hasQuit = false;
                       			}
                       		}
                       		if(hasQuit == true){
                       				DbManager.getDatabase().getGroupDao().setGroupState(lg.getId(), 3);//退群，从本地删除
                       				DbManager.getDatabase().getGroupDao().deleteGroup(lg.getId());
                       		}
                       	}
                    }
                    // The server list itself is shown; for an empty list the merge is skipped, so
                    // no local group is removed.
                    owner.showGroups(lcGroups);
                   
                }
               
            }
        }
    }
}
