/*
 * Sends the colleagues chosen in the share dialog to the server on a background thread. It joins
 * the accountType of every item whose visible flag is set and adds the stored credentials and unit
 * id. It then posts the encrypted JSON and returns the decrypted reply to the browser's uiHandler
 * as what=3.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.model.AccountInfo;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

final class ShareWorkmateThread extends Thread
{
	ShareWorkmateThread(BrowserMessageHandler handler1)
	{
		super();
		handler = handler1;
	}
	
	final BrowserMessageHandler handler;
	
	@Override
	public final void run()
	{
		AccountInfo accountDetail = null;
		String phones = "";
		Map map = new HashMap();
		map.put("username", Settings.getSetting("UserName"));
		map.put("pass", Settings.getSetting("Password"));
		
		// Selected items are joined with commas in list order; e.g. with types "a" and "c"
		// selected and "b" not, phones is "a,c". If nothing is selected, phones stays empty.
		for (int i = 0; i < handler.browser.items.size(); i++)
		{
			accountDetail = (AccountInfo) handler.browser.items.get(i);
			if (accountDetail.isVisible())
			{
				if (!ChatTextUtils.isBlank(phones))
					phones = phones + "," + accountDetail.getAccountType();
				else
					phones = accountDetail.getAccountType();
			}
		}
		
		map.put("phones", phones);
		map.put("unitid", AppDataManager.getUserRootChild().getLocalId());
		String params = "";
		try
		{
			String jsonStr = JsonParser.toJson(map);
			params = DesCrypto.encrypt(jsonStr);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		params = HttpHelper
				.postForm(
						"http://www.share-server.example:41322/ClientManager/ShareController/shareworkmate.do",
						params);
		try
		{
			params = DesCrypto.decrypt(params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A failed decrypt sends an empty string, which case 3 shows as a timeout toast.
			params = "";
		}
		Message message = this.handler.browser.uiHandler.obtainMessage();
		message.obj = params;
		message.what = 3;
		this.handler.browser.uiHandler.sendMessage(message);
	}
}
