/*
 * Refreshes the application list off the UI thread. onPreExecute shows the loading state and sets
 * owner.loading. doInBackground fills owner.appList according to owner.fromWhere. onPostExecute
 * caches the list in a static LCApplication field, shows the apps and clears the flag. Results
 * travel through owner.appList rather than through the task's return value.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.parser.ResponseParser;

/**
 * 应用列表数据刷新
 */
final class AppListTask extends AsyncTask {
	
	private AppListTask(LCCompanyAppUI owner) {
		this.owner = owner;
	}

	AppListTask(LCCompanyAppUI owner, byte unused) {
		this(owner);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadData();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// A failed or empty fetch leaves appList as it was, so a null list is never cached;
		// showApps still runs.
		if (owner.appList != null) {//存储分类应用列表
			switch (owner.fromWhere) {
				case 131:
					LCApplication.companyData = owner.appList;
					break;
					
				case 132:
					LCApplication.chinaMobileData = owner.appList;
					break;
			}
		}
		owner.showApps();
		owner.loading = false;
	}

	@Override
	protected final void onPreExecute() {
		LCCompanyAppUI.showLoading(this.owner);
		owner.loading = true;
		super.onPreExecute();
	}
	
	private Void loadData() {
		try {
			// Only 131 and 132 issue a request, and any other fromWhere leaves appList untouched.
			// 131 sends stored settings values as query parameters; 132 sends none.
			switch (owner.fromWhere) {
				case 131:
					String localURL = "http://www.appserver.example/i_getsa.tcf?action=getapps&" + "phone="
							+ Settings.getSetting("UserName") + "&" + "pass="
							+ Settings.getSetting("Password") + "&" + "m="
							+ Settings.getSetting("mParams");
					String remoteResult = NetworkUtil.httpGet(localURL, "UTF-8");
					if (!TextUtils.isEmpty(remoteResult)) {
						owner.appList = ResponseParser.parseAppGroups(remoteResult, 131);
					}
					break;
					
				case 132:
					String nemoURL = "http://www.appserver.example/getsettings.tcf";
					String remoteNemoResult = NetworkUtil.httpGet(nemoURL, "UTF-8");
					if (!TextUtils.isEmpty(remoteNemoResult)) {
						owner.appList = ResponseParser.parseAppGroups(remoteNemoResult, 132);
					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	final LCCompanyAppUI owner;
}
