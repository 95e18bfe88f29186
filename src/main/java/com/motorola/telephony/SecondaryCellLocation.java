/*
 * Builds CellLocation objects for the secondary phone, choosing GSM or CDMA from the phone type
 * that SecondaryTelephonyManager.getDefault() reports. It can also ask the "phone2" telephony
 * service to refresh its location. Subclasses supply fillInNotifierBundle.
 */
package com.motorola.telephony;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.android.internal.telephony.ITelephony;

public abstract class SecondaryCellLocation
{
    /**
     * Returns an empty GSM or CDMA location; for NONE, SIP or any other phone type the result is
     * null, so callers must check for it.
     */
    public static CellLocation getEmpty()
    {
        CellLocation cellLocation = null;

        switch (SecondaryTelephonyManager.getDefault().getPhoneType())
        {
            case TelephonyManager.PHONE_TYPE_GSM:
                cellLocation = new GsmCellLocation();
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                cellLocation = new CdmaCellLocation();
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
            case TelephonyManager.PHONE_TYPE_SIP:
            default:
                // do nothing, null location
                break;
        }

        return cellLocation;
    }

    /**
     * The bundle goes to the constructor of the matching type; as with getEmpty, phone types other
     * than GSM and CDMA give null.
     */
    public static CellLocation newFromBundle(Bundle bundle)
    {
        CellLocation cellLocation = null;
		
        switch (SecondaryTelephonyManager.getDefault().getPhoneType())
        {
            case TelephonyManager.PHONE_TYPE_GSM:
                cellLocation = new GsmCellLocation(bundle);
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                cellLocation = new CdmaCellLocation(bundle);
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
            case TelephonyManager.PHONE_TYPE_SIP:
            default:
                // do nothing, null location
                break;
        }

        return cellLocation;
    }

    public abstract void fillInNotifierBundle(Bundle paramBundle);

    public static void requestLocationUpdate() {
	   ITelephony iTelephony;
	   try {
		   // If the service is not registered the lookup yields null and nothing happens; a
		   // RemoteException is swallowed, so the caller gets no sign that the request failed.
		   iTelephony = ITelephony.Stub.asInterface(ServiceManager.getService("phone2"));
		   if (iTelephony != null) {
			   iTelephony.updateServiceLocation();
		   } 
	   } catch (RemoteException remoteException) {
			   return;
	   }
    }
}
