/*
 * Wraps a native person record held as an int handle, exposing its parent department and an
 * ordered list of fields (name, value, attribute) through paired instance and static native calls.
 * Search helpers test a query against the name through TPinYin and against fields named "电话", and
 * return orange-highlighted text for display. Other helpers read single fields, load a contact
 * photo through AvatarCache and the Android contacts provider, and build path strings by walking
 * up the parents. The static tryT9 flag is set by isContainInfo and later read by
 * getMatchedPinYin, so a match check should run before its highlight call for both to use the same
 * mode.
 */
package com.beldaren.cmcccontacts.Data;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

public class TPerson extends TNamedObject  
{
	private static final String TAG = "TPerson";
	/**
	 * Shared by all persons: it holds the last tryPinYin passed to isContainInfo and is reused by
	 * getMatchedPinYin.
	 */
	static boolean tryT9;

	public TPerson()
	{
		super();
		// The no-argument constructor creates a new native person and keeps its handle, while the
		// int constructor only wraps an existing handle.
		handle = Person();
	}
	public TPerson(int handle)
	{
		super(handle);
	}
	public String headIcon;
	public int onlineStatus=0;
	public static final int ONLINE_STATUS_ONLINE = 0;
	public static final int ONLINE_STATUS_LEAVE = 1;
	public static final int ONLINE_STATUS_SHILED = 2;

	
	
	public native int Person();
	public native boolean Equals(int obj);
	
	//父级
	public TDepartment Parent(){
		// The native side reports "no parent" as handle 0, which becomes null instead of a wrapper
		// around 0.
		int parentHandle=parent();
		return parentHandle==0?null:new TDepartment(parentHandle);
	}
	private native int  parent() ;
	public static native int  parent(int handle) ;
	public static native void setParent(int handle, int parent) ;

	//字段项
	public TField Fields(int i){
		int fieldsHandle=fields(i);
		return fieldsHandle==0?null:new TField(fieldsHandle);
	}
	public static TField Fields(int handle,int i){
		int fieldsHandle=fields(handle,i);
		return fieldsHandle==0?null:new TField(fieldsHandle);
	}
	public native int fieldsSize();
	public native int fields(int i);
	public static native int fieldsSize(int handle);
	public static native int fields(int handle,int i);
	
	public native void insertFieldAt(int i,int fieldHandle);
	public static native void insertFieldAt(int handle,int i,int fieldHandle);
	
	private native void addField(int fieldHandle);
	public void addField(TField field){
		addField(field.handle);
	}
	public static native void addField(int handle,int fieldHandle);
	
	
	public native void removeFieldAt(int i);
	public native void removeField(int i);
	public static native void removeFieldAt(int handle,int i);
	public static native void removeField(int handle,int i);
	
	public native void clearFields();
	public static native void clearFields(int handle);


	public static native boolean isContainInfo(int handle,String sString, boolean tryT9);

	
	/**
	 * Highlights the matched characters of the name in whichever T9 mode the last isContainInfo
	 * call stored; an empty query returns null.
	 */
	public CharSequence getMatchedPinYin(String sString) {
		if (TextUtils.isEmpty(sString)) return null;
		return TPinYin.getMatchSpanString(name(), sString,tryT9);
		
	}
	/**
	 * Returns the first "电话" field whose value contains the query, with the match colored. For
	 * example, query "138" in "13812345678" colors indices 0 to 3. If no field contains the query,
	 * or the query is empty, it falls back to the plain first phone number.
	 */
	public CharSequence getMatchedPhoneNumber(String sString) {
		if (!TextUtils.isEmpty(sString)) {
			int fields = fieldsSize();
			for (int i = 0; i < fields; i++) {
				TField field = Fields(i);
				if (field.name().equals("电话")) {
					int index;
					try{
					// A failure here, such as a field with no value, is logged and counted as no
					// match.
					index = field.value().indexOf(sString);
					}catch(Exception e)
					{
						Log.e("LTT",sString);
						index=-1;
					}
					if (index >= 0) {
						SpannableString ph = new SpannableString(field.value());
						ph.setSpan(new ForegroundColorSpan(Color.argb(255, 255,
								100, 0)), index, index + sString.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						return ph;
					}
				}
			}
			return getDefaultPhoneNumber();
		} else
			return getDefaultPhoneNumber();
	}
	public String getDefaultPhoneNumber() {
		int size = fieldsSize();
		for (int i = 0; i < size; i++) {
			int p=fields(i);
			if (TField.name(p).equals("电话")) {
				return TField.value(p);
			}
		}
		return null;
	}
	
	/**
	 * Keeps the longest "电话" value that does not start with "0", and ties keep the earlier field
	 * because the length test is strict. For example, "01012345" is skipped and "13812345678"
	 * beats "12345". Returns null when no value qualifies.
	 */
	public String getPhoneNumberLongFirst() {
		String tmp=null;
		for (int i = 0,len=fieldsSize(); i < len; i++) {
			int p=fields(i);
			if (TField.name(p).equals("电话") && (tmp==null ||tmp.length()<TField.value(p).length()) && !TField.value(p).startsWith("0")) {
				tmp=TField.value(p);
			}
		}
		return tmp;
	}
	/**
	 * Stores tryPinYin in the shared flag, then tries a pinyin match and a plain substring match
	 * on the name; only when both fail does it scan the "电话" fields for the substring.
	 */
	public boolean isContainInfo(String sString, boolean tryPinYin) {
		TPerson.tryT9=tryPinYin;
		
		String name=name();
		if (!TPinYin.MatchPinYin(name, sString,tryPinYin) && name.indexOf(sString)< 0) {
			int fields = fieldsSize();
			for (int i = 0; i < fields; i++) {
				int p=fields(i);
				if (TField.name(p).equals("电话")) {
					if(TField.value(p).indexOf(sString)>=0)return true;
				}
			}
			return false;
		}
		return true;
		 
	}
	public String getFieldValue(String fieldName){
		return getFieldValue(fieldName,null);
	}
	/**
	 * A null attribute matches only fields whose attribute is also null. The first field with a
	 * matching name and attribute wins.
	 */
	public String getFieldValue(String fieldName,String fieldAttribute){
		int fieldsCount=fieldsSize();
		for(int i=0;i<fieldsCount;i++){
			TField fitem=Fields(handle, i);
			if(fitem.name().equals(fieldName)){
				if(fieldAttribute==null ? fitem.attribute()==null : fieldAttribute.equals(fitem.attribute()))
					return fitem.value();
			}
		}
		return null;
	}

	/**
	 * For "name" it compares the person's name, and a null name equals a null or empty value. For
	 * other keys it scans fields named key and returns true on the first equal value. The first
	 * such field with a null value ends the scan with whether value is null. Fields that are null
	 * or have no name are logged and skipped.
	 */
	public boolean accordWith(String key, String value) {
		boolean result = false;
		if (key.equals("name")) {
			result = name() == null ? TextUtils.isEmpty(value) : name().equals(value);
		} else {
			for (int i = 0; i < fieldsSize(); i++) {
				TField fitem = Fields(handle, i);
				if (fitem == null) {
					Log.e("TPerson", "accordWith中field为空,person.name=" + name() + "field index=" + i);
				} else if (fitem.name() == null) {
					Log.e("TPerson", "accordWith中field.name为空,person.name=" + name() + "field index=" + i);
				} else if (fitem.name().equals(key)) {
					if (fitem.value() == null)
						return value == null;
					if (fitem.value().equals(value))
						return true;
				}
			}
		}
		return result;
	}
	
	public String getSortKey() {
		return getFieldValue("sort_key");
	}
	
	/**
	 * After the base check passes, an identical handle is equal at once. Otherwise both persons
	 * need the same field count, and each field here must find an equal value under the same name
	 * and attribute in the other. Because the lookup returns the other person's first match,
	 * duplicate name/attribute pairs are all compared against that first one.
	 */
	public boolean equals(Object o) {
		boolean equal = super.equals(o);
		if (equal && o instanceof TPerson) {
			TPerson p = (TPerson) o;
			if(p.handle==handle)
				return true;
			int fields = fieldsSize();
			if (fields != p.fieldsSize())
				return false;
			for (int i = 0; i < fields; i++) {
				TField f = Fields(i);
				String v = p.getFieldValue(f.name(), f.attribute());
				if (f.value() != v
						&& !(f.value() != null && f.value().equals(v))) {
					return false;
				}
			}
			return true;
		} else
			return false;
	}
	
	public String getLocalId() {
		return getFieldValue("id");
	}
	public String getLocalPhotoId() {
		return getFieldValue("photo_id");
	}
	/**
	 * Tries the cache under "Contact" plus the id, then reads the photo for that id from the
	 * contacts provider, and last decodes the bundled default picture. A missing or empty id is
	 * treated as contact 0, and the id must be numeric because it goes through parseInt.
	 */
	public Bitmap getPhoto() {
		String id = getFieldValue("id");
		if (TextUtils.isEmpty(id))
			id = "0";
		Bitmap photo = AvatarCache.get("Contact"+id);

		if (photo == null) {

			Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI,
					Integer.parseInt(id));

			InputStream in = Contacts
					.openContactPhotoInputStream(
							LCApplication.appContext.getContentResolver(), uri);
			if (in != null) {
				try {
					photo = BitmapFactory.decodeStream(in);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						Log.e(TAG, "close photo stream", e);
					}
				}
			}
		}
		if (photo == null) {
			photo = BitmapFactory.decodeResource(LCApplication.appContext.getResources(),
					R.drawable.ic_contact_list_picture_boy_rect);
		}
		if (photo != null)
			AvatarCache.put(id, photo);
		return photo;
	}
	
	/**
	 * True only when the parent department is named "本机联系人".
	 */
	public boolean IsLocal(){
		return (Parent()!=null && "本机联系人".equals(Parent().name()));
	}
	
	
	
	public void logInfo(String prefix) {
		String what = prefix + name() ;
		
		for (int i = 0,len=fieldsSize(); i < len; i++) {
			TField ent = Fields(i);
			what=prefix + ent.toString();
		}
	}
	
	
	
	/**
	 * Finds this person's index among the parent's persons by comparing handles. It returns 0 when
	 * there is no parent, and also, after logging, when the handle is not found, so 0 does not
	 * prove the person is first.
	 */
	public int getPositionInParent() {
	TDepartment parent=Parent();
	if(parent!=null){
	int elements=parent.personsSize();
	for(int i=0;i<elements;i++){
		if(parent.persons(i)==handle)
			return i;
	}
	Log.e("TPerson", "对象未在父级中出现"+name());
	}
		return 0;
	}
	/**
	 * Appends "/P" and the index to the parent's path, so parent path X with index 3 gives X/P3. A
	 * parent is required.
	 */
	public String toPath() {
		TDepartment parent = Parent();
		String rtn;
		rtn = parent.toPath() + "/P" + getPositionInParent();
		return rtn;
	}
	/**
	 * Builds the path by prepending "/" and each ancestor name while walking upward. Type 1 stops
	 * before the ancestor named "全部单位", type 2 stops before "常用", and other types go to the root.
	 * For example, with the chain B, then A, then "全部单位", type 1 gives "/A/B". With no parent it
	 * returns "全部单位".
	 */
	public String getAllDepartPath(int type) {
		TPerson parent = Parent();
		String rtnName="";
		
		if(parent==null){
			return "全部单位";
			}
		
		else if(type==1){
			while(!parent.name().equals("全部单位")){
			rtnName="/"+parent.name()+rtnName;
			parent=parent.Parent();
			}
		}
		else if(type==2){
			while(!parent.name().equals("常用")){
			rtnName="/"+parent.name()+rtnName;
			parent=parent.Parent();
			}
		}  
		else{
			while(parent!=null){
			rtnName="/"+parent.name()+rtnName;
			parent=parent.Parent();
		}
		}
		
		if(ChatTextUtils.isBlank(rtnName)){
			rtnName=parent.name();
		}
		return rtnName;
	}
}
