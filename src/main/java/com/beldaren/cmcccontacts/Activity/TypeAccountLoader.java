/*
 * Loads the public account screen's data on a worker thread with two requests. The first fills
 * owner.publicTypeList with account types, and the second fills owner.publicAccountList with
 * followed accounts. Each reply is decrypted with DesCrypto and read as JSON whose "code" of "0"
 * marks success. The handler gets -2 when offline and -1 on any exception. It gets 3 once both
 * requests finish, even if a code was not "0"; that list then keeps its earlier value.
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

/**
 * 公众号列表加载处理,先获取公众号分类,再获取公众号列表
 */
final class TypeAccountLoader implements Runnable {
	TypeAccountLoader(AddPublicUI instance) {
		owner = instance;
	}

	@Override
	public final void run() {
		try {
			String result = "";
			String type = "";
			Message msg = owner.handler.obtainMessage();
			if (!NetworkUtil.isOnline(owner)) {
				owner.handler.sendEmptyMessage(-2);
			} else {
				result = ServerApiClient.postPubAccountNew("findTypes.action", "");
				result = DesCrypto.decrypt(result);
				JSONObject jsonType = new JSONObject(result);
				String typeCode = jsonType.getString("code");
				if (typeCode.equals("0")) {//获取公众号分类
					type = jsonType.getString("types");
					JSONArray typeArray = new JSONArray(type);
					owner.publicTypeList = new ArrayList<AddPublicData>();
					for (int i = 0; i < typeArray.length(); i++) {
						// Each type's id goes into the title and its name into the content of
						// AddPublicData.
						AddPublicData publicData = new AddPublicData(owner);
						JSONObject typeObj = typeArray.getJSONObject(i);
						publicData.setTitle(typeObj.getString("id"));
						publicData.setContent(typeObj.getString("name"));
						owner.publicTypeList.add(publicData);
					}
				}
				String userName = Settings.getSetting("UserName");
				JSONObject p = new JSONObject();
				p.put("phone", userName);
				// Filters by the "已关注" keyword and type 2, asking for page 1 with a very large row
				// count so every account arrives at once.
				p.put("keywords", "已关注");
				p.put("typeId", 2);
				p.put("page", 1);
				p.put("rows", 100000);
				String param = p.toString();
				param = DesCrypto.encrypt(param);
				param = param.replaceAll("\\+", "%2b");
				param = param.replaceAll(" ", "");
				result = ServerApiClient.postPubAccountNew("findAccounts.action?", "params=" + param);
				result = DesCrypto.decrypt(result);
				JSONObject jsonArray = new JSONObject(result);
				String accountCode = jsonArray.getString("code");
				if (accountCode.equals("0")) {//获取公众号分类下面的公众号列表
					String data = jsonArray.getString("datas");
					JSONArray dataArray = new JSONArray(data);
					owner.publicAccountList = new ArrayList<ContactDetail>();
					for (int i = 0; i < dataArray.length(); i++) {
						ContactDetail detail = new ContactDetail();
						JSONObject accountObj = dataArray.getJSONObject(i);
						// ContactDetail fields act as holders: id in name, name in phone, brief in
						// company, icon in email, state in address, lastNewsId in title; readers
						// must use the same mapping.
						detail.setName(accountObj.getString("id"));
						detail.setPhone(accountObj.getString("name"));
						detail.setCompany(accountObj.getString("brief"));
						detail.setEmail(accountObj.getString("icon"));
						detail.setAddress(accountObj.getString("state"));
						detail.setTitle(accountObj.getString("lastNewsId"));
						owner.publicAccountList.add(detail);
					}
				} else if (typeCode.equals("40003")) {
					jsonType.getString("message");
				}
				msg.what = 3;
				owner.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
	}

	final AddPublicUI owner;
}
