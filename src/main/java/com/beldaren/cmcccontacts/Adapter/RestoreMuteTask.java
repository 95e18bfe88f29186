/*
 * Sends one restore-speaking request off the UI thread: the encrypted JSON goes to the restore
 * endpoint, and the decrypted reply becomes a handler message. An empty reply sends code 3, and a
 * success flag sends code 2 with the row index so that StatusHandler sets that row to 0. Any other
 * reply sends nothing.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class RestoreMuteTask implements Runnable{
	final StatusButtonListener listener;
	private final String requestParam;
	private final int position;
	
	RestoreMuteTask(StatusButtonListener listener, String param1,int position) {
		this.listener = listener;
		this.requestParam = param1;
		this.position = position;
	}
	
	@Override
	public final void run(){
	try {
		String postJson = "http://203.0.113.10:8181/PhoneServiceNew/restore_mute!restoreMute.action?";
		// Same encoding as the other requests: "+" becomes %2b and spaces are removed before
		// posting.
		String postParams = "reqparam=" + DesCrypto.encrypt(this.requestParam).replaceAll(
				"\\+", "%2b").replaceAll(" ", "");
		String resultstr = MeetingApi.postJson(postJson, postParams);
		String resultString2 =	 DesCrypto.decrypt(resultstr);
		String	resultString4 = resultString2;
		//非GUI线程，开始
        Message resultmessage = new Message();
        //返回错误信息
        if(resultString4 ==null||resultString4.equals("")){
        	resultmessage.what = 3;
        	listener.adapter.handler.sendMessage(resultmessage);
        	
        } else{
        	 if(MeetingApi.parseSuccessFlag(resultString4)){
        		 resultmessage.what = 2;
 	        	 resultmessage.obj = String.valueOf(position);
 	        	 listener.adapter.handler.sendMessage(resultmessage);
        	 }
        }
        //非GUI线程，结束
		} catch (Exception e) {
			// Exceptions land on this worker thread, so the failure toast is posted to the main
			// Looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(listener.adapter.context.getApplicationContext(), "发送恢复发言请求失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			});
			e.printStackTrace();
			}
		}

}
