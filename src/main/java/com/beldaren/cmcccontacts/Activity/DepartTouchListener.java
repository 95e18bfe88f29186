/*
 * Touch handler for detail rows. It highlights the pressed row in blue, clears the highlight when
 * the finger drifts away or lifts, and on release shows a popup whose actions depend on the
 * field's name. State is shared through the activity: unusedLayout holds the highlighted row so a
 * touch on another row can reset it, unusedHeight holds the press position, and unusedTitle the
 * touched field's value.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.PopupDialogs;
import com.beldaren.cmcccontacts.View.PopupItem;

import java.util.ArrayList;

final class DepartTouchListener implements View.OnTouchListener {
	final DepartInfoActivity activity;

	DepartTouchListener(DepartInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// Scales the coordinate by its precision and adds it back; with x 100 and precision 0.5
		// this gives 150. Press and move use the same rule, so their comparison stays consistent.
		float x = event.getXPrecision() * event.getX() + event.getX();
		float y = event.getYPrecision() * event.getY() + event.getY();
		TField h = (TField) v.getTag();
		// A view without a TField tag consumes the event and does nothing else.
		if (h == null) {
			return true;
		}
		activity.unusedTitle = h.value();
		LinearLayout l = null;
		// The tag may sit on the row itself or on a direct child of it, whose parent is then the
		// LinearLayout to highlight.
		if (v.getClass() == LinearLayout.class) {
			l = (LinearLayout) v;
		} else {
			l = (LinearLayout) v.getParent();
		}
		// A row still highlighted from an earlier touch is cleared before this touch is handled.
		if (activity.unusedLayout != l && activity.unusedLayout != null) {
			activity.unusedLayout.setBackgroundColor(Color.WHITE);
			activity.unusedLayout = null;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 还在此处
			if (Math.abs(activity.unusedHeight - y) > 5) {
				l.setBackgroundColor(Color.WHITE);
			} else {
				l.setBackgroundColor(0xff0375ed);
			}
			result = true;
			break;
		case MotionEvent.ACTION_DOWN:
			// 开始点
			activity.unusedWidth = x;
			activity.unusedHeight = y;
			l.setBackgroundColor(0xff0375ed);
			activity.unusedLayout = l;
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			// 结束点
			l.setBackgroundColor(Color.WHITE);
			activity.unusedLayout = null;
			// The list always starts with a title entry and ends with copy and cancel, so it holds
			// at least three items; a phone field adds one or two entries and an EMAIL field adds
			// one.
			ArrayList<PopupItem> list = new ArrayList<PopupItem>();
			// ----------- Dialog -------
			list.add(new PopupItem(h.toString(),
					R.layout.custom_dialog_title, null));
			// -----电话
			if (h.name().equals("电话")) {
				// With syncRunning set, voice and video call entries are offered; otherwise a
				// plain call entry, plus SMS only when appActive is set. Voice and plain call
				// share clickListener3.
				if (LCApplication.syncRunning) {
					list.add(new PopupItem("语音电话",
							R.layout.custom_dialog_normal,
							activity.clickListener3));
					list.add(new PopupItem("视频电话",
							R.layout.custom_dialog_normal,
							activity.clickListener4));
				} else {
					list.add(new PopupItem("拨打电话",
							R.layout.custom_dialog_normal,
							activity.clickListener3));
					if (LCApplication.appActive) {
						list.add(new PopupItem("发送短信",
								R.layout.custom_dialog_normal,
								activity.clickListener2));
					}
				}
			}
			// -----邮件
			if (h.name().equals("EMAIL")) {
				list.add(new PopupItem("发送邮件",
						R.layout.custom_dialog_normal,
						activity.clickListener1));
			}
			// -------- 拷贝 -------
			list.add(new PopupItem("拷贝",
					R.layout.custom_dialog_normal,
					activity.clickListener5));
			list.add(new PopupItem("取消",
					R.layout.custom_dialog_special, null));
			if (list.size() > 2) {
				PopupDialogs.showPopup(activity, list);
			}
			result = true;
			break;
		}
		return result;
	}

}
