/*
 * Background job that asks the server for a city's area and type directories, decrypts the reply,
 * stores the two raw JSON strings on the activity, then posts message 1 to its uiHandler so the UI
 * thread can use them.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class AreaTypeLoader implements Runnable {
    /**
     * 黄页类型页面
     */
    final LCYellowPagesType activity;
    
    /**
     * 当前城市编码
     */
    private final String cityCode;
    
    AreaTypeLoader(LCYellowPagesType activity, String cityCode) {
        this.activity = activity;
        this.cityCode = cityCode;
    }
    
    /**
     * 加载区域和类型目录
     */
    @Override
    public void run() {
        JSONObject params = new JSONObject();
        String descStr = null;
        try {
            params.put("code", cityCode);
            params.put("version", "2");
            params.toString();
            // If building or encrypting the request fails, descStr stays null and the request is
            // still sent with it.
            descStr = DesCrypto.encrypt(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        String str_url = "http://203.0.113.10:8099/public_api/app/getAreaAndType.action?";
        
        String resultStr = HttpHelper.postForm(str_url, descStr);
        
        try {
            // 对返回结果进行解密操作
            resultStr = DesCrypto.decrypt(resultStr);
        } catch (Exception e) {
            // On a decrypt failure resultStr keeps the reply as received, and that text goes on to
            // the JSON parse below.
            e.toString();
            e.printStackTrace();
        }
        
        try {
            JSONObject jsonObj = new JSONObject(resultStr);
            
            activity.distanceTab = jsonObj.getString("area");
            activity.areaTab = jsonObj.getString("type");
            
            String leftLog = "leftResult = " + activity.distanceTab;
            String midLog = "midResult = " + activity.areaTab;
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Message 1 is posted whether or not parsing succeeded, so the handler may find
        // distanceTab and areaTab still holding earlier values.
        Message msg = activity.uiHandler.obtainMessage();
        msg.what = 1;
        activity.uiHandler.sendMessage(msg);
    }
    
}
