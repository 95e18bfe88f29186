/*
 * Shows in a grid the user-installed apps whose package names appear in a list fetched from the
 * store server. A list fetched earlier and cached in preferences under appcache is applied first;
 * then an encrypted request asks for a fresh list, which onResult applies. refreshApps matches the
 * list against the installed apps and saves it back to the cache. onResume re-reads the installed
 * apps and rebuilds the grid when their count has changed.
 */
package com.beldaren.cmcccontacts.Store;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.AsyncLoader;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ResultCallback;
import com.beldaren.cmcccontacts.model.AppInfo;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCAppStoreLocalUI extends BaseThemeActivity implements ResultCallback{
	private Button rightButton;
	private Button leftButton;
	private TextView titleView;
	private GridView gridView;
	private String appListUrl = "http://appstore.example:21321/appstore/api/findAllAppPackageName.action";
	/**
	 * The latest package-name list, from the cache or the server. It stays null until one of them
	 * supplies a list, and refreshApps ignores null or empty lists.
	 */
	List appList;
	List installedApps = new ArrayList();
	List allApps = new ArrayList();
	private boolean firstResume = true;
	LocalAppsAdapter gridAdapter;
	Dialog progressDialog;
	PreferenceStore localStore;
	private AsyncLoader requestClient;
	
	public static final String[] localMenuItems = new String[]{
		"打开", "详情", "卸载"
       };
	
	private InstalledAppsHelper localAppStore;
	/**
	 * -1 until onCreate counts the installed apps; onResume compares against it to spot installs
	 * and removals.
	 */
	int appCount = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appstore_local);
		this.gridView = ((GridView) findViewById(R.id.activity_appstore_gvlocal));
		this.rightButton = ((Button) findViewById(R.id.iphone_header_right_button));
		this.titleView = ((TextView) findViewById(R.id.iphone_header_title));
		this.leftButton = ((Button) findViewById(R.id.iphone_header_left_button));
		this.rightButton.setText("添加");
		this.titleView.setText("本地应用");
		this.leftButton.setOnClickListener(new BackClickListener(this));
		this.rightButton.setOnClickListener(new OpenAppsClickListener(this));
	localStore = new PreferenceStore("com.beldaren.store",this);
		String localListeValue = localStore.getValue("appcache");
	localAppStore = new InstalledAppsHelper(this);
		allApps = localAppStore.getUserApps();
		appCount = allApps.size();
		gridAdapter = new LocalAppsAdapter(this,this);
		gridView.setAdapter(gridAdapter);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(new LocalItemClickListener(this)); //设置点击事件  
		gridView.setOnItemLongClickListener(new LocalItemLongClickListener(
				this));
		// The cached list fills the grid before the network answers.
		if (!ChatTextUtils.isBlank(localListeValue)) {
			appList = (List) JsonParser.deserialize(localListeValue);
			if(appList != null && appList.size() > 0){
				this.refreshApps(appList);
			}
		}
		Map localMap = new HashMap();
		// The request body is the JSON {"appType":"0"}, encrypted by DesCrypto before sending. If
		// encryption or the request start fails, the error is only logged and the cached grid
		// stays.
		localMap.put("appType", "0");
		String jsonData = JsonParser.toJson(localMap);
		requestClient = new AsyncLoader();
		try {
			requestClient.load(appListUrl,
					DesCrypto.encrypt(jsonData.toString()), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty list changes nothing, including the cache.
	 */
	private void refreshApps(List applists) {
		if(applists != null && applists.size() > 0){
			installedApps.clear();
			// Maps each installed package (getLink) to its index in allApps so each server name is
			// matched with one lookup. The result follows the server list's order: names that are
			// not installed are skipped, and a name listed twice adds its app twice.
			Map filterMap = new HashMap();
	    	for (int i = 0; i < allApps.size(); i++) {
	    		AppInfo localAppInfo = (AppInfo) allApps.get(i);
	    		filterMap.put(localAppInfo.getLink(),i);
			}
	    	String link = "";
	    	for (int k = 0; k < applists.size(); k++) {
	    		link = (String) applists.get(k);
	    		if(filterMap.containsKey(link)){
	    			int index = (Integer) filterMap.get(link);
	    			AppInfo localAppInfo1 = (AppInfo) allApps.get(index);
	    			installedApps.add(localAppInfo1);
	    		}
			}
	    	
	    	// Only non-empty lists reach this point, so the cache always holds the last non-empty
	    	// list.
	    	String jsonStrArray = JsonParser.serialize(applists);
			localStore.putValue("appcache", jsonStrArray);
	    	// When nothing matched, a fresh adapter is set on the grid; replaceItems is only ever
	    	// given a non-empty list.
	    	if (installedApps.isEmpty()) {
	    		gridAdapter = new LocalAppsAdapter(this,this);
	    		gridView.setAdapter(gridAdapter);
	    	} else {
	    		gridAdapter.replaceItems(installedApps);
	    	}
		}
	}
	
	protected void onResume()
	  {
	    super.onResume();
	    // The first resume comes right after onCreate, which has just loaded the apps, so it is
	    // skipped.
	    if (firstResume) {
	      firstResume = false;
	      return;
	    }
	    allApps = localAppStore.getUserApps();
	    // Only a change in count triggers a refresh, for example 30 apps becoming 31 after an
	    // install; a change that keeps the count the same does not.
	    if (appCount != allApps.size()) {
	        appCount = allApps.size();
	        this.refreshApps(appList);
	      }
	    
	  }
	@Override
	public final void onResult(Object obj) {
		String httpResulData = (String) obj;
		if(!ChatTextUtils.isBlank(httpResulData)){
			// Only a response whose code is "0" replaces appList and refreshes the grid; a blank
			// response or any other code leaves the grid as it is.
			ListResult groups = JsonParser.parsePackageNames(httpResulData);   
			if(groups.getCode().equals("0")){
				appList = groups.getItems();
				this.refreshApps(appList);
			}
		}
	}

}
