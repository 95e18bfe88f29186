/*
 * Fetches the activity list from the server on a background thread, then refreshes the list screen
 * on the UI thread and caches the result in settings. The request is a JSON map encrypted with
 * DesCrypto and posted to LCFindUI.spreadUrl. The reply is decrypted and parsed with
 * JsonParser.parseAds, and it is used only when its code is "0" and it has items. Read state is
 * copied from the old items before the adapter swap, and the serialized list is stored under
 * "ACTINFO" and committed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.List;

final class ActListLoadTask extends AsyncTask<Object, Void, Object> {
    final LCActListUI activity;

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchActList();
    }

    @Override
    protected final void onPostExecute(Object data) {
        String response = (String) data;
        super.onPostExecute(response);

        String data1 = null;
        // 结束下拉刷新状态
        this.activity.listView.onRefreshComplete();

        // The refresh state is ended before decryption, so it also ends when decryption fails. A
        // failure leaves data1 null, the blank check then fails, and the list stays unchanged.
        try {
            data1 = DesCrypto.decrypt(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!ChatTextUtils.isBlank(data1)) {
            ListResult contactListResult = JsonParser.parseAds(data1);
            if (contactListResult.getCode().equals("0")) {
				List items = contactListResult.getItems();
				if (items != null) {
					// Read state must be copied before setItems, while the adapter still holds the
					// old items.
					LCActListUI.copyReadState(this.activity.adapter.getItems(), items);
					this.activity.adapter.setItems(items);
					Settings.setSetting("ACTINFO", JsonParser.serialize(items));
					Settings.commit();
				}
			}
        }
    }

    ActListLoadTask(LCActListUI activity) {
        this.activity = activity;
    }

    /**
     * Credentials are added only when the stored login flag equals "loginok"; type is "2" in every
     * case. If encryption throws, an empty body is posted.
     */
    private static String fetchActList() {
        HashMap params = new HashMap();
        params.put("type", "2");
        if (Settings.getSetting("CheckLoginParams").equals("loginok")) {
            params.put("phone", Settings.getSetting("UserName"));
            params.put("password", Settings.getSetting("Password"));
        }
        String postData = "";
        try {
            postData = DesCrypto.encrypt(JsonParser.toJson(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpHelper.postForm(LCFindUI.spreadUrl, postData);
    }
}
