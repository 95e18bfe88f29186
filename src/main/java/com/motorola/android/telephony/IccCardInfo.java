/*
 * Turns ICC card status, including its ICCID and per-application entries, into a Parcel and back
 * so it can cross process boundaries. writeToParcel and readFromParcel share one field order:
 * ICCID, card state, universal PIN state, application count, then five ints and three strings for
 * each application. Both methods must change together. Enum states become ints through the
 * converters here and on IccCardAppInfo, and CREATOR builds instances by reading a parcel through
 * the constructor.
 */
package com.motorola.android.telephony;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.telephony.IccCardStatus;
import com.motorola.telephony.IccCardAppInfo;

public final class IccCardInfo extends IccCardStatus
    implements Parcelable
{
    /**
     * Parcel uses this to rebuild instances; newArray only allocates, so every slot starts out
     * null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public final IccCardInfo createFromParcel(Parcel parcel)
        {
            return new IccCardInfo(parcel);
        }

        public final IccCardInfo[] newArray(int i)
        {
            return new IccCardInfo[i];
        }

    };
    public String iccid;

    public IccCardInfo()
    {
        iccid = null;
    }

    /**
     * Reads the whole record at once, so the parcel must sit at data written by writeToParcel.
     */
    public IccCardInfo(Parcel parcel)
    {
        iccid = null;
        readFromParcel(parcel);
    }

    /**
     * Absent maps to 0 and present to 1; null or any other state maps to 2.
     */
    public final int CardStateToInt(IccCardStatus.CardState cardstate)
    {
        if(cardstate == null)
            return 2;
        switch(cardstate) {
        case CARDSTATE_ABSENT:
            return 0;

        case CARDSTATE_PRESENT:
            return 1;

        default: 
            return 2;
        }
    }

    /**
     * Null, unknown and any unlisted state all map to 0. For example, a blocked PIN gives 4 and a
     * permanently blocked one gives 5.
     */
    public final int PinStateToInt(IccCardStatus.PinState pinstate)
    {
        if(pinstate == null)
            return 0;
        switch(pinstate) {
        case PINSTATE_ENABLED_NOT_VERIFIED:
            return 1;

        case PINSTATE_ENABLED_VERIFIED:
            return 2;

        case PINSTATE_DISABLED:
            return 3;

        case PINSTATE_ENABLED_BLOCKED:
            return 4;

        case PINSTATE_ENABLED_PERM_BLOCKED:
            return 5;

        case PINSTATE_UNKNOWN:
            return 0;

        default:
            (new StringBuilder()).append("use pinstate default: ").append(pinstate).toString();
            return 0;
        }
    }

    public final int describeContents()
    {
        return 0;
    }

    /**
     * Fields are read in the exact order writeToParcel writes them. The application loop runs
     * until its index reaches getNumApplications(), and each pass adds one IccCardAppInfo.
     */
    public final void readFromParcel(Parcel parcel)
    {
        iccid = parcel.readString();
        setCardState(parcel.readInt());
        setUniversalPinState(parcel.readInt());
        setNumApplications(parcel.readInt());
        int i = 0;
        do
        {
            if(i >= getNumApplications())
                return;
            IccCardAppInfo icccardappinfo = new IccCardAppInfo();
            // Type and state come back through the IccCardAppInfo converters, while pin1_replaced
            // stays a raw int.
            icccardappinfo.app_type = icccardappinfo.AppTypeFromRILInt(parcel.readInt());
            icccardappinfo.app_state = icccardappinfo.AppStateFromRILInt(parcel.readInt());
            icccardappinfo.pin1_replaced = parcel.readInt();
            icccardappinfo.pin1 = icccardappinfo.PinStateFromRILInt(parcel.readInt());
            icccardappinfo.pin2 = icccardappinfo.PinStateFromRILInt(parcel.readInt());
            icccardappinfo.imsi = parcel.readString();
            icccardappinfo.operatorNumeric = parcel.readString();
            icccardappinfo.operatorAlpha = parcel.readString();
            addApplication(icccardappinfo);
            i++;
        } while(true);
    }

    /**
     * The flags argument is not used. Each stored application must be an IccCardAppInfo, or the
     * cast throws ClassCastException.
     */
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(iccid);
        parcel.writeInt(CardStateToInt(getCardState()));
        parcel.writeInt(PinStateToInt(getUniversalPinState()));
        parcel.writeInt(getNumApplications());
        int j = 0;
        do
        {
            if(j >= getNumApplications())
                return;
            IccCardAppInfo icccardappinfo = (IccCardAppInfo)getApplication(j);
            parcel.writeInt(icccardappinfo.AppTypeToInt(icccardappinfo.app_type));
            parcel.writeInt(icccardappinfo.AppStateToInt(icccardappinfo.app_state));
            parcel.writeInt(icccardappinfo.pin1_replaced);
            // PIN states are written with this class's PinStateToInt, so PinStateFromRILInt must
            // read back the same codes.
            parcel.writeInt(PinStateToInt(icccardappinfo.pin1));
            parcel.writeInt(PinStateToInt(icccardappinfo.pin2));
            parcel.writeString(icccardappinfo.imsi);
            parcel.writeString(icccardappinfo.operatorNumeric);
            parcel.writeString(icccardappinfo.operatorAlpha);
            j++;
        } while(true);
    }
}
