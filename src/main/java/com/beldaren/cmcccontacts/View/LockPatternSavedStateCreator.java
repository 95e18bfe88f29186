package com.beldaren.cmcccontacts.View;

import android.os.Parcel;

/**
 * The parcelable for saving and restoring {@link LockPatternView}.
 */
final class LockPatternSavedStateCreator implements
		android.os.Parcelable.Creator {
	/**
	 * Rebuilds a LockPatternView.SavedState from the parcel; reads must match the order the state
	 * was written in.
	 */
	public Object createFromParcel(Parcel in) {
		return new LockPatternView.SavedState(in);
	}

	/**
	 * Returns an array of nulls of the requested size, as the Parcelable.Creator contract expects.
	 */
	public Object[] newArray(int size) {
		return new LockPatternView.SavedState[size];
	}
}
