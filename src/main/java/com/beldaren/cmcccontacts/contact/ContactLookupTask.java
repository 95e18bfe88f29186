/*
 * A Runnable queued by ContactCache.getContact that fills one placeholder entry through
 * loadContact with the original number string. It notifies the entry's listener only when a
 * contact was found.
 */
package com.beldaren.cmcccontacts.contact;

import android.content.Context;

/**
 * 用于后台联系人查找的Runnable
 */
final class ContactLookupTask implements Runnable{

	/**联系人条目*/
    private final ContactEntry contact;
    /**上下文*/
    private final Context context;
    /**拨号电话号码*/
    private final String key;
    /**联系人缓存*/
    final ContactCache cache;
    
    ContactLookupTask(ContactCache cache,ContactEntry contact,Context context,String key){
    	this.cache = cache;
    	this.contact = contact;
    	this.context = context;
    	this.key = key;
    }

    /**
     * 加载联系人数据，成功后通知侦听器
     */
    public final void run(){
    	//如果联系人获取成功
    	if(cache.loadContact(contact, context, key)){
    		contact.notifyListener();
    	}
    }
}
