/*
 * Holds the views of one call_log_item row. CallLogAdapter.getView looks them up once per
 * inflation and reuses them through the row's tag when the row is recycled.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class CallLogViewHolder {

	RelativeLayout topLayout;
	RoundCornerImageView photo;
	ImageView stateIcon;
	TextView nameView;
	TextView lastNameView;
	TextView numberView;
	TextView addressView;
	TextView dateView;
	ImageView infoIcon;
	LinearLayout bottomLayout;
	TextView dialButton;
	TextView sendMessageButton;
	TextView recordButton;
	TextView cardButton;
	TextView addButton;

}
