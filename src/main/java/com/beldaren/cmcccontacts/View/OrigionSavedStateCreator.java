/*
 * Parcelable creator that rebuilds OrigionPagerSlidingTabStrip saved state from a parcel and
 * allocates typed arrays of that state.
 */
package com.beldaren.cmcccontacts.View;

import android.os.Parcel;

/**
 * The parcelable for saving and restoring {@link OrigionPagerSlidingTabStrip}.
 */
final class OrigionSavedStateCreator implements android.os.Parcelable.Creator {
    public Object createFromParcel(Parcel paramParcel) {
        return new OrigionPagerSlidingTabStrip.SavedState(paramParcel);
    }

    public Object[] newArray(int paramInt) {
        return new OrigionPagerSlidingTabStrip.SavedState[paramInt];
    }
}
