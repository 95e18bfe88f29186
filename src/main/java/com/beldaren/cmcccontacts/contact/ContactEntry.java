/*
 * Holds one contact's cached details. It starts as a placeholder with id -1 and an empty number
 * list, which ContactCache then fills from the contacts provider. A listener set on the entry is
 * called when a lookup task finds the contact.
 */
package com.beldaren.cmcccontacts.contact;

import java.util.ArrayList;
import java.util.List;

public final class ContactEntry {
	
	/** 所有者联系人缓存 */
	final ContactCache cache;
	
	/** 联系人信息加载回调 */
	private ContactLoadListener listener;
	
	/** 联系人ID。 未从联系人存储加载时为-1 */
	public long contactId;

	/** 联系人姓名*/
	public String displayName;
	
	/** 上次通话时间 */
	public long lastTimeContacted;
	
	/** 与联系人关联的电话号码列表 */
	public List numbers;
	
	/** 联系人的照片数据 */
	byte[] photo;
	
	public ContactEntry(ContactCache cache){
		this.cache = cache;
		contactId = -1L;
	    numbers = new ArrayList();
	}
    
    /**
     * 设置当联系数据可用时通知的侦听器
     * @param contactloadlistener 回调，可为null
     */
    public final void setListener(ContactLoadListener contactloadlistener){
        listener = contactloadlistener;
    }

    /**
     * 当联系数据已加载时，通知侦听器（如果已注册）。
     * 注意: 可能在工作线程中调用
     */
    public final void notifyListener(){
        // The listener is read at notify time. One set after the load has finished is not called
        // for that load.
        if(listener != null){
            listener.onLoaded();
        }
    }
    
    /**
     * 检索与联系人关联的主要电话号码，优先返回类型为2的号码
     * @return 来自联系人存储的号码，如果未找到任何号码，则为null
     */
    public final String getPrimaryNumber(){
    	// Returns the first number with type code 2, otherwise the first number in list order. For
    	// example, types 1 then 3 give the type-1 number, and an empty list gives null.
    	java.util.Iterator iterator = numbers.iterator();
    	do{
    		if(!iterator.hasNext()){
    			break ;
    		}
    		PhoneNumber phonenumber = (PhoneNumber)iterator.next();
    		if(phonenumber.type ==2){
    			return phonenumber.number;
    		}
    	}while(true);
    	if(numbers.size()>0){
    		return ((PhoneNumber)numbers.get(0)).number;
    	}
		return null;
    }
}
