/*
 * Background task that copies new device call-log rows into the shared CallLogList and saves that
 * list to file afterwards. Each row is matched by phone number: a number already in the list has
 * its entry updated, moved to the front and counted again, while an unknown number gets a new
 * entry. The optional Handler gets what=7 before the work, what=17 during it, and what=17 again
 * once it ends normally.
 */
package com.beldaren.cmcccontacts.export;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Bean.CallLogList;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import java.util.Date;

public class CallLogTask extends AsyncTask{
	
	private static final String TAG = CallLogTask.class.getSimpleName(); 
	/**
	 * Rows are read by position below, so this order matters: 0 date, 1 number, 2 type, 3 cached
	 * name, 4 _id, 5 duration.
	 */
	public static String PROJECTION[] = new String[] {
		CallLog.Calls.DATE, 
		CallLog.Calls.NUMBER, 
		CallLog.Calls.TYPE, 
		CallLog.Calls.CACHED_NAME,
        CallLog.Calls._ID,
        CallLog.Calls.DURATION
	};
	
	/**
	 * Resolved once when the class is loaded, so LCApplication.appContext must already be set by
	 * then.
	 */
	static ContentResolver resolver = LCApplication.appContext.getContentResolver();
	private Handler handler = null;
	@Override
	protected Object doInBackground(Object... params) {
		return loadCallLogs();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyProgress();
	}

	public CallLogTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		Message msg = new Message();
	    msg.what = 7;
		if (this.handler != null){
			this.handler.sendMessage(msg);
		}
	}
	

	private Void loadCallLogs(){
		
		try {
			
			// Loads the saved list from file first and falls back to a new empty list, so the code
			// below always has an instance.
			if(CallLogList.instance == null){
				CallLogList.loadFromFile();
			}
			if(CallLogList.instance == null){
				CallLogList.instance = new CallLogList();
			}
			
			Date dt = new Date();
			
			
			Integer maxId = CallLogList.instance.maxId;
			// Example: with maxId 120 only rows whose _id is above 120 come back, oldest date
			// first, so an existing entry ends up at the front because of its latest call.
			Cursor cur = resolver.query(CallLog.Calls.CONTENT_URI, PROJECTION, "_id > ?", new String[]{maxId.toString()}, CallLog.Calls.DATE);
			if(cur != null){
				try{
					while(cur.moveToNext() && !this.isCancelled()){

					    String  number = cur.getString(1).trim();
					    
						CallLogBean bean =  CallLogList.getLogByKey(number);
						if(bean != null){
							if(ChatTextUtils.isBlank(cur.getString(0))){
					    	}else{
					    		bean.setDate(Long.valueOf((cur.getString(0))));
					    	}	

							if(ChatTextUtils.isBlank(cur.getString(5))){
					    	}else{
					    		bean.setDuration(Long.valueOf(cur.getString(5)));
					    	}
							
							bean.setId(cur.getInt(4));
							
							// Raising maxId stops the next run from reading this row again.
							if(bean.getId() > CallLogList.instance.maxId){
								CallLogList.instance.maxId = bean.getId();
							}
							
							CallLogList.instance.logs.remove(bean);
							CallLogList.instance.logs.add(0, bean);
							bean.increment();
						}else{
							bean = new CallLogBean();
							bean.setName(cur.getString(3));
							bean.setNumber(number);
					    	
							if(ChatTextUtils.isBlank(cur.getString(0))){
					    	}else{
					    		bean.setDate(Long.valueOf((cur.getString(0))));
					    	}	
							
					    	String type = cur.getString(2);
					    	// Type text "1" becomes 1, "2" becomes 2, and any other value becomes
					    	// 3.
					    	if(type.equals("1")){
					    		bean.setType(1);
					    	}else if(type.equals("2")){
					    		bean.setType(2);
					    	}else{
					    		bean.setType(3);
					    	}
					    	bean.setId(cur.getInt(4));
					    	
					    	if(ChatTextUtils.isBlank(cur.getString(5))){
					    	}else{
					    		bean.setDuration(Long.valueOf(cur.getString(5)));
					    	}
					    	
							CallLogList.addLog(bean);
						}
						
						// Progress goes out only after more than 5000 ms have passed since the
						// last message, and then the timer restarts.
						Date now = new Date();
						if(now.getTime() - dt.getTime() > 5000){
							this.notifyProgress();
							dt = new Date();
						}
						
					}
				}finally{
					if(cur != null){
						cur.close();
					}
				}
				
				// Runs even when cancellation ended the loop early; an exception anywhere in the
				// sync is caught and the task still returns null.
				CallLogList.saveToFile();
			}
		} catch (Exception e) {
		}
		
		return null;
	}	
	
	private void notifyProgress(){
		Message msg = new Message();
	    msg.what = 17;
		if (this.handler != null){
			this.handler.sendMessage(msg);
		}
	}

}
