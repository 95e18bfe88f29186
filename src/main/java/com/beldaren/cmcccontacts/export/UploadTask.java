/*
 * Uploads a message's voice or image file, then sends the message. run hashes the file at
 * servicePath plus fileName and posts it with its MD5. On a usable reply it rewrites the content
 * as JSON holding the returned guid, sends the message and hands the guid and send result to the
 * handler as a map. An empty MD5, an empty or rejected reply, or an exception reports error code 1
 * to the callback.
 */
package com.beldaren.cmcccontacts.export;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.File;
import java.util.HashMap;

final class UploadTask implements Runnable {
	private final ShortMessage message;
	private final SendCallback callback;
	private final Handler handler;

	UploadTask(final ShortMessage msg, final SendCallback cb, final Handler h) {
		this.message = msg;
		this.callback = cb;
		this.handler = h;
	}

	@Override
	public final void run() {
		File f = new File(String.valueOf(message.getServicePath())
				+ message.getFileName());
		String getServicePath = "getServicePath" + message.getServicePath();
		String fileMD5 = FileUtils.computeMd5(f);

		if (!TextUtils.isEmpty(fileMD5)) {
			HashMap params = new HashMap<String, String>();
			params.put("md5", fileMD5);

			HashMap files = new HashMap<String, File>();
			files.put(message.getFileName(), f);

			String UploadUrl = "http://files.example/w_upfile.tcf";

			try {
				String msgId = message.getMsgId();
				String fileUploadResult = WebApi.postMultipart(UploadUrl,
						params, files, callback);

				String temp2 = "fileUploadResult"
						+ fileUploadResult;
				// A reply containing "非法" counts as a rejection.
				if (!TextUtils.isEmpty(fileUploadResult)
						&& !fileUploadResult.contains("非法")) {
					if (message.getMediaType() == 2) {
						message.setContent("{\"guid\":\""
								+ fileUploadResult + "\"}");
					} else if (message.getMediaType() == 1) {

						// For voice with length 12 and guid abc, the content becomes
						// {"maxlength":12,"guid":"abc"}; other media types keep their content.
						message.setContent("{\"maxlength\":"
								+ message.getVoiceLength() + ","
								+ "\"guid\":\"" + fileUploadResult + "\"}");
					}
					String sendSingleMessage = WebApi
							.sendSingleMessage(message);
					String temp3 = "发送消息后的结果"
							+ sendSingleMessage;

					HashMap<String, String> results = new HashMap<String, String>();
					results.put("guid", fileUploadResult);
					results.put("result", sendSingleMessage);

					Message msg = new Message();
					msg.obj = results;
					handler.sendMessage(msg);

				} else {
					callback.onError(message, 1);
				}

			} catch (Exception e) {
				e.printStackTrace();
				callback.onError(message, 1);
			}
		} else {
			// An empty MD5 sets state 1 before reporting the error; this is the only branch that
			// changes the state.
			message.setState((byte) 1);
			callback.onError(message, 1);
		}
	}
}
