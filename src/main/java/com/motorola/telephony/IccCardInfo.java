/*
 * Carries a snapshot of the SIM card status across a Parcel, adding an ICCID string to the
 * platform card status. writeToParcel turns the card state and the universal PIN state into small
 * integers through the two mapping methods. It then writes the application count and the fields of
 * each application. readFromParcel, which the Parcel constructor calls, reads them back in the
 * same order and rebuilds the application list. CREATOR lets Parcel and AIDL code rebuild
 * instances.
 */
package com.motorola.telephony;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.telephony.IccCardApplication;
import com.android.internal.telephony.IccCardStatus;

public final class IccCardInfo
    extends IccCardStatus
    implements Parcelable
{
    /**
     * Raw Creator type; IccCardInfoCreator builds each instance through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new IccCardInfoCreator();
    public String iccid;

    public IccCardInfo()
    {
        iccid = null;
    }

    /**
     * iccid is cleared first and every field then comes from the parcel, so the parcel must follow
     * the layout that writeToParcel produces.
     */
    public IccCardInfo(Parcel parcel)
    {
        this.iccid = null;
        readFromParcel(parcel);
    }

    /**
     * Maps ABSENT to 0, PRESENT to 1 and ERROR to 2; null also gives 2, so the wire value cannot
     * tell an error from a missing state.
     */
    public final int CardStateToInt(CardState paramCardState)
    {
        int i = 2;
        if (paramCardState != null) {
            switch(paramCardState) {
                case CARDSTATE_ABSENT:
                    i = 0;
                    break;
                case CARDSTATE_PRESENT:
                    i = 1;
                    break;
                case CARDSTATE_ERROR:
                    i = 2;
                    break;
            }
        }
        return i;
    }

    /**
     * Maps UNKNOWN to 0 and the other listed states to 1 through 5 in the order shown, so
     * ENABLED_BLOCKED gives 4; null and unlisted values give 0.
     */
    public final int PinStateToInt(PinState paramPinState)
    {
        int i = 0;
        if (paramPinState != null) {
            switch(paramPinState) {
                case PINSTATE_UNKNOWN:
                    i = 0;
                    break;
                case PINSTATE_ENABLED_NOT_VERIFIED:
                    i = 1;
                    break;
                case PINSTATE_ENABLED_VERIFIED:
                    i = 2;
                    break;
                case PINSTATE_DISABLED:
                    i = 3;
                    break;
                case PINSTATE_ENABLED_BLOCKED:
                    i = 4;
                    break;
                case PINSTATE_ENABLED_PERM_BLOCKED:
                    i = 5;
                    break;
				default:	
					String str = "use pinstate default: " + paramPinState; 
					break;
            }
        }
        return i;
    }

    public final int describeContents()
    {
        return 0;
    }

    /**
     * The read order must match writeToParcel exactly: iccid, card state, universal PIN state and
     * application count, then for each application five ints (type, state, pin1_replaced, pin1,
     * pin2) and three strings (IMSI, numeric operator, alpha operator).
     */
    public final void readFromParcel(Parcel paramParcel)
    {
        this.iccid = paramParcel.readString();
        setCardState(paramParcel.readInt());
        setUniversalPinState(paramParcel.readInt());
        setNumApplications(paramParcel.readInt());
        int i = 0;

        // setNumApplications has to run before this loop because the loop bound is read back
        // through getNumApplications.
        while (i < getNumApplications())
        {
            IccCardAppInfo iccCardAppInfo = new IccCardAppInfo();
            ((IccCardApplication) iccCardAppInfo).app_type = iccCardAppInfo.AppTypeFromRILInt(paramParcel.readInt());
            ((IccCardApplication) iccCardAppInfo).app_state = iccCardAppInfo.AppStateFromRILInt(paramParcel.readInt());
            ((IccCardApplication) iccCardAppInfo).pin1_replaced = paramParcel.readInt();
            ((IccCardApplication) iccCardAppInfo).pin1 = iccCardAppInfo.PinStateFromRILInt(paramParcel.readInt());
            ((IccCardApplication) iccCardAppInfo).pin2 = iccCardAppInfo.PinStateFromRILInt(paramParcel.readInt());
            iccCardAppInfo.imsi = paramParcel.readString();
            iccCardAppInfo.operatorNumeric = paramParcel.readString();
            iccCardAppInfo.operatorAlpha = paramParcel.readString();
            addApplication(iccCardAppInfo);
            i++;
        }
    }

    /**
     * The flags argument is not used.
     */
    public final void writeToParcel(Parcel paramParcel, int paramInt)
    {
        paramParcel.writeString(this.iccid);
        paramParcel.writeInt(CardStateToInt(getCardState()));
        paramParcel.writeInt(PinStateToInt(getUniversalPinState()));
        paramParcel.writeInt(getNumApplications());
        int i = 0;

        while (i < getNumApplications())
        {
            // Every stored application must be an IccCardAppInfo, or this cast throws
            // ClassCastException.
            IccCardAppInfo iccCardAppInfo = (IccCardAppInfo) getApplication(i);
            paramParcel.writeInt(iccCardAppInfo.AppTypeToInt(((IccCardApplication) iccCardAppInfo).app_type));
            paramParcel.writeInt(iccCardAppInfo.AppStateToInt(((IccCardApplication) iccCardAppInfo).app_state));
            paramParcel.writeInt(((IccCardApplication) iccCardAppInfo).pin1_replaced);
            // Application PIN states go through this class's own mapping, the same one used for
            // the universal PIN state.
            paramParcel.writeInt(PinStateToInt(((IccCardApplication) iccCardAppInfo).pin1));
            paramParcel.writeInt(PinStateToInt(((IccCardApplication) iccCardAppInfo).pin2));
            paramParcel.writeString(iccCardAppInfo.imsi);
            paramParcel.writeString(iccCardAppInfo.operatorNumeric);
            paramParcel.writeString(iccCardAppInfo.operatorAlpha);
            i++;
        }
    }
}
