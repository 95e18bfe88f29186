/*
 * Exposes the state of a second phone to apps. It draws on three sources: the "phone2" and
 * "iphonesubinfo2" binder services, which are looked up again on each call; system properties
 * whose keys come from SecondaryTelephonyProperties; and a telephony registry used only by listen.
 * Binder-backed getters catch RemoteException and NullPointerException and return a fixed fallback
 * such as idle, unknown, -1, 0, false or null, so a caller cannot tell a failed lookup from a real
 * answer. The registry and context are set only by the public constructor.
 */
package com.motorola.telephony;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.CellLocation;

import com.android.internal.telephony.IPhoneSubInfo;
import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.ITelephonyRegistry;
import com.android.internal.telephony.Phone;

import java.util.List;

public class SecondaryTelephonyManager {
	private static final String TAG = "SecondaryTelephonyManager";
	/**
	 * The shared instance is built with the private constructor, so mContext and mRegistry stay
	 * null in it; a listen call on it ends in a caught NullPointerException and registers nothing.
	 */
	private static SecondaryTelephonyManager sInstance = new SecondaryTelephonyManager();
	private Context mContext;
	private ITelephonyRegistry mRegistry;

	public static final String ACTION_PHONE_STATE_CHANGED = "android.intent.action.PHONE_STATE_2";
	public static final String EXTRA_STATE      = "state";
	/**
	 * These extras hold the names of the Phone.State enum constants, for example "IDLE", rather
	 * than the int CALL_STATE values below.
	 */
	public static final String EXTRA_STATE_IDLE = Phone.State.IDLE.toString();
	public static final String EXTRA_STATE_RINGING = Phone.State.RINGING.toString();
	public static final String EXTRA_STATE_OFFHOOK = Phone.State.OFFHOOK.toString();
	public static final String EXTRA_INCOMING_NUMBER = "incoming_number";

	/**
	 * getCallState returns these values, and CALL_STATE_IDLE doubles as its fallback when the
	 * service cannot be reached.
	 */
	public static final int CALL_STATE_IDLE     = 0;
	public static final int CALL_STATE_RINGING  = 1;
	public static final int CALL_STATE_OFFHOOK  = 2;
	public static final int DATA_ACTIVITY_NONE    = 0;
	public static final int DATA_ACTIVITY_IN      = 1;
	public static final int DATA_ACTIVITY_OUT     = 2;
	public static final int DATA_ACTIVITY_INOUT   = 3;
	public static final int DATA_ACTIVITY_DORMANT = 4;
	public static final int DATA_DISCONNECTED = 0; // data connection: off
	public static final int DATA_CONNECTING = 1;   // data connection: on, trying to connect
	public static final int DATA_CONNECTED = 2;    // data connection: on
	public static final int DATA_SUSPENDED = 3;
	public static final int PHONE_TYPE_NONE = 0;
	public static final int PHONE_TYPE_GSM  = 1;
	public static final int PHONE_TYPE_CDMA = 2;
	/**
	 * getNetworkTypeName maps these codes to display names, and NETWORK_TYPE_UNKNOWN is what
	 * getNetworkType falls back to on failure.
	 */
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	public static final int NETWORK_TYPE_GPRS    = 1;
	public static final int NETWORK_TYPE_EDGE    = 2;
	public static final int NETWORK_TYPE_UMTS    = 3;
	public static final int NETWORK_TYPE_CDMA    = 4;
	public static final int NETWORK_TYPE_EVDO_0  = 5;
	public static final int NETWORK_TYPE_EVDO_A  = 6;
	public static final int NETWORK_TYPE_1xRTT   = 7;
	public static final int NETWORK_TYPE_HSDPA   = 8;
	public static final int NETWORK_TYPE_HSUPA   = 9;
	public static final int NETWORK_TYPE_HSPA    = 10;
	/**
	 * getSimState produces these values by matching the text of the SIM state property.
	 */
	public static final int SIM_STATE_UNKNOWN    = 0;
	public static final int SIM_STATE_ABSENT     = 1;
	public static final int SIM_STATE_PIN_REQUIRED  = 2;
	public static final int SIM_STATE_PUK_REQUIRED  = 3;
	public static final int SIM_STATE_NETWORK_LOCKED = 4;
	public static final int SIM_STATE_READY          = 5;

	private SecondaryTelephonyManager() {
	}

	/**
	 * The registry binder is looked up once and kept for listen, while the phone services are
	 * looked up again on every call.
	 */
	public SecondaryTelephonyManager(Context context) {
		this.mContext = context;
		mRegistry = ITelephonyRegistry.Stub.asInterface(ServiceManager
				.getService("telephony.registry"));
	}

	public static SecondaryTelephonyManager getDefault() {
		return sInstance;
	}

	/**
	 * A generated AIDL asInterface returns null for a null binder, so if "phone2" is not
	 * registered this yields null. Callers then throw a NullPointerException, which is why each
	 * caller catches it.
	 */
	private ITelephony getITelephony() {
		return ITelephony.Stub.asInterface(ServiceManager
				.getService("phone2"));
	}

	/**
	 * As with getITelephony, an unregistered "iphonesubinfo2" service yields null, and each
	 * subscriber-info getter then falls back to returning null.
	 */
	private IPhoneSubInfo getSubscriberInfo() {
		return IPhoneSubInfo.Stub.asInterface(ServiceManager
				.getService("iphonesubinfo2"));
	}

	public void disableLocationUpdates() {
		try {
			getITelephony().disableLocationUpdates();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
	}

	public void enableLocationUpdates() {
		try {
			getITelephony().enableLocationUpdates();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
	}

	public int getCallState() {
		try {
			return getITelephony().getCallState();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return CALL_STATE_IDLE;
	}

	/**
	 * -1 is the fallback for both ERI icon getters, so it cannot be told apart from a real -1 sent
	 * by the service.
	 */
	public int getCdmaEriIconIndex() {
		try {
			return getITelephony().getCdmaEriIconIndex();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return -1;
	}

	public int getCdmaEriIconMode() {
		try {
			return getITelephony().getCdmaEriIconMode();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return -1;
	}

	public String getCdmaEriText() {
		try {
			return getITelephony().getCdmaEriText();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public CellLocation getCellLocation() {
		try {
			// The service returns the location as a bundle, and
			// SecondaryCellLocation.newFromBundle turns it into a CellLocation; a failed call
			// returns null instead.
			return SecondaryCellLocation.newFromBundle(getITelephony()
					.getCellLocation());
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public int getDataActivity() {
		try {
			return getITelephony().getDataActivity();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return DATA_ACTIVITY_NONE;
	}

	public int getDataState() {
		try {
			return getITelephony().getDataState();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return DATA_DISCONNECTED;
	}

	public String getDeviceId() {
		try {
			return getSubscriberInfo().getDeviceId();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public String getDeviceSoftwareVersion() {
		try {
			return getSubscriberInfo().getDeviceSvn();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public String getLine1AlphaTag() {
		try {
			return getSubscriberInfo().getLine1AlphaTag();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public String getLine1Number() {
		try {
			return getSubscriberInfo().getLine1Number();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public List getNeighboringCellInfo() {
		try {
			return getITelephony().getNeighboringCellInfo();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public String getNetworkCountryIso() {
		// SystemProperties.get returns an empty string when the key is unset, so this and the
		// other property getters never return null.
		return SystemProperties.get(SecondaryTelephonyProperties.PROPERTY_OPERATOR_ISO_COUNTRY);
	}

	public String getNetworkOperator() {
		return SystemProperties.get(SecondaryTelephonyProperties.PROPERTY_OPERATOR_NUMERIC);
	}

	public String getNetworkOperatorName() {
		return SystemProperties.get(SecondaryTelephonyProperties.PROPERTY_OPERATOR_ALPHA);
	}

	public int getNetworkType() {
		try {
			return getITelephony().getNetworkType();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return NETWORK_TYPE_UNKNOWN;
	}

	public String getNetworkTypeName() {
		// The switch runs on the live network type. For example, if the service is down,
		// getNetworkType returns 0 and this yields "UNKNOWN", while a reported 8 yields "HSDPA".
		switch(getNetworkType()){
			case NETWORK_TYPE_1xRTT:  return "CDMA - 1xRTT";
			case NETWORK_TYPE_CDMA:   return "CDMA";
			case NETWORK_TYPE_EDGE:   return "EDGE";
			case NETWORK_TYPE_EVDO_0: return "CDMA - EvDo rev. 0";
			case NETWORK_TYPE_EVDO_A: return "CDMA - EvDo rev. A";
			case NETWORK_TYPE_GPRS:   return "GPRS";
			case NETWORK_TYPE_HSDPA:  return "HSDPA";
			case NETWORK_TYPE_HSPA:   return "HSPA";
			case NETWORK_TYPE_HSUPA:  return "HSUPA";
			case NETWORK_TYPE_UMTS:   return "UMTS";
			default:                  return "UNKNOWN";
		}
	}

	private int getPhoneTypeFromProperty() {
		int type;
		// An unset or unparsable property gives the default 0, which falls through to
		// PHONE_TYPE_NONE, as does any value other than 1 or 2.
		type = SystemProperties.getInt("gsm.current.phone-type", 0);
		// The property holds the phone type constants: 1 is GSM and 2 is CDMA
		if (type == 1) {
			return PHONE_TYPE_GSM;
		} else if (type == 2) {
			return PHONE_TYPE_CDMA;
		} else {
			return PHONE_TYPE_NONE;
		}
	}

	/**
	 * The live service is preferred, and the property is consulted both when the service is absent
	 * and after a caught exception. For example, with "phone2" not registered and the property set
	 * to 2, the result is PHONE_TYPE_CDMA.
	 */
	public int getPhoneType() {
		try {
			ITelephony telephony = getITelephony();
			if (telephony != null) {
				return telephony.getActivePhoneType();
			} else {
				// This can happen when the ITelephony interface is not up yet.
				return getPhoneTypeFromProperty();
			}
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		// This line is reached only after a caught exception, so a failing service still yields
		// the last phone type recorded in the property.
		return getPhoneTypeFromProperty();
	}

	public String getSimCountryIso() {
		return SystemProperties.get(SecondaryTelephonyProperties.PROPERTY_ICC_OPERATOR_ISO_COUNTRY);
	}

	public String getSimOperator() {
		return SystemProperties.get(SecondaryTelephonyProperties.PROPERTY_ICC_OPERATOR_NUMERIC);
	}

	public String getSimOperatorName() {
		return SystemProperties.get(SecondaryTelephonyProperties.PROPERTY_ICC_OPERATOR_ALPHA);
	}

	public String getSimSerialNumber() {
		try {
			return getSubscriberInfo().getIccSerialNumber();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public int getSimState() {
		// The match is exact and case-sensitive, so an unset property, which reads as an empty
		// string, or any unlisted text gives SIM_STATE_UNKNOWN.
		String simState = SystemProperties.get(SecondaryTelephonyProperties.PROPERTY_SIM_STATE);
		if ("ABSENT".equals(simState)) {
			return SIM_STATE_ABSENT;
		}
		else if ("PIN_REQUIRED".equals(simState)) {
			return SIM_STATE_PIN_REQUIRED;
		}
		else if ("PUK_REQUIRED".equals(simState)) {
			return SIM_STATE_PUK_REQUIRED;
		}
		else if ("NETWORK_LOCKED".equals(simState)) {
			return SIM_STATE_NETWORK_LOCKED;
		}
		else if ("READY".equals(simState)) {
			return SIM_STATE_READY;
		}
		else {
			return SIM_STATE_UNKNOWN;
		}
	}

	public String getSubscriberId() {
		try {
			return getSubscriberInfo().getSubscriberId();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public String getVoiceMailAlphaTag() {
		try {
			return getSubscriberInfo().getVoiceMailAlphaTag();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public String getVoiceMailNumber() {
		try {
			return getSubscriberInfo().getVoiceMailNumber();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return null;
	}

	public int getVoiceMessageCount() {
		try {
			return getITelephony().getVoiceMessageCount();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		// Zero is the fallback here, so a failed call reads as no waiting messages.
		return 0;
	}

	public boolean hasIccCard() {
		try {
			return getITelephony().hasIccCard();
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
		return false;
	}

	public boolean isNetworkRoaming() {
		// Only the exact text "true" counts as roaming; "TRUE", an empty string or an unset
		// property all give false.
		return "true".equals(SystemProperties.get(SecondaryTelephonyProperties.PROPERTY_OPERATOR_ISROAMING));
	}

	/**
	 * The listener's callback is handed to the registry's secondary-phone listener API together
	 * with the event mask. The package name is used only as a debug label, and "<unknown>" is used
	 * when no context was supplied.
	 */
	public void listen(SecondaryPhoneStateListener listener, int events) {
		String pkgForDebug = mContext != null ? mContext.getPackageName()
				: "<unknown>";
		try {
			// notifyNow is true only when the "phone2" service is registered at this moment, so
			// the registry is asked for an immediate notification only if the phone service is
			// already up.
			Boolean notifyNow = (getITelephony() != null);
			mRegistry.listenSecondary(pkgForDebug, listener.callback, events,
					notifyNow);
		} catch (RemoteException e) {
		} catch (NullPointerException e) {
		}
	}
}
