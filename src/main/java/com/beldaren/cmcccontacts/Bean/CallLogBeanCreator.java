/*
 * Rebuilds CallLogBean instances from a Parcel for CallLogBean.CREATOR and allocates typed arrays
 * of them.
 */
package com.beldaren.cmcccontacts.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建通话记录。 
 */
final class CallLogBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel rhs) {
		CallLogBean callLogBean = new CallLogBean(rhs);
		return callLogBean;
	}

	@Override
	public final Object[] newArray(int size) {
		
		return new CallLogBean[size];
	}

}
