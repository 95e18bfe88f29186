/*
 * Sends HTTP requests and hands back the response body as a string, using sentinel strings instead
 * of exceptions when something fails. The three POST helpers each open their own HttpURLConnection
 * with 6-second connect and read timeouts, write an optional body, read the status code and then
 * the stream as UTF-8. httpGet goes through a new Apache DefaultHttpClient instead. No state is
 * shared between calls, and callers must tell success from failure by comparing against "ERROR",
 * "ERROR0" or "ERROR1".
 */
package com.beldaren.cmcccontacts.Tools;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;

/**
 * Http请求
 * */
public final class HttpHelper {

	/**
	 * 提交表单格式
	 * */
	public static String postForm(String url, String form) {
		// The initial "ERROR" is always overwritten: a 200 status yields the UTF-8 body, another
		// status that still returns a stream yields "ERROR0", and any thrown exception, from
		// connecting through reading, yields "ERROR1".
		String ret = "ERROR";
		try {
			java.net.URL _url = new java.net.URL(url);
			HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
			connection.setConnectTimeout(6000);
			connection.setReadTimeout(6000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded ");

			connection.connect();
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			// A blank form sends no body at all; otherwise the whole form string becomes one
			// encoded field, so a=1&b=2 is sent as params=a%3D1%26b%3D2.
			if (!ChatTextUtils.isBlank(form)) {
				form = "params=" + URLEncoder.encode(form, "utf-8");
				out.writeBytes(form);
				out.flush();
				out.close();
			}

			// getResponseCode completes the request and waits for the status, so it has to come
			// after the body is written and flushed.
			int responseCode = connection.getResponseCode();
			String str = "返回码" + responseCode;
			InputStream in = connection.getInputStream();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				ret = ChatTextUtils.readStreamAsString(in, "utf-8");
			} else {
				ret = "ERROR0";
			}

			out.close();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			ret = "ERROR1";
		}
		return ret;
	}

	/**
	 * 以multipart格式提交文本表单
	 * 
	 * @param url
	 * @param params
	 * @return String
	 */
	public static String postMultipart(String url, Map params) {
		// A fresh random UUID is the boundary, so each call declares a different one in its
		// Content-Type header and uses it between parts.
		String ret = "ERROR";
		try {
			String boundary = UUID.randomUUID().toString();
			java.net.URL _url = new java.net.URL(url);
			String twoHyphen = "--";
			String lineEnd = "\r\n";
			String charset = "UTF-8";
			String enctype = "multipart/form-data";
			HttpURLConnection http = (HttpURLConnection) _url.openConnection();
			http.setDoOutput(true);
			http.setReadTimeout(6000);
			http.setConnectTimeout(6000);
			http.setUseCaches(false);
			http.setRequestMethod("POST");
			http.setRequestProperty("connection", "keep-alive");
			http.setRequestProperty("Charset", charset);
			http.setRequestProperty("Content-Type", enctype + ";boundary="
					+ boundary);
			http.connect();

			StringBuilder paramBuilder = new StringBuilder();
			// 构建文本表单
			Iterator<Map.Entry<String, String>> it = params.entrySet()
					.iterator();
			// Each map entry becomes one text part: a --boundary line, a Content-Disposition
			// naming the key as the field, text/plain and 8bit headers, a blank line, then the
			// value. For {name=Tom} the part is --<uuid>, three header lines, an empty line, Tom.
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				paramBuilder.append(twoHyphen).append(boundary).append(lineEnd);
				paramBuilder.append("Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"" + lineEnd);
				paramBuilder
						.append("Content-Type: text/plain; charset=" + charset
								+ lineEnd);
				paramBuilder.append("Content-Transfer-Encoding: 8bit" + lineEnd);
				paramBuilder.append(lineEnd);
				paramBuilder.append(entry.getValue());
				paramBuilder.append(lineEnd);
			}
			DataOutputStream out = new DataOutputStream(http.getOutputStream());
			// 输出文本表单
			out.write(paramBuilder.toString().getBytes());
			// The closing --boundary-- line ends the multipart body and must follow the last part.
			out.write((twoHyphen + boundary + twoHyphen + lineEnd).getBytes());
			out.flush();

			int responseCode = http.getResponseCode();
			InputStream in = http.getInputStream();

			if (responseCode == HttpURLConnection.HTTP_OK) {
				ret = ChatTextUtils.readStreamAsString(in, "utf-8");
			} else {
				ret = "ERROR";
			}
			// close
			out.close();
			http.disconnect();

		} catch (MalformedURLException e) {
			// A malformed URL is only logged; ret still holds its starting "ERROR", so both catch
			// paths return the same sentinel.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			ret = "ERROR";
		}

		return ret;
	}

	/**
	 * 不带参数的POST请求
	 * */
	public static String postWithoutParams(String url) {
		// The output stream is opened and closed without writing, so the POST goes out with an
		// empty body; the result follows postForm except that every failure returns "ERROR".
		String ret = "ERROR";
		try {
			URL _url = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
			connection.setConnectTimeout(6000);
			connection.setReadTimeout(6000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded ");

			connection.connect();
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			out.flush();
			out.close();

			int responseCode = connection.getResponseCode();
			String str = "3返回码" + responseCode;
			InputStream in = connection.getInputStream();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				ret = ChatTextUtils.readStreamAsString(in, "utf-8");
			} else {
				ret = "ERROR";
			}

			out.close();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			ret = "ERROR";
		}
		return ret;
	}

	/**
	 * get请求
	 * 
	 * @param uri
	 *            请求地址
	 * @return 结果
	 */
	public static String httpGet(String uri) {
		// Only a 200 status replaces "ERROR" with the entity text; other statuses and I/O or parse
		// errors return "ERROR" unchanged.
		String strResult = "ERROR";
		try {
			HttpGet httpget = new HttpGet(uri);
			// 取得HttpClient对象
			DefaultHttpClient httpclient = new DefaultHttpClient();
			// A null selector makes the route planner use the platform's default ProxySelector, so
			// system proxy settings apply to this request.
			httpclient.setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), null));
			// 请求HTTP
			HttpResponse httpResponse = httpclient.execute(httpget);
			// 请求成功
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 取得返回的字符串
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strResult;
	}

}
