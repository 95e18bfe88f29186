/*
 * Background job that reruns the message query with areaName as the area filter and replaces
 * listItems with the result. It posts message 2 to uiHandler after a successful reload, or message
 * 3 when the server returns code 5; any other code or a parse error posts nothing. The request
 * asks for page 1 with 10 rows.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Bean.MessageInfo;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageRefreshTask implements Runnable {
    /**
     * 黄页类型
     */
    final LCYellowPagesType activity;
    
    MessageRefreshTask(LCYellowPagesType activity) {
        this.activity = activity;
    }
    
    /**
     * 刷新信息检索
     */
    @Override
    public void run() {
        JSONObject params = new JSONObject();
        String descStr = null;
        try {
            String cityLog = "cityID = " + activity.city;
            String typeLog = "TypeStrPath = " + activity.pathStr;
            String areaLog = "areaPath = " + activity.areaName;
            // Sends areaName here, whereas MessageLoadTask2 sends city as areaId.
            params.put("areaId", activity.areaName);
            params.put("typeId", activity.pathStr);
            params.put("page", "1");
            params.put("rows", "10");
            params.toString();
            // On a build or encryption failure descStr remains null and is still posted.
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
            
            // A missing code field throws JSONException and skips the update.
            if (jsonObj.getString("code").equals("0")) {
                String dataJsonStr = jsonObj.getString("data");
                JSONArray messageJsonAry = new JSONArray(jsonObj.getString("data"));
                
                int jarylen = messageJsonAry.length();
                
                // Clearing only after code 0 and a parsable data array keeps the old list when the
                // request fails early; a failure inside the loop leaves a partly rebuilt list.
                activity.listItems.clear();
                for (int i = 0; jarylen > i; i++) {
                    MessageInfo mesInfo = new MessageInfo();
                    JSONObject jo = messageJsonAry.getJSONObject(i);
                    
                    mesInfo.setContent(jo.getString("address"));
                    
                    // Entries without distance keep the remark unset.
                    if (jo.has("distance")) {
                        mesInfo.setRemark(jo.getDouble("distance") + "");
                    }
                    
                    // Field mapping matches MessageLoadTask2, so rows from either task render the
                    // same way in YellowPagesAdapter.
                    mesInfo.setTitle(jo.getString("icon"));
                    mesInfo.setTime(jo.getInt("id") + "");
                    mesInfo.setUrl(jo.getString("name"));
                    mesInfo.setSender(jo.getString("phone"));
                    
                    String phoneNum = jo.getString("phone");
                    
                    activity.listItems.add(mesInfo);
                }
                
                // Message 2 is sent only after the loop ends, so the handler sees the whole new
                // set of entries.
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
