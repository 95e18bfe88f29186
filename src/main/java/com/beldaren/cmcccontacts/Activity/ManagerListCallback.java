/*
 * Handles the HTTP request for the grouped contact list. onStart shows the loading view and
 * disables refresh, and onLoading runs the animation. Both onSuccess and onFailure stop the
 * animation, hide the loading view and enable refresh again. A successful body fills the adapter,
 * expands every group and hands the groups to a background thread for caching.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Bean.ContactGroup;
import com.beldaren.cmcccontacts.parser.ResponseParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 联系人信息请求结果处理
 */
final class ManagerListCallback extends RequestCallBack {

	public final void onLoading(long total, long current, boolean isUploading) {
		owner.loadingAnimation.start();// 启动动画
	}

	public final void onSuccess(ResponseInfo info) {
		Object data = info.result;
		// 开始解析结果
		try {
			// getString throws when gets or emsg is missing; the catch below then shows the
			// message as a toast.
			JSONObject body = ResponseParser.parseJsonBody((String) info.result);
			String gets = body.getString("gets");
			String emsg = body.getString("emsg");
			if (gets.equals("success")) {
				ArrayList<ContactGroup> units = ResponseParser.parseUnits((String) info.result);
				// A null or empty unit list leaves the adapter's previous groups on screen.
				if (units != null && units.size() > 0) {
					owner.adapter.setGroups(units);
					owner.adapter.notifyDataSetChanged();
					owner.expandAllGroups();

					// 缓存
					LCServiceManagerUI.startListThread(owner, units);
				}
			} else {
				// Any other status is passed on as "gets:emsg", and then the screen closes.
				AppDataManager.handleServerCode(gets + ":" + emsg);
				owner.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LCServiceManagerUI.showToast(owner, e.getMessage());
		} finally {
			// The loading state is reset here whatever the parse outcome.
			owner.loadingAnimation.stop();
			owner.loadingView.setVisibility(View.GONE);
			owner.refreshButton.setEnabled(true);
		}
	}

	public final void onStart() {
		owner.loadingView.setVisibility(View.VISIBLE);
		owner.refreshButton.setEnabled(false);
	}

	public final void onFailure(HttpException httpexception, String s) {
		owner.loadingAnimation.stop();
		owner.loadingView.setVisibility(View.GONE);
		LCServiceManagerUI.showToast(owner, s);
		owner.refreshButton.setEnabled(true);
	}

	final LCServiceManagerUI owner;

	ManagerListCallback(LCServiceManagerUI lcservicemanagerui) {
		owner = lcservicemanagerui;
	}
}
