/*
 * Background job that asks the web API to quit the edit screen's group (action 3, API flag 0) or
 * dismiss it (action 2, API flag 1). It then reports to that screen's handler with the caller's
 * message code. On a "success" reply that contains a gid, the local group state is set to the
 * action value, and arg1 becomes 1 if that update succeeded or 0 if not. The reply bundle is
 * always put in obj.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.WebApi;

import java.util.HashMap;

//退群或者解散集团
final class  QuitGroupRunnable implements Runnable{
	
	public QuitGroupRunnable(LCGroupEditUI activity,int msgWhat,int quitType) {
		this.owner = activity;
		this.messageWhat = msgWhat;
		this.actionType = quitType;
	}

	final LCGroupEditUI owner;
	int messageWhat;
	int actionType;

	@Override
	public final void run() {
		Message msg = owner.handler.obtainMessage();
		msg.what = messageWhat;
		String resultInfo = "";
		
		ValueBundle bundle = null;
		if(actionType == 3){//退群
			bundle = WebApi.quitOrDismissGroup(owner.group.getId(), 0);
		}else if(actionType == 2){	//解散群
			bundle = WebApi.quitOrDismissGroup(owner.group.getId(), 1);

		}
		if(bundle.getTitle().equals("success")){//退出成功
			HashMap info = bundle.getMap();
			if(info.get("gid") != null){
				boolean result = DbManager.getDatabase().getGroupDao().updateGroupState(info.get("gid").toString(),actionType);
				resultInfo = "退出群的结果为" + result;
				if(result){
					msg.arg1 = 1;
				}else{
					msg.arg1 = 0;
				}
			}
		}
		msg.obj = bundle;
		owner.handler.sendMessage(msg);
	}
}
