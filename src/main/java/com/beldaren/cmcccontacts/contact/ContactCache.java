/*
 * Caches contact entries looked up by phone number, indexed both by number string and by contact
 * id. getContact returns a cached entry at once, or creates a placeholder whose name and single
 * number are the queried string, caches it under that string and queues a ContactLookupTask. That
 * task later calls loadContact to fill the placeholder from the contacts provider. loadContact
 * either copies a contact already cached under the same id, or reads its numbers and photo and
 * indexes the entry under its id and every number. Both maps are touched only inside synchronized
 * methods or blocks on this instance.
 */
package com.beldaren.cmcccontacts.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.PhoneLookup;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 从联系人存储中缓存联系人和电话号码信息
 */
public final class ContactCache {
	
	/** 该类的唯一实例 */
    private static ContactCache instance = null;
	
	/**
	 * These are raw maps: Long contact id to ContactEntry, and number string to ContactEntry.
	 * Several number keys may point at the same entry.
	 */
	private HashMap entriesById;
    private HashMap entriesByNumber;
    private boolean initialized;
    private TaskExecutor executor;
    
    ContactCache(){
    	entriesById = new HashMap();
        entriesByNumber = new HashMap();
        initialized = false;
        executor = new TaskExecutor();
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static ContactCache getInstance(){
    	if(instance == null){
    		instance = new ContactCache();
    	}
        return instance;
    }
 
    /**
     * 获取与给定电话号码匹配的联系人的详细信息。
     * 首先在缓存中查找，如果数据不存在，则创建一个条目并通过异步查找补全它。
     * 条目会按号码缓存，从而避免多次执行相同的查询。
     * @param context 从中获取 contentresolver 的应用程序上下文
     * @param str 电话号码
     */
    public final synchronized ContactEntry getContact(Context context, String str){
    	// A repeat call with the same string returns the same entry object, loaded or not, so no
    	// second lookup is queued.
    	ContactEntry entry = (ContactEntry)entriesByNumber.get(str);
    	if(entry == null){
    		entry = new ContactEntry(this);
    		//将str保存到entry的displayname里
    		entry.displayName = str;
    		PhoneNumber number = new PhoneNumber(this);
    		number.number = str;
    		entry.numbers.add(number);
    		entriesByNumber.put(str, entry);
    		// getContact returns before the lookup has filled the entry. Callers learn of
    		// completion through a listener set on the entry.
    		ContactLookupTask lookupTask = new ContactLookupTask(this,entry,context,str);
    		executor.execute(lookupTask);
    	}
    	return entry;
    } 
    
    /**
     * 从内容解析器中检索联系人详细信息
     * 注意： 在工作线程中运行
     * @param entry 要填充信息的联系人条目
     * @param context 从中加载电话号码的上下文
     * @param str 用于获取信息的电话号码
     * @return 如果查到了联系人，则为真
     */
	 public final boolean loadContact(ContactEntry entry, Context context, String str){
		// The PhoneLookup filter URI matches contacts by the number appended as the last path
		// segment.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, str);
    	//获取联系人的_id、姓名、上次联系时间、是否有电话号码、照片ID
    	String arrayOfString[] = {
                Phone._ID, Phone.DISPLAY_NAME, Phone.LAST_TIME_CONTACTED,
                Phone.HAS_PHONE_NUMBER, Phone.PHOTO_ID
            };
    	Cursor cursor = null;
    	try{
    		cursor = context.getContentResolver().query(uri, arrayOfString, null, null, null);;
    		//如果只返回一个查询结果时，用moveToFirst()就可以
    		if(cursor.moveToFirst()){
    			int i = cursor.getColumnIndex(arrayOfString[0]);
    			int j = cursor.getColumnIndex(arrayOfString[1]);
    			int k = cursor.getColumnIndex(arrayOfString[2]);
    			int l = cursor.getColumnIndex(arrayOfString[3]);
    			int i1 = cursor.getColumnIndex(arrayOfString[4]);
    			// When this contact id is already cached, the entry takes the cached contact's data.
    			ContactEntry cached;
    			synchronized(this){
    				cached = (ContactEntry)entriesById.get(Long.valueOf(cursor.getLong(i)));
    			}
    			// The first load of this contact id fills the placeholder from the cursor row.
    			if(cached == null){
    				entry.contactId = cursor.getLong(i);
    				entry.displayName = cursor.getString(j);
    				entry.lastTimeContacted = cursor.getLong(k);
    				// This drops the placeholder number. If the contact reports no phone number,
    				// the list stays empty and the entry is indexed under no number.
    				entry.numbers.clear();
    				if(cursor.getInt(l)>0){
    					loadPhoneNumbers(entry, context);
    				}
    				entry.photo = loadPhoto(context, cursor.getLong(i1));
    				boolean flag = false;
    				// Only positive ids are indexed, so the -1 default never becomes a key.
    				if(entry.contactId > 0L){
    					flag = true;
    				}
    				synchronized(this){
    				if(flag){
    					entriesById.put(Long.valueOf(entry.contactId), entry);
    				}
    				// Maps each loaded number to this entry, so a later getContact with any of
    				// them returns it without a new query. The original query string keeps the
    				// mapping made in getContact.
    				Iterator iterator = entry.numbers.iterator();
    				do{
    					if(!iterator.hasNext()){
    						break ;
    					}
    					PhoneNumber phonenumber = (PhoneNumber)iterator.next();
    					entriesByNumber.put(phonenumber.number, entry);
    				}while(true);
    				}
    				
    			}else{
    				// Copies the cached contact field by field instead of swapping objects,
    				// because the caller of getContact already holds this placeholder. The
    				// PhoneNumber objects are shared with the cached entry.
    				entry.contactId = cached.contactId;
    				entry.displayName = cached.displayName;
    				entry.lastTimeContacted = cached.lastTimeContacted;
    				entry.photo = cached.photo;
    				entry.numbers.clear();
    				entry.numbers.addAll(cached.numbers);
    			}
    			return true;
    		}
    		// When no contact matches, the placeholder keeps its query string as name and number,
    		// and no listener is notified.
    		return false;
    	}catch(Exception exception){
    		return false;
    	}finally{
    		if(cursor != null){
    			cursor.close();
    		}
    	}        
    }

    /**
     * 提取与给定电话号码匹配的联系人的电话号码。 
     * 跟踪我们找到的每个数字的首选类型。
     * 注意：
     * 在工作线程中运行
     * @param entry 要放置信息的联系人条目
     * @param context 从中获取 contentresolver 的上下文
     * @return true 如果至少一个电话号码被添加到联系人
     */
    private boolean loadPhoneNumbers(ContactEntry entry,Context context){
    	Cursor cursor = null;
    	//查询该联系人的所有电话号码
    	Uri uri = Phone.CONTENT_URI;
    	String arrayOfString1[] = null;
    	// Despite its name, this string is passed as the selection; its ? is bound to the contact
    	// id below.
    	String sortOrder = "contact_id=?";
    	//将contactId转为字符串作为查询参数
    	String arrayOfString2[] = new String[] {String.valueOf(entry.contactId)};
    	//按contact_id查找该联系人的电话号码记录
    	cursor = context.getContentResolver().query(
    			uri, 
    			arrayOfString1, 
    			sortOrder, 
    			arrayOfString2, 
    			null);
    	try{
    		//如果只返回一个查询结果时，用moveToFirst()就可以
    		if(cursor.moveToFirst()){
    			//循环遍历游标当中的所有数据
    			int i = cursor.getColumnIndex(Phone.NUMBER);//电话号码
    			int j = cursor.getColumnIndex(Phone.TYPE);//电话号码的类型，手机还是家庭或者办公还是其它类型号码
    			// Appends one PhoneNumber per row and keeps the provider's type code, so
    			// getPrimaryNumber can prefer type 2.
    			do{
    				PhoneNumber phonenumber = new PhoneNumber(this);
    				phonenumber.number = cursor.getString(i);
    				phonenumber.type = cursor.getInt(j);
    				entry.numbers.add(phonenumber);				
    			}while(cursor.moveToNext());
    			return true;
    		}
    	}catch(Exception exception){
    		return true;
    	}finally{
    		if(cursor != null){
    			cursor.close();
    		}
    	}
    	return false;
    }

    
    /**
     * 从内容解析器加载联系人的照片
     * 注意: 在工作线程中运行
     * @param context 要从中获取内容解析器的上下文
     * @param id 与照片关联的标识符
     * @return 字节数组形式的图像数据，如果未找到照片，则为null
     */
    private static byte[] loadPhoto(Context context,long id){
    	Cursor cursor = null;
    	ContentResolver contentResolver = context.getContentResolver();
    	//从Data表中按_id查询照片数据
    	Uri uri = ContactsContract.Data.CONTENT_URI;
    	String arrayOfString1[] = {Photo.PHOTO};
    	// Selects the Data row whose _id equals the photo id and reads its PHOTO blob. Column 0 is
    	// that blob, the only column projected.
    	String query = "_id=?";
    	String arrayOfString2[] = new String[] {String.valueOf(id)};
    	cursor = contentResolver.query(
    			uri, 
    			arrayOfString1, 
    			query, 
    			arrayOfString2, 
    			null);
    	try{
    		if(cursor.moveToFirst()){
    			byte[] photo = cursor.getBlob(0);
    			return photo;
    		}
    	}catch(Exception e){
    		return null;
    	}finally{
    		if(cursor != null){
    			cursor.close();
    		}
    	}
    	return null;
    }
	
}
