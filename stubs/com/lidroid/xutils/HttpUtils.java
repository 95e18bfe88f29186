// Stand-in for xUtils 2's HttpUtils: sends each request over HttpURLConnection on its own thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {
	private int connectTimeout = 15000;
	private int readTimeout = 15000;

	public HttpUtils configTimeout(int millis) {
		connectTimeout = millis;
		return this;
	}

	public HttpUtils configSoTimeout(int millis) {
		readTimeout = millis;
		return this;
	}

	/** This stand-in keeps no response cache, so every request goes to the network. */
	public HttpUtils configCurrentHttpCacheExpiry(long millis) {
		return this;
	}

	public HttpHandler send(HttpMethod method, String url, RequestCallBack callBack) {
		return send(method, url, null, callBack);
	}

	public HttpHandler send(HttpMethod method, String url, RequestParams params,
			RequestCallBack callBack) {
		HttpHandler handler = new HttpHandler(method, url, params, callBack, connectTimeout,
				readTimeout);
		// A new thread per request, with no limit; xUtils runs requests on a small shared thread
		// pool.
		new Thread(handler).start();
		return handler;
	}
}
