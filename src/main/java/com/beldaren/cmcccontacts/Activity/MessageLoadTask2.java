/*
 * Background job that fetches the first page of up to ten entries for the activity's city and type
 * path, decrypts the reply and appends each entry to listItems as a MessageInfo. It then posts
 * message 2 to uiHandler on success, or message 3 when the server answers code 5. Unlike
 * MessageRefreshTask it does not clear listItems first, so repeated runs add to whatever is
 * already listed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Bean.MessageInfo;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageLoadTask2 implements Runnable {
    /**
     * 黄页类型页面
     */
    final LCYellowPagesType activity;
    
    MessageLoadTask2(LCYellowPagesType activity) {
        this.activity = activity;
    }
    
    /**
     * 加载信息目录
     */
    @Override
    public void run() {
        JSONObject params = new JSONObject();
        String descStr = null;
        try {
            String cityLog = "cityID = " + activity.city;
            String typeLog = "TypeStrPath = " + activity.pathStr;
            // Uses city, not areaName, as the area filter.
            params.put("areaId", activity.city);
            params.put("typeId", activity.pathStr);
            params.put("page", "1");
            params.put("rows", "10");
            params.toString();
            // If building or encrypting the request fails, descStr stays null and the request is
            // still sent.
            descStr = DesCrypto.encrypt(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        String str_url = "http://203.0.113.10:8099/public_api/app/getMessage.action?";
        
        String resultStr = HttpHelper.postForm(str_url, descStr);
        
        try {
            // 对返回结果进行解密操作
            resultStr = DesCrypto.decrypt(resultStr);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
        
        try {
            JSONObject jsonObj = new JSONObject(resultStr);
            
            // getString throws if code is missing, which lands in the catch below; codes other
            // than 0 and 5 post nothing.
            if (jsonObj.getString("code").equals("0")) {
                String dataJsonStr = jsonObj.getString("data");
                JSONArray messageJsonAry = new JSONArray(jsonObj.getString("data"));
                
                int jarylen = messageJsonAry.length();
                
                for (int i = 0; jarylen > i; i++) {
                    MessageInfo mesInfo = new MessageInfo();
                    // Server fields map onto MessageInfo as address to content, distance to
                    // remark, icon to title, id to time, name to url and phone to sender;
                    // YellowPagesAdapter reads them back with the same mapping.
                    JSONObject jo = messageJsonAry.getJSONObject(i);
                    
                    mesInfo.setContent(jo.getString("address"));
                    
                    // distance is optional and the remark stays unset without it; a value of 1.5
                    // is stored as the text 1.5.
                    if (jo.has("distance")) {
                        mesInfo.setRemark(jo.getDouble("distance") + "");
                    }
                    
                    mesInfo.setTitle(jo.getString("icon"));
                    mesInfo.setTime(jo.getInt("id") + "");
                    mesInfo.setUrl(jo.getString("name"));
                    mesInfo.setSender(jo.getString("phone"));
                    
                    String phoneNum = jo.getString("phone");
                    
                    // A JSONException part way through leaves the entries already added in place
                    // and skips the message.
                    activity.listItems.add(mesInfo);
                }
                
                Message msg = activity.uiHandler.obtainMessage();
                msg.what = 2;
                activity.uiHandler.sendMessage(msg);
                
            } else if (jsonObj.getString("code").equals("5")) {
                Message msg = activity.uiHandler.obtainMessage();
                msg.what = 3;
                activity.uiHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
