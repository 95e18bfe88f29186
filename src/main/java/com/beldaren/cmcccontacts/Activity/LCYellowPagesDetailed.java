/*
 * Shows one yellow-pages entry. onCreate binds the views, reads the entry id from the intent and
 * starts a DetailLoader thread with this activity. It then wires the header button, the address
 * row and the phone icon to their listeners. Apart from id, this class never assigns the
 * package-visible data fields (phone, coordinates, shop name, description, address and so on)
 * after construction. They start null, or 0 for the coordinates. uiHandler is a field initializer,
 * so it exists before the loader thread starts.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.AutoMarqueeTextView;

public class LCYellowPagesDetailed extends BaseThemeActivity {
	private Button rightButton;
	private TextView titleText;
	private Button leftButton;
	String id;
	TextView nameText;
	TextView addressText;
	TextView aboutText;
	private LinearLayout addressLayout;

	private ImageView phoneIcon;
	String phone;
	/**
	 * Boxed Doubles, but they start at 0 rather than null.
	 */
	Double latitude = 0d;
	Double longitude = 0d;

	String category;
	String shopName;
	String description;
	String address;
	Dialog dialog;
	LinearLayout detailLayout;
	RelativeLayout tipLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_yellowpages_detailed_ui);
		this.rightButton = ((Button) findViewById(R.id.iphone_header_right_button));
		this.titleText = ((TextView) findViewById(R.id.iphone_header_title));
		this.leftButton = ((Button) findViewById(R.id.iphone_header_left_button));
		this.nameText = ((TextView) findViewById(R.id.tv_Name));
		// The cast requires the layout's tv_address view to be an AutoMarqueeTextView; otherwise
		// onCreate throws ClassCastException.
		this.addressText = ((AutoMarqueeTextView) findViewById(R.id.tv_address));
		this.aboutText = ((TextView) findViewById(R.id.tv_ShopAbout));
		this.phoneIcon = ((ImageView) findViewById(R.id.img_phone));
		this.addressLayout = ((LinearLayout) findViewById(R.id.yellow_pages_detailed_address_layout));
		this.tipLayout = ((RelativeLayout) findViewById(R.id.activity_yellowpagescity_rltip));
		this.detailLayout = ((LinearLayout) findViewById(R.id.activity_de_layout));
		// id is read before the loader thread starts, because DetailLoader reads it at once.
		id = getIntent().getStringExtra("id");
		// The loader starts before the listeners below are attached, so it can run while onCreate
		// is still wiring the views.
		Thread loadTask = new Thread(new DetailLoader(this));
		loadTask.start();
		this.rightButton.setText("");
		this.titleText.setText("详情");
		this.addressLayout
				.setOnClickListener(new MapLocationClickListener(this));

		this.leftButton.setOnClickListener(new DetailCloseClickListener(this));
		this.phoneIcon.setOnClickListener(new CallConfirmClickListener(this));
	}

	/**
	 * Field initializers run before onCreate, so this handler already exists when the loader
	 * thread is started there.
	 */
	Handler uiHandler = new DetailHandler(this);
}
