/*
 * Shows one public account's detail screen and lets the user follow or unfollow it. onCreate reads
 * id, state and a ContactDetail from the launching intent and labels the follow button from state.
 * It then shows a cancelable loading dialog and starts PublicDetailLoader on a new thread, with
 * PublicDetailHandler built for this activity. The header's left button and the back key both go
 * through finishWithResult, which reports RESULT_OK only when state differs from the value the
 * screen was opened with.
 */
package com.beldaren.cmcccontacts.Activity;

import android.a.a.PublicDatabaseHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

public class LCPublicDetailedUI extends BaseThemeActivity implements OnClickListener{
	
	private Button leftButton,rightButton;
	private TextView titleView;
	
	String id,state;
	/**
	 * Kept apart from state so finishWithResult can tell whether state changed during this visit.
	 */
	private String initialState;
	RoundCornerImageView iconView;
	TextView nameView,numberView,contentView;
	ContactDetail item;
	Button followButton;
	ImageLoader loader;
	AlertDialog dialog,progressDialog;
	/**
	 * Built during field initialization on the main thread, so its messages are handled on the UI
	 * thread even when sent from the loader thread.
	 */
	Handler handler = new PublicDetailHandler(this);
	PublicDatabaseHelper library;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lcpublic_detailed_ui);
		
		this.id = getIntent().getStringExtra("id");
		this.initialState = getIntent().getStringExtra("state");
		this.state = getIntent().getStringExtra("state");
		this.item = (ContactDetail) getIntent().getSerializableExtra("item");
		loader = new ImageLoader();
		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);
		iconView = (RoundCornerImageView) findViewById(R.id.publics_detailed_icon);
		nameView = (TextView) findViewById(R.id.publicName);
		numberView = (TextView) findViewById(R.id.publicNum);
		contentView = (TextView) findViewById(R.id.tv_content);
		followButton = (Button) findViewById(R.id.btn_onfocuse);
		
		titleView.setText("公众账号");
		rightButton.setText("");
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		// Any state other than "0" labels the button as already followed. The "state" extra must
		// be present, since a null state makes this comparison throw a NullPointerException.
		if(state.equals("0")){
			followButton.setText("关注");
		}else{
			followButton.setText("取消关注");
		}
		this.progressDialog = DialogUtils.showLoadingDialog(LCPublicDetailedUI.this, "正在获取数据");
		this.progressDialog.setCancelable(true);
		new Thread(new PublicDetailLoader(this)).start();
		
		followButton.setOnClickListener(new FollowClickListener(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iphone_header_left_button:
			finishWithResult();
			break;
		case R.id.iphone_header_right_button:
			break;
		}
		
	}     
	@SuppressWarnings("deprecation")
	private void finishWithResult(){
		// Example: opened with "0" and now holding "1" gives RESULT_OK. Opened with "0" and still
		// "0" gives RESULT_CANCELED.
		if(!state.equals(this.initialState)){
			setResult(Activity.RESULT_OK);
		}else{
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		// The back key is consumed here so the result is set before finish() runs, instead of the
		// default handling finishing with no result.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishWithResult();
			isConsumed = true;
		}else{
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}
	
	
}
