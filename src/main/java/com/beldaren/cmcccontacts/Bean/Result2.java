package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

/**
 * Serializable pairing of an error code with its message.
 */
public final class Result2 implements Serializable {
	
	/*错误编码*/
	private int code;
	
	/*错误内容*/
	private String message;

	/**
	 * @return the code
	 */
	public final int getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public final void setCode(int code) {
		this.code = code;
	}

	/**
	 * @return the message
	 */
	public final String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public final void setMessage(String message) {
		this.message = message;
	}
	

	
}
