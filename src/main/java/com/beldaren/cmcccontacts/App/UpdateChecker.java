/*
 * Runs a version check on a background thread. It can show a progress dialog, asks the update
 * server for the encoded device info, parses the first entry of the returned JSON array into
 * static fields, and broadcasts the result. Requests to show and dismiss the dialog go through
 * UpdateHandler as messages 1 and 2, so the dialog is touched on the handler's thread rather than
 * on this one. The static version fields are shared across all instances and are read right after
 * fetchVersionInfo returns.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检测软件版本。
 */
public final class UpdateChecker extends Thread {
	public Context context = null;

	public static int newVerCode = 0;

	public static String newVerName = "";

	public static String newAppInfo;

	public static boolean updateSucceeded = true;
	
	NoNumberProgressDialog progressDialog = null;
	
	boolean showProgress = false;

	/**
	 * The Handler binds to the looper of the thread that builds this object, so the constructor
	 * must run on a thread that has a looper.
	 */
	private Handler handler = new UpdateHandler(this);
	
	public UpdateChecker(Context ctx, boolean withProgress, int progressStyle) {
		this.context = ctx;
		this.showProgress = withProgress;
		
		if(this.showProgress) {
			progressDialog = new NoNumberProgressDialog(ctx, progressStyle);
			progressDialog.setTitle("检查更新");
			progressDialog.setMessage("正在检测是否有新版本,请稍后...");
			// Dismissing the dialog by any route stops its animation through DismissListener.
			progressDialog.setOnDismissListener(new DismissListener(this));
			progressDialog.startAnimation();
		}
	}

	
	/**
	 * 执行检查并发送广播。
	 */
	@Override
	public final void run() {
		super.run();		
		// Message 1 shows the dialog and message 2 at the end dismisses it; UpdateHandler ignores
		// both when showProgress is false.
		handler.sendEmptyMessage(1);
		
		// 检查更新
		Intent broadcastIntent = new Intent("beldaren.action.CHECK_UPDATE_APP_COMPLETED");
		// An empty server array also counts as success, so the previous static values are
		// broadcast unchanged.
		if(fetchVersionInfo()) {
			broadcastIntent.putExtra("newVerCode", newVerCode);
			broadcastIntent.putExtra("newVerName", newVerName);
			broadcastIntent.putExtra("appNew", newAppInfo);
			
			context.sendBroadcast(broadcastIntent);
		} else if(!updateSucceeded) {
			broadcastIntent.putExtra("error", "检查更新失败，可能是您没有开启网络。");
			context.sendBroadcast(broadcastIntent);
		}

		handler.sendEmptyMessage(2);
	}

	
	/**
	 * 获取最新版本信息。
	 */
	private static boolean fetchVersionInfo() {

		boolean fetchOk = false;

		try {
			String url = "http://www.update-server.example/versa.tcf?p=" + URLEncoder.encode(AppDataManager.deviceInfo);
			String responseText = NetworkUtil.fetchText(url, "gb2312");

			// The response must be a JSON array. A network or parse failure falls into the outer
			// catch and returns false.
			JSONArray versionsJson = new JSONArray(responseText);
			int versionSize = versionsJson.length();

			if (versionSize > 0) {
				JSONObject info = versionsJson.getJSONObject(0);

				try {
					// A missing key or a non-numeric verCode sets the code to -1 and the name to
					// an empty string and reports failure. newAppInfo keeps its previous value.
					newVerCode = Integer.parseInt(info.getString("verCode"));
					newVerName = info.getString("verName");
					newAppInfo = info.getString("appnew");
				} catch (Exception e) {
					newVerCode = -1;
					newVerName = "";
					return fetchOk;
				}
			}

			fetchOk = true;
		} catch (Exception e) {
		}

		return fetchOk;
	}


}
