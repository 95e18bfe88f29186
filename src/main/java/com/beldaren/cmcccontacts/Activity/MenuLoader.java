/*
 * Fetches the owner's custom menu on a worker thread and appends it to owner.newsList as MenuNode
 * trees. It then sends message 3 to owner.refreshHandler so the menu gets drawn. The request is
 * JSON with owner.newsCid, user name and password, encrypted with DesCrypto and posted to
 * queryMenu.do; the decrypted reply holds a "button" array. When offline only a toast appears, and
 * any failure is logged without notifying the handler.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.MenuNode;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公众号菜单加载处理，读取公众号发送过来的菜单
 */
final class MenuLoader implements Runnable {
	MenuLoader(LCCompanyNewsActivity instance) {
		owner = instance;
	}

	@Override
	public final void run() {
		try {
			if (!NetworkUtil.isOnline(LCCompanyNewsActivity.instance)) {
				LCApplication.showToast("数据获取失败，请检查网络！");
			} else {
				String localResult = "";
				JSONObject p = new JSONObject();
				p.put("cid", owner.newsCid);
				p.put("phone", owner.userName);
				p.put("password", owner.password);
				// A null value removes the key, so "m" is not sent.
				p.put("m", null);
				String param = p.toString();
				param = DesCrypto.encrypt(param);
				param = param.replaceAll("\\+", "%2b");
				param = param.replaceAll(" ", "");
				localResult = ServerApiClient.postCustomMenu("queryMenu.do?",
						"params=" + param);
				localResult = DesCrypto.decrypt(localResult);
				// 1级菜单
				JSONObject jsonObject = new JSONObject(localResult);
				JSONArray nemoArray = jsonObject.getJSONArray("button");
				// Nodes are appended to whatever newsList already holds; the list is not cleared
				// first.
				for (int i = 0; i < nemoArray.length(); i++) {
					JSONObject getNemoObj = new JSONObject(
							nemoArray.getString(i));
					MenuNode menuNode = new MenuNode();
					menuNode.setLabel(getNemoObj.getString("name"));//"name"
					JSONArray subButObj = getNemoObj.getJSONArray("sub_button");
					// 2级菜单
					if (subButObj.length() == 0) {
						if (getNemoObj.getString("type").equals("view")) {//发送给网址"url"
							menuNode.setTag(getNemoObj.getString("url"));//"url"
						} else {
							menuNode.setTag(getNemoObj.getString("key"));//"key"
						}
						menuNode.setIcon(getNemoObj.getString("type"));//"type"
					}
					for (int j = 0; j < subButObj.length(); j++) {
						JSONObject btnObj = new JSONObject(
								subButObj.getString(j));
						MenuNode subMenu = new MenuNode();
						subMenu.setLabel(btnObj.getString("name"));//"name"
						subMenu.setIcon(btnObj.getString("type"));//"type"
						// Children always keep their type as icon, which NewsItemClickListener
						// later checks against "view".
						if (btnObj.getString("type").equals("view")) {//发送网址
							subMenu.setTag(btnObj.getString("url"));//"url"
						} else {
							subMenu.setTag(btnObj.getString("key"));//"key"
						}
						menuNode.addChild(subMenu);
					}
					owner.newsList.add(menuNode);
				}
				owner.refreshHandler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final LCCompanyNewsActivity owner;
}
