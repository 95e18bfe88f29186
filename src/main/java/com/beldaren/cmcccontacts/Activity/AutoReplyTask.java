/*
 * Asks the server for an automatic reply to a keyword on a worker thread and delivers it to the
 * news screen. The request is JSON with owner.newsCid, user name, password and keyword, encrypted
 * with DesCrypto and posted to autoReply.do. The decrypted reply's data field gives a MsgType. A
 * "news" reply becomes NewsItem objects prepended to owner.messageAdapter on the UI thread. Any
 * other type becomes a MessageBase sent through owner.sendHandler under the Bundle key "item".
 * When offline only a toast appears, and every failure is logged and dropped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.NewsItem;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.MessageParser;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理自动回复逻辑
 * 
 */
final class AutoReplyTask implements Runnable {
	AutoReplyTask(LCCompanyNewsActivity instance, String keyword1, String keyword2) {
		owner = instance;
		keywords = keyword1;
		fallbackKeywords = keyword2;
	}

	/**
	 * Preferred keyword; fallbackKeywords is sent only when this is null.
	 */
	private final String keywords;
	
	private final String fallbackKeywords;

	@Override
	public final void run() {
		try {
			String localResult = "";
			String publicMessage;
			if (!NetworkUtil.isOnline(LCCompanyNewsActivity.instance)) {
				LCApplication.showToast("数据获取失败，请检查网络！");
			} else {
				JSONObject p = new JSONObject();
				p.put("cid", owner.newsCid);
				p.put("phone", owner.userName);
				p.put("password", owner.password);
				if (keywords != null) {
					p.put("keywords", keywords);
				} else {
					p.put("keywords", fallbackKeywords);
				}
				// JSONObject.put with a null value removes the key, so "m" is absent from the
				// request.
				p.put("m", null);
				String param = p.toString();
				param = DesCrypto.encrypt(param);
				// Encrypted text can contain '+', which a form body reads as a space, so it is
				// sent as %2b; spaces are then stripped.
				param = param.replaceAll("\\+", "%2b");
				param = param.replaceAll(" ", "");
				publicMessage = DesCrypto
						.decrypt(ServerApiClient.postCustomMenu("autoReply.do?", "params=" + param));
				JSONObject jsonObjectDataTmp1 = new JSONObject(publicMessage);	
				String jsonObjectDataTmp2 = jsonObjectDataTmp1.getString("data");
				JSONObject jsonObject = new JSONObject(jsonObjectDataTmp2);
				String messageType = jsonObject.getString("MsgType");
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String createTime = format.format(new Date());
				MessageBase message = new MessageBase();
				if (messageType.equals("news")) {
					// The parser gets the whole decrypted reply; element 2 holds the item JSON and
					// element 7 the accountId set on every item.
					List<String> notXML = MessageParser.parseFirstArticle(publicMessage);
					if (notXML != null) {
						message.setSenderId(ChatTextUtils.generateUuid());
						message.setState((byte) 4);
						message.setSmsType(2);
						message.setSenderId(Settings.getSetting("UserName"));
						message.setSenderName(owner.userTrueName);
						message.setReaded((byte) 1);
						JSONObject json = new JSONObject(notXML.get(2));
						final LinkedList<NewsItem> items = new LinkedList<NewsItem>();
						JSONArray array = json.getJSONArray("item");
						for (int i = 0; i < array.length(); i++) {
							localResult = "";
							JSONObject data = (JSONObject) array.get(i);
							NewsItem item = new NewsItem();
							item.setSmsType(7);
							item.setState((byte) 3);
							item.setTime(DateFormatter.parseDate(createTime).getTime());
							item.date = createTime;
							item.accountId = ((String) notXML.get(7));
							int type = data.getInt("atype");
							// atype 1 is text with summary and link, 2 a picture with link, 3 a
							// picture with summary and link; picture paths get the server prefix.
							// Any other atype still adds an item with only the shared fields.
							switch (type) {
								case 1:
									item.setMediaType(6);
									item.title = data.getString("Title");//"Title"
									item.summary = data.getString("Description");//"Description"
									item.url = data.getString("Url");//"Url"
									break;
									
								case 2:
									item.setMediaType(7);
									item.title = data.getString("Title");//"Title"
									localResult =  "http://www.appserver.example:21321" + data.getString("PicUrl");//"PicUrl"
									item.picUrl = localResult;
									item.url = data.getString("Url");//"Url"
									break;
									
								case 3:
									item.setMediaType(8);
									item.title = data.getString("Title");//"Title"
									item.picUrl = ("http://www.appserver.example:21321" + data.getString("PicUrl"));//"PicUrl"
									item.summary = data.getString("Description");//"Description"
									item.url = data.getString("Url");//"Url"
									break;
							}
							items.add(item);
						}
						// The adapter must be changed on the UI thread; items is final so the
						// Runnable can capture it.
						owner.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								owner.messageAdapter.prependItems(items);
								owner.messageAdapter.notifyDataSetChanged();
							}
						});
					}
				} else {
					List text = MessageParser.parseTextMessage(publicMessage);
					if (text != null) {
						message.setSenderId(ChatTextUtils.generateUuid());
						message.setState((byte) 4);
						message.setSmsType(2);
						message.setSenderId("");
						message.setSenderName("");
						message.setReaded((byte) 1);
						JSONObject content = new JSONObject();
						content.put("content", text.get(0));
						content.put("longitude", 26);
						content.put("latitude", 26);
						content.put("addName", "小十字");
						message.setContent(content.toString());
						Date date = new Date();
						message.setTime(date.getTime());
						message.setMediaType(0);
						// The Message has no what code, so the handler has to read the MessageBase
						// from the Bundle.
						Bundle bundle = new Bundle();
						bundle.putSerializable("item", message);
						Message msg = new Message();
						msg.setData(bundle);
						owner.sendHandler.sendMessage(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final LCCompanyNewsActivity owner;
}
