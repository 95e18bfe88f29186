/*
 * Wraps the app's HTTP calls to its messaging, group, profile, sign-in and meeting services as
 * static helpers. Most request methods add the stored UserName and Password settings to a
 * parameter list and send it through httpPostForm or httpGet. They then cut the JSON object out of
 * the reply text and copy its gets status and a few fields into a ValueBundle whose title callers
 * test. The GET and POST helpers build a fresh Apache client from createHttpClient on every call.
 * Multipart uploads use HttpURLConnection directly, and the meeting calls go through MeetingApi.
 * No state is kept between calls; credentials are read from Settings each time, so a changed login
 * applies to the next request.
 */
package com.beldaren.cmcccontacts.export;

import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.Tools.MeetingApi;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.XmlTagReader;
import com.beldaren.cmcccontacts.model.ContactGroup;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.cmcccontacts.model.StringPair;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls from different threads share nothing but the
 * Settings values they read.
 */
public final class WebApi {

    /**
     * Builds a new HTTP/1.1 client for each request, with 60-second connect and read timeouts. The
     * Expect: 100-continue handshake is off, so form posts go out without waiting for an interim
     * reply. Only the plain http scheme on port 80 is registered, so an https address has no
     * scheme to route through and execute throws, which the callers' catch blocks absorb.
     */
    private static DefaultHttpClient createHttpClient() {
        final HttpParams params = new BasicHttpParams();

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        // HTTP.DEFAULT_CONTENT_CHARSET is ISO-8859-1 and applies only where an entity names no
        // charset; the helpers below pass UTF-8 explicitly when they encode or decode.
        HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
        HttpProtocolParams.setUseExpectContinue(params, false);

        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);

        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        // The thread-safe manager lets one client serve several threads, though each helper here
        // creates and uses its own client.
        final ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

        final DefaultHttpClient client = new DefaultHttpClient(manager, params);
        // 与HttpURLConnection一样使用JVM的代理设置（http.proxyHost、http.proxyPort）
        client.setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, null));
        return client;
    }

    /**
     * 下载服务器上的文件，segUrl 为空时先根据 fileStr 获取文件的下载地址
     * 
     * @param segUrl 文件的下载地址
     * @param fileStr 文件名
     * @param destFolder 保存文件的文件夹
     * @param keepExtension 为 true 时直接使用 fileStr 作为本地文件名
     * @return 地址为空、请求失败或出错时返回 false
     */
    public static Boolean downloadFile(final String segUrl, final String fileStr, final String destFolder,
            boolean keepExtension) {

        Boolean isComplete = false;

        File file = null;
        HttpGet mparams = null;
        DefaultHttpClient httpclient = null;
        FileOutputStream fileOutputStream = null;

        // url starts as the given address. When segUrl is null or empty, it becomes the server
        // base plus the second value of the bundle that GroupService.fetchFileInfo returns for
        // fileStr, or an empty string when that bundle is null.
        String url = segUrl;

        if (TextUtils.isEmpty(segUrl)) {
            ValueBundle bun = GroupService.fetchFileInfo(fileStr);
            if (bun != null) {
                url = "http://wx.contacts.example/" + bun.getSecond();
            } else {
                url = "";
            }
        }

        final String msg = "下载文件的地址为：" + url;

        // An unresolved address returns false before any client is built.
        if (TextUtils.isEmpty(url)) {
            return isComplete;
        }
        // From here the result is assumed good, and every failure path below resets it to false.
        isComplete = true;

        try {
            httpclient = createHttpClient();
            mparams = new HttpGet(url);

            HttpResponse httpResponse = httpclient.execute(mparams);

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                // A missing Content-Length header leaves originalSize at 0, so any non-empty
                // download then fails the size check below and is deleted. A non-numeric header,
                // or one above Integer.MAX_VALUE, throws and lands in the catch.
                Header[] headers = httpResponse.getHeaders("Content-Length");
                int originalSize = 0;
                if (headers.length > 0) {
                    originalSize = Integer.valueOf(headers[0].getValue());
                }

                File temppackpath = new File(destFolder);
                if (!temppackpath.exists()) {
                    temppackpath.mkdirs();
                }
                String packagePath = null;
                // The local path is a plain concatenation, so destFolder must already end with a
                // separator. For example, folder /sdcard/x/ and name a.jpg give /sdcard/x/a.jpg
                // when keepExtension is true; otherwise the name is what
                // ChatTextUtils.stripFileExtensions returns for fileStr.
                if (keepExtension)
                    packagePath = destFolder + fileStr;
                else
                    packagePath = destFolder + ChatTextUtils.stripFileExtensions(fileStr);

                final String msg2 = "缓存到本地的路径" + packagePath;
                InputStream inStream = httpResponse.getEntity().getContent();
                file = new File(packagePath);
                // createNewFile leaves an existing file in place and the FileOutputStream then
                // truncates it, so a repeated download overwrites the earlier copy.
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int readsize = 0;
                // Copies the body in 1 KB chunks until read returns -1. An empty entity leaves a
                // zero-length file, which passes the check below only when the header said 0.
                while ((readsize = inStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, readsize);
                }
                final String msg3 = "文件大小---" + file.length() + "-----" + originalSize;
                // The byte count on disk must equal the advertised length; a short or over-long
                // body deletes the file and reports false.
                if (file.length() == originalSize) {
                    final String msg4 = "原始大小：" + originalSize + "，本地大小：" + String.valueOf(file.length());
                    file.renameTo(new File(packagePath, file.getName()));
                } else {
                    final String msg4 = "原始大小：" + originalSize + "，本地大小：" + String.valueOf(file.length());
                    file.delete();
                    isComplete = false;
                }
                temppackpath.delete();
                fileOutputStream.flush();
                fileOutputStream.close();
            } else {
                isComplete = false;
            }

        } catch (Exception e) {
            // Any failure, including network errors and bad headers, closes the partly written
            // stream and removes the partial file, so no truncated download is left behind.
            e.printStackTrace();
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
            if (null != file) {
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
            isComplete = false;
        } finally {
            // Runs on every path. Aborting the request releases its connection, which matters on
            // the non-200 path where the response body is never read.
            if (httpclient != null) {
                httpclient.clearRequestInterceptors();
                httpclient.clearResponseInterceptors();
            }

            if (mparams != null) {
                mparams.abort();
            }
        }
        return isComplete;
    }

    /**
     * Downloads a group's file by sending the whole JSON request as a URL-encoded json query
     * parameter, and saves the body under packagepath plus "temp/". JSONObject.length counts keys,
     * so a request with two or fewer keys returns false without any network call. Every other
     * outcome returns true, including a non-200 status, a size mismatch or an exception. The
     * return value therefore only separates the too-small request from everything else.
     */
    public static Boolean downloadGroupFile(final JSONObject json, final String packagepath) {
        File file = null;
        HttpGet mparams = null;
        DefaultHttpClient httpclient = null;
        FileOutputStream outputstream = null;

        if (json == null || json.length() <= 2) {
            return false;
        }

        try {
            httpclient = createHttpClient();
            StringBuffer sBuffer = new StringBuffer("");
            sBuffer.append("?json=").append(URLEncoder.encode(json.toString(), "UTF-8"));
            mparams = new HttpGet(sBuffer.toString());
            HttpResponse response = httpclient.execute(mparams);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                Header[] headers = response.getHeaders("Content-Length");
                int originalSize = 0;
                if (headers.length > 0) {
                    originalSize = Integer.valueOf(headers[0].getValue());
                }

                // group_id must be present. getString throws JSONException when it is missing,
                // which ends the download in the catch before any file is created.
                String groupId = json.getString("group_id");

                String temppackpath = packagepath + "temp/";// 下载时临时存放文件的文件夹

                File temp = new File(temppackpath);
                if (!temp.exists()) {
                    temp.mkdirs();
                }
                // The file name is group_id passed through ChatTextUtils.stripFileExtensions, so
                // two downloads for the same group reuse one temporary path and the later one
                // overwrites the earlier.
                temppackpath = temppackpath + ChatTextUtils.stripFileExtensions(groupId);
                InputStream inStream = response.getEntity().getContent();
                file = new File(temppackpath);
                file.createNewFile();
                outputstream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int readsize = 0;
                while ((readsize = inStream.read(buffer)) != -1) {
                    outputstream.write(buffer, 0, readsize);
                }
                // Unlike downloadFile, a size mismatch here leaves the temporary file in place
                // rather than deleting it.
                if (file.length() == originalSize) {
                    final String msg4 = "原始大小：" + originalSize + "，本地大小：" + String.valueOf(file.length());
                    file.renameTo(new File(packagepath, file.getName()));
                } else {
                    final String msg4 = "原始大小：" + originalSize + "，本地大小：" + String.valueOf(file.length());
                }
                temp.delete();
                outputstream.flush();
                outputstream.close();
            }
        } catch (Exception e) {
            // Exceptions are not printed here. The partial file is deleted and the method still
            // falls through to return true.
            if (null != outputstream) {
                try {
                    outputstream.close();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
            if (null != file) {
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        } finally {
            if (httpclient != null) {
                httpclient.clearRequestInterceptors();
                httpclient.clearResponseInterceptors();
            }

            if (mparams != null) {
                mparams.abort();
            }
        }
        // 请求结束后无论下载结果如何都返回 true
        return true;
    }

    /**
     * GET 请求，返回状态码为 200 时的响应内容，否则返回 null
     */
    public static String httpGet(final String url) {
        DefaultHttpClient httpclient = null;
        String request = null;
        try {
            httpclient = createHttpClient();
            final HttpGet httpGet = new HttpGet(url);
            final HttpResponse httpResponse = httpclient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                // EntityUtils uses the charset declared by the response and falls back to UTF-8
                // only when none is given.
                request = EntityUtils.toString(entity, "utf-8");
            }

        } catch (Exception e) {
            // Network errors are printed and swallowed, so null means either a non-200 status or a
            // failed request, and callers cannot tell which.
            e.printStackTrace();
        }
        return request;
    }

    /**
     * POSTs parameterPairs as a form-encoded UTF-8 body and returns the reply text, or null on any
     * failure. The raw List must hold NameValuePair elements such as BasicNameValuePair, which
     * UrlEncodedFormEntity requires. A non-200 status becomes a RuntimeException that the local
     * catch prints, so it yields null just like a network error. A 200 reply with no entity also
     * yields null.
     */
    public static String httpPostForm(final String url,
            @SuppressWarnings("rawtypes") final List parameterPairs) {
        DefaultHttpClient httpclient = null;
        String request = null;
        try {
            httpclient = createHttpClient();
            final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameterPairs, "utf-8");
            final HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(entity);
            HttpResponse httpResponse = httpclient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    request = EntityUtils.toString(httpEntity, "utf-8");
                }

            } else {
                throw new RuntimeException("请求失败" + httpResponse.getStatusLine().getStatusCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * 发送群消息
     * 
     * @param sgmessage 要发送的群消息
     * @return 服务器返回的内容
     */
    public static String sendGroupMessage(final GroupMessage sgmessage) {
        final String url = "http://wx.contacts.example/w_msg.tcf";
        final ArrayList<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
        parames.add(new BasicNameValuePair("action", "sendgmsg"));
        // Credentials are posted as ordinary form fields alongside the message on every send.
        parames.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
        parames.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));
        parames.add(new BasicNameValuePair("gid", String.valueOf(sgmessage.getGroupId())));
        parames.add(new BasicNameValuePair("lmsgid", sgmessage.getMsgId()));
        parames.add(new BasicNameValuePair("sender", sgmessage.getSenderName()));
        StringBuilder sBuilder = new StringBuilder();

        // mcontent is assembled by hand. The content goes in without surrounding quotes, so
        // getContent must already be a JSON value such as a quoted string, while the sender name
        // is wrapped in quotes. For example, content "hi" with its quotes, media type 1 and sender
        // S give {"cnt":"hi","media_type":1,"sms_type":4,"sender_name":"S"}. sms_type is fixed at
        // 4 here and at 2 in sendSingleMessage.
        sBuilder.append("{\"cnt\":").append(sgmessage.getContent()).append(",")
                .append("\"media_type\":").append(sgmessage.getMediaType()).append(",").append("\"sms_type\":4,")
                .append("\"sender_name\":\"").append(sgmessage.getSenderName()).append("\"}");

        parames.add(new BasicNameValuePair("mcontent", sBuilder.toString()));
        // Returns the raw reply unparsed, or null when httpPostForm fails.
        String result = httpPostForm(url, parames);
        return result;

    }

    /**
     * Posts params and files as one multipart/form-data body over HttpURLConnection, with a random
     * UUID as the part boundary. Each text field becomes a part named by its key. Each file
     * becomes a part whose form name is always file and whose filename is the map key, so several
     * files arrive under the same field name. params must not be null because its entries are
     * iterated unconditionally; files may be null. On status 200 the reply is read as UTF-8;
     * otherwise ERROR is returned.
     */
    public static String postMultipart(String urlPath, Map<String, String> params, Map<String, File> files,
            SendCallback callback) throws IOException {

        File file = null;
        String boundary = UUID.randomUUID().toString();
        String prefix = "--";
        String nextline = "\r\n";
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = HTTP.UTF_8;

        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the read timeout is set, to 5 seconds; connecting uses the platform default
        // timeout.
        conn.setReadTimeout(5 * 1000);
        conn.setDoInput(true);// 允许输入流
        conn.setDoOutput(true);// 允许输出流
        conn.setUseCaches(false);// 不允许使用缓存
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charset", "UTF-8");// 设置编码
        conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + boundary);
        conn.connect();

        StringBuilder sBuilder = new StringBuilder();
        // Each text part is laid out as dashes and boundary, CRLF, three header lines, a blank
        // line, the value and a closing CRLF. The parts are gathered into one string before
        // writing.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            /** 普通的表单字段 */
            sBuilder.append(prefix);
            sBuilder.append(boundary);
            sBuilder.append(nextline);
            sBuilder.append("Content-Disposition: form-data; name=" + "\"" + entry.getKey() + "\"" + nextline);
            sBuilder.append("Content-Type: text/plain; charset=" + CHARSET + nextline);
            sBuilder.append("Content-Transfer-Encoding: 8bit" + nextline);
            sBuilder.append(nextline);
            sBuilder.append(entry.getValue());
            sBuilder.append(nextline);
        }

        DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
        // getBytes() encodes with the platform default charset, which on Android is UTF-8 and so
        // matches the charset each part declares.
        outStream.write(sBuilder.toString().getBytes());
        /** * 发送文件数据 */
        if (files != null) {
            int length = 0;
            byte[] buffers = new byte[1024];
            // Each file part is streamed straight from disk in 1 KB reads, so the whole file never
            // sits in memory. A CRLF ends the part before the next boundary.
            for (Map.Entry<String, File> fileDatas : files.entrySet()) {
                StringBuilder sBuilder1 = new StringBuilder();
                int total = 0;
                sBuilder1.append(prefix).append(boundary).append(nextline);
                sBuilder1.append("Content-Disposition: form-data; name=\"file\"; filename=" + "\""
                        + fileDatas.getKey() + "\"" + nextline);
                sBuilder1.append("Content-Type: application/octet-stream; charset=" + CHARSET + nextline);
                sBuilder1.append(nextline);
                StringBuilder sb2 = new StringBuilder();
                sb2.append(nextline);
                outStream.write(sBuilder1.toString().getBytes());
                InputStream is = new FileInputStream(fileDatas.getValue());
                if (callback != null) {
                    file = fileDatas.getValue();
                    total = (int) file.length();
                }
                while ((length = is.read(buffers)) != -1) {
                    outStream.write(buffers, 0, length);
                }

                is.close();
                outStream.write(sb2.toString().getBytes());
            }
        }

        /** * 请求结束标志 */
        StringBuilder sBuilder2 = new StringBuilder();
        // The closing delimiter is the boundary wrapped in double dashes, which tells the server
        // that no more parts follow.
        String endData = prefix + boundary + prefix + nextline;
        sBuilder2.append(endData);
        outStream.write(sBuilder2.toString().getBytes());
        outStream.flush();
        // getResponseCode blocks until the server answers the flushed body. getInputStream is
        // requested before the code is checked. HttpURLConnection throws IOException from it for
        // error statuses, and that exception leaves through the throws clause instead of producing
        // ERROR.
        int code = conn.getResponseCode();
        InputStream is = conn.getInputStream();
        String resultData = "ERROR";
        if (code == 200) {
            resultData = ChatTextUtils.readStreamAsString(is, "utf-8");
        }
        outStream.close();
        conn.disconnect();
        return resultData;

    }

    /**
     * Sends a one-to-one message to the target number with the same hand-built mcontent layout as
     * sendGroupMessage. It uses dphone in place of gid, has no separate sender field, and fixes
     * sms_type at 2. Returns the raw reply, or null when the post fails.
     */
    public static String sendSingleMessage(final ShortMessage message) {
        final String url = "http://wx.contacts.example/w_msg.tcf";
        final ArrayList<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
        parames.add(new BasicNameValuePair("action", "sendmsg"));
        parames.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
        parames.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));
        parames.add(new BasicNameValuePair("dphone", String.valueOf(message.getTargetNumber())));
        parames.add(new BasicNameValuePair("lmsgid", message.getMsgId()));
        StringBuilder sBuilder = new StringBuilder();

        sBuilder.append("{\"cnt\":").append(message.getContent()).append(",").append("\"media_type\":")
                .append(message.getMediaType()).append(",").append("\"sms_type\":2,").append("\"sender_name\":\"")
                .append(message.getSenderName()).append("\"}");
        parames.add(new BasicNameValuePair("mcontent", sBuilder.toString()));
        String result = httpPostForm(url, parames);
        return result;
    }

    /**
     * Uploads the picture at pictureLocalPath as a multipart part named after the file itself,
     * alongside phone and pass fields. The bundle title is the reply's gets value. success fills
     * the map with phone and pic, error3 puts emsg in the key, and any other status leaves both
     * the map and the key unset.
     */
    public static ValueBundle uploadHead(final String pictureLocalPath) {
        final ValueBundle bundle = new ValueBundle();
        try {
            final String url = "http://wx.contacts.example/w_uphead.tcf";
            Map<String, String> mp = new HashMap<String, String>();
            final String sysid = Settings.getSetting("UserName");
            mp.put("phone", sysid);
            final String pwd = Settings.getSetting("Password");
            mp.put("pass", pwd);
            final Map<String, File> fls = new HashMap<String, File>();
            final File file = new File(pictureLocalPath);
            final String picName = file.getName();
            fls.put(picName, file);
            String result = WebApi.postMultipart(url, mp, fls, null);
            final String msg = "上传头像的结果为" + result;
            // postMultipart answers ERROR rather than an empty string on a non-200 status. That
            // text fails the JSON parse below, so such replies reach the catch and also end as
            // error3.
            if (!TextUtils.isEmpty(result)) {
                JSONObject headjson = new JSONObject(result);
                String status = headjson.getString("gets");
                bundle.setTitle(status);
                HashMap<String, String> mp1 = new HashMap<String, String>();
                if (status.equals("success")) {
                    mp1.put("phone", headjson.getString("phone"));
                    mp1.put("pic", headjson.getString("pic"));
                    bundle.setMap(mp1);
                } else if (status.equals("error3")) {
                    bundle.setKey(headjson.getString("emsg"));
                }
            } else {
                bundle.setTitle("error3");
                bundle.setKey("连接服务器出错");
            }

        } catch (Exception e) {
            e.printStackTrace();
            bundle.setTitle("error3");
            bundle.setKey("上传头像发生错误");
        }

        return bundle;
    }

    /**
     * Asks the server for one contact's profile picture. The reply may carry text around the JSON,
     * so only the span from the first { to the first } is parsed, which holds a flat object but
     * would cut a nested one short. On gets success the map holds person and pic; otherwise emsg
     * goes into the key. The title is set to gets after either branch. An empty reply, a reply
     * without braces or a missing field all end as error3.
     */
    public static ValueBundle fetchPersonInfo(final String person) {
        final ValueBundle bundle = new ValueBundle();
        try {
            final String url = "http://wx.contacts.example/w_msg.tcf";
            final ArrayList<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
            parames.add(new BasicNameValuePair("action", "personinfo"));
            parames.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
            parames.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));
            parames.add(new BasicNameValuePair("person", person));
            final String result = WebApi.httpPostForm(url, parames);

            if (!TextUtils.isEmpty(result)) {
                final String msg = "包含用户头像的数据" + result;
                String jsonArray = result.substring(result.indexOf("{"), result.indexOf("}") + 1);
                final String msg1 = "包含头像名称的Json" + jsonArray;
                JSONObject headjson = new JSONObject(jsonArray);
                if (headjson.getString("gets").equals("success")) {
                    HashMap<String, String> mp1 = new HashMap<String, String>();
                    mp1.put("person", headjson.getString("person"));
                    mp1.put("pic", headjson.getString("pic"));
                    bundle.setMap(mp1);
                } else {
                    bundle.setKey(headjson.getString("emsg"));
                }
                bundle.setTitle(headjson.getString("gets"));
            } else {
                bundle.setTitle("error3");
                bundle.setKey("与服务器连接失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            bundle.setTitle("error3");
            bundle.setKey("获取头像发生错误");
        }
        return bundle;
    }

    /**
     * Fetches the signed-in user's own profile from a separate service. The credentials are sent
     * as a JSON object encrypted by DesCrypto and posted with HttpHelper.postForm, and the reply
     * is decrypted the same way before parsing. Ret 0 is success, Ret 3 gives title error33, and
     * any other Ret gives error0, each of the failures with Msg as the key. Empty replies and
     * exceptions also map to error0.
     */
    public static ValueBundle fetchMyInfo() {
        final ValueBundle bundle = new ValueBundle();
        try {

            final Map<String, String> pairs = new HashMap<String, String>();
            pairs.put("phone", Settings.getSetting("UserName"));
            pairs.put("pass", Settings.getSetting("Password"));

            final String origin = JsonParser.toJson(pairs);

            final String result = DesCrypto.decrypt(HttpHelper.postForm(
                    "http://www.contacts.example:21321/JthbSelfkeepInterface/selfKeepController/getMyInfos.do",
                    DesCrypto.encrypt(origin)));
            if (!TextUtils.isEmpty(result)) {
                final String msg = "包含用户头像的数据" + result;
                String jsonArray = result.substring(result.indexOf("{"), result.indexOf("}") + 1);
                final String msg1 = "包含头像名称的Json" + jsonArray;
                JSONObject headjson = new JSONObject(jsonArray);
                // On success the head URL is stored in the map under pic. birthday and counts are
                // saved to Settings, so they persist even if the caller ignores the bundle.
                if (headjson.getString("Ret").equals("0")) {
                    HashMap<String, String> mp1 = new HashMap<String, String>();
                    mp1.put("person", Settings.getSetting("UserName"));
                    mp1.put("pic", headjson.getString("headUrl"));
                    // Both values are read before either is stored, so a missing counts field
                    // throws before any setting changes, and the method returns error0.
                    final String birthday = headjson.getString("birthday");
                    final String counts = headjson.getString("counts");
                    Settings.setSetting("UserBirthday", birthday);
                    Settings.setSetting("UserCounts", counts);
                    Settings.commit();
                    bundle.setMap(mp1);
                    bundle.setTitle("success");
                } else if (headjson.getString("Ret").equals("3")) {
                    bundle.setKey(headjson.getString("Msg"));
                    bundle.setTitle("error33");
                } else {
                    bundle.setKey(headjson.getString("Msg"));
                    bundle.setTitle("error0");
                }

            } else {
                bundle.setTitle("error0");
                bundle.setKey("与服务器连接失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            bundle.setTitle("error0");
            bundle.setKey("获取头像发生错误");
        }
        return bundle;
    }

    /**
     * 提取多人头像（personshead）
     * 
     * 参数信息： action personshead；phone 手机号码；pass 密码
     * 
     * @return 请求失败时返回 null
     */
    public static ContactGroup fetchPersonsHead() {

        final String url = "http://wx.contacts.example/w_msg.tcf";
        final ArrayList<BasicNameValuePair> parameterPairs = new ArrayList<BasicNameValuePair>();
        parameterPairs.add(new BasicNameValuePair("action", "personshead"));
        parameterPairs.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
        parameterPairs.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));
        final String msg = WebApi.httpPostForm(url, parameterPairs);
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        // Unlike the single-object parsers, this cuts up to the last }, because the reply nests
        // person objects inside the persons array. A reply with no brace makes substring throw
        // here, outside the try, so that exception reaches the caller.
        String jsonArray = msg.substring(msg.indexOf("{"), msg.lastIndexOf("}") + 1);
        ContactGroup group = new ContactGroup();
        try {
            JSONObject jsonTableNames = new JSONObject(jsonArray);
            // The group's name carries the gets status. Only success keeps the group; any other
            // status returns null.
            group.setName(jsonTableNames.optString("gets"));
            if (group.getName().equals("success")) {
                JSONArray jsonTableName = jsonTableNames.optJSONArray("persons");
                // A success reply without a persons array returns the group with no members set.
                // Each entry becomes a person and pic pair, and optString turns missing fields
                // into empty strings.
                if (jsonTableName != null) {
                    List<StringPair> pairs = new ArrayList<StringPair>();
                    for (int i = 0; i < jsonTableName.length(); ++i) {
                        StringPair pair = new StringPair();
                        final JSONObject jsonObject = jsonTableName.optJSONObject(i);
                        pair.setFirst(jsonObject.optString("person"));
                        pair.setSecond(jsonObject.optString("pic"));
                        pairs.add(pair);
                    }
                    group.setMembers(pairs);
                }

            } else {
                group = null;
            }
        } catch (JSONException e) {
            // A JSONException can only come from parsing the cut text, so the group returned here
            // has nothing set at all.
            e.printStackTrace();
        }
        return group;
    }

    /**
     * quitOrDismissGroup用于退出群与解散群 返回包含成功与失败信息的ValueBundle
     * 
     * @param gid 群组ID
     * @param type 为0时退出群，为1时解散群
     * @return
     */
    public static ValueBundle quitOrDismissGroup(final long gid, final int type) {
        final ValueBundle bundle = new ValueBundle();
        try {
            String url = "http://wx.contacts.example/w_msg.tcf";
            final ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
            // A type other than 0 or 1 adds no action field, and the request is still sent without
            // one.
            if (type == 0) {
                pairs.add(new BasicNameValuePair("action", "exitfromgroup"));
            } else if (type == 1) {
                pairs.add(new BasicNameValuePair("action", "dissmissgroup"));
            }
            pairs.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
            pairs.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));
            pairs.add(new BasicNameValuePair("gid", String.valueOf(gid)));
            final String result = WebApi.httpPostForm(url, pairs);

            if (!TextUtils.isEmpty(result)) {
                final String msg = "包含退出群的返回消息为" + result;
                // The title is the gets value and the map holds the gid echoed back. getString
                // throws if either is missing, which yields error3. Unlike the fetch methods, no
                // emsg is copied into the key when the server refuses.
                String jsonArray = result.substring(result.indexOf("{"), result.indexOf("}") + 1);
                final String msg1 = "包含头退出群的 Json" + jsonArray;
                JSONObject headjson = new JSONObject(jsonArray);
                final HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("gid", headjson.getString("gid"));
                bundle.setTitle(headjson.getString("gets"));
                bundle.setMap(map1);
            } else {
                bundle.setTitle("error3");
                bundle.setKey("与服务器连接失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            bundle.setTitle("error3");
            bundle.setKey("获取头像发生错误");
        }
        return bundle;
    }

    /**
     * Sends a group's edited details, taking them from a MessageRecord whose id, body, extra, name
     * and status stand in for the group fields. A null status makes toString throw, which like
     * every other failure gives title error4. A reply is parsed like quitOrDismissGroup's: gets as
     * the title and gid in the map.
     */
    public static ValueBundle editGroupInfo(final MessageRecord record) {
        final ValueBundle bundle = new ValueBundle();
        try {
            String url = "http://wx.contacts.example/w_msg.tcf";
            final ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();

            pairs.add(new BasicNameValuePair("action", "editgroup"));

            pairs.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
            pairs.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));
            pairs.add(new BasicNameValuePair("gid", String.valueOf(record.getId())));

            // "gname" 群名称
            // "gcontent" 群描述
            // "gpic" 群头像
            // "gtype" 群类型
            pairs.add(new BasicNameValuePair("gname", record.getBody()));
            pairs.add(new BasicNameValuePair("gcontent", record.getExtra()));
            pairs.add(new BasicNameValuePair("gpic", record.getName()));
            pairs.add(new BasicNameValuePair("gtype", record.getStatus().toString()));

            final String result = WebApi.httpPostForm(url, pairs);

            if (!TextUtils.isEmpty(result)) {
                final String msg = "包含修改群基本信息的返回消息为" + result;
                String jsonArray = result.substring(result.indexOf("{"), result.indexOf("}") + 1);
                final String msg1 = "包含修改群基本信息的 Json" + jsonArray;
                JSONObject headjson = new JSONObject(jsonArray);
                final HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("gid", headjson.getString("gid"));
                bundle.setTitle(headjson.getString("gets"));
                bundle.setMap(map1);
            } else {
                bundle.setTitle("error4");
                bundle.setKey("与服务器连接失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            bundle.setTitle("error4");
            bundle.setKey("获取头像发生错误");
        }
        return bundle;
    }

    /**
     * 增加或删除群成员，返回包含成功与失败信息的ValueBundle
     * 
     * @param group 群组
     * @param members 成员列表
     * @param type 请求的 action
     * @return
     */

    public static ValueBundle updateGroupMembers(final MessageRecord group, final ArrayList members, String type) {
        final ValueBundle bundle = new ValueBundle();
        try {
            final String url = "http://wx.contacts.example/w_msg.tcf";
            final ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
            // type is sent as the action verbatim, so the caller chooses adding or removing by
            // passing the server's action name.
            pairs.add(new BasicNameValuePair("action", type));
            pairs.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
            pairs.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));

            pairs.add(new BasicNameValuePair("gid", String.valueOf(group.getId())));
            // 成员手机号码以 "|" 间隔
            StringBuilder sBuilder = new StringBuilder(" ");

            for (Object object : members) {
                // Every element must be a TPerson; any other type throws ClassCastException,
                // caught below as error4. Null entries are skipped.
                TPerson tPerson = (TPerson) object;
                if (tPerson != null) {
                    sBuilder.append(tPerson.getDefaultPhoneNumber()).append("|");
                }
            }
            // The last character is dropped and the padding trimmed. For members with numbers 138
            // and 139 the buffer " 138|139|" becomes " 138|139" and is sent as "138|139". An empty
            // list turns " " into "" and is sent as an empty guser.
            final String msg1 = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
            pairs.add(new BasicNameValuePair("guser", (msg1 + " ").trim()));

            final String msg2 = "成员列表" + sBuilder.toString();
            final String result = WebApi.httpPostForm(url, pairs);

            if (!TextUtils.isEmpty(result)) {
                final String msg = "包含增加群成员或删除群成员的返回消息为" + result + "------------- MEthod -----------" + type;
                // Parsed like quitOrDismissGroup, but failures here use the title error4.
                String jsonArray = result.substring(result.indexOf("{"), result.indexOf("}") + 1);
                final String msg3 = "包含增加群成员或删除群成员的 Json" + jsonArray + "------------- MEthod -----------" + type;
                JSONObject headjson = new JSONObject(jsonArray);
                final HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("gid", headjson.getString("gid"));
                bundle.setTitle(headjson.getString("gets"));
                bundle.setMap(map1);
            } else {
                bundle.setTitle("error4");
                bundle.setKey("与服务器连接失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            bundle.setTitle("error4");
            bundle.setKey("获取头像发生错误");
        }
        return bundle;
    }

    /**
     * Records today's sign-in with a GET whose query string carries phone, pass and
     * action=actsign, joined without URL encoding. The server wraps its JSON in an XML-style json
     * element, which XmlTagReader.extractXmlValue pulls out before parsing. On every parsed reply
     * the title is gets and the key is emsg.
     */
    public static ValueBundle signToday() {
        StringBuilder builder = new StringBuilder();
        builder.append("phone=").append(Settings.getSetting("UserName")).append("&");
        builder.append("pass=").append(Settings.getSetting("Password")).append("&");
        builder.append("action=actsign");
        String url = "http://www.contacts.example/w_acts.tcf?" + builder.toString();
        String response = WebApi.httpGet(url);

        ValueBundle bundle = new ValueBundle();
        // A null or empty response means httpGet failed, and gives title error with a network
        // message. A parse failure or missing field gives error with a local message.
        if (!TextUtils.isEmpty(response)) {
            try {
                String json = XmlTagReader.extractXmlValue(response, "json");
                JSONObject jsonObject = new JSONObject(json);
                bundle.setTitle(jsonObject.getString("gets"));
                bundle.setKey(jsonObject.getString("emsg"));
            } catch (Exception ex) {
                ex.printStackTrace();
                bundle.setTitle("error");
                bundle.setKey("本地解析错误，签到失败！");
            }
        } else {
            bundle.setTitle("error");
            bundle.setKey("网络发生错误，签到失败！");
        }
        return bundle;
    }

    public static ValueBundle fetchSignHistory(int year, int month) {
        StringBuilder builder = new StringBuilder();
        builder.append("phone=").append(Settings.getSetting("UserName")).append("&");
        builder.append("pass=").append(Settings.getSetting("Password")).append("&");
        builder.append("action=getsign&");
        builder.append("syear=").append(year).append("&");
        // The month is zero-padded to two digits, so 3 becomes 03 and 11 stays 11. The year is
        // sent as given.
        builder.append("smonth=").append(month < 10 ? "0" + month : String.valueOf(month));
        String url = "http://www.contacts.example/w_acts.tcf?" + builder.toString();
        String response = WebApi.httpGet(url);
        final String msg = "获取到的签到数据为：" + response;
        ValueBundle bundle = new ValueBundle();
        if (!TextUtils.isEmpty(response)) {
            try {
                String json = XmlTagReader.extractXmlValue(response, "json");
                JSONObject jsonObject = new JSONObject(json);
                bundle.setTitle(jsonObject.getString("gets"));
                // equalsIgnoreCase accepts any casing of success. sday is optional and left unset
                // when absent, but syear, smonth, smsg and surl are required; a missing one throws
                // and turns the whole result into a parse error.
                if (bundle.getTitle().equalsIgnoreCase("success")) {
                    if (jsonObject.has("sday"))
                        bundle.setKey(jsonObject.getString("sday"));
                    bundle.setFirst(jsonObject.getString("syear"));
                    bundle.setSecond(jsonObject.getString("smonth"));
                    bundle.setThird(jsonObject.getString("smsg"));
                    bundle.setFourth(jsonObject.getString("surl"));
                    final String msg_small = "活动内容为：" + bundle.getThird() + "url:" + bundle.getFourth();
                } else {
                    // Any status other than success is reduced to the title error, with emsg as
                    // the key.
                    bundle.setTitle("error");
                    bundle.setKey(jsonObject.getString("emsg"));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                bundle.setTitle("error");
                bundle.setKey("本地解析错误，获取签到历史失败！");
            }
        } else {
            bundle.setTitle("error");
            bundle.setKey("网络发生错误，获取签到历史失败！");
        }
        return bundle;
    }

    public static String kickAllPeople(String sendJson) {
        try {
            String url = "http://203.0.113.10:8181/PhoneServiceNew/kick_all_people!saveKickAllPeople.action?";
            // The request JSON is encrypted by DesCrypto before being sent as reqparam. Each + in
            // the result is written as %2b so the server reads a plus instead of decoding it as a
            // space, and any spaces are dropped.
            String param = "reqparam=" + DesCrypto.encrypt(sendJson).replaceAll("\\+", "%2b").replaceAll(" ", "");
            // Returns MeetingApi's reply as is, or null when encryption or the post throws.
            return MeetingApi.postJson(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String fetchMeetingState(String sendJson) {
        try {
            String url = "http://203.0.113.10:8181/PhoneServiceNew/meeting_state_list!getMeetingState.action?";
            // Unlike kickAllPeople, the JSON is appended to reqparam as is, neither encrypted nor
            // escaped. Returns null on any exception.
            String param = "reqparam=" + sendJson;
            return MeetingApi.postJson(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String joinMeeting(String sendJson) {
        try {
            String url = "http://203.0.113.10:8181/PhoneServiceNew/reset_join_meeting!joinMeetingByPhone.action?";
            // Uses the same unencrypted reqparam form as fetchMeetingState, posted to the join
            // endpoint, and returns null when the post throws.
            String param = "reqparam=" + sendJson;
            return MeetingApi.postJson(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
