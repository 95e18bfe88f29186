/*
 * Lists merchants under three filter tabs. onCreate reads city and pathStr from the intent and
 * starts an AreaTypeLoader thread. initTabs builds the distance, area and type views in that
 * order, hands them to the tab view with their titles and attaches selection listeners.
 * onTabSelected closes the popup, finds the chosen view's tab index, updates that tab's label if
 * it changed and starts a MessageRefreshTask thread. updatePathStr and updateAreaName only store
 * the chosen filter values.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.cmcccontacts.View.AreaListView;
import com.beldaren.cmcccontacts.View.DistanceListView;
import com.beldaren.cmcccontacts.View.YellowPageTypeExpandTabView;
import com.beldaren.cmcccontacts.View.YellowPageTypeViewRight;

import java.util.ArrayList;
import java.util.List;

public class LCYellowPagesType extends BaseThemeActivity{
	private Button rightButton;
	private TextView titleText;
	private Button leftButton;
	String pathStr;
	String city;
	String distanceTab;
	String areaTab;
	ListView typeList;
	RelativeLayout tipLayout;
	YellowPageTypeExpandTabView expandTabView;
	/**
	 * The order distance, area, type must match the titles and the button indices 0, 1 and 2,
	 * because onTabSelected maps a view to its index by its position here.
	 */
	ArrayList views = new ArrayList();
	YellowPageTypeViewRight typeView;
	DistanceListView distanceView;
	AreaListView areaView;
	
	
	String areaName;
	List listItems = new ArrayList();
	ImageLoader dataLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_yellowpagestype_ui);
		this.dataLoader = new ImageLoader();
		city=getIntent().getStringExtra("city");
		pathStr=getIntent().getStringExtra("pathStr");
		this.rightButton = ((Button) findViewById(R.id.iphone_header_right_button));
		this.titleText = ((TextView) findViewById(R.id.iphone_header_title));
		this.leftButton = ((Button) findViewById(R.id.iphone_header_left_button));
		this.typeList = ((ListView) findViewById(R.id.activity_yellowpages_type_datalist));
		this.expandTabView = ((YellowPageTypeExpandTabView) findViewById(R.id.expandtab_view));
		this.tipLayout = ((RelativeLayout) findViewById(R.id.activity_yellowpagescity_rltip));
		Thread areaLoader=new Thread(new AreaTypeLoader(this,city));
		areaLoader.start();
		this.rightButton.setText("");
		this.titleText.setText("商户");
		this.leftButton.setOnClickListener(new TypeCloseClickListener(this));
		typeList.setOnItemClickListener(new TypeItemClickListener(this));
		
	}

	Handler uiHandler=new TypeHandler(this);

	/**
	 * Must run only once, since each call appends three more views. It reads distanceTab and
	 * areaTab, which this class never assigns, so they are null unless set before the call.
	 */
	static void initTabs(LCYellowPagesType type) {
		String typeStr = type.getIntent().getStringExtra("typeStr");
		type.distanceView = new DistanceListView(type, type.distanceTab);
		type.areaView = new AreaListView(type, type.areaTab, typeStr);
		type.typeView = new YellowPageTypeViewRight(type);
		type.views.add(type.distanceView);
		type.views.add(type.areaView);
		type.views.add(type.typeView);
		ArrayList titles = new ArrayList();
		titles.add("距离");
		titles.add("区域");
		titles.add("距离");
		type.expandTabView.setup(titles, type.views);
		type.expandTabView.setButtonText(type.distanceView.getSelectedName(), 0);
		type.expandTabView.setButtonText(type.areaView.getSelectedName(), 1);
		type.expandTabView.setButtonText(type.typeView.getSelected(), 2);
		type.distanceView.setListener(new SmsDialogListener(type));
		type.areaView.setListener(new CallDialogListener(type));
		type.typeView.setOnSelectListener(new VideoDialogListener(type));
	}
	
	/**
	 * Each call starts its own download thread.
	 */
	protected final void loadTypes() {
		MessageLoadTask2 loadTask = new MessageLoadTask2(this);
		Thread downloadThread = new Thread(loadTask);
		downloadThread.start();
	}

	static void updatePathStr(LCYellowPagesType type, String pathStr) {
		String logText = "strPath = " + pathStr;
		type.pathStr = pathStr;
	}

	static void updateAreaName(LCYellowPagesType type, String areaName) {
		String logText = "strPath = " + areaName;
		type.areaName = areaName;
	}

	static void onTabSelected(LCYellowPagesType type, View view, String showText) {
		type.expandTabView.closePopup();
		// 查找所选视图对应的标签位置
		int position = 0;
		// Linear search by reference over views. For example, areaView gives 1, and a view not in
		// the list gives -1.
		while (true) {
			if (position >= type.views.size()) {
				position = -1;
				break;
			}
			if (type.views.get(position) == view) {
				break;
			}
			position++;
		}
		// With -1 no label changes. The label is rewritten only when it differs from showText.
		if (position >= 0 && !type.expandTabView.getButtonText(position).equals(showText)) {
			type.expandTabView.setButtonText(showText, position);
		}
		// The refresh thread starts on every selection, even when no label changed or the view was
		// not found.
		new Thread(new MessageRefreshTask(type)).start();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open filter tab. It finishes the activity only when closePopup
		// reports nothing was open.
		if (!expandTabView.closePopup()){
			finish();
		}
	}

}
