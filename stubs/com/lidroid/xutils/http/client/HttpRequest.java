// Stand-in for xUtils 2's HttpRequest: only its HttpMethod names are used.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
	/**
	 * Only GET and POST here; xUtils's HttpMethod also has PUT, DELETE and more.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
