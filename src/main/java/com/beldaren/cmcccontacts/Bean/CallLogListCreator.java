/*
 * Rebuilds a CallLogList from a Parcel for CallLogList.CREATOR, which loadFromFile uses, and
 * allocates typed arrays of it.
 */
package com.beldaren.cmcccontacts.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建通话记录列表。 
 */
final class CallLogListCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel rhs) {
		CallLogList list = new CallLogList(rhs);
		return list;
	}

	@Override
	public final Object[] newArray(int size) {
		return new CallLogList[size];
	}

}
