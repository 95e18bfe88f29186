/*
 * Background job that sends the activity's current latitude and longitude to the server, turns the
 * decrypted reply into a fresh list of ContactIndex entries on activity.items and posts message 1
 * to activity.handler. A JSON parse error posts message 2 instead. ResultHandler and
 * DetailItemClickListener later read the items this job builds.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Bean.ContactIndex;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json发送处理
 */
final class RandomMessageLoader implements Runnable {
    /**
     * 当前页面
     */
    final LCYellowPagesUI activity;
    
    RandomMessageLoader(LCYellowPagesUI activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        JSONObject params = new JSONObject();
        String descStr = null;
        try {
            params.put("id", "1");
            params.put("latitude", activity.latitude);
            params.put("longitude", activity.longitude);
            String latitudeLog = "latitude = " + activity.latitude;
            String longitudeLog = "longitude = " + activity.longitude;
            
            // An encryption failure leaves descStr null, and the request is still sent.
            descStr = DesCrypto.encrypt(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str_url = "http://203.0.113.10:8099/public_api/app/getRandomMessage.action?";
        
        String resultStr = HttpHelper.postForm(str_url, descStr);
        
        try {
            // 对返回结果进行解密操作
            resultStr = DesCrypto.decrypt(resultStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            JSONObject jsonObj = new JSONObject(resultStr);
            
            // Only code 0 rebuilds items; any other code leaves items as it was, possibly still
            // null, and message 1 is sent anyway.
            if (jsonObj.getString("code").equals("0")) {
                JSONArray jsonAry = new JSONArray(jsonObj.get("data").toString());
                
                // A new list is assigned rather than the old one cleared, so each successful reply
                // replaces the previous entries entirely.
                activity.items = new ArrayList<ContactIndex>();
                for (int i = 0; i < jsonAry.length(); i++) {
                    JSONObject jo = jsonAry.getJSONObject(i);
                    
                    ContactIndex tc = new ContactIndex();
                    
                    // icon falls back to an empty code when absent, while address, name and id are
                    // set only when present. address is stored as pinyin and id as tag, which
                    // DetailItemClickListener passes on as the id extra.
                    if (jo.has("icon")) {
                        tc.setCode(jo.getString("icon"));
                    } else {
                        tc.setCode("");
                    }
                    if (jo.has("address")) {
                        tc.setPinyin(jo.getString("address"));
                    }
                    if (jo.has("name")) {
                        tc.setName(jo.getString("name"));
                    }
                    
                    if (jo.has("id")) {
                        tc.setTag(jo.getString("id"));
                    }
                    
                    activity.items.add(tc);
                }
            }

            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            activity.handler.sendMessage(msg);

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure inside the loop leaves items partly filled, since entries join the
            // new list as they are read.
            Message msg = activity.handler.obtainMessage();
            msg.what = 2;
            activity.handler.sendMessage(msg);
        }
    }
}
