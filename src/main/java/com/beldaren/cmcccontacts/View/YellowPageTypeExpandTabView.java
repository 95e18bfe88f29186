/*
 * Builds a horizontal bar with one toggle button per page view and shows the chosen page in a
 * single drop-down popup under the bar. setup wraps each page in a RelativeLayout stored in
 * popupViews at the same index as its button. togglePopup creates the popup on first use, then
 * shows or dismisses it. togglePopup reads expandToggle and selectedIndex, which this class never
 * assigns, so they must be set before it runs.
 */
package com.beldaren.cmcccontacts.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;

public class YellowPageTypeExpandTabView extends LinearLayout implements
		PopupWindow.OnDismissListener {

	private Context context;

	ToggleButton expandToggle;

	private ArrayList titles = new ArrayList();
	ArrayList popupViews = new ArrayList();
	private ArrayList toggleButtons = new ArrayList();

	private final int initialIndex = 0;
	int selectedIndex;

	PopupWindow popupWindow;
	/**
	 * Captured once from the Activity's default display; a context that is not an Activity throws
	 * ClassCastException in the constructor.
	 */
	int screenWidth, screenHeight;
	AreaSelectCallback selectListener;

	public YellowPageTypeExpandTabView(Context context) {
		super(context);
		initScreenSize(context);
	}

	public YellowPageTypeExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreenSize(context);
	}

	/**
	 * 设置按钮显示文字
	 */
	public final void setButtonText(String name, int index) {
		// Only the upper bound is checked, here and in getButtonText, so index must not be
		// negative.
		if (index < toggleButtons.size()) {
			// 对应位置TabButton设置文字
			((ToggleButton) toggleButtons.get(index)).setText(name);

		}
	}

	/**
	 * 获取按钮显示文字，没有对应按钮或文字为空时返回 “”
	 */
	public final String getButtonText(int index) {
		if (index < toggleButtons.size()
				&& ((ToggleButton) toggleButtons.get(index)).getText() != null) {
			return ((ToggleButton) toggleButtons.get(index)).getText()
					.toString();
		}
		return "";
	}

	/**
	 * 设置tab标题列表和显示对应下拉框
	 */
	public final void setup(ArrayList titles, ArrayList PageView) {

		// Needs at least as many titles as page views. Each wrapper is 70% of the screen height
		// (1344 on a 1920-pixel screen) with 10-pixel side margins, and a 2-pixel divider goes
		// between buttons but not after the last. Calling setup again appends to the existing
		// buttons and wrappers.
		if (context != null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.titles = titles;

			for (int i = 0; i < PageView.size(); i++) {
				// 下拉框内容布局
				RelativeLayout r = new RelativeLayout(context);
				int h = (int) (screenHeight * 0.7);
				RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, h);
				rp.leftMargin = 10;
				rp.rightMargin = 10;
				r.addView((View) PageView.get(i), rp);
				popupViews.add(r);

				r.setTag(Integer.valueOf(0));

				ToggleButton toggleButton = (ToggleButton) inflater.inflate(
						R.layout.toggle_button, this, false);

				addView(toggleButton);

				TextView view = new TextView(context);
				view.setBackgroundResource(R.drawable.choosebar_line);
				// 设置分割线
				if (i < PageView.size() - 1) {
					addView(view, new LayoutParams(2,
							LayoutParams.FILL_PARENT));
				}
				toggleButtons.add(toggleButton);
				toggleButton.setTag(Integer.valueOf(i));
				toggleButton.setText((CharSequence) this.titles.get(i));
				r.setOnClickListener(new ExpandTabClickListener(this));
				r.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
				toggleButton.setOnClickListener(new TabToggleClickListener(this));
			}
		}
	}

	/**
	 * 根据当前按钮状态显示或关闭弹出窗口
	 */
	static void togglePopup(YellowPageTypeExpandTabView view) {
		if (view.popupWindow == null) {
			view.popupWindow = new PopupWindow((View) view.popupViews.get(view.selectedIndex),
					view.screenWidth, view.screenHeight);
			view.popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			view.popupWindow.setFocusable(false);
			view.popupWindow.setOutsideTouchable(true);
		}
		// Tapping a checked tab while the popup shows dismisses it, and onDismiss then shows it
		// again with the page at selectedIndex. An unchecked toggle only dismisses.
		if (view.expandToggle.isChecked()) {
			if (!view.popupWindow.isShowing()) {
				view.showPopup(view.selectedIndex);
			} else {
				view.popupWindow.setOnDismissListener(view);
				view.popupWindow.dismiss();
				view.resetSelection();
			}
		} else if (view.popupWindow.isShowing()) {
			view.popupWindow.dismiss();
			view.resetSelection();
		}
	}

	/**
	 * 关闭PopupWindow
	 */
	public final boolean closePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			resetSelection();
			if (expandToggle != null) {
				expandToggle.setChecked(false);
			}
			return true;
		}
		return false;
	}

	/**
	 * 显示弹出窗口
	 */
	final void showPopup(int index) {
		RelativeLayout r = (RelativeLayout) popupViews.get(selectedIndex);
		View selectedV = r.getChildAt(0);

		// Content is replaced only when it differs, and the popup is anchored directly below this
		// bar.
		if (popupWindow.getContentView() != (View) popupViews.get(index)) {

			popupWindow.setContentView((View) popupViews.get(index));

		}
		
		popupWindow.showAsDropDown(this, 0, 0);
	}

	final void resetSelection() {
		RelativeLayout r = (RelativeLayout) popupViews.get(selectedIndex);
		View selectedV = r.getChildAt(0);
	}

	private void initScreenSize(Context c) {
		context = c;
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		setOrientation(LinearLayout.HORIZONTAL);
	}


	/**
	 * Registered only by togglePopup just before its dismiss. It re-shows the popup and then
	 * removes itself, so other dismissals do not reopen it.
	 */
	@Override
	public void onDismiss() {
		showPopup(selectedIndex);
		popupWindow.setOnDismissListener(null);

	}
}
