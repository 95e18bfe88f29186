/*
 * Loads the next page of share choices on a background thread, using the last loaded item as the
 * paging point. The request is the same as in ShareChoiceLoadThread plus a userid field. The
 * decrypted reply goes to the browser's uiHandler as what=122, so it is appended to the adapter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.model.AccountInfo;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

final class UserChoiceLoadThread extends Thread {
	UserChoiceLoadThread(LCACTBrowserUI browser1)
	{
		super();
		browser = browser1;
	}
	
	final LCACTBrowserUI browser;
	
	@Override
	public final void run()
	{
		Map map = new HashMap();
		map.put("username", Settings.getSetting("UserName"));
		map.put("pass", Settings.getSetting("Password"));
		map.put("unitid", AppDataManager.getUserRootChild().getLocalId());
		// 以列表最后一项为分页起点
		AccountInfo lastItem = (AccountInfo) browser.adapter.items.get(browser.adapter.items.size()-1);
		map.put("userid",lastItem.getDataId());
		
		String params = "";
		try
		{
			String jsonParams = JsonParser.toJson(map);
			params = DesCrypto.encrypt(jsonParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		params = HttpHelper
				.postForm(
						"http://www.share-server.example:41322/ClientManager/ShareController/getChoice_ex.do",
						params);
		try
		{
			params = DesCrypto.decrypt(params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On a decrypt failure an empty string is sent, which case 122 skips after hiding the
			// loading state.
			params = "";
		}
		Message message = this.browser.uiHandler.obtainMessage();
		String json = params;
		message.obj = json;
		message.what = 122;
		this.browser.uiHandler.sendMessage(message);
	}

}
