/*
 * Handles touches on a status row's action button. On press it reads the row index from the button
 * tag and, if a network is available, acts according to the call status captured at bind time and
 * the row's muteStates code. It either redials a failed or hung-up call, sends a mute request, or
 * sends a speak apply together with a restore request. The row code changes before the background
 * task answers, so a second press follows the new code.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class StatusButtonListener implements View.OnTouchListener{
	private final int callStatus;
	final MeetingStatusAdapter adapter;
	
	StatusButtonListener(MeetingStatusAdapter adapter, int param) {
		this.adapter = adapter;
		this.callStatus = param;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
        
                            // lastTime is a new local set to 1000 on each touch, so upTime is the
                            // current clock minus one second, and the handling branch runs
                            // whenever the clock is more than three seconds past the epoch.
                            Long lastTime=Long.valueOf(1000);//上次点击的时间
                            Long currTime;
                            Long upTime=(System.currentTimeMillis() - lastTime);
                            if (upTime < 2 * 1000l) {
                                currTime = System.currentTimeMillis(); //获取系统从1970年1月1日过了多少毫秒时间
                            } else {
                                int action = event.getAction();
                                // Only the press does the work; the release just restores the
                                // button drawable.
                                if (action == MotionEvent.ACTION_DOWN) {       	
									((Button)view).setBackgroundColor(Color.GRAY); 
									String tagString = String.valueOf(((Button)view).getTag());
									// The tag holds the row index as a string, set in
									// MeetingStatusAdapter.getView.
									int position = Integer.valueOf(tagString);
									if(!MeetingApi.isNetworkAvailable(adapter.context)){
										Toast.makeText(adapter.context, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
									}else{
										// For status 3 (call failed) or 4 (hung up), the row goes
										// back to code 0 and ChannelLogTask places the call again.
										if(callStatus==4||callStatus==3){//重播状态&&补呼状态
											adapter.muteStates[position] = 0;
											new Thread(new ChannelLogTask(adapter, position)).start();
										}else{
											ArrayList phoneList = new ArrayList();
											Map singleMap = new HashMap();
											// For code 0, the row is set to 2 at once, which hides
											// its button on the next render until StatusHandler
											// reports back.
											if(adapter.muteStates[position]==0){//静音	
												adapter.muteStates[position] = 2;
												// The request body is
												// {"channelList":[{"channelid":"..."}],"meetingid":"..."}
												// for this row's channel.
												String mutecontent = 
													  "{\"channelList\":" +
													  	"[{\"channelid\":\""+
													  		(String)((Map)adapter.meetings.get(position)).get("channelid")+
													  	"\"}]"+
													  ",\"meetingid\":\""+
															(String)(LCApplication.getExtras().get("meetingid"))+
													  "\"}";
												String mcontent =  "MeetingStatusListViewAdapter -- setOnCheckedChangeListener  -->  isChecked   the  param  is  " + mutecontent;
												// Polling starts with the first mute, and
												// startPolling ignores repeat calls.
												Toast.makeText(adapter.context.getApplicationContext(), "正在发送静音请求，请稍候！", Toast.LENGTH_SHORT).show();
												//开始定时查询状态
												adapter.startPolling();
												//在后台线程发送静音请求
												new Thread(new MuteRequestTask(this, mutecontent, position)).start();
												
											}else if(adapter.muteStates[position]==1){//发言	
												// For code 1, the row returns to 0 and its index is
												// kept in adapter.position, which StatusHandler
												// reads when the apply reply arrives as code 5.
												adapter.muteStates[position] = 0;
												String restorecontent = 
													  "{\"channelList\":" +
	                                                	"[{\"channelid\":\""+
	                                                	(String)((Map)adapter.meetings.get(position)).get("channelid")+
	                                                	"\"}]"+
												  ",\"meetingid\":\""+
														(String)(LCApplication.getExtras().get("meetingid"))+
													"\"}";
												String mcontent =  "MeetingStatusListViewAdapter -- setOnCheckedChangeListener  -->  isChecked   the  param  is  " + restorecontent;
												Toast.makeText(adapter.context.getApplicationContext(), "正在发送恢复发言请求，请稍候！", Toast.LENGTH_SHORT).show();
										        adapter.position = position;
	                           					singleMap.put("phone", (String)((Map)adapter.meetings.get(position)).get("phone"));
	                           					phoneList.add(singleMap);
	                           					// Two requests go out, the speak apply for this
	                           					// phone through sendPhoneList and the restore
	                           					// request on its own thread, and each reports back
	                           					// separately.
	                           					adapter.sendPhoneList(phoneList);
												new Thread(new RestoreMuteTask(this, restorecontent,position)).start();
											}
										}
									}
								} else if (action == MotionEvent.ACTION_UP) {
									((Button)view).setBackgroundResource(R.drawable.skin_common_btn_small_blue_pressed);
								}
							}
						// Returning false leaves the touch unconsumed, so the button still
						// receives the event for its own handling.
						return false;
					}
}
