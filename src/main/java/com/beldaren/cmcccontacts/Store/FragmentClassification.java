/*
 * Shows the apps of one store category in a list, built from the category passed in through
 * newInstance. On first start it sends a JSON request with categoryId and appType, encrypted with
 * DesCrypto, to the findApps endpoint. onResult parses the reply into AppInfo items, hands them to
 * ClassificationAdapter, and swaps the empty-view tips for the list. The item listener and the
 * adapter are both given this fragment, and requestDownload sends an app id to the download
 * endpoint through the same callback.
 */
package com.beldaren.cmcccontacts.Store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AsyncLoader;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ResultCallback;
import com.beldaren.cmcccontacts.model.AppInfo;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.friend.bean.NameValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentClassification extends Fragment implements ResultCallback{
	
	InstalledAppsHelper installHelper;
	
	AsyncLoader requester;
	
	ClassificationAdapter adapter;
	
	private String findAppsUrl = "http://store.example:21321/appstore/api/findApps.action";
	
	String downloadUrl = "http://store.example:21321/appstore/api/download.action";
	
	private NameValue category;//应用分类类别
	
	/**
	 * Holds every AppInfo parsed in onResult; entries are only ever added, never removed.
	 */
	private List apps = new ArrayList();
	
	private ListView appList;
	
	private TextView emptyTips;
	private ImageView emptyIcon;
	
	/**
	 * Guards onStart so the category query runs once per fragment instance, not on every return to
	 * the foreground.
	 */
	private boolean needsLoad = true;
	
	boolean downloadPending = false;
	
	/**
	 * 图片加载器
	 */
	protected ImageLoader imageLoader;
	/**
	 * 图片加载选项
	 */
	DisplayImageOptions displayOptions;
	
	void markDownloadPending() {
		downloadPending = true;
	}
	
	public static FragmentClassification newInstance(NameValue category2) {
		
		FragmentClassification f = new FragmentClassification();
		Bundle bundle = new Bundle();
		// The key must match the one read back in onCreate; storing NameValue as a Serializable
		// argument lets it survive fragment recreation.
		bundle.putSerializable("cateInfo", category2);
		f.setArguments(bundle);
		return f;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// getName supplies the categoryId sent to the server, and getValue supplies the label
		// shown in the loading text.
		category = (NameValue) getArguments().getSerializable("cateInfo");
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_apps_class, null);
		appList = (ListView) v.findViewById(R.id.listView1);
		emptyTips = (TextView) v.findViewById(R.id.empty_view_tips);
		emptyIcon = (ImageView) v.findViewById(R.id.empty_view_tag);
		emptyTips.setText("正在拼命加载"+category.getValue()+"的数据中。。。");
		//ListView点击监听
		appList.setOnItemClickListener(new ClassificationItemClickListener(this));
		//图片加载器初始化
		imageLoader = ImageLoader.getInstance();
        // Create global configuration and initialize ImageLoader with this config
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
        imageLoader.init(config);
        // Initialize displayOptions
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .build();
        // Items reach the adapter later, through setItems in onResult.
        adapter = new ClassificationAdapter(this);
        appList.setAdapter(adapter);
        //installed apps helper
        installHelper = new InstalledAppsHelper(getActivity());
        return v;
	}
	@Override
	public void onStart() {
		super.onStart();
		if (needsLoad) {
			needsLoad = false;
			Map params = new HashMap();
			params.put("categoryId", category.getName());
			params.put("appType", "0");
			String json = JsonParser.toJson(params);
			requester = new AsyncLoader();
	        
	        try {
				// The reply arrives in onResult; if encryption or loading throws, the error is
				// only printed and the tips keep saying loading.
				requester.load(findAppsUrl, DesCrypto.encrypt(json), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	void requestDownload(AppInfo app) {
		Map params = new HashMap();
		// The app id is carried in the AppInfo date field, as onResult stores it.
		params.put("id", app.getDate());
		String json = JsonParser.toJson(params);
		requester = new AsyncLoader();
		
		try {
			// The download reply also goes to onResult, which parses it with the same apps-list
			// rules.
			requester.load(downloadUrl, DesCrypto.encrypt(json), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Redraws the rows each time the fragment resumes; adapter is null only before
			// onCreateView has run.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onResult(Object result) {
		String jsonResponse = (String)result;
		// On a blank response nothing here runs, so the loading tips stay visible.
		if(!ChatTextUtils.isBlank(jsonResponse)) {
			try {
				JSONObject obj = new JSONObject(jsonResponse); 
				String code = obj.getString("code");
				// Only code "0" with a non-null apps array adds items; any other code falls
				// through to the size check below.
				if(code.equals("0") && !obj.isNull("apps")) {
					JSONArray array = obj.getJSONArray("apps"); 
					for(int i=0;i<array.length();i++) {
						AppInfo app = new AppInfo();
						JSONObject appObj = array.getJSONObject(i);
						// AppInfo fields are reused for other data: author holds the icon URL,
						// summary the download count, category the size text, priority the size,
						// iconUrl the url field, date the id, link the package name and progress
						// the versionCode.
						app.setTitle(appObj.getString("appName"));
						app.setAuthor(appObj.getString("icon"));
						app.setSummary(appObj.getString("downCount"));
						app.setCategory(appObj.getString("sizeInfo"));
						app.setPriority(appObj.getInt("size"));
						app.setIconUrl(appObj.getString("url"));
						app.setDate(appObj.getString("id"));
						app.setLink(appObj.getString("packageName"));
						app.setProgress(appObj.getInt("versionCode"));
						apps.add(app);
					}
				}
			} catch (JSONException e) {
				// A missing key aborts the loop, but items parsed before it stay in apps and are
				// still shown.
				e.printStackTrace();
			}
			if(apps.size()>0) {
				adapter.setItems(apps);
				adapter.notifyDataSetChanged();
				emptyIcon.setVisibility(View.GONE);
				emptyTips.setVisibility(View.GONE);
				appList.setVisibility(View.VISIBLE);
			} else {
				// The empty icon stays visible; only the text changes.
				emptyTips.setText("暂无数据!");
			}
		}
	}
	
}
