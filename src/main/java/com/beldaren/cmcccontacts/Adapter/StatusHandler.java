/*
 * Receives results from the adapter's background tasks on the Looper it was created on and applies
 * them to muteStates. Code 4 is a status poll reply, 1 a confirmed mute, 2 a confirmed restore, 3
 * a connection failure, 5 a speak-apply reply, and 6 a row index to set to 3 before the fixed
 * phone is marked. Most codes then ask LCMeetinghistoryrestoreUI to refresh.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Activity.LCMeetinghistoryrestoreUI;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusHandler extends Handler {
	final MeetingStatusAdapter adapter;
	
	StatusHandler(MeetingStatusAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void handleMessage(Message msg) {
	    String resultString;
	    JSONObject jsobject = null;
	    int position;
	    switch(msg.what){
	    //查询电话状态的回调
	    case 4:
	    	resultString = (String)msg.obj;
	    	this.adapter.parseStatusResponse(resultString);
	    	LCMeetinghistoryrestoreUI.refreshHistoryAdapter();
	    	break;
	    //发送静音请求的回调
		case 1:
			// obj carries the row index as a string, as the tasks send it.
			position = Integer.parseInt((String) msg.obj);
			this.adapter.muteStates[position] = 2;
			LCMeetinghistoryrestoreUI.refreshHistoryAdapter();
			break;
	    //恢复发言的回调
		case 2:
			position = Integer.parseInt((String) msg.obj);
			this.adapter.muteStates[position] = 0;
			LCMeetinghistoryrestoreUI.refreshHistoryAdapter();
			break;
	    //连接失败
	    case 3:
			Toast.makeText(this.adapter.context, "连接失败，请检查网络", Toast.LENGTH_SHORT).show();
			break;
	    case 5:
	    	resultString = (String)msg.obj;
	    	if(resultString!=null){
                try{
                    jsobject = new JSONObject(resultString);
                    String resultStr = jsobject.getString("success");
                    if(!resultStr.equals("true")){
                    	// This break leaves the switch, so a reply without a "success" of "true"
                    	// skips the refresh; a null reply or bad JSON still refreshes.
                    	break;
                    }
                    // Uses the row recorded by StatusButtonListener before the request, because
                    // this reply carries no index.
                    int statusStr=this.adapter.position;
                    this.adapter.muteStates[statusStr] = 0;
                 }catch (JSONException e){
                	 e.printStackTrace();
                 }
	    	}
	    	LCMeetinghistoryrestoreUI.refreshHistoryAdapter();
	    	break;
	    case 6:
	    	resultString = (String)msg.obj;
	    	position = Integer.parseInt((String) msg.obj);
	    	this.adapter.muteStates[position] = 3;
	    	this.adapter.markDefaultPhone();
	    	LCMeetinghistoryrestoreUI.refreshHistoryAdapter();
	    	break;
	    }
}
}
