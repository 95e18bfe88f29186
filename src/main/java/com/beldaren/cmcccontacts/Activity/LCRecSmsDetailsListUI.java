/*
 * Shows the messages of one category, titled from the "_title" extra. onCreate reads "_title" and
 * "_categoryID" from the intent extras, wires DetailsItemClickListener and starts DetailsLoadTask
 * with this activity. onDestroy cancels the task if it is still running.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.CommonTipsView;

import java.util.ArrayList;

public class LCRecSmsDetailsListUI extends BaseThemeActivity implements OnClickListener{

	private Button leftButton,rightButton;
	private TextView titleView;
	ListView listView;
	DetailsAdapter adapter;
	CommonTipsView tipsView;
	ArrayList items;
	private String title;
	int categoryID;
	private Bundle extras;
	private DetailsLoadTask loadTask;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_rec_sms_details_list_ui);
		
		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);
		tipsView = (CommonTipsView) findViewById(R.id.tips);
		listView = (ListView) findViewById(R.id.recomment_sms_details_list);
		
		leftButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
		listView.setSelector(new ColorDrawable(0));
		listView.setOnItemClickListener(new DetailsItemClickListener(this));
		// getExtras() returns null when the intent has no extras, so this screen must be started
		// with a bundle. getInt gives 0 when "_categoryID" is absent.
		extras = getIntent().getExtras();
		this.title = extras.getString("_title");
		this.categoryID = extras.getInt("_categoryID");
		titleView.setText(this.title);
		loadTask = new DetailsLoadTask(this, (byte) 0);
		loadTask.execute();
	}

	protected void onDestroy() {
		// cancel(true) may interrupt the worker thread. A cancelled AsyncTask calls onCancelled
		// instead of onPostExecute, so results are not delivered after the screen is gone.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iphone_header_left_button:
			finish();
			break;
		case R.id.iphone_header_right_button:
			break;
		}
	}

	
}
