/*
 * Serializable holder of one bulk SMS recipient; name and number are read-only here, and only
 * status can change.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

/**
 * One recipient of a bulk SMS; status is "true" once the message to this number was sent.
 */
public final class SendRecipient implements Serializable {
	private String name;
	private String number;
	/**
	 * Starts as the string "false", so a recipient counts as unsent until setStatus is called.
	 */
	private String status = "false";

	public final String getName() {
		return name;
	}

	public final String getNumber() {
		return number;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
}
