// Stand-in for xUtils 2's HttpException: the error handed to onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException() {
	}

	public HttpException(String message) {
		super(message);
	}
}
