/*
 * Holds one entry of a count list, filled by JsonParser.parseCountResponse from the keys coid,
 * reason, time, gain and balance. Gain and balance come from optInt, so a missing value arrives as
 * 0. The coid value has a setter but no getter, so it is stored and not read back here.
 */
package com.beldaren.cmcccontacts.model;

public final class CountRecord {

	private String coid;

	private String reason;

	private String time;

	private int gain;

	private int balance;

	public final void setCoid(String paramString) {
		this.coid = paramString;
	}

	public final String getReason() {
		return this.reason;
	}

	public final void setReason(String paramString) {
		this.reason = paramString;
	}

	public final String getTime() {
		return this.time;
	}

	public final void setTime(String paramString) {
		this.time = paramString;
	}

	public final int getGain() {
		return this.gain;
	}

	public final void setGain(int paramInt) {
		this.gain = paramInt;
	}

	public final int getBalance() {
		return this.balance;
	}

	public final void setBalance(int paramInt) {
		this.balance = paramInt;
	}

}
