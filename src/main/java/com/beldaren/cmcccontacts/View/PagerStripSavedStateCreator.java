/*
 * Parcelable creator that restores PagerSlidingTabStrip saved state from a parcel and makes typed
 * arrays for it.
 */
package com.beldaren.cmcccontacts.View;

import android.os.Parcel;

/**
 * The parcelable for saving and restoring {@link PagerSlidingTabStrip}.
 */
final class PagerStripSavedStateCreator implements android.os.Parcelable.Creator {
    public Object createFromParcel(Parcel paramParcel) {
        return new PagerSlidingTabStrip.SavedState(paramParcel);
    }

    public Object[] newArray(int paramInt) {
        return new PagerSlidingTabStrip.SavedState[paramInt];
    }
}
