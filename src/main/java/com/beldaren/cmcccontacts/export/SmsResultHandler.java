/*
 * Handles the outcome of a short-message send on the looper it is given, and ends in one listener
 * callback: 0 for success, 1 for failure. It reads "result" and, when the map has two entries,
 * "guid" from the posted map. For a first-sent voice or image message it saves the message and
 * renames its local files to the guid. It logs the XML reply and parses msgid, msgdate and lmsgid
 * from it. Those values then update the t_short_message row directly under the dao's lock.
 */
package com.beldaren.cmcccontacts.export;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class SmsResultHandler extends Handler {
	private final SendCallback listener;
	private final ShortMessage sms;
	private final boolean resend;
	private final boolean withDate;

	SmsResultHandler(Looper looper, SendCallback listener, ShortMessage sms,
			boolean resend, boolean withDate) {
		super(looper);
		this.listener = listener;
		this.sms = sms;
		this.resend = resend;
		this.withDate = withDate;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
		// No map means no work and no callback.
		if (hashMap == null) {
			return;

		} else {

			String guid = "";
			// A second entry exists only after an upload; without one, guid stays "".
			if (hashMap.size() > 1) {
				Object guidObj = hashMap.get("guid");
				if (guidObj == null) {
					this.listener.onError(sms, 1);
					return;
				} else {
					guid = guidObj.toString();
				}
			}

			Object resultObj = hashMap.get("result");
			if (resultObj == null) {
				this.listener.onError(sms, 1);
			} else {
				String sendResult = resultObj.toString();
				try {
					/*
					 * 保存文件，并修改数据库中文件路径――keyValue
					 */
					if (!resend) {
						switch (sms.getMediaType()) {
						case 1:
							DbManager.getDatabase().saveShortMessage(sms);
							FileUtils.renameFile(sms.getFileName(),guid, Environment.getExternalStorageDirectory()+ "/.LCContact/Record/");
							break;
						case 2:
							DbManager.getDatabase().saveShortMessage(sms);
							String bigImagePath = Environment.getExternalStorageDirectory()
									.getPath()+ "/.LCContact/images/big/";
							String smallImagePath = Environment.getExternalStorageDirectory()
									.getPath()+ "/.LCContact/images/small/";
							boolean bigReRenameResult = FileUtils.renameFile(sms.getFileName(), guid, bigImagePath);
							boolean smallReRanemResult = FileUtils.renameFile(sms.getFileName(), guid, smallImagePath);
							String reNameResult = "文件重命名结果"+(bigReRenameResult&&smallReRanemResult)+"文件名："+guid;
							break;
						default:
							break;
						}
					}
					if (TextUtils.isEmpty(sendResult)) {
						sms.setState((byte) 1);
						if (listener != null) {
							listener.onError(sms, 1);
						}
					} else {
						// The raw server reply is logged at error level under the tag
						// "MessageSendManager".
						Log.e("MessageSendManager", sendResult);
						try {
							XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
							XmlPullParser parser = factory.newPullParser();
							InputStream is = new ByteArrayInputStream(sendResult.getBytes());
							parser.setInput(is, "utf-8");
							int eventType = parser.getEventType();
							String name="";
							String flag = "";
							String msdDate = "";
							String lmsgid = "";
							// Keeps the text of the last msgid, msgdate and lmsgid start tags,
							// matched without regard to case.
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
							sms.setState((byte) 0);
							if (!resend) {
								sms.setFileName(guid);
							}
							/*
							 * 更新数据库中短信的发送状态
							 */
							SmsDao dao = DbManager.getDatabase().getSettingsDao();
							// Taken before the update and released in finally, so the lock is
							// freed even when the update throws.
							dao.acquireLock();
							try {
								ContentValues values = new ContentValues();
								values.put("state", (byte) 0);
								values.put("svr_msg_id", flag);
								// msg_dt is set only when withDate is true, as the parsed msgdate
								// in milliseconds.
								if (withDate) {
									values.put("msg_dt", DateFormatter.parseDate(msdDate).getTime());
								}
								// The row update runs inside the updateLog expression, so it
								// happens only if this parseDate call returns normally. The row is
								// matched by sms_id equal to lmsgid and gets state 0 and
								// svr_msg_id equal to msgid.
								String dateLog = "DateTools.parseDateByStr(msgdate).getTime()"
										+ DateFormatter.parseDate(msdDate).getTime();
								String updateLog = "changeGroupMessageState"
										+ dao.db.update("t_short_message", values, " sms_id = ?", new String[]{lmsgid});
							} catch (Exception e1) {
								e1.printStackTrace();
							} finally {
								dao.releaseLock();
							}
							// Success is reported through onError with code 0, even if the catch
							// above ran.
							this.listener.onError(sms, 0);
						} catch (Exception e) {
							e.printStackTrace();
							this.listener.onError(sms, 1);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					this.listener.onError(sms, 1);
				}
			}

		}
	}
}
