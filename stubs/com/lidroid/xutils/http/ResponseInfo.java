// Stand-in for xUtils 2's ResponseInfo: carries the response body text to onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	/**
	 * Only the body is carried; xUtils's ResponseInfo also gives status code and headers.
	 */
	public final T result;

	ResponseInfo(T result) {
		this.result = result;
	}
}
