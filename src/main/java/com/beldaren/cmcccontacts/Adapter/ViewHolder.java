/*
 * Holds references to the child views of one message list row as public fields, so they can be
 * looked up once and reused. Nothing is filled in here, and every field stays null until assigned.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.ResizeImageView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

/**
 * 列表条目的控件持有类
 */
final class ViewHolder {

	public RoundCornerImageView avatarImage;
	public TextView nameText, timeText;
	public TextView contentText;
	public RoundCornerImageView thumbImage;
	public View unreadDot;
	public TextView titleText, durationText;
	public View videoView;
	public RelativeLayout voiceLayout;
	public View voiceView, lineView;
	public TextView voiceText;
	public LinearLayout leftLayout;
	public RelativeLayout contentLayout;
	public RelativeLayout locationLayout;
	public TextView locationText;
	public ResizeImageView mapImage;
	public ResizeImageView previewImage;
	public LinearLayout rightLayout;
	public LinearLayout optionLayout;
	public TextView extraText;
	public View extraView;
	public RelativeLayout extraLayout;
	public RelativeLayout mapLayout;
	public RelativeLayout voiceContainer;
	public LinearLayout actionLayout;
	public View statusDot;
	public View dividerView;
	public View firstLine;
	public View bottomLine;
	public RelativeLayout reportLayout;

	private ViewHolder() {
	}

	/**
	 * The byte argument is ignored; this overload only exposes the private no-argument constructor
	 * to the package.
	 */
	ViewHolder(byte b) {
		this();
	}

}
