/*
 * Runs on the looper it is given and turns the outcome of a group-message send into database
 * updates and one callback. Workers post a map that holds "result" and, after a file upload, also
 * "guid". On a first send of a voice or image message the handler saves the message and renames
 * its local files to the guid. The server's XML reply supplies msgid, msgdate and lmsgid for
 * updating the sent record. The listener then gets onError with 0 on success or 1 on any failure.
 */
package com.beldaren.cmcccontacts.export;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class MessageResultHandler extends Handler {
	private final SendCallback listener;
	private final GroupMessage message;
	private final boolean resend;
	/**
	 * Passed on to updateSentMessage together with the parsed reply values.
	 */
	private final boolean withDate;

	MessageResultHandler(Looper looper, SendCallback listener, GroupMessage message,
			boolean resend, boolean withDate) {
		super(looper);
		this.listener = listener;
		this.message = message;
		this.resend = resend;
		this.withDate = withDate;
	}

	@SuppressWarnings("unchecked")
    @Override
	public final void handleMessage(Message msg) {
		
	
		HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
		// A message without a map is ignored and no callback is made.
		if (hashMap == null) {
			return;

		} else {
			String guid = "";
			// Only the upload path posts two entries; text workers post "result" alone, so guid
			// stays "".
			if (hashMap.size() > 1) {
				Object guidObj = hashMap.get("guid");
				if (guidObj == null) {
					this.listener.onError(message, 1);
					return;
				} else {
					guid = guidObj.toString();
				}
			}
			Object resultObj = hashMap.get("result");
			if (resultObj == null) {
				this.listener.onError(message, 1);
				return;
			} else {
				String sendResult = resultObj.toString();
				try {
					/*
					 * 如果是重发消息则不保存文件
					 */
					if (!resend) {
						switch (message.getMediaType()) {
						case 1:
							DbManager.getDatabase().saveGroupMessage(message);
							FileUtils.renameFile(message.getFileName(),guid,Environment.getExternalStorageDirectory()+ "/.LCContact/Record/");
							break;
						case 2:
							DbManager.getDatabase().saveGroupMessage(message);
							String bigImagePath = Environment.getExternalStorageDirectory()
									.getPath()
									+ "/.LCContact/images/big/";
							String smallImagePath = Environment.getExternalStorageDirectory().getPath()
									+ "/.LCContact/images/small/";
							boolean bigReRenameResult = FileUtils.renameFile(message.getFileName(), guid, bigImagePath);
							boolean smallReRanemResult = FileUtils.renameFile(message.getFileName(), guid, smallImagePath);
							String reNameResult = "文件重命名结果"+(bigReRenameResult&&smallReRanemResult)+"文件名："+guid;
							break;
						default:
							break;
						}
					}
					/*
					 * 处理服务器返回值
					 */
					if (TextUtils.isEmpty(sendResult)) {
						message.setState((byte) 1);
						if (listener != null) {
							listener.onError(message, 1);
						}
					} else {
						try {
							XmlPullParserFactory factory = XmlPullParserFactory
									.newInstance();
							XmlPullParser parser = factory.newPullParser();
							InputStream is = new ByteArrayInputStream(
									sendResult.getBytes());
							parser.setInput(is, "utf-8");
							int eventType = parser.getEventType();
							String name = "";
							String flag = "";
							String msdDate = "";
							String lmsgid = "";
							// Collects the text of msgid, msgdate and lmsgid start tags, ignoring
							// case; a later tag with the same name overwrites an earlier one.
							// Example: <r><msgid>9</msgid><lmsgid>4</lmsgid></r> gives flag "9",
							// lmsgid "4" and an empty date.
							while (eventType != XmlPullParser.END_DOCUMENT) {
								name = parser.getName();
								switch (eventType) {
								case XmlPullParser.START_DOCUMENT:
									break;
								case XmlPullParser.START_TAG:
									if ("msgid".equalsIgnoreCase(name)) {
										flag = parser.nextText();
									}
									if ("msgdate".equalsIgnoreCase(name)) {
										msdDate = parser.nextText();
									}
									if ("lmsgid".equalsIgnoreCase(name)) {
										lmsgid = parser.nextText();
									}
									break;
								}
								eventType = parser.next();
							}
							message.setState((byte) 0);
							DbManager.getDatabase().getGroupDao()
									.updateSentMessage(flag, lmsgid, msdDate, withDate);
							// The file name becomes the guid only on a first send, because a
							// resend has no upload and no guid.
							if(!resend){
								message.setFileName(guid);
							}
							// Success is also reported through onError, with code 0.
							this.listener.onError(message, 0);
						} catch (Exception e) {
							e.printStackTrace();
							this.listener.onError(message, 1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.listener.onError(message, 1);
				}

			}
		}

	}
}
