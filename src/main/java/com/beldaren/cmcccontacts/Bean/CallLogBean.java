/*
 * Wraps one call-log entry so it can pass between components as a Parcelable and be sorted by
 * repeat count. The display name is looked up from the contact directory on first request and
 * cached.
 */
package com.beldaren.cmcccontacts.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Data.TPerson;

import java.io.Serializable;

/**
 * 包装本地通话记录。 
 */
public class CallLogBean implements Parcelable,Serializable,Comparable{

	/**
	 * Parcel.readTypedList in CallLogList uses this creator to rebuild entries.
	 */
	public static final Parcelable.Creator CREATOR = new CallLogBeanCreator();
	
	@Override
	public int compareTo(Object another) {
		CallLogBean c = (CallLogBean)another;
		return c.getCount() - this.count;
	}
	
	private boolean selected = false;
	private int id;				//通话记录中的Id
	private String name;		//通话记录中保存的姓名
	private String number ; 	//通话记录中保存的电话号码
	private long date; 			//通讯时间
	private int type;			//通讯方式
	/**
	 * A new entry starts at 1, and increment adds 1 for each repeated call.
	 */
	private int count;			//重复次数
	private long duration;		//通话记录持续时间
	
	public CallLogBean(){
		count = 1;
	}
	
	/**
	 * Fields are read in exactly the order writeToParcel writes them, and changing either order
	 * corrupts the data. selected is not parcelled, so it comes back false.
	 */
	public CallLogBean(Parcel rhs) {
		id = rhs.readInt();
		name = rhs.readString();
		number = rhs.readString();
		date = rhs.readLong();
		type = rhs.readInt();
		duration = rhs.readLong();
		count = rhs.readInt();
	}
	
	public final int getCount() {
		return count;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public final void increment() {
		this.count++;
	}
	
	public final long getDuration() {
		return duration;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	
	public final String getName() {
		// When no name is stored, the number is looked up. A match is cached in name, while no
		// match returns null and is looked up again on the next call.
		if(name == null) {
			TPerson person = AppDataManager.findPersonByPhone(number);
			if(person == null) {
				return null;
			} else { 
				name = person.toString();
				return name;
			} 
		} else {
			return name;
		}
	}
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getNumber() {
		return number;
	}
	public final void setNumber(String number) {
		this.number = number;
	}
	
	public final long getDate() {
		return date;
	}
	public final void setDate(long date) {
		this.date = date;
	}
	
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
	
	@Override
	public String toString() {
		return "id=" + id + " " + number + " " + count;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel outParcel, int flags) {
		outParcel.writeInt(id);
		outParcel.writeString(name);
		outParcel.writeString(number);
		outParcel.writeLong(date);
		outParcel.writeInt(type);
		outParcel.writeLong(duration);
		outParcel.writeInt(count);
	}
	
	
}
