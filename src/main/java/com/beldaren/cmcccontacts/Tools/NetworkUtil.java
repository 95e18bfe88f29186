/*
 * Builds the HttpClient used by the app's requests and offers a GET helper, URL encoding and a
 * connectivity check. fetchText creates a new client on every call, so calls share no connections.
 * The httpGet, request and isOnline aliases add no behaviour.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络工具
 */
public final class NetworkUtil {

	/**
	 * 创建HttpClient，连接与读取超时各30秒；应用的HttpClient都在这里创建
	 */
	public static HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		// Both values are milliseconds: 30 seconds to connect, and 30 seconds of socket silence
		// while reading.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		DefaultHttpClient client = new DefaultHttpClient(params);
		// 与HttpURLConnection一样使用JVM的代理设置（http.proxyHost、http.proxyPort）
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));
		return client;
	}

	/**
	 * GET请求，返回码为200时按指定字符集返回内容，否则返回null
	 */
	public static String fetchText(String url, String charset) throws IOException {
		HttpResponse response = createHttpClient().execute(new HttpGet(url));
		if (response.getStatusLine().getStatusCode() == 200) {
			// The charset is used only when the response names none; a charset in the response
			// header takes precedence.
			return EntityUtils.toString(response.getEntity(), charset);
		}
		// A non-200 reply gives null, while a network failure throws IOException, so callers must
		// handle both.
		return null;
	}

	// 同fetchText
	public static String httpGet(String url, String charset) throws IOException {
		return fetchText(url, charset);
	}

	public static String request(String url, String charset) throws IOException {
		return fetchText(url, charset);
	}

	/**
	 * 以UTF-8做URL编码，用于拼入请求地址的账号与密码
	 */
	public static String encode(String value) {
		try {
			// Form encoding turns spaces into +; Java always supports UTF-8, so the catch only
			// returns the value unchanged as a fallback.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 当前是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		// No active network gives null and therefore false; isAvailable does not prove the network
		// reaches the server.
		return info != null && info.isAvailable();
	}

	// 同isNetworkAvailable
	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}
}
