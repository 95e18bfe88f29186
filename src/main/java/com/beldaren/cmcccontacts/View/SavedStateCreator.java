/*
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState objects from a parcel and
 * allocates arrays of them, as Android needs when restoring saved view state.
 */
package com.beldaren.cmcccontacts.View;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
    implements android.os.Parcelable.Creator
{

    SavedStateCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CirclePageIndicator.SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new CirclePageIndicator.SavedState[i];
    }
}
