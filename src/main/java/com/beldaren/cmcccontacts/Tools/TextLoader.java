/*
 * Fills TextViews with text found by the area code of a phone number. It uses a static cache that
 * all instances share and queues TextLoadTask jobs on BackgroundExecutor for cache misses. pause,
 * resume and setVisibleRange change fields that waiting tasks read after pauseLock wakes them.
 * forceLoad starts true, so tasks ignore the range until the first pause. resume never sets
 * forceLoad back to true, so after a pause only rows in the visible range load.
 */
package com.beldaren.cmcccontacts.Tools;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

public final class TextLoader {
	
	static HashMap textCache = new HashMap();
	Object pauseLock = new Object();
	boolean resumed = true;
	boolean forceLoad  = true;
	int minPosition = 0;
	int maxPosition = 0;
	
	/**
	 * 暂停加载
	 */
	public final void pause(){
		this.resumed=false;
		this.forceLoad=false;
	}
	
	/**
	 * 恢复加载，并唤醒所有等待中的加载任务
	 */
	public final void resume(){
		this.resumed=true;

		synchronized (pauseLock) {
			pauseLock.notifyAll();
		}
	}
	
	/**
	 * 按号码为textView设置文本，缓存中没有时在后台查询
	 * @param position 条目位置
	 * @param textView 显示文本的控件
	 * @param phone 手机号码
	 */
	public final void loadText(final int position, final TextView textView, final String phone) {
    	synchronized (textCache) {
    		// Numbers shorter than 8 characters clear the view instead of starting a lookup.
    		if (!TextUtils.isEmpty(phone)&&phone.length()>=8) {
    			final String key = PhoneUtils.getAreaCode(phone);
    			final String obj = (String) textCache.get(key);
    			if (!TextUtils.isEmpty(obj)) {
    				textView.setText(obj);
    			} else {
    				// On a cache miss, the handler receives the task's result for this view and
    				// area-code key.
    				CachingTextHandler secondHandler = new CachingTextHandler(this, textView, key);
    				BackgroundExecutor.execute(new TextLoadTask(this, position, key, secondHandler));
    			}
    		} else {
    			textView.setText("");
    		}
    	}
    }
	
	/**
	 * The range is inclusive at both ends; a call with start greater than end is ignored and the
	 * old range stays.
	 */
	public final void setVisibleRange(int start, int end) {
    	if (start <= end) {
    		this.minPosition = start;
    		this.maxPosition = end;
    	}
    }
}
