/*
 * Parcelable factory behind IccCardInfo.CREATOR: it rebuilds one card info through the Parcel
 * constructor, or allocates an array of nulls of the requested size.
 */
package com.motorola.telephony;

import android.os.Parcel;
import android.os.Parcelable;

class IccCardInfoCreator
    implements Parcelable.Creator
{
    public IccCardInfo createFromParcel(Parcel paramParcel)
    {
        return new IccCardInfo(paramParcel);
    }

    public IccCardInfo[] newArray(int paramInt)
    {
        return new IccCardInfo[paramInt];
    }
}
