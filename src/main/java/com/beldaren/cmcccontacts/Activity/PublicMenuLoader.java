/*
 * Downloads the menu for the content activity's account. It posts the encrypted account id to the
 * button lookup action, decrypts the reply, and turns each entry of its types array into a
 * MenuNode whose children are its sub_button entries. The nodes are appended to
 * activity.menuItems, and message 3 on emptyHandler then signals the activity. With no network it
 * shows a toast and returns without posting, and any exception is only printed, so in those cases
 * no message is sent.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.MenuNode;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

//通过网络获取菜单项目
final class PublicMenuLoader  implements Runnable{
	final LCPublicContentActivity activity;
	PublicMenuLoader(LCPublicContentActivity activity){
		this.activity = activity;
	}

    @Override
    public final void run(){
        try {
            String accountId = activity.publicId;
            String data = "";
            //查看网络情况
            if (!NetworkUtil.isNetworkAvailable(activity.appContext)) {
                LCApplication.showToast("数据获取失败，请检查网络！");
                return;
            } else {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("accountId", accountId);
                data = ServerApiClient.postPubAccount("findButtons.action?",
                        "params=" + DesCrypto.encrypt(jsonParams.toString()).replaceAll("\\+", "%2b").replaceAll(" ", ""));

                //加密信息解密
                data = DesCrypto.decrypt(data);
            }
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("types");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject firstItem = new JSONObject(jsonArray.getString(i));
                MenuNode firstNode = new MenuNode();
                firstNode.setLabel(firstItem.getString("name"));
                firstNode.setKey(firstItem.getString("cfid"));
                firstNode.setHint(firstItem.getString("cid"));
                JSONArray secondArray = firstItem.getJSONArray("sub_button");
                // Only a leaf entry, one with no sub_button items, gets a tag and type here; a
                // parent entry only groups its children.
                if (secondArray.length() == 0) {
                    if (firstItem.getString("type").equals("view")) {
                        // The tag holds the url for type view and the key for any other type,
                        // which is how PublicMenuItemClickListener later tells links from key
                        // entries.
                        firstNode.setTag(firstItem.getString("url"));
                    } else {
                        firstNode.setTag(firstItem.getString("key"));
                    }
                    firstNode.setIcon(firstItem.getString("type"));
                }
                for (int j = 0; j < secondArray.length(); j++) {
                    JSONObject secondItem = new JSONObject(secondArray.getString(j));
                    MenuNode secondNode = new MenuNode();
                    secondNode.setKey(secondItem.getString("cfid"));
                    secondNode.setLabel(secondItem.getString("name"));
                    secondNode.setHint(secondItem.getString("cid"));
                    secondNode.setIcon(secondItem.getString("type"));
                    if (secondItem.getString("type").equals("view")) {
                        secondNode.setTag(secondItem.getString("url"));
                    } else {
                        secondNode.setTag(secondItem.getString("key"));
                    }
                    firstNode.addChild(secondNode);
                }
                activity.menuItems.add(firstNode);
            }
            activity.emptyHandler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
