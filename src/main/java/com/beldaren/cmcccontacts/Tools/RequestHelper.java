/*
 * Builds and sends form POSTs to the meeting server. buildRequest turns a parameter map into an
 * HttpPost whose path comes from the meettype entry, and post executes it and returns the body.
 * Nothing is shared between calls.
 */
package com.beldaren.cmcccontacts.Tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 会议服务器的表单请求
 */
public final class RequestHelper {
	static final String pbxUrl = "http://203.0.113.10:9388/txl-pbx";

	/**
	 * 构造请求：地址为会议服务器加上参数meettype给出的路径，其余参数以表单提交
	 */
	public static HttpUriRequest buildRequest(Map params) {
		// meettype is appended as given: {meettype=/a, x=1} posts x=1 to the base address plus /a,
		// and a missing key appends the text null.
		HttpPost post = new HttpPost(pbxUrl + params.get("meettype"));
		List pairs = new ArrayList();
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (!"meettype".equals(entry.getKey())) {
				// Keys and values are cast to String, so any other type throws ClassCastException.
				pairs.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
			}
		}
		try {
			// The field order follows the map's iteration order.
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return post;
	}

	/**
	 * 发送请求，返回码为200时返回内容，否则返回null
	 */
	public static String post(HttpUriRequest request) {
		try {
			HttpResponse response = NetworkUtil.createHttpClient().execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				// Reads the body as UTF-8 unless the response names another charset.
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (IOException e) {
			// IO failures are logged and end in null, the same result as a non-200 reply.
			e.printStackTrace();
		}
		return null;
	}
}
