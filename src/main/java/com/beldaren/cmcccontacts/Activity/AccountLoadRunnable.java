/*
 * Runs off the UI thread to fetch the public accounts of one category, optionally filtered by
 * keywords, and reports each outcome to ui.handler as a message code. It builds a JSON request,
 * encrypts it, posts it, then decrypts the reply and parses it. On server code "0" it replaces
 * ui.publicAccountList and then sends what=20, so the UI should read that list only after that
 * message arrives.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccountLoadRunnable implements Runnable
{
	AccountLoadRunnable(AddPublicUI addPublic,boolean flag,AddPublicData data)
	{
		super();
		this.ui = addPublic;
		isSearch = flag;
		item = data;
	}

	
	final AddPublicUI ui;
	
	/**
	 * When true, the request also carries the item's content as search keywords; otherwise only
	 * the category from the item's title is sent.
	 */
	private final boolean isSearch;
	
	private final AddPublicData item;
	
	@Override
	public final void run()
	{
		try
		{
			if (!NetworkUtil.isNetworkAvailable(ui))
			{
				// what=-2 means there is no network, and no request is made.
				ui.handler.sendEmptyMessage(-2);
			}
			else
			{
				String userName = Settings.getSetting("UserName");
				JSONObject jsObj = new JSONObject();
				jsObj.put("phone", userName);
				if (isSearch)
			    jsObj.put("keywords", item.getContent());
				jsObj.put("typeId", item.getTitle());
				jsObj.put("page", 1);
				// Page 1 with 10000 rows asks for the whole result in a single page.
				jsObj.put("rows", 10000);
				String retString = DesCrypto.encrypt(jsObj.toString());
				// '+' is percent-encoded as %2b so the form body does not read it as a space, and
				// spaces are dropped; e.g. "ab+c d" becomes "ab%2bcd".
				retString = retString.replaceAll("\\+", "%2b").replaceAll(" ", "");// 替换特殊字符
				retString = ServerApiClient.postPubAccountNew("findAccounts.action?",
						"params=" + retString);// 请求数据
				retString = DesCrypto.decrypt(retString); // 解密返回数据
				JSONObject object = new JSONObject(retString);
				String err = object.getString("code");
				if (err.equals("0"))
				{
					String datastring = object.getString("datas");
					JSONArray jsonarray = new JSONArray(datastring);

					ui.publicAccountList = new ArrayList<ContactDetail>();
					for (int i = 0; i < jsonarray.length(); i++)
					{
						ContactDetail detail = new ContactDetail();
						JSONObject attendance = jsonarray.getJSONObject(i);

						// Server fields go into ContactDetail slots as follows: id into name, name
						// into phone, brief into company, icon into email and state into address.
						// Anything that reads publicAccountList must use the same mapping.
						detail.setName(attendance.getString("id"));
						detail.setPhone(attendance.getString("name"));
						detail.setCompany(attendance.getString("brief"));
						detail.setEmail(attendance.getString("icon"));
						detail.setAddress(attendance.getString("state"));
						ui.publicAccountList.add(detail);

					}
					ui.handler.sendEmptyMessage(20);
				}
				else
				{
					if (err.equals("40003"))
					{
						// Code 40003 carries text for the user, sent as msg.obj with what=2; any
						// other non-zero code becomes what=-1.
						String result = object.getString("message");
						Message msg = ui.handler.obtainMessage();
						msg.what = 2;
						msg.obj = result;
						ui.handler.sendMessage(msg);
					}
					else
						ui.handler.sendEmptyMessage(-1);
				}
			}
		}
		catch (Exception exception)
		{
			// Any failure, such as a missing JSON key or a decrypt error, ends in what=-1.
			ui.handler.sendEmptyMessage(-1);
			exception.printStackTrace();
		}
	}
}
