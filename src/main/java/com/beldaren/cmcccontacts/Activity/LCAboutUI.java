/*
 * Shows an about screen with the app version and two links, each of which opens a web address
 * through DensityUtil.openUri. The title bar's left button is wired to FinishClickListener2.
 */
package com.beldaren.cmcccontacts.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.VersionUtil;
import com.beldaren.cmcccontacts.View.TitleBar;

public class LCAboutUI extends BaseThemeActivity implements View.OnClickListener {
	
	private TextView userAgreementView;
	private TextView officialWebsiteView;
	private TextView versionNameView;
	private View contentView;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(this).inflate(R.layout.fragment_about, null);
		// The inflated view is kept so that TitleBar can look up its own child views inside it.
		super.setContentView(contentView);
		userAgreementView = (TextView) findViewById(R.id.userAgreement);
		officialWebsiteView = (TextView) findViewById(R.id.officialWebsite);
		versionNameView = (TextView) findViewById(R.id.version_name);
		userAgreementView.setOnClickListener(this);
		officialWebsiteView.setOnClickListener(this);
		TitleBar titleBar = new TitleBar(contentView);
		titleBar.setTexts("更多", "关于", "");
		titleBar.leftClickListener = new FinishClickListener2(this);
		versionNameView.setText("Version: " + VersionUtil.getVersionName(this));
	}

	@Override
	public void onClick(View v) {
		// Both rows open the same address. Any other view id is ignored.
		switch (v.getId()) {
		case R.id.userAgreement:
			DensityUtil.openUri(this,Uri.parse("http://www.contacts.example/"));
			break;
		case R.id.officialWebsite:
			DensityUtil.openUri(this,Uri.parse("http://www.contacts.example/"));
			break;

		default:
			break;
		}
	}

}
