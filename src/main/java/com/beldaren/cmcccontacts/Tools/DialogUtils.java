/*
 * Builds the app's dialogs and popup menu from custom layouts. Each AlertDialog is created and
 * shown, then sized to the passed width minus 50 pixels, and only then given its content view. The
 * confirm, loading and date-picker dialogs store themselves in currentDialog, which the default
 * dismiss listeners and the date confirm listener close. The list, icon-list and select-people
 * dialogs leave currentDialog untouched. The popup window is returned unshown for the caller to
 * display.
 */
package com.beldaren.cmcccontacts.Tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

import java.util.List;

/**
 * 对话框工具类
 */
public final class DialogUtils {
	
	/**
	 * The package's click listeners dismiss whatever dialog was stored here last. Opening another
	 * tracked dialog replaces the stored one, so the earlier dialog is no longer reached by those
	 * listeners.
	 */
	static AlertDialog currentDialog=null;//用于保存当前的对话框变量
	
	/**
	 * 普通文字列表对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            对话框标题
	 * @param list
	 *            列表
	 * @param listener
	 *            列表点击事件
	 * @param width
	 *            对话框宽度
	 * @return 返回对话框
	 */
	public static AlertDialog createListDialog(Context context, String title,
			String list[], OnItemClickListener listener,int width) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// Shown first so the window exists and the dialog's default layout is installed; the later
		// setContentView replaces that layout with the custom view.
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
		// Width is in pixels: a passed width of 1080 gives a 1030-pixel dialog.
		lp.width=width-50;
		window.setAttributes(lp);
		View view = LayoutInflater.from(context).inflate(
				R.layout.alert_dialog, null);
		TextView titletxt = (TextView) view
				.findViewById(R.id.alert_dialog_title);
		LinearLayout topdiContent = (LinearLayout) view
				.findViewById(R.id.alert_dialog_content);
		ListView topdiAlertListview = (ListView) view
				.findViewById(R.id.alert_dialog_content_layout);
		LinearLayout topdiBar = (LinearLayout) view
				.findViewById(R.id.alert_dialog_bottom_bar);
		titletxt.setText(title);
		// The shared alert_dialog layout serves both list and confirm modes; here the button bar
		// and message area are hidden so only the list shows.
		topdiBar.setVisibility(View.GONE);
		topdiContent.setVisibility(View.GONE);
		topdiAlertListview.setAdapter(new StringArrayAdapter(context, list));
		// A null listener leaves the rows without click handling.
		if (listener != null) {
			topdiAlertListview.setOnItemClickListener(listener);
		}
		window.setContentView(view);
		return dialog;
	}
	
	/**
	 * 确定取消对话框
	 * 
	 * @param context 上下文
	 * @param title 对话框标题
	 * @param cancelText 取消按钮文字
	 * @param sureText 确定按钮文字
	 * @param promTxt 提示文字内容
	 * @param sureListener 确定按钮点击事件
	 * @param cancelListener 取消按钮点击事件
	 * @param width 对话框的宽度
	 * @return 返回对话框
	 */
	public static AlertDialog createConfirmDialog(Context context,
			String title, String cancelText, String sureText, String promTxt,
			final DialogInterface.OnClickListener sureListener,
			final DialogInterface.OnClickListener cancelListener, int width) {
		// The buttons hand the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to the listeners.
		final AlertDialog[] dialog = new AlertDialog[1];
		// The one-element array lets the listeners be built before the dialog exists. It is filled
		// when the inner overload returns, and that overload also stores the dialog in
		// currentDialog. Because the wrappers are never null, the inner overload's default dismiss
		// listeners never apply here.
		dialog[0] = createConfirmDialog(context, title, cancelText, sureText, promTxt,
				new DialogButtonListener(sureListener, dialog, DialogInterface.BUTTON_POSITIVE),
				new DialogButtonListener(cancelListener, dialog, DialogInterface.BUTTON_NEGATIVE), width);
		return dialog[0];
	}

	public static AlertDialog createConfirmDialog(Context context,
			String title, String cancelText, String sureText, String promTxt,
			OnClickListener sureListener, OnClickListener cancelListener,int width) {
		// Stored before the buttons are wired. The default dismiss listeners read currentDialog at
		// click time, so they close this dialog.
		currentDialog = new AlertDialog.Builder(context).create();
		currentDialog.show();
		Window window = currentDialog.getWindow();
		LayoutParams lp = window.getAttributes();
		lp.width=width-50;
		window.setAttributes(lp);
		
		View view = LayoutInflater.from(context).inflate(
				R.layout.alert_dialog, null);
		TextView titletxt = (TextView) view
				.findViewById(R.id.alert_dialog_title);
		LinearLayout topdiContent = (LinearLayout) view
				.findViewById(R.id.alert_dialog_content);
		ListView topdiAlertListview = (ListView) view
				.findViewById(R.id.alert_dialog_content_layout);
		LinearLayout topdiBar = (LinearLayout) view
				.findViewById(R.id.alert_dialog_bottom_bar);

		Button negativeButton = (Button) view
				.findViewById(R.id.alert_dialog_negativeButton);
		Button positiveButton = (Button) view
				.findViewById(R.id.alert_dialog_positiveButton);
		TextView msgtxt=(TextView)view.findViewById(R.id.alert_dialog_message);
		
		titletxt.setText(title);
		msgtxt.setText(promTxt);
		
		// TextUtils.isEmpty covers both null and "" and hides the cancel button, leaving a
		// single-button dialog.
		if (TextUtils.isEmpty(cancelText)) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(cancelText);
		}
		positiveButton.setText(sureText);


		topdiBar.setVisibility(View.VISIBLE);
		topdiContent.setVisibility(View.VISIBLE);
		topdiAlertListview.setVisibility(View.GONE);


		// Without a listener, a button only dismisses the current dialog. A listener passed in
		// replaces that behavior and has to close the dialog itself if needed.
		positiveButton
				.setOnClickListener(sureListener == null ? new PositiveDismissListener()
						: sureListener);
		negativeButton
				.setOnClickListener(cancelListener == null ? new NegativeDismissListener()
						: cancelListener);
		window.setContentView(view);
		
		return currentDialog;
	}

	/**
	 * 右上角弹出菜单
	 * 
	 * @param context
	 *            上下文
	 * @param ids
	 *            Drawable资源ID数组
	 * @param titles
	 *            文字显示
	 * @param listener
	 *            点击监听事件
	 * @return 返回PopupWindow
	 */
	public static PopupWindow createPopupWindow(Context context, int[] ids,
			String[] titles, OnItemClickListener listener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_for_right, null);
		ListView listview = (ListView) view
				.findViewById(R.id.popupwindow_right_list);
		listview.setAdapter(new PopupIconAdapter(context, ids, titles));
		if (listener != null) {
			listview.setOnItemClickListener(listener);
		}
		// Width is 170 dp converted to pixels; height follows the list content.
		PopupWindow popupWindow = new PopupWindow(view,
				DensityUtil.dip2px(context, 170), LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// With focus, a background drawable and outside touch all enabled, touching outside the
		// popup or pressing back dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}

	/**
	 * 圆角图标对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            对话框标题
	 * @param iconids
	 *            图标ID
	 * @param intoxts
	 *            文字
	 * @param listener
	 *            列表点击事件
	 * @param width
	 *            对话框宽度
	 * @return 返回对话框
	 */
	public static AlertDialog createIconListDialog(Context context,String title,int[] iconids,String[] intoxts,OnItemClickListener listener,int width) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
		lp.width=width-50;
		window.setAttributes(lp);
		// setLayout then sets both width and height to 300 by 400 dp, replacing the width-minus-50
		// value set just before.
		window.setLayout(DensityUtil.dip2px(context, 300), DensityUtil.dip2px(context, 400));
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		TextView titletxt = (TextView) view.findViewById(R.id.alert_dialog_title);
		LinearLayout topdiContent = (LinearLayout) view.findViewById(R.id.alert_dialog_content);
		ListView topdiAlertListview = (ListView) view.findViewById(R.id.alert_dialog_content_layout);
		LinearLayout topdiBar = (LinearLayout) view.findViewById(R.id.alert_dialog_bottom_bar);
		
		titletxt.setText(title);
		topdiBar.setVisibility(View.GONE);
		topdiContent.setVisibility(View.GONE);
		// Icons and captions are paired by index, and the row count follows iconids.
		topdiAlertListview.setAdapter(new AlertDrawableAdapter(context,iconids,intoxts));
		if (listener!=null) {
			topdiAlertListview.setOnItemClickListener(listener);
		}
		window.setContentView(view);
		return dialog;
	}
	
	/**
	 * 提示登陆对话框
	 * 
	 * @param context 上下文
	 * @param width 对话框宽度
	 * @return 返回对话框
	 */
	public static AlertDialog showLoginDialog(Context context,int width){
		// createConfirmDialog has already stored this dialog in currentDialog, so the assignment
		// keeps the same value.
		currentDialog=DialogUtils.createConfirmDialog(context, "提示", "取消", "确定", "必须登录后才能使用此功能,您是否现在登录？", new LoginClickListener(context), new DismissClickListener(), width);
		return currentDialog;
	}

	/**
	 * 选择联系人对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            对话框标题
	 * @param list
	 *            列表
	 * @param listener
	 *            列表点击事件
	 * @param width
	 *            对话框宽度
	 * @return 返回对话框
	 */
	public static AlertDialog createSelectPeopleDialog(Context context,String title,List list ,
					   										OnItemClickListener listener,OnClickListener cancelListener,OnClickListener sureListener,
					   										int width) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
		lp.width=width-50;
		window.setAttributes(lp);
		View view = LayoutInflater.from(context).inflate(R.layout.select_people_dialog, null);
		TextView titletxt = (TextView) view.findViewById(R.id.alert_dialog_title);
		view.findViewById(R.id.alert_dialog_content);
		ListView topdiAlertListview = (ListView) view.findViewById(R.id.alert_dialog_content_layout);
		view.findViewById(R.id.alert_dialog_bottom_bar);

		Button cancelTxt = (Button) view.findViewById(R.id.alert_dialog_cancel);
		Button sureTxt= (Button) view.findViewById(R.id.alert_dialog_sure);
		ImageView add= (ImageView) view.findViewById(R.id.alert_dialog_more);

		// These listeners are set as given, with no dismiss fallback; a null listener leaves its
		// button without a handler.
		cancelTxt.setOnClickListener(cancelListener);
		sureTxt.setOnClickListener(sureListener);
		add.setVisibility(View.GONE);
		titletxt.setText(title);
		ViewGroup.LayoutParams ll= topdiAlertListview.getLayoutParams();
		// With fewer than 6 entries the list shrinks to 40 dp per row: 3 entries give 120 dp and
		// an empty list gives 0. With 6 or more entries the layout's own height applies.
		int count=list.size();
		if(count<6){
			ll.height = DensityUtil.dip2px(context,count*40);
			topdiAlertListview.setLayoutParams(ll);
		}
		ShareChoiceAdapter mAdapter=new ShareChoiceAdapter(context,list);
		topdiAlertListview.setAdapter(mAdapter);
		if (listener != null) {
			topdiAlertListview.setOnItemClickListener(listener);
		}
		window.setContentView(view);
		return dialog;
	}

	/**
	 * 加载对话框
	 *
	 * @param context
	 *            上下文
	 * @return 返回对话框
	 */
	public static AlertDialog showLoadingDialog(Context context,String info) {
		// Unlike the other dialogs, no width is set here.
		currentDialog = new AlertDialog.Builder(context).create();
		currentDialog.show();
		Window window = currentDialog.getWindow();

		View view = LayoutInflater.from(context).inflate(
				R.layout.center_tips_loading_layout, null);
		TextView txt=(TextView)view.findViewById(R.id.center_tips_loading_txt);
		String text="正在加载";
		// A null info falls back to the default loading text, while an empty string is shown as
		// is.
		if(info!=null){
			text=info;
		}
		txt.setText(text);
		window.setContentView(view);
		return currentDialog;
	}
	/**
	 * 加载时间选择器
	 *
	 * @param context
	 *
	 * @return 返回对话框
	 */

	public static  AlertDialog createDatePickerDialog(Context context,String title,final StringCallback listener,String date,int width){
	currentDialog = new AlertDialog.Builder(context).create();
	currentDialog.show();
	Window window = currentDialog.getWindow();

		LayoutParams lp = window.getAttributes();
		lp.width=width-50;
		window.setAttributes(lp);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_date, null);
		Button cancelTxt= (Button) view.findViewById(R.id.alert_dialog_negativeButton);
		Button sureTxt= (Button) view.findViewById(R.id.alert_dialog_positiveButton);
		final DatePicker datePick=(DatePicker) view.findViewById(R.id.datePicker1);

		TextView titleTxt=(TextView) view.findViewById(R.id.alert_dialog_title);
		String titleString="请选择";
		if(title!=null){
			titleString=title;
		}
		titleTxt.setText(titleString);

		// The date is split on "-" into year, month and day. The month is lowered by one because
		// DatePicker months are 0-based, so a month part of 3 becomes index 2. Any failure, such
		// as fewer than three parts or a non-number, falls back to the same start date used for a
		// blank value.
		if(!ChatTextUtils.isBlank(date)){
			try {
				String[] da=date.split("-");
				datePick.init(Integer.valueOf(da[0]),Integer.valueOf(da[1])-1
						,Integer.valueOf(da[2]), null);
			}catch (Exception e){
				datePick.init(1970,0,1, null);
			}
		}else{
			datePick.init(1970,0,1, null);
		}
		// The confirm listener reads the picker at click time and then dismisses currentDialog.
		// That is this dialog unless another tracked dialog was opened since.
		sureTxt.setOnClickListener(new DatePickerConfirmListener(listener,datePick));
		cancelTxt.setOnClickListener(new DismissClickListener2());

		window.setContentView(view);
	return currentDialog;

}

}
