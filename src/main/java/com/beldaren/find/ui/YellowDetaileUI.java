/*
 * Shows details for one location chosen elsewhere. onCreate reads an id, a name, an address and a
 * flag from the Intent; the flag picks one of two layouts and one of two detail APIs. Both APIs
 * report back through onResult on this activity, which stores the returned ConfigInfo and fills
 * the views, so hallInfo and phoneNum stay null until then. Tapping an address opens MobileMapUI
 * with the stored location, or with the user's own position if no detail has arrived. Tapping the
 * phone row opens a confirm dialog.
 */
package com.beldaren.find.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.find.util.AlternateResultCallback;
import com.beldaren.find.util.AlternateShopApi;
import com.beldaren.find.util.ShopApi;
import com.beldaren.find.model.ConfigInfo;
import com.beldaren.friend.ui.FriendBaseUI;

public class YellowDetaileUI extends FriendBaseUI implements View.OnClickListener,AlternateResultCallback {

	private TextView backView; // 返回
	private TextView nameView; // 名字
	private TextView addressView; // 地址
	private TextView instructionView; // 说明
	private TextView phoneNumView; // 电话号码
	// 营业厅ID
	private TextView hallIdView;
	// 营业时间
	private TextView hallTimeView;
	// 营业厅名称
	private TextView hallNameView;
	// 营业厅地址;
	private TextView hallAddressView;

	private ImageView phoneIcon;

	private String hallId; // 营业厅ID
	private String hallName; // 营业厅名称
	private String hallAddress; // 营业厅地址
	/**
	 * Package-private and set only in onResult; the call dialog shows this number.
	 */
	String phoneNum; // 营业厅电话号码
	private String instructionText; // 营业厅数据
	// 判断详情页分类详情
	private String flag;
	// 详情返回实体类
	private ConfigInfo hallInfo;
	/**
	 * Holds the dialog created by the most recent tap on the phone row.
	 */
	Dialog callDialog;

	// 详情界面
	private LinearLayout detailLayout;
	// 电话号码拨打界面
	private LinearLayout phoneNumLayout;
	// 电话本详情界面
	private LinearLayout yellowDetailLayout;
	private Intent intent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_detail_ui);
        
        intent=getIntent();
		hallId = intent.getStringExtra("hallId");
		hallName = intent.getStringExtra("hallName");
		hallAddress = intent.getStringExtra("hallAdress");
		flag = intent.getStringExtra("flag");
		backView = (TextView) findViewById(R.id.found_hall_back);
		hallIdView = (TextView) findViewById(R.id.hall_id);
		hallTimeView = (TextView) findViewById(R.id.hall_time);
		hallNameView = (TextView) findViewById(R.id.hall_name);
		hallAddressView = (TextView) findViewById(R.id.hall_address);

		nameView = (TextView) findViewById(R.id.detailName);
		addressView = (TextView) findViewById(R.id.detailAdress);
		instructionView = (TextView) findViewById(R.id.instruction);
		phoneIcon = (ImageView) findViewById(R.id.phone);
		phoneNumView = (TextView) findViewById(R.id.detailphonenum);
		phoneNumLayout = (LinearLayout) findViewById(R.id.ll_detailphonenum);
		detailLayout = (LinearLayout) findViewById(R.id.hall_detail_layout);
		yellowDetailLayout = (LinearLayout) findViewById(R.id.yellow_detail_layout);
		
        backView.setOnClickListener(this); // 返回监听
        addressView.setOnClickListener(this); // 地址点击事件
        phoneNumLayout.setOnClickListener(this); // 电话号码点击事件
        hallAddressView.setOnClickListener(this); // 地址点击事件
		//判断点击的是哪个系那个表的状态，做出相对应的视觉变化
		if (flag.equals("mobile")) {
			detailLayout.setVisibility(View.VISIBLE);
			yellowDetailLayout.setVisibility(View.GONE);
			// 调用集团营业厅接口
			ShopApi.getShopDetail(hallId, this);
		} else if (flag.equals("yellow")) {
			detailLayout.setVisibility(View.GONE);
			yellowDetailLayout.setVisibility(View.VISIBLE);
			AlternateShopApi.getShopDetail(hallId, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.found_hall_back:
			finish();
			break;
		// Both address views share one handler.
		case R.id.detailAdress:
		case R.id.hall_address:
			Intent mapIntent = new Intent(YellowDetaileUI.this,
					MobileMapUI.class);
			// Once detail has loaded, handle tag 9 is sent with values from ConfigInfo: the phone
			// getter feeds _latitude, fax feeds _longitude and id feeds _location. Request code 6
			// tags the returned result.
			if (hallInfo != null) {
				mapIntent.putExtra("_title", "商户位置");
				mapIntent.putExtra("_handleTag", 9);
				mapIntent.putExtra("_latitude", hallInfo.getPhone());
				mapIntent.putExtra("_longitude", hallInfo.getFax());
				mapIntent.putExtra("_location", hallInfo.getId());
				startActivityForResult(mapIntent, 6);
			} else {
				// Without detail, handle tag 8 asks the map for the user's own position, with the
				// same request code 6.
				mapIntent.putExtra("_title", "我的位置");
				mapIntent.putExtra("_handleTag", 8);
				startActivityForResult(mapIntent, 6);
			}
			break;
		case R.id.ll_detailphonenum:
			// phoneNum replaces %1$s in the message; before any result it is null, and
			// String.format then writes "null" into the prompt.
			callDialog = DialogUtils.createConfirmDialog(
					YellowDetaileUI.this, "提示", "取消", "确定",
					String.format("已检测到电话号码:%1$s是否拨打?", phoneNum),
					new CallDialogConfirmListener(this),
					new YellowDetailDismissListener(this), screenWidth);
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void onResult(Object resultObjects) {
		// instanceof is false for null and for any other type, so such results are ignored and
		// earlier state is kept.
		if (resultObjects instanceof ConfigInfo) {
			hallInfo = (ConfigInfo) resultObjects;
			if (hallInfo != null) {
				// Getters map to views by position, not by name: type gives the instruction text,
				// website the phone number, and address, region, email and id fill the hall id,
				// time, name and address views.
				instructionText = hallInfo.getType();
				phoneNum = hallInfo.getWebsite();
				// The name and address shown here come from the Intent extras, not from the
				// result.
				nameView.setText(hallName);
				addressView.setText(hallAddress);
				instructionView.setText(instructionText);
				phoneNumView.setText(phoneNum);
				hallIdView.setText(hallInfo.getAddress());
				hallTimeView.setText(hallInfo.getRegion());
				hallNameView.setText(hallInfo.getEmail());
				hallAddressView.setText(hallInfo.getId());
			}
		}
	}

}
