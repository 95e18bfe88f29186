/*
 * Searches the yellow pages for the text and city passed in the intent. onCreate shows the search
 * text in the input and starts the first search at once through loadResults. Each call to
 * loadResults starts a new SearchLoader thread with this activity. dataLoader is created before
 * that first call, and uiHandler is a field initializer, so both exist before any loader thread
 * runs. results starts null and is never assigned by this class itself.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ImageLoader;

import java.util.ArrayList;

public class LCYellowPagesSearchUI extends BaseThemeActivity {
	String searchStr;
	String city;
	private Button rightButton;
	private TextView titleText;
	private Button leftButton;
	RelativeLayout tipLayout;
	ListView resultList;
	RelativeLayout notFoundLayout;
	EditText searchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_yellowpage_search_ui);
		searchStr = getIntent().getStringExtra("searchStr");
		city = getIntent().getStringExtra("city");
		this.dataLoader = new ImageLoader();
		this.rightButton = ((Button) findViewById(R.id.iphone_header_right_button));
		this.titleText = ((TextView) findViewById(R.id.iphone_header_title));
		this.leftButton = ((Button) findViewById(R.id.iphone_header_left_button));
		this.resultList = ((ListView) findViewById(R.id.activity_yellowpages_datalist));
		this.tipLayout = ((RelativeLayout) findViewById(R.id.activity_yellowpagescity_rltip));
		this.notFoundLayout = ((RelativeLayout) findViewById(R.id.activity_yellowpagescity_notfind));
		this.searchInput = (EditText) findViewById(R.id.yellowpage_edt);
		// The input is filled before loadResults starts, so the box already shows the text being
		// searched.
		this.searchInput.setText(this.searchStr);
		loadResults();

		this.rightButton.setText("搜索");
		this.leftButton.setOnClickListener(new SearchCloseClickListener(this));

		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		this.rightButton.setOnClickListener(new SearchButtonClickListener(this));
	}

	ArrayList results;
	ImageLoader dataLoader;

	/**
	 * Each call creates and starts a separate thread; earlier threads are not stopped.
	 */
	final void loadResults() {
		Thread loadTask = new Thread(new SearchLoader(this));
		loadTask.start();
	}

	Handler uiHandler = new SearchHandler(this);
}
