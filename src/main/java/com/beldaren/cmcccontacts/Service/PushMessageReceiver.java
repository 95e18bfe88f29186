/*
 * Receives push service callbacks. It saves the bound user and channel ids, keeps a bound flag in
 * BindFlagStore, and maps single-letter pass-through messages onto the app's own broadcasts, which
 * ContactsService's receiver turns into polling and refresh work. Every callback ends by appending
 * a timestamped line to a text log kept in the static BindFlagStore.bindFlag field.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	public static final String TAG = PushMessageReceiver.class.getSimpleName();

	/**
	 * 绑定请求的结果回调。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;

		// 保存userId和channelId
		if (!ChatTextUtils.isBlank(userId) && !ChatTextUtils.isBlank(channelId)) {
			// The ids are saved only when both are non-blank, so a partial bind result leaves the
			// earlier ids in place.
			Settings.init(context);
			Settings.setSetting("uidParams", userId);
			Settings.setSetting("cidParams", channelId);
			Settings.commit();
		}
		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			// The flag follows only the error code: a successful bind sets it even when the ids
			// were blank.
			BindFlagStore.saveBindFlag(context, true);
		}
		appendLog(responseString);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(final Context context, final String message, final String customContentString) {
		// The log line keeps the raw message and custom content even when the message matches no
		// command.
		String messageString = "\u900f\u4f20\u6d88\u606f " + "message=\""
				+ message + "\" customContentString=" + customContentString;

		final String msg = message;

		// "m" or "g" starts message polling and the news fetch through ContactsActionReceiver, "a"
		// asks for a new-app check, and "w" triggers the wall-message handler. Matching ignores
		// case, and any other text is only logged.
		if ("m".equalsIgnoreCase(msg)) {
			context.sendBroadcast(new Intent(
					"com.beldaren.legendcontact.action.start_msg_timer"));
		} else if ("a".equalsIgnoreCase(msg)) {
				context.sendBroadcast(new Intent("com.beldaren.cmcccontacts.action.check_new_app_action"));
			
		} else if ("g".equalsIgnoreCase(msg)) {
			context.sendBroadcast(new Intent(
					"com.beldaren.legendcontact.action.start_msg_timer"));
			// For "g", tag binding runs as well, after the polling broadcast has been sent.
			LCApplication.getDbHelper().bindTagsAsync();
		} else if ("w".equalsIgnoreCase(msg)) { 
			   context.sendBroadcast(new Intent("com.beldaren.cmcccontacts.action.get_push_w_all"));
		}
		
		appendLog(messageString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		if ((customContentString != null) & TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (customJson.isNull("mykey"))
					myvalue = customJson.getString("mykey");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A notification click opens nothing here; it is only recorded in the log.
		appendLog(notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;

		// Tag results are only logged, and failed tags are not retried.
		appendLog(responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;

		appendLog(responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		// Unlike the other tag callbacks, this one does not log the request id.
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;

		appendLog(responseString);
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示解绑定成功
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// A successful unbind clears the bound flag; other error codes leave it as it was.
			BindFlagStore.saveBindFlag(context, false);
		}
		appendLog(responseString);
	}

	/**
	 * Builds the new log text from the previous contents, a newline, an HH-mm-ss time, ": " and
	 * the message, then stores it back, so the log only grows. For example, "x" plus "onUnbind
	 * errorCode=0 requestId = r" at 12:30:05 becomes "x\n12-30-05: onUnbind errorCode=0 requestId
	 * = r".
	 */
	private static void appendLog(String text) {
		String logText = "" + BindFlagStore.bindFlag;
		if (!"".equals(logText)) {
			logText += "\n";
		}

		// The pattern has no date part, so lines from different days cannot be told apart.
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		logText += sdf.format(new Date());
		logText += ": ";
		logText += text;

		BindFlagStore.bindFlag = logText;
	}
}
