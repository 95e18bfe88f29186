// Stand-in for xUtils 2's HttpHandler: runs one HTTP GET or POST and reports it to the callback
// on the main looper; cancel() drops the connection and any callback still to come.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

public class HttpHandler implements Runnable {
	public enum State {
		STARTED, SUCCESS, FAILURE, CANCELLED
	}

	private final Handler main = new Handler(Looper.getMainLooper());

	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final RequestCallBack callBack;
	private final int connectTimeout;
	private final int readTimeout;
	private volatile State state = State.STARTED;
	private volatile HttpURLConnection connection;

	public HttpHandler(HttpMethod method, String url, RequestParams params,
			RequestCallBack callBack, int connectTimeout, int readTimeout) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.callBack = callBack;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	public State getState() {
		return state;
	}

	public boolean isCancelled() {
		return state == State.CANCELLED;
	}

	public void cancel() {
		// Unlike xUtils, no onCancelled callback follows; post drops every callback still queued.
		state = State.CANCELLED;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	@Override
	public void run() {
		post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			connection = conn;
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod(method.name());
			if (params != null) {
				for (String[] header : params.headers) {
					conn.setRequestProperty(header[0], header[1]);
				}
			}
			if (method == HttpMethod.POST) {
				StringBuilder form = new StringBuilder();
				if (params != null) {
					for (NameValuePair pair : params.bodyParams) {
						form.append(form.length() == 0 ? "" : "&")
								.append(URLEncoder.encode(pair.getName(), "UTF-8"));
						if (pair.getValue() != null) { // a null value goes as the bare name
							form.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
						}
					}
				}
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				finish(new HttpException(code + " " + conn.getResponseMessage()), null);
				return;
			}
			InputStream in = conn.getInputStream();
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			final long total = conn.getContentLength();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while (!isCancelled() && (n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
				final long current = body.size();
				// One onLoading is queued per chunk read, with none of the rate limiting xUtils
				// applies to progress calls.
				post(new Runnable() {
					public void run() {
						callBack.onLoading(total, current, false);
					}
				});
			}
			in.close();
			finish(null, body.toString(charset(conn.getContentType())));
		} catch (IOException e) {
			finish(new HttpException(e.toString()), null);
		} finally {
			connection = null;
		}
	}

	private static String charset(String contentType) {
		int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		return at < 0 ? "UTF-8" : contentType.substring(at + 8).split(";")[0].trim();
	}

	private void finish(final HttpException error, final String body) {
		post(new Runnable() {
			public void run() {
				if (error == null) {
					state = State.SUCCESS;
					callBack.onSuccess(new ResponseInfo<Object>(body));
				} else {
					state = State.FAILURE;
					callBack.onFailure(error, error.getMessage());
				}
			}
		});
	}

	private void post(final Runnable task) {
		main.post(new Runnable() {
			public void run() {
				if (!isCancelled()) {
					task.run();
				}
			}
		});
	}
}
