/*
 * Sends one mute request off the UI thread: the JSON parameter is encrypted and posted to the mute
 * endpoint, and the decrypted reply becomes a handler message for the adapter. An empty reply
 * sends code 3, and a success flag sends code 1 with the row index so that StatusHandler sets that
 * row to 2. Any other reply shows a toast.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class MuteRequestTask implements Runnable{
	final StatusButtonListener listener;
	private final String requestParam;
	private final int position;
	
	MuteRequestTask(StatusButtonListener listener, String param1, int param2) {
		this.listener = listener;
		this.requestParam = param1;
		this.position = param2;
	}
	
	@Override
	public final void run(){
		String resultString4;
	try {
		// The ciphertext's "+" is written as %2b so the form body does not read it as a space, and
		// spaces are removed.
		resultString4 = MeetingApi.postJson("http://203.0.113.10:8181/PhoneServiceNew/set_mute!setMute.action?", 
				"reqparam="+DesCrypto.encrypt(this.requestParam).replaceAll("\\+", "%2b").replaceAll(" ", ""));
		resultString4 = DesCrypto.decrypt(resultString4);
		//非GUI线程，开始
		
        Message resultmessage = new Message();
        //返回错误信息
        if(resultString4 ==null||resultString4.equals("")){
        	resultmessage.what = 3;
        	listener.adapter.handler.sendMessage(resultmessage);
        	
        }else{
	        if(MeetingApi.parseSuccessFlag(resultString4)){
	        	resultmessage.what = 1;
	        	resultmessage.obj = String.valueOf(position);
	        	listener.adapter.handler.sendMessage(resultmessage);
	        }else{
	        	// This code runs on a worker thread, so the toast is posted to the main Looper.
	        	new Handler(Looper.getMainLooper()).post(new Runnable() {
	        		@Override
	        		public void run() {
	        			Toast.makeText(listener.adapter.context.getApplicationContext(), "发送静音请求失败，请重试！", Toast.LENGTH_SHORT).show();
	        		}
	        	});
	        }
        }
        //非GUI线程，结束
        }
	catch (Exception e) {
		// Network or crypto failures are only logged, and no message reaches the handler.
		e.printStackTrace();
		}
	}
}
