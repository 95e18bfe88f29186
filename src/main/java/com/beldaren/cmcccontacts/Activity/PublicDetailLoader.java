/*
 * Runnable that fetches one public account's details for the detail screen. It sends the
 * activity's id, encrypted, to the account lookup action and decrypts the reply. It posts the
 * inner account object to the handler as message 1, or -3 when the code is not "0" or anything
 * throws.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import org.json.JSONObject;

//通过服务器获取公共号的详细信息
final class PublicDetailLoader implements Runnable{
	final LCPublicDetailedUI activity;
	
	PublicDetailLoader(LCPublicDetailedUI activity)
	{
		this.activity = activity;
	}

    @Override
    public final void run() {
        try {
            String response = "";
            LCPublicDetailedUI publicDetailedUI = activity;
            String id = activity.id;
            if (NetworkUtil.isNetworkAvailable(publicDetailedUI)) {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("accountId", id);
                response = ServerApiClient.postPubAccountNew("findAccountById.action?",
                        "params=" + DesCrypto.encrypt(jsonParams.toString()).replaceAll("\\+", "%2b").replaceAll(" ", ""));
                response = DesCrypto.decrypt(response);
            } else {
                LCApplication.showToast("数据获取失败，请检查网络！");
            }
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("code").equals("0")) {
                String account = jsonObject.getString("account");
                // The account field is read as a string and parsed again, which works whether the
                // server sends it as an object or as a JSON-encoded string.
                JSONObject accountJson = new JSONObject(account);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = accountJson;
                activity.handler.sendMessage(msg);
                return;
            } else {
                activity.handler.sendEmptyMessage(-3);
                return;
            }
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(-3);
            e.printStackTrace();
        }
    }
}
