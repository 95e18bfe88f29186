/*
 * Requests a login token on a background thread and reports the outcome to a Handler. It builds a
 * JSON map from the stored user name, password and mParams setting plus fixed client fields,
 * encrypts it with DesCrypto, escapes it, and sends it as the upmsg parameter of a gettoken GET.
 * The reply is decrypted and parsed into a TokenResult. The handler gets what 2 with the token
 * when result is "0", and what 404 with a message otherwise.
 */
package com.beldaren.cmcccontacts.App;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenFetcher extends Thread {
    private String serverUrl = "http://www.contacts-server.example:41324/yyt/Jthbweb";
    private String phone;
    private String password;
    private String mecode;
    private Handler handler;
    private static HttpUtils httpUtils = null;

    public TokenFetcher(String phone, String password, String mecode, Handler handler) {
        this.phone = phone;
        this.password = password;
        this.mecode = mecode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Map<String, String> parameters = new HashMap<String, String>();
        // These come from Settings, where Password and mParams are decrypted on read.
        parameters.put("phone", Settings.getSetting("UserName"));
        parameters.put("pass", Settings.getSetting("Password"));
        parameters.put("mecode", Settings.getSetting("mParams"));
        parameters.put("code", "2544");
        parameters.put("appversioncode", "4.08");
        parameters.put("sysversion", android.os.Build.VERSION.RELEASE);
        parameters.put("ostype", "1");
        parameters.put("userloginstate", "0");
        String parameter = "";
        try {
            // Example of the escaping that follows: a ciphertext "a+b/c=" becomes "a%2Bb%2Fc%3D".
            // If encryption throws, parameter stays empty and the request is still sent with an
            // empty upmsg.
            parameter = DesCrypto.encrypt(JsonParser.toJson(parameters));
            // 转义查询串中不安全的字符
            parameter = parameter.replaceAll("\\+", "%2B").replaceAll("=", "%3D").replaceAll("/",
                    "%2F").replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder urlHolder = new StringBuilder();
        urlHolder.append(serverUrl).append("?method=gettoken").append("&upmsg=").append(parameter);
        String response = HttpHelper.httpGet(urlHolder.toString());
        try {
            // If decryption throws, response keeps the raw reply, which then goes through the same
            // blank and "ERROR" checks.
            response = DesCrypto.decrypt(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A reply equal to "ERROR" is handled the same way as a blank one, as a connection failure
        // with what 404.
        if(ChatTextUtils.isBlank(response)||response.equals("ERROR")){//网络异常！
            Message msg=handler.obtainMessage();
            msg.what = 404;
            msg.obj="网络连接失败...";
            handler.sendMessage(msg);
        } else {
            // parseResponse never returns null. A reply that is not valid JSON leaves result as
            // "", so it takes the failure branch with the default message.
            TokenResult result = parseResponse(response);
            if (result.getResult().equals("0")) {
                Message msg=handler.obtainMessage();
                msg.what = 2;
                msg.obj = result.getToken();
                handler.sendMessage(msg);
            } else {//服务器返回失败
                Message msg=handler.obtainMessage();
                msg.what = 404;
                msg.obj=result.getMessage();
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * optString gives "" for missing keys, so a parsed object without a token yields an empty
     * token. The token stays null only when parsing fails.
     */
    private TokenResult parseResponse(String response) {
        TokenResult result = new TokenResult();
        try {
            JSONObject object = new JSONObject(response);
            result.setResult(object.optString("result"));
            result.setMessage(object.optString("message"));
            result.setToken(object.optString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
