// Stand-in for the hidden com.android.internal.telephony.IccCardApplication of Android 2.x, which
// android-all 15 lacks: one application on a SIM card. The numbers taken are those
// com.motorola's IccCardAppInfo writes (each enum in its order).
package com.android.internal.telephony;

public class IccCardApplication {
	public enum AppType {
		APPTYPE_UNKNOWN, APPTYPE_SIM, APPTYPE_USIM, APPTYPE_RUIM, APPTYPE_CSIM
	}

	public enum AppState {
		APPSTATE_UNKNOWN, APPSTATE_DETECTED, APPSTATE_PIN, APPSTATE_PUK,
		APPSTATE_SUBSCRIPTION_PERSO, APPSTATE_READY
	}

	public AppType app_type;
	public AppState app_state;
	public int pin1_replaced;
	public IccCardStatus.PinState pin1;
	public IccCardStatus.PinState pin2;

	public AppType AppTypeFromRILInt(int type) {
		return AppType.values()[type];
	}

	public AppState AppStateFromRILInt(int state) {
		return AppState.values()[state];
	}

	public IccCardStatus.PinState PinStateFromRILInt(int state) {
		return IccCardStatus.PinState.values()[state];
	}
}
