/*
 * Shows app lists as swipeable pages, one four-column grid per page, with a circle indicator. The
 * intent's _fromWhere picks the source: 131 and 132 take static lists held by LCApplication, an
 * AppListTask loads the list when that field is null, other values keep the empty list, and -1
 * closes the screen. showApps builds the pages, saves the list to a cache file on a background
 * thread and sets the title, while showState switches between the pager and the tips view.
 * showAppDetails opens the dialog tracked in detailDialog, which the back key closes first.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Adapter.AppPagerAdapter;
import com.beldaren.cmcccontacts.Adapter.MixedItemAdapter;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.NamedPayload;
import com.beldaren.cmcccontacts.Bean.AppBean;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.SerializableList;
import com.beldaren.cmcccontacts.View.CirclePageIndicator;
import com.beldaren.cmcccontacts.View.CommonTipsView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class LCCompanyAppUI extends BaseThemeActivity implements
		View.OnClickListener {
	private final static String tag = null;
	
	private Button leftButton;
	private Button rightButton;
	private Button refreshButton;
	private ViewPager pager;
	private CirclePageIndicator indicator;
	TextView titleView;
	private CommonTipsView tipsView;
	private AppListTask loadTask;
	/**
	 * Page the pager shows first and, for source 131, the page whose name becomes the title.
	 */
	int selectedIndex = 0;
	SerializableList appList = new SerializableList();
	/**
	 * The details dialog currently open, if any; showAppDetails replaces it and the back key
	 * dismisses it.
	 */
	AlertDialog detailDialog = null;

	/**
	 * While true, tapping the tips view shows a wait toast instead of starting a load.
	 */
	boolean loading = true;
	
	int fromWhere = -1;
	private String titleName = "应用";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_company_application_ui);
		this.leftButton = (Button) this
				.findViewById(R.id.iphone_header_left_button);
		this.rightButton = (Button) this
				.findViewById(R.id.iphone_header_right_button);
		this.refreshButton = (Button) this.findViewById(R.id.iphone_header_right_refresh);
		this.pager = (ViewPager) this.findViewById(R.id.company_app_pager);
		this.indicator = (CirclePageIndicator) this
				.findViewById(R.id.company_app_indicator);
		this.titleView = (TextView) this.findViewById(R.id.iphone_header_title);
		this.tipsView = (CommonTipsView) this.findViewById(R.id.tips);
		this.refreshButton.setOnClickListener(this);
		this.tipsView.setOnClickListener(this);
		this.leftButton.setOnClickListener(this);
		this.fromWhere = this.getIntent().getIntExtra("_fromWhere", -1);
		this.titleName = this.getIntent().getStringExtra("_titleName");
		// Without a source code there is nothing to show, so the screen closes before any loading
		// starts.
		if(this.fromWhere == -1){
			this.finish();
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		DensityUtil.dip2px(getApplicationContext(), 90.0F);
		this.refreshButton.setVisibility(View.VISIBLE);
		this.rightButton.setVisibility(View.GONE);
		this.titleView.setText(this.titleName);
		this.pager.setFadingEdgeLength(0);
		switch (this.fromWhere) {
		case 131:
			this.appList = LCApplication.companyData;
			break;
		case 132:
			this.appList = LCApplication.chinaMobileData; 
			break;
		default :break;
		}
		// A null list must be loaded, but an empty list still goes to showApps, which shows the
		// empty state. For example, _fromWhere 140 keeps the initial empty list and ends in the
		// empty state.
		loadTask = new AppListTask(this, (byte) 0);
		if(this.appList != null)
			this.showApps();
		else
			loadTask.execute();
	}

	@Override
	public void onClick(View v) {
		boolean isLoading = false;
		switch (v.getId()) {
		case R.id.iphone_header_left_button:
			finish();
			break;
		case R.id.iphone_header_right_refresh:
			// A refresh task starts only when the current one is not running, so a tap during a
			// load does nothing.
			if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.RUNNING){
				isLoading = false;
			}else{
				isLoading = true;
			}
			if(!isLoading){
				loadTask = new AppListTask(this, (byte) 0);
				loadTask.execute();
			}
			break;
		case R.id.tips:
			if(loading == false){
				AppListTask task = new AppListTask(this, (byte) 0);
				task.execute();
			}else{
				Toast.makeText(this, "别着急,正在努力加载中。。。", Toast.LENGTH_SHORT).show();
			}
		default:
			break;
		}
	}
	
	static void showLoading(LCCompanyAppUI ui) {
		ui.showState(0);
	}
	
	/**
	 * 0 is loading, 1 error, 2 empty (with the error icon) and 3 content; each case but 3 hides
	 * the pager and indicator behind the tips view.
	 */
	final void showState(final int state) {
		switch (state) {
		case 0:
			this.pager.setVisibility(View.GONE);
			this.indicator.setVisibility(View.GONE);
			this.tipsView.setVisibility(View.VISIBLE);
			this.tipsView.showLoadingTip().showLoadingIcon();
			break;
		case 1:
			this.pager.setVisibility(View.GONE);
			this.indicator.setVisibility(View.GONE);
			this.tipsView.setVisibility(View.VISIBLE);
			this.tipsView.showErrorTip().showErrorIcon();
			break;
		case 2:
			this.pager.setVisibility(View.GONE);
			this.indicator.setVisibility(View.GONE);
			this.tipsView.setVisibility(View.VISIBLE);
			this.tipsView.showEmptyTip().showErrorIcon();
			break;
		case 3:
			this.pager.setVisibility(View.VISIBLE);
			this.indicator.setVisibility(View.VISIBLE);
			this.tipsView.setVisibility(View.GONE);
			break;
		}
	}

	public final void showApps() {
		// A non-null empty list shows the empty state, a non-null list with entries shows the
		// pages, and a null list shows the error state.
		if(this.appList != null && this.appList.size() == 0)
			this.showState(2);
		else if(this.appList != null){
			this.showState(3);
            String savePath = "";
            // The cache file name depends on the source: companyApp.ser for 131 and
            // chinaMobileApp.ser for 132, under the app's data directory.
            switch (this.fromWhere) {
			case 131:
				savePath = "/data/data/com.beldaren.cmcccontacts"+File.separator+"companyApp.ser";
				break;
			case 132:
				savePath = "/data/data/com.beldaren.cmcccontacts"+File.separator+"chinaMobileApp.ser";
				break;
			}
            File file = new File(savePath);
            boolean fileReady = true;
            // A missing file is created first; if creation fails, the error is printed and
            // fileReady is cleared.
            if(!file.exists()){
            	try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					fileReady = false;
				}
            }
            // The list is written to the cache file only when the file is available
            if(fileReady){
            	Thread thread = new Thread(new ListSaver(this, file));
            	thread.start();
            }
			ArrayList<GridView> gridViews = new ArrayList<GridView>();
			int itemSize = appList.size();
			String logTag = tag;
			// This runs after showState(3) made the indicator visible, so a single page ends with
			// it hidden.
			if(itemSize == 1)
				this.indicator.setVisibility(View.GONE);
			for (int i = 0; i < itemSize; i++) {
				GridView gridView = new GridView(this);
				// Each appList entry is a NamedPayload whose payload holds that page's items. A
				// null payload still adds a null entry, so page i stays matched to appList entry i
				// for selectedIndex and the title.
				SerializableList co = ((NamedPayload) this.appList.get(i)).payload;
				if (co == null) {
					gridView = null;
				} else {
					gridView.setNumColumns(4);
					gridView.setSelector(new ColorDrawable(
							Color.TRANSPARENT));
					int backColor = 0x00000000;					
					gridView.setBackgroundColor(backColor);
					gridView.setCacheColorHint(backColor);
					// Cells are spaced 10 pixels apart in both directions.
					int itemDivider = 10;
					gridView.setHorizontalSpacing(itemDivider);
					gridView.setVerticalSpacing(itemDivider);
					ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					gridView.setLayoutParams(layout);
					gridView.setGravity(Gravity.CENTER);
					MixedItemAdapter adapter = new MixedItemAdapter(this,
							co);
					gridView.setAdapter(adapter);
					gridView.setFadingEdgeLength(0);
					
					gridView.setOnItemClickListener(new AppItemClickListener(this));
				}
				gridViews.add(gridView);
			}
			AppPagerAdapter adapter = new AppPagerAdapter(gridViews);
			this.pager.setAdapter(adapter);
			this.pager.setCurrentItem(selectedIndex);
			// Only source 131 titles the screen by page name; 132 keeps the title from _titleName.
			if(this.appList != null && this.appList.get(selectedIndex) != null && this.fromWhere == 131)
				this.titleView.setText(((NamedPayload) this.appList.get(selectedIndex)).name);
			this.indicator.setViewPager(this.pager);
			adapter.notifyDataSetChanged();
			
			this.indicator.setOnPageChangeListener(new PageChangeListener(this));
		} else{
			this.showState(1);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open details dialog and is consumed; otherwise default handling
		// applies.
		if(keyCode == KeyEvent.KEYCODE_BACK && this.detailDialog != null && this.detailDialog.isShowing()){
			detailDialog.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// Replaces any open details dialog with one for the given app
	static void showAppDetails(LCCompanyAppUI ui, AppBean app, Drawable icon) {
		if (ui.detailDialog != null && ui.detailDialog.isShowing()) {
			ui.detailDialog.dismiss();
		}
		DownloadClickListener buttonListener = new DownloadClickListener(ui, app);
		AlertDialog dialog = new AlertDialog.Builder(ui).create();
		// The window's content is set after show(), because showing an AlertDialog builds its own
		// layout, which would replace a view set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(ui).inflate(R.layout.dialog_app_details_ui, null);
		ImageView iconView = (ImageView) view.findViewById(R.id.app_details_icon);
		TextView nameView = (TextView) view.findViewById(R.id.app_details_name);
		TextView contentView = (TextView) view.findViewById(R.id.app_details_content);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		Button button = (Button) view.findViewById(R.id.app_details_download_or_open);
		// The app's own bitmap is preferred, and the passed drawable is used only when it is null.
		if (app.icon != null) {
			iconView.setImageBitmap(app.icon);
		} else {
			iconView.setImageDrawable(icon);
		}
		nameView.setText(app.appName);
		// Two full-width spaces indent the first line of the description.
		contentView.setText("　　" + app.comment);
		button.setOnClickListener(buttonListener);
		window.setContentView(view);
		// Stored so the back key and the next call can dismiss this dialog.
		ui.detailDialog = dialog;
	}
}
