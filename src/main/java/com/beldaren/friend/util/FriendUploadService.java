/*
 * Started service that sends the user's post or share to the server from worker threads. onStart
 * copies the intent extras into fields, then starts PublishThread for a share or
 * StatusBroadcastThread otherwise, passing the service itself. publish, uploadShareImage and
 * shareText build the credential and form maps. uploadMultipart writes a multipart/form-data POST
 * by hand, returns a status code, and stores the server's message and data in the static
 * resultMessage and resultData.
 */
package com.beldaren.friend.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.friend.model.ShareInfo;
import com.beldaren.friend.bean.StatusResult;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FriendUploadService extends Service {

	/**
	 * Image paths for publish; this field is static and is replaced by every non-share onStart.
	 */
	public static ArrayList images;
	String uid;

	String status = "ERROR";;

	String shareContent, shareImage, shareUrl;

	String text;
	String response;
	/**
	 * Overwritten by each 200 reply in uploadMultipart; because they are static, they hold the
	 * most recent upload's reply for whoever reads them afterwards.
	 */
	static String resultMessage = "发送失败...";
	static String resultData = "";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		this.text = intent.getStringExtra("Context");
		this.uid = intent.getStringExtra("Uid");

		// Only a non-blank share extra selects the share path; on that path images keeps its
		// previous value.
		if (!ChatTextUtils.isBlank(intent.getStringExtra("share"))) {
			this.shareImage = intent.getStringExtra("shareImage");
			this.shareContent = intent.getStringExtra("shareContent");
			this.shareUrl = intent.getStringExtra("shareUrl");
			PublishThread pt = new PublishThread(this);
			pt.start();
		} else {
			images = intent.getStringArrayListExtra("Image");

			StatusBroadcastThread sbt = new StatusBroadcastThread(this);
			sbt.start();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sends the whole post in one request. With at least one image the action is PublishImage and
	 * every path is attached as a file part; otherwise the action is PublishText with no file
	 * parts. Blank text is replaced by a fixed default. images must already be set by onStart.
	 */
	final int publish() {
		HashMap<String, Object> parameters = new HashMap();
		HashMap fileParameters = null;
		String text = this.text;
		if (ChatTextUtils.isBlank(text)) {
			text = "分享图片";
		}

		int i1;

		if (images.size() > 0) {
			fileParameters = buildFileMap(images);
			parameters.put("action", "PublishImage");
			parameters.put("phone", Settings.getSetting("UserName"));
			parameters.put("pass", Settings.getSetting("Password"));
			parameters.put("text", text);
			parameters.put("uid", uid);
		} else {
			parameters.put("action", "PublishText");
			parameters.put("phone", Settings.getSetting("UserName"));
			parameters.put("pass", Settings.getSetting("Password"));
			parameters.put("text", text);
			parameters.put("uid", uid);
		}
		i1 = uploadMultipart(Urls.uploadUrl, parameters, fileParameters);
		return i1;
	}

	/**
	 * Keys are file0, file1 and so on by list index, so two paths give file0 and file1.
	 * uploadMultipart names every file part "file", so these keys only keep the entries distinct.
	 */
	private static HashMap buildFileMap(ArrayList paths) {
		HashMap map = new HashMap();
		for (int i1 = 0; i1 < paths.size(); i1++) {
			File file = new File((String) paths.get(i1));
			map.put((new StringBuilder("file")).append(i1).toString(), file);
		}
		return map;
	}

	/**
	 * Sends a ShareText request whose specialtype field is a JSON object holding the share
	 * content, url, the given image url and type "share". Credentials are read after
	 * Settings.init. It returns HttpHelper.postMultipart's response unchanged.
	 */
	static String shareText(FriendUploadService service, String imageUrl) {
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setContent(service.shareContent);
		shareInfo.setUrl(service.shareUrl);
		shareInfo.setImageUrl(imageUrl);
		shareInfo.setType("share");
		HashMap specialParameters = new HashMap();
		specialParameters.put("sharecontent", service.shareContent);
		specialParameters.put("shareurl", service.shareUrl);
		specialParameters.put("shareImageUrl", imageUrl);
		specialParameters.put("type", "share");
		String specialType = JsonParser.toJson(specialParameters);
		HashMap parameters = new HashMap();
		Settings.init(LCApplication.appContext);
		parameters.put("action", "ShareText");
		parameters.put("phone", Settings.getSetting("UserName"));
		parameters.put("pass", Settings.getSetting("Password"));
		parameters.put("uid", service.uid);
		parameters.put("text", service.text);
		parameters.put("specialtype", specialType);
		return HttpHelper.postMultipart(Urls.uploadUrl, parameters);
	}

	/**
	 * Uploads the single share image as a file part, with only the phone and pass fields, to
	 * shareUploadUrl; the result follows uploadMultipart.
	 */
	static int uploadShareImage(FriendUploadService service) {
		HashMap fileParameters = new HashMap();
		HashMap parameters = new HashMap();
		fileParameters.put("file", new File(service.shareImage));
		Settings.init(LCApplication.appContext);
		parameters.put("phone", Settings.getSetting("UserName"));
		parameters.put("pass", Settings.getSetting("Password"));
		return uploadMultipart(Urls.shareUploadUrl, parameters, fileParameters);
	}

	/**
	 * Builds the body by hand. Each text field becomes a part opened by --BOUNDARY with its own
	 * headers. Each file becomes a part with an octet-stream header, its raw bytes in 1024-byte
	 * chunks, and a line break. --BOUNDARY-- closes the body. Parameter values are cast to String
	 * and media values to File, and media may be null for a text-only request.
	 */
	static int uploadMultipart(String url, Map parameters, Map media) {

		final String CHARSET = "UTF-8";
		// A random UUID as the boundary makes it unlikely that the separator appears inside field
		// or file content.
		final String BOUNDARY = UUID.randomUUID().toString();
		// 定义最后数据分隔线
		byte[] end_data = ("--" + BOUNDARY + "--" + "\r\n").getBytes();

		String ENCTYPE = "multipart/form-data";
		try {
			URL urlObj = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);

			// 设置请求方式为POST
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Charset", CHARSET);
			connection.setRequestMethod("POST");
			// 设置请求头
			connection.setRequestProperty("Content-Type", ENCTYPE + ";boundary=" + BOUNDARY);
			// 建立HttpURLConnection持久链接
			connection.connect();

			StringBuilder sb = new StringBuilder();
			// 获取所有普通字段，根据拼接对应的序列数据。
			Iterator iter = parameters.entrySet().iterator();

			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append("--");
				// 每一个字段的信息作为一部分，最前面是分隔线
				sb.append(BOUNDARY);
				sb.append("\r\n");
				sb.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"\r\n");
				sb.append("Content-Type: text/plain; charset=" + CHARSET + "\r\n");
				sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
				sb.append("\r\n");
				sb.append((String) entry.getValue());
				sb.append("\r\n");
			}

			// 将表单的文字数据封装进输出流中
			DataOutputStream outStream = new DataOutputStream(connection.getOutputStream());
			outStream.write(sb.toString().getBytes());

			// 获取所有文件字段，根据拼接对应的序列数据，单独处理输出流。
			if (media != null) {
				Iterator iterFile = media.entrySet().iterator();
				while (iterFile.hasNext()) {
					Map.Entry filesEntry = (Map.Entry) iterFile.next();

					// 转换每个文件字段的头部信息字符串
					String filesHead = "Content-Disposition: form-data; name=\"file\"; filename=\"" +
							((File) filesEntry.getValue()).getName() + "\"" +
							"\r\n";
					StringBuilder fileHead = new StringBuilder();
					fileHead.append("--");
					fileHead.append(BOUNDARY);
					fileHead.append("\r\n");
					fileHead.append(filesHead);
					fileHead.append("Content-Type: application/octet-stream; charset=" + CHARSET + "\r\n");
					fileHead.append("\r\n");

					// 文件头部写入输出流
					outStream.write(fileHead.toString().getBytes());

					// 读入当前的文件数据
					InputStream in = new FileInputStream((File) filesEntry.getValue());
					int bytes = 0;

					byte[] bufferOut = new byte[1024];
					while ((bytes = in.read(bufferOut)) != -1) {
						outStream.write(bufferOut, 0, bytes);
					}
					in.close();
					// 每个文件数据后面需要换一行
					outStream.write("\r\n".getBytes());
				}
			}

			outStream.write(end_data);
			outStream.flush();

			// A 200 reply is parsed by FriendJsonParser.parseFileLocation; its message and data go
			// to the static fields, and its code, read as an int, is returned.
			int resultCode = connection.getResponseCode();
			InputStream in = connection.getInputStream();
			if (resultCode == HttpURLConnection.HTTP_OK) {
				StatusResult result = FriendJsonParser.parseFileLocation(ChatTextUtils.readStreamAsString(in,
						"utf-8"));
				resultMessage = result.getMessage();
				resultData = result.getData();
				return Integer.valueOf(result.getCode()).intValue();
			} else if (resultCode == 404) {
				return 404;
			}
			//关闭输出流
			outStream.close();
			//断开链接
			connection.disconnect();
			return 1;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return 1;
		} catch (ProtocolException e) {
			e.printStackTrace();
			return 1;
		} catch (IOException e) {
			// IO failures, including the 5-second connect and read timeouts, give 2; the URL and
			// protocol errors above give 1.
			e.printStackTrace();
			return 2;
		}
	}

}
