/*
 * Callback for the asynchronous request UpdateDataThread sends. On success it parses the JSON
 * reply; when "gets" is "success" it sets UPDATEMANAGER and serializes the parsed unit list to
 * disk on a new thread through SerializeListTask. Any other "gets" value is passed with "emsg" to
 * AppDataManager.handleServerCode as "gets:emsg". Start, progress and failure events do nothing.
 */
package com.beldaren.cmcccontacts.App;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.parser.ResponseParser;

import java.util.ArrayList;

import org.json.JSONObject;

final class UpdateCallBack extends RequestCallBack{
	
	public UpdateCallBack() {
	}
	
	@Override
	public final void onStart() {
		
	}
	
	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
		
	}
	
	@Override
	public final void onSuccess(ResponseInfo responseInfo) {
		
		try {
			//解析JSON数据
			String message = (String) responseInfo.result;
			JSONObject jsonObject = ResponseParser.parseJsonBody(message);
			// getString throws JSONException when either key is missing; the catch below prints
			// it, and no settings change or serialization follows.
			String gets = jsonObject.getString("gets");
			String emsg = jsonObject.getString("emsg");
			if(gets.equals("success")) {
				ArrayList lists = ResponseParser.parseUnits(message);
				boolean isNoData = Settings.getBooleanSetting("UPDATEMANAGER", false);
				if(!isNoData) {
					Settings.setBooleanSetting("UPDATEMANAGER", true);
					Settings.commit();
				}
				if(lists != null && lists.size() > 0) {
					// 在后台线程中把集合序列化到本地文件
					if (lists != null && !(lists != null && lists.size() == 0)) {
						Thread thread = new Thread(new SerializeListTask(lists));
						thread.start();
					}
				}
			} else {
				//处理返回的错误码
				AppDataManager.handleServerCode(gets+":"+emsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally so settings are committed whether parsing succeeded or threw.
			Settings.commit();
		}
	}
	@Override
	public final void onFailure(HttpException error, String msg) {
		/** do nothing */
	}
}
