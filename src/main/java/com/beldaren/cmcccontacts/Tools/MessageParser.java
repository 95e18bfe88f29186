/*
 * Static helpers that parse JSON reply strings with org.json into Lists of strings, plus a
 * timestamp formatter and a self-cancelling timer. Callers read each list by position, so the
 * order of the add calls is the contract. Each parser does all its getString and getJSONArray
 * calls before any add, so when a JSONException is caught and printed, the list comes back empty.
 * Keys that are read but whose values are not returned still have to be present, because getString
 * throws on a missing key.
 */
package com.beldaren.cmcccontacts.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageParser {

	// Schedules a timer that cancels itself after three seconds.
	public final static boolean startTimeout() {

		// The timer's thread stays alive until the cancel task runs 3000 ms later; the method
		// returns true in every case.
		Timer timer = new Timer();
		timer.schedule(new CancelTimerTask(timer), 3000);
		return true;

	}

	/**
	 * Returns [accountId, message, phone] in that order, or an empty list if any of the three keys
	 * is missing.
	 */
	public final static List parseAccountMessage(String result) {

		List list = new ArrayList();
		try {
			JSONObject jsonObject1 = new JSONObject(result);

			String appId = jsonObject1.getString("accountId");
			String data = jsonObject1.getString("message");
			String phone = jsonObject1.getString("phone");
			list.add(appId);
			list.add(data);
			list.add(phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	@SuppressWarnings("unused")
	public final static List parseTextMessage(String result) {

		List list = new ArrayList();
		result.toString();
		try {
			JSONObject jsonObject1 = new JSONObject(result);
			
			String recTime = jsonObject1.getString("recTime");
			String code = jsonObject1.getString("code");
			String data = jsonObject1.getString("data");
			String message = jsonObject1.getString("message");
			
			JSONObject jsonObject2 = new JSONObject(data);
			String Content = jsonObject2.getString("Content");
			String CreateTime = jsonObject2.getString("CreateTime");
			String FromUserName = jsonObject2.getString("FromUserName");
			String MsgType = jsonObject2.getString("MsgType");
			String ToUserName = jsonObject2.getString("ToUserName");

			if (Content != "") {
				list.add(Content);
			}
			if (CreateTime != "") {
				list.add(CreateTime);
			}
			if (FromUserName != "") {
				list.add(FromUserName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * data must be an array of message objects, each with an Image array. Returns [MediaId,
	 * CreateTime, MsgType].
	 */
	@SuppressWarnings("unused")
	public final static List parseImageMessage(String result) {
		List list = new ArrayList();

		String msgType = null;
		String mediaId = null;
		String createTime = null;
		String fromUserName;
		String toUserName;
		try {
			JSONObject jsonObject = new JSONObject(result);

			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			// Each pass overwrites the saved values, so the result comes from the last message and
			// its last image. An empty data array gives [null, null, null], and an empty Image
			// array leaves the mediaId from an earlier message, or null.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object2 = new JSONObject(jsonArray.getString(i));
				createTime = object2.getString("CreateTime");
				fromUserName = object2.getString("FromUserName");
				msgType = object2.getString("MsgType");
				toUserName = object2.getString("ToUserName");
				
				//mediaID
				JSONArray jsonImage = object2.getJSONArray("Image");
				
				for (int j = 0; j < jsonImage.length(); j++) {
					JSONObject object3 = new JSONObject(jsonImage.getString(j));
				    mediaId = object3.getString("MediaId");
				}
			}

			list.add(mediaId);
			list.add(createTime);
			list.add(msgType);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public final static String formatTimestamp(String timestamp) {

		// "HH" is the 24-hour clock, so 01:00 and 13:00 format distinctly. The
		// input must be epoch milliseconds as decimal text, or parseLong throws.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// For example, "0" formats as 1970-01-01 00:00:00 only when the default time zone is UTC,
		// since SimpleDateFormat uses the device zone.
		Long timesamp = Long.parseLong(timestamp);

		String date = format.format(new java.util.Date(timesamp));

		return date;
	}

	@SuppressWarnings("unused")
	public final static List parseArticles(String result) {
		List list = new ArrayList();

		String description = null;
		String picUrl = null;
		String title = null;
		String url = null;

		String createTime;
		String fromUserName;
		String mediaCount;
		String msgType;
		String toUserName;

		try {
			JSONObject jsonObject1 = new JSONObject(result);
			String code = jsonObject1.getString("code");
			String message = jsonObject1.getString("message");
			String recTime = jsonObject1.getString("recTime");
			String data = jsonObject1.getString("data");
			JSONObject jsonObject2 = new JSONObject(data);
			createTime = jsonObject2.getString("CreateTime");
			fromUserName = jsonObject2.getString("FromUserName");
			mediaCount = jsonObject2.getString("ArticleCount");
			msgType = jsonObject2.getString("MsgType");
			toUserName = jsonObject2.getString("ToUserName");
			String funcFlag = jsonObject2.getString("FuncFlag");

			String articles = jsonObject2.getString("Articles");
			JSONObject jsonObject3 = new JSONObject(articles);

			JSONArray jsonArray = jsonObject3.getJSONArray("item");
			// Only the last item survives the loop; an empty item array leaves the first four
			// entries null.
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject object2 = new JSONObject(jsonArray.getString(i));
				description = object2.getString("Description");
				picUrl = object2.getString("PicUrl");
				title = object2.getString("Title");
				url = object2.getString("Url");
			}

			list.add(title);
			list.add(picUrl);
			list.add(description);
			list.add(url);
			list.add(createTime);
			list.add(msgType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	@SuppressWarnings("unused")
	public final static List parseFirstArticle(String result) {
		List list = new ArrayList();

		String description = null;
		String picUrl = null;
		String title = null;
		String url = null;

		String createTime;
		String fromUserName;
		String mediaCount;
		String msgType;
		String toUserName;

		try {
			JSONObject jsonObject1 = new JSONObject(result);
			String code = jsonObject1.getString("code");
			String message = jsonObject1.getString("message");
			String recTime = jsonObject1.getString("recTime");
			
			String data = jsonObject1.getString("data");
			JSONObject jsonObject2 = new JSONObject(data);
			createTime = jsonObject2.getString("CreateTime");
			
			fromUserName = jsonObject2.getString("FromUserName");
			mediaCount = jsonObject2.getString("ArticleCount");
			msgType = jsonObject2.getString("MsgType");
			toUserName = jsonObject2.getString("ToUserName");
			String articles = jsonObject2.getString("Articles");
			JSONObject jsonObject3 = new JSONObject(articles);

			JSONArray jsonArray = jsonObject3.getJSONArray("item");
			// An empty item array makes getString(0) throw a JSONException, so the result is then
			// an empty list.
			JSONObject object2 = new JSONObject(jsonArray.getString(0));
			description = object2.getString("Description");
			picUrl = object2.getString("PicUrl");
			title = object2.getString("Title");
			url = object2.getString("Url");

			list.add(title);
			list.add(createTime);
			list.add(articles);
			list.add(msgType);
			list.add(picUrl);
			list.add(description);
			list.add(url);
			if (fromUserName != null) {
				list.add(fromUserName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
