/*
 * Caches the many views of one message list row: dividers, status view, header and footer layouts,
 * name, time, content and subtitle text, photo and badge, thumbnail and icon images, and side
 * panels and columns. The fields are public and filled by whoever inflates the row, so a recycled
 * row can be rebound without repeated findViewById calls.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.ResizeImageView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class LayoutViewHolder {
	public View topDivider;
	public View statusView;
	public TextView summaryText;
	public RelativeLayout extraLayout;
	public TextView groupTitle;
	public RelativeLayout headerLayout;
	public TextView timeText;
	public RoundCornerImageView photoView;
	public RoundCornerImageView photoBadge;
	public TextView nameText;
	public LinearLayout leftPanel;
	public LinearLayout rightPanel;
	public View topLine;
	public View dividerView;
	public TextView contentText;
	public RelativeLayout groupHeader;
	public ResizeImageView thumbImage;
	public View spacerView;
	public RelativeLayout trailingLayout;
	public View bottomLine;
	public View bottomDivider;
	public TextView subtitleText;
	public RelativeLayout actionLayout;
	public TextView subheadingText;
	public LinearLayout columnLeft;
	public LinearLayout columnRight;
	public TextView countText;
	public RelativeLayout footerLayout;
	public ResizeImageView iconImage;
	public View bottomBar;
	public RelativeLayout bottomBarLayout;

	private LayoutViewHolder() {
	}

	/**
	 * Package-visible route to the private constructor.
	 */
	LayoutViewHolder(byte b) {
		this();
	}
}
