/*
 * Builds encrypted request strings for meeting calls, sends requests over HTTP, and turns the JSON
 * replies into maps, lists, flags and GroupInfo objects. The two parameter builders join JSON
 * members as text through JsonBuilder and wrap them into one object. They then encrypt the result
 * with DesCrypto, replace '+' with "%2b" and remove spaces. postJson appends that string to the
 * request URL and also sends it as the body. The reply parsers expect an outer object holding
 * "success" and a "responseData" string, which is itself JSON and is parsed a second time. The
 * class keeps no state; it also holds multipart upload, truncation and network-check helpers, and
 * every method is static.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.ContactDetail2;
import com.beldaren.cmcccontacts.Bean.GroupInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MeetingApi {
     
    /**
     * 构造邀请与会者加入的参数
     * @param params 包含邀请人的号码 phone 和邀请人的名字 name
     * @return final_param 加密后的参数，加密失败时为未加密的参数
     */
    public static String buildCallParams(Map params){
         
         
        // Both casts expect String values. Any other type throws a ClassCastException, which this
        // method does not catch.
        String phone = (String)params.get("phone");
        String name=(String)params.get("name");
         
         
        List phoneArray = new ArrayList();
         
        // The brackets are added here and at the closing step around whatever listToJson returns
        // for the phone entries.
        String receverList = "[";
         
         
         
             
        phoneArray.add(phone);
         
        // toPhoneEntries wraps the single number as a {"phone", number} pair before it is
        // converted to JSON text.
        receverList += JsonBuilder.listToJson(toPhoneEntries(phoneArray));
         
         
        receverList += "]";
         
         
         
         
        String requireMsg = "";
        // The key text "recevList" is sent exactly as written.
        requireMsg +=  "\"" +"recevList"+ "\"" + ":";
         
        requireMsg += receverList;
         
        String param = requireMsg;
         
     
        // The meeting id must already be stored in the application extras under "meetingid". If it
        // is absent, string concatenation embeds the text "null".
        String imap = (String) LCApplication.getExtras().get("meetingid");
        HashMap loginmap = new HashMap();

        loginmap.put("userName", "txl");
        loginmap.put("password", "PASSWORD_PLACEHOLDER");
        loginmap.put("joinName",name);

        String login = JsonBuilder.mapToJson(loginmap);
         
        // This comma and the one after the meeting id separate the members, so the login text from
        // mapToJson follows as the last members.
        param += ",";
        param += "\"meetingid\":" + "\"" + imap + "\""+ ","; 
         
        param += login;
         
        // The members so far are bare "key":value text, and toJsonObject wraps them into a single
        // object.
        param = JsonBuilder.toJsonObject(param);
         
        // This unencrypted copy is the fallback returned when encryption throws.
        String final_param = param;//这是不加密的数据
         
        //这是加密的数据
        try {             
            // The escaping matters because postJson puts this string into the URL. A literal '+'
            // there would not survive as itself, and spaces are removed.
            final_param = DesCrypto.encrypt(param).replaceAll("\\+", "%2b").replaceAll(" ", "");
        } catch (Exception e) {
             
            e.printStackTrace();
        }
         
        return final_param;
    }
     
     
    /**
     * Turns each number into a two-element array {"phone", number}. For example, ["123"] becomes
     * [{"phone","123"}]. A null or empty input yields null rather than an empty list.
     */
    private static List toPhoneEntries(List number_array) {
        List numberEntries = new ArrayList();
        if (number_array == null || number_array.size() == 0) {
            numberEntries = null;
        } else {
            Iterator it = number_array.iterator();
            while (it.hasNext()) {
                String[] entry = new String[] { "phone", (String) it.next() };
                numberEntries.add(entry);
            }
        }
         
        return numberEntries;
         
    }
     
    /**
     * 构造查询会议的参数
     * @param meetingid 会议ID
     * @return final_param 加密后的参数，加密失败时为未加密的参数
     */
    public static String buildMeetingParams(String meetingid){
         
        String param = "";
         
        // For meetingid "42" this gives "meetingid":"42". Login members are appended after a
        // comma, and the whole text is wrapped and encrypted in the same way as buildCallParams.
        param += "\"" + "meetingid" + "\":" +"\"" + meetingid + "\"";
         
        HashMap loginmap = new HashMap();
        loginmap.put("userName", "txl");
        loginmap.put("password", "PASSWORD_PLACEHOLDER");
        String login = JsonBuilder.mapToJson(loginmap);
        param += ","+login;
        param = JsonBuilder.toJsonObject(param);
        String final_param=param;
        try {
                         
            final_param = DesCrypto.encrypt(param).replaceAll("\\+", "%2b").replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();        
        }
        return final_param;
    }
     
     
     
     
     
    /**
     * 解析返回的创建会议的结果
     * @param strResult 返回的json字符串
     * @return map 包含返回的会议ID，消息和结果的对象
     */
    public static Map parseMeetingCreateResult(String strResult) {
         
        Map map = new HashMap(); 
        try {
            JSONObject jsonObjRecv = new JSONObject(strResult);
             
            String responseDataStr = jsonObjRecv.getString("responseData");
             
             
            JSONObject responseDataObj = new JSONObject(responseDataStr);
             
            // The value is discarded. The call only makes a reply without "status" throw, so the
            // method returns null.
            jsonObjRecv.getString("status");
             
            // org.json getBoolean accepts a JSON boolean or the strings "true"/"false". When the
            // outer flag is false, null is returned before responseData's fields are read.
            boolean success = jsonObjRecv.getBoolean("success");
            if(!success){
                return null;
            }
            String meetingid = responseDataObj.getString("meetingid");
             
            String msg = responseDataObj.getString("msg");
             
            String succcess = responseDataObj.getString("success");
             
            map.put("meetingid", meetingid);
            map.put("msg", msg);
            map.put("success", succcess);
             
        } 
        catch (Exception e) {
             // A malformed reply or a missing key gives null, the same result as an unsuccessful
             // reply, so callers check for null rather than for an empty map.
             map =null;
        }  
        return  map;
    }
     
    /**
     * 解析参会人状态列表
     * @param s 加密的json字符串
     * @return list 包含返回的到会状态信息的对象
     */
    public static List parseMeetingStatusList(String s){
         
        List list = new ArrayList();
         
        try {
             
            String strResult=DesCrypto.decrypt(s);
            JSONObject jsonObjRecv = new JSONObject(strResult);
             
            String responseDataStr = jsonObjRecv.getString("responseData");
             
            // Both this call and the "msg" read below only require the key to exist; a missing key
            // aborts the whole parse with null.
            jsonObjRecv.getString("status");
             
            String success = jsonObjRecv.getString("success");
             
            if (!"true".equals(success)) {
                 
                return null;
                 
            } else {
                 
                JSONObject responseDataObj = new JSONObject(responseDataStr);
                String meetingStateList = responseDataObj.getString("meetingStateList");
                 
                responseDataObj.getString("msg");
                 
                String succcess = responseDataObj.getString("success");
                if("true".equals(succcess)){
                     
                     
                    JSONArray jsonArray = new JSONArray(meetingStateList);
                     
                    int arrayLength = jsonArray.length();
                     
                    for(int i = 0; i<arrayLength; i++){
                        JSONObject jsonObj = (JSONObject)jsonArray.get(i);
                         
                        Map map = new HashMap();
                        String phone = jsonObj.getString("phone");
                         
                        String callstatus = jsonObj.getString("callstatus");
                         
                        // channelid defaults to a single space. It is read only for callstatus "2"
                        // or "5", and there a missing "channelid" key fails the entire list.
                        String channelid=" ";
                        if(callstatus.equals("2")||callstatus.equals("5")){
                            channelid = jsonObj.getString("channelid");
                             
                        }
                        String callstatusstr = jsonObj.getString("callstateStr");
                         
                        String  meetingStatus_log = "parseGetMeetingStatusResult -->  phone  is  "+ phone + "    channelid   is   " + channelid;
                         
                        map.put("phone", phone);
                        map.put("callstatus", callstatus);   
                        map.put("callstatusstr", callstatusstr);   
                        String channelId = channelid;
                        map.put("channelid",channelId);    
                        // The name comes from AppDataManager's contact lookup by phone; unknown
                        // numbers get the fixed label "未知用户".
                        map.put("name", AppDataManager.findByPhone(phone) == null ? "未知用户"
                                : AppDataManager.findByPhone(phone).name());
                        list.add(map);
                    }
                     
                } else {
                     
                    return null;
                }
                 
            }
             
        } catch (Exception e) {
             
            e.printStackTrace();
            return null;
        }
         
        return list;
         
    }
     
     
     
    /**
     * 解析返回结果中的成功标志
     * @param s 返回的json字符串
     * @return boolean 外层和responseData中的success都为"true"时为true
     */
    public static Boolean parseSuccessFlag(String s){
         
        Boolean status = false;
         
        try {
            JSONObject jsonObjRecv = new JSONObject(s);
            String success = jsonObjRecv.getString("success");
            if (success.equals("true")) {
                 
                String responseDataStr = jsonObjRecv.getString("responseData");
                JSONObject responseJsonObj = new JSONObject(responseDataStr);
                String str = responseJsonObj.getString("success");
                if (str.equals("true")){
                     
                    status = true;
                } else {
                     
                    status = false;
                }
                 
            } else {
                 
                status = false;
            }
        } catch (JSONException e1) {
             
            e1.printStackTrace();
            status = false;
        }
         
        return status;
    }
     
     
    /**
     * 解析返回的创建会议的结果,获取会议ID
     * @param strResult 返回的json字符串
     * @return meetingid 包含返回的会议会议ID的属性值
     */
    public static String getMeetingIdFromResult(String strResult){
        // Slices raw text instead of parsing JSON. It relies on "msg" appearing after "meetingid"
        // and on fixed offsets around them (+11 after the start of "meetingid", -2 before "msg").
        // If either key is missing, the computed bounds make substring throw.
        String meetingid = strResult.substring(strResult.indexOf("meetingid") + 11, strResult.indexOf("msg") - 2);
         
        return meetingid;       
    }
     
     
     
    /**
     * 解析返回的创建会议的结果,获取会议ID
     * @param strResult 返回的json字符串
     * @return String 返回的会议ID
     */
    public static String parseMeetingIdResponse(String strResult) {
         
        String meetingid = "";
        try {
            JSONObject jsonObjRecv = new JSONObject(strResult);
            String success = jsonObjRecv.getString("success");
            if (success.equals("true")) {
                     
                String responseDataStr = jsonObjRecv.getString("responseData");
                JSONObject responseDataObj = new JSONObject(responseDataStr);
                // get() returns the raw value, so only the string "true" passes; a JSON boolean
                // true makes equals fail and yields "".
                if (responseDataObj.get("success").equals("true")) {
                     
                     
                    meetingid = responseDataObj.getString("meetingid");
                     
                } else {
                     
                    meetingid = "";
                }
                 
            } else {
                 
                meetingid = "";
            }
             
        }  catch (JSONException e) {
             
            e.printStackTrace();
        }
        return meetingid;
         
    }
     
    /**
     * postJson 发送Http请求
     * 
     * @param requestUrl
     *            请求的URL地址
     * @param jsonObject
     *            http请求的参数,追加在URL之后并作为请求体发送
     * @return result 返回服务器上的值
     * 
     */
    public static String postJson(String requestUrl, String jsonObject) {
        // post请求返回结果
        String result = "";
        try {
            // 创建一个http客户端,用于发送请求
            HttpParams httpParams = new BasicHttpParams();
            httpParams.setParameter("charset",
                    "UTF-8");
            DefaultHttpClient client = new DefaultHttpClient(httpParams);
            // With a null ProxySelector the route planner uses the system default selector, so
            // device proxy settings apply.
            client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));
            String uri = requestUrl;  
            // The parameter string goes into the URL as well as the body, which is why the
            // builders escape '+' and strip spaces.
            uri += jsonObject;
             
            HttpPost request = new HttpPost(uri);          
             
                     
            request.addHeader("Authorization","AUTH_TOKEN_PLACEHOLDER");
            request.addHeader("Content-Type", "application/json");
            request.addHeader("User-Agent", "imgfornote");          
             
            // A null or empty parameter still gets an empty UTF-8 entity, so the POST always
            // carries a body.
            if (jsonObject != null && !jsonObject.equals("")) {
                 
                request.setEntity(new StringEntity(jsonObject.toString(),
                        "UTF-8"));
            }
            else{               
                request.setEntity(new StringEntity("","UTF-8"));
            }
            HttpResponse response = client.execute(request);
            int code = response.getStatusLine().getStatusCode();        
            if (code == 200) {
                 
                // 服务器返回的内容
                String rev = EntityUtils.toString(response.getEntity());        
                result = rev;
            } else {
                 
                result="未知错误";
            }
        } catch (Exception e) {
             
            e.printStackTrace();
        }
        return result;
    }
     
     
    /**
     * 解析通知信息的内容
     * @param result 返回的json字符串
     */
    public static GroupInfo parseNoticeInfo(String result){
        // A GroupInfo is returned even on failure. Its fields stay unset when result is empty or
        // code is not "0", and fields set before an exception stay filled.
        GroupInfo info =new GroupInfo();
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                String code = object.getString("code");
                // Only code "0" counts as success, compared without regard to case.
                if (code.equalsIgnoreCase("0")) {
                    String msg = object.getString("msg");
                    info.setMsg(msg);
                    String name = object.getString("name");
                    info.setName(name);
                    String noticeID = object.getString("noticeId");
                    info.setId(noticeID);
                    String phone = object.getString("phone");//手机号码
                    info.setPhone(phone);
                    String sid = object.getString("sid");
                    info.setSid(sid);
                    String timestamp = object.getString("timestamp");
                    info.setDate(timestamp);
                     
                    JSONArray jsonArray=object.getJSONArray("data");
                    List<ContactDetail2> list=new ArrayList<ContactDetail2>();
                    ContactDetail2 info2;
                    JSONObject jsonObj;
                    for(int i=0;i<jsonArray.length();i++){
                        jsonObj = (JSONObject)jsonArray.get(i);
                         
                        String reasonStr=jsonObj.getString("reasonStr");
                        String callState=jsonObj.getString("callState");
                        String callStateStr=jsonObj.getString("callStateStr");
                        String channelId=jsonObj.getString("channelId");
                        String personName=jsonObj.getString("personName");
                        String personPhone=jsonObj.getString("personPhone");
                         
                        // ContactDetail2 fields are reused: reasonStr goes into email,
                        // callStateStr into name, personName into company and personPhone into
                        // remark.
                        info2=new ContactDetail2();
                        info2.setEmail(reasonStr);
                        info2.setCallState(callState);
                        info2.setName(callStateStr);
                        info2.setChannelId(channelId);
                        info2.setCompany(personName);
                        info2.setRemark(personPhone);
                        list.add(info2);
                    }
                    info.setItems(list);                   
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
     
     
    /**
     * 以multipart/form-data方式上传参数和文件
     *
     * @param actionUrl
     *            上传路径
     * @param params
     *            请求参数 key为参数名 value为参数值
     * @param files
     *            上传文件 key为文件名 value为文件
     * @return result 返回的字符串，响应码不是200时为"ERROR"
     */
    public static String uploadMultipart(String actionUrl,
            Map<String, String> params, Map<String, File> files)
            throws IOException {
        // A random UUID makes it unlikely that the boundary text appears inside any part's
        // content.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        String CHARSET="UTF-8" ;

        URL uri = new URL(actionUrl);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        conn.setReadTimeout(5 * 1000); // 读取超时
        conn.setDoInput(true);// 允许输入
        conn.setDoOutput(true);// 允许输出
        conn.setUseCaches(false); // 不允许使用缓存
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
                + BOUNDARY);
        // The headers above must be set before connect; once connected they can no longer be
        // changed.
        conn.connect();
        // 首先组拼文本类型的参数
        StringBuilder sb = new  StringBuilder();
        // Each text part is "--boundary", CRLF, its headers, a blank line, then the value and
        // CRLF.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\""
                    + entry.getKey() + "\"" + LINE_END);
            sb.append("Content-Type: text/plain; charset=" + CHARSET
                    + LINE_END);
            sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
            sb.append(LINE_END);
            sb.append(entry.getValue());
            sb.append(LINE_END);
        }
        DataOutputStream outStream = new DataOutputStream(
                conn.getOutputStream());
        // getBytes() here uses the platform default charset, while the part headers declare UTF-8.
        outStream.write(sb.toString().getBytes());
        // 发送文件数据
        if (files != null)
            for (Map.Entry<String, File> file : files.entrySet()) {
                StringBuilder sb1 = new StringBuilder();
                sb1.append(PREFIX);
                sb1.append(BOUNDARY);
                sb1.append(LINE_END);
                sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getKey() + "\"" + LINE_END);
                sb1.append("Content-Type: application/octet-stream; charset="
                        + CHARSET + LINE_END);
                sb1.append(LINE_END);
                outStream.write(sb1.toString().getBytes());

                InputStream is = new FileInputStream(file.getValue());
                byte[] buffer = new byte[1024];
                int len = 0;
                // Files are copied in 1024-byte chunks, so a file is never held in memory whole.
                while ((len = is.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                is.close();
                outStream.write(LINE_END.getBytes());
            }

        // 请求结束标志
        byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
        outStream.write(end_data);
        outStream.flush();
        // 得到响应码
        int res = conn.getResponseCode();
        String result = "ERROR";
            if (res == 200) {
                result = ChatTextUtils.readStreamAsString(conn.getInputStream(), "utf-8");
            }
        outStream.close();
        conn.disconnect();
        return result;
    }
     
    /**
     * 将字符串截断到指定长度
     *
     * @param value
     *            要截断的字符串
     * @param len
     *            最大长度
     * @return 截断后的字符串，value为空时返回""
     */
    public static String truncate(String value, int len) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }else  if(value.length()> len) {
            value = value.substring(0, len);
        }
        return value;
    }
     
    /**
     * 判断网络是否打开（包括WIFI和NET）
     *
     * @param context
     *            上下文
     * @return 当前有可用的网络时为true
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr.getActiveNetworkInfo() != null) {
            return mgr.getActiveNetworkInfo().isAvailable();
        } else {
            return false;
        }
    }
     
     
     
}
