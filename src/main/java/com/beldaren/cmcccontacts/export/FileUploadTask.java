/*
 * Uploads a message's attached file and then sends the group message that points to it. The file
 * path is servicePath plus fileName, and its MD5 goes with the file in a multipart post. The reply
 * text becomes the guid, which is written into the message content before the message is sent. The
 * guid and the send result go to the handler, and each failure is reported through
 * listener.onError with code 1.
 */
package com.beldaren.cmcccontacts.export;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.File;
import java.util.HashMap;

final class FileUploadTask implements Runnable {
	private final GroupMessage message;
	private final SendCallback listener;
	private final Handler handler;

	FileUploadTask(GroupMessage message, SendCallback callBack, Handler handler) {
		this.message = message;
		this.listener = callBack;
		this.handler = handler;
	}

	@Override
	public final void run() {
		/*
		 * 上传文件
		 */
		File file = new File(message.getServicePath()+ message.getFileName());
		String servicePathLog = "getServicePath" + message.getServicePath();
		String fileMD5 = FileUtils.computeMd5(file);
		// An empty hash sets state 1 and reports the error without any upload.
		if (TextUtils.isEmpty(fileMD5)) {
			message.setState((byte) 1);
			listener.onError(message, 1);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("md5", fileMD5);
			HashMap<String, File> files = new HashMap<String, File>();
			files.put(message.getFileName(), file);
			try {
				message.getMsgId();
				String fileUploadResult = WebApi.postMultipart("http://upload.example/w_upfile.tcf", params, files, listener);
				// An empty reply, or one that contains "非法", counts as a failed upload.
				if (!TextUtils.isEmpty(fileUploadResult)&& !fileUploadResult.contains("非法")) {
					/*
					 * 使返回值作为消息的内容重新发送消息
					 */
					if (message.getMediaType() == 2) {
						message.setContent("{\"guid\":\""+ fileUploadResult + "\"}");
					} else if (message.getMediaType() == 1) {
						// Example: record length 12 with guid abc gives
						// {"maxlength":12,"guid":"abc"}; other media types keep their content.
						message.setContent("{\"maxlength\":"+ message.getRecordLength() + ",\"guid\":\""+ fileUploadResult + "\"}");
					}
					String sendResult = WebApi.sendGroupMessage(message);
					/*
					 * 将文件guid和消息返回值传输到下一步骤
					 */
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					// Two entries give the map a size of 2, and that is what makes
					// MessageResultHandler read the guid.
					hashMap.put("guid", fileUploadResult);
					hashMap.put("result", sendResult);
					Message msg = new Message();
					msg.obj = hashMap;
					handler.sendMessage(msg);
				} else {
					listener.onError(message, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onError(message, 1);
			}
		}
	}
}
