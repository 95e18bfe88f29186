/*
 * Lists message categories below a header row and hands a chosen message back to the caller.
 * onCreate sets up the title bar, adds the inflated header view, wires CategoryItemClickListener
 * and runs CategoryLoadTask with this activity. When a child screen started with request code 13
 * returns data that is not cancelled, that data is passed back with RESULT_OK and this screen
 * finishes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.CommonTipsView;

import java.util.ArrayList;

public class LCRecSmsCategoryUI extends BaseThemeActivity implements OnClickListener{

	private Button leftButton,rightButton;
	private TextView titleView;
	ListView listView;
	CategoryAdapter adapter;
	private CategoryLoadTask loadTask;
	ArrayList categories;
	CommonTipsView tipsView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_recommend_sms_ui);
		
		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);
		listView = (ListView) findViewById(R.id.recomment_sms_category_list);
		tipsView = (CommonTipsView) findViewById(R.id.tips);
		listView.setSelector(new ColorDrawable(0));
		// Inflated without a parent, so the layout params of the XML root are not applied.
		View header = LayoutInflater.from(this).inflate(R.layout.recomment_sms_top_header, null);
		
		leftButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
		titleView.setText("精品短信");
		
		// The header takes list position 0, so the positions a click listener receives are one
		// higher than the matching index in the loaded data.
		listView.addHeaderView(header);
		int tag = getIntent().getIntExtra("tag", -1);
		Integer intTag = new Integer(tag);
		String tagInfo  = intTag+"   222";
		tagInfo=null;
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		loadTask = new CategoryLoadTask(this, (byte) 0);
		loadTask.execute();
		
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are dropped, and the superclass is called
		// only for the others.
		if(resultCode != Activity.RESULT_CANCELED && data != null){
			// For request code 13, the returned intent is forwarded unchanged to this screen's
			// caller.
			if(requestCode==13){
				setResult(Activity.RESULT_OK,data);
				finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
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
