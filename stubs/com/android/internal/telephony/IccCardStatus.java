// Stand-in for the hidden com.android.internal.telephony.IccCardStatus of Android 2.x, which
// android-all 15 lacks: a SIM card's state, universal PIN state and applications. The numbers
// taken are those com.motorola's IccCardInfo writes (each enum in its order).
package com.android.internal.telephony;

import java.util.ArrayList;

public class IccCardStatus {
	public enum CardState {
		CARDSTATE_ABSENT, CARDSTATE_PRESENT, CARDSTATE_ERROR
	}

	public enum PinState {
		PINSTATE_UNKNOWN, PINSTATE_ENABLED_NOT_VERIFIED, PINSTATE_ENABLED_VERIFIED,
		PINSTATE_DISABLED, PINSTATE_ENABLED_BLOCKED, PINSTATE_ENABLED_PERM_BLOCKED
	}

	private CardState cardState;
	private PinState universalPinState;
	private int numApplications;
	private final ArrayList<IccCardApplication> applications = new ArrayList<IccCardApplication>();

	public CardState getCardState() {
		return cardState;
	}

	public void setCardState(int state) {
		cardState = CardState.values()[state];
	}

	public PinState getUniversalPinState() {
		return universalPinState;
	}

	public void setUniversalPinState(int state) {
		universalPinState = PinState.values()[state];
	}

	public int getNumApplications() {
		return numApplications;
	}

	public void setNumApplications(int count) {
		numApplications = count;
	}

	public void addApplication(IccCardApplication application) {
		applications.add(application);
	}

	public IccCardApplication getApplication(int index) {
		return applications.get(index);
	}
}
