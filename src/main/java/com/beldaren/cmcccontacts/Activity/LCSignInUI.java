/*
 * Daily sign-in screen built around a KCalendar. On open it compares today's formatted date with
 * the date stored under sign_old_date. If they differ, it clears today_is_signed and loads the
 * month through SignInQueryThread; otherwise it marks the comma-separated days cached in sign_days
 * and shows the cached promotion. The main button is a two-state switch held in signState: in Sign
 * it starts SignInThread behind a non-cancelable progress dialog, and once today is known to be
 * signed it opens activityUrl as a lottery. The static helpers take an instance and act on its
 * dialog, its marks and Settings on behalf of code outside it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.KCalendar;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到有礼
 */
public class LCSignInUI extends BaseThemeActivity implements
		OnClickListener {

	private Button signButton = null; // 按钮
	TextView alreadySignedDayView = null; // 显示已签到的天数
	private TextView headerLeftButton = null; // 返回
	private TextView headerRightButton = null; // 右侧按钮
	private TextView headerTitle = null; // 标题
	private TextView newActivityView = null; // 显示活动
	private TextView signStatusView = null; // 显示今日签到状态


	TextView monthView = null; // 当前日历月
	KCalendar calendar = null; // 日历

	private ImageView lastMonthButton = null;
	private ImageView nextMonthButton = null;

	String initialDate = null;
	NoNumberProgressDialog loadingDialog = null; // 进度条

	/**
	 * Request modes passed through to SignInQueryThread; onCreate uses modeReset for the first
	 * load of a new day.
	 */
	private final  byte modeSign = 0x00
	, modeLottery = 0x01
	, modeMonth = 0x02
	, modeRefresh = 0x03
	, modeLoad = 0x04
	, modeReset = 0x05 ;

	/**
	 * Full date strings of the marked days; this same list object is handed to the calendar, so
	 * clearing it and passing it in again removes every mark.
	 */
	private List signDays = new ArrayList();

	public LCSignInUI() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_sign_in_ui);

		alreadySignedDayView = (TextView) findViewById(R.id.sign_alread_signed_day);
		// Digital-style font from assets, used for the signed-day counter.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/DS-DIGI.TTF");
		alreadySignedDayView.setTypeface(typeface);

		headerLeftButton = (TextView) findViewById(R.id.iphone_header_left_button);
		headerRightButton = (TextView) findViewById(R.id.iphone_header_right_button);
		headerTitle = (TextView) findViewById(R.id.iphone_header_title);
		headerTitle.setText("签到有礼");
		headerRightButton.setVisibility(View.GONE);
		monthView = (TextView) findViewById(R.id.sign_calendar_month);
		newActivityView = (TextView) findViewById(R.id.sign_new_activity);
		calendar = (KCalendar) findViewById(R.id.sign_calendar);

		headerRightButton.setVisibility(View.INVISIBLE);
		lastMonthButton = (ImageView) findViewById(R.id.sign_calendar_last_month);
		nextMonthButton = (ImageView) findViewById(R.id.sign_calendar_next_month);

		signButton = (Button) findViewById(R.id.sign_btn);
		signStatusView = (TextView) findViewById(R.id.sign_status);

		signButton.setOnClickListener(this);
		lastMonthButton.setOnClickListener(this);
		nextMonthButton.setOnClickListener(this);
		headerLeftButton.setOnClickListener(this);

		loadingDialog = new NoNumberProgressDialog(this, screenWidth);
		loadingDialog.setProgress(DensityUtil.dip2px(
				getApplicationContext(), 20.0F));
		// The user cannot dismiss it; it stays up until dismissLoadingDialog runs.
		loadingDialog.setCancelable(false);
		signButton.setText("签到");
		// The screen always starts in Sign state; the checks below may move it to Lottery.
		signState = SignInMode.Sign ;
		signStatusView.setText("今日未签到");
		monthView.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
		
		// initialDate must be dash-separated year, month and day: the year is the text before the
		// first dash and the month is the text between the first and last dash, and both are
		// parsed as integers.
		if (initialDate != null) {
			int calendarYear = Integer.parseInt(initialDate.substring(0, initialDate.indexOf("-"))) ;
			int calendarMonth= Integer.parseInt(initialDate.substring(initialDate.indexOf("-") + 1,initialDate.lastIndexOf("-"))) ;
			monthView.setText(calendarYear + "年" + calendarMonth + "月");
			calendar.setYearMonth(calendarYear, calendarMonth) ;

			calendar.setFocusedDate(initialDate,
					R.drawable.calendar_date_focused);
		}

		calendar.setOnMonthChangeListener(new CalendarMonthListener(
				(LCSignInUI) LCSignInUI.this));

		calendar.setOnDayClickListener(new CalendarDayListener(
				(LCSignInUI) LCSignInUI.this));

		// 上次保存的签到数据不是今天的，重新获取
		if (!DateFormatter.formatDate(calendar.getToday()).equalsIgnoreCase(
				Settings.getSetting("sign_old_date"))) {
			// A new day clears the signed flag before any data arrives, so the button shows Sign
			// until the state is changed later.
			Settings.setBooleanSetting("today_is_signed",
					false);
			Settings.commit();
			loadMonthSignData(modeReset);
		} else {
			// Same-day path: reuses the cached day list and promotion without a request.
			String signDaysValue = Settings.getSetting("sign_days");

			markSignedDays(signDaysValue);

			showActivity(Settings.getSetting("activity_msg"),Settings.getSetting("activity_url"));
		}

		// Checked after both paths, so a flag already stored today switches the button to Lottery
		// even when the cached day list is empty.
		if (Settings.getBooleanSetting("today_is_signed",
				false)) {
			showLotteryState() ;
		}
	}

	/**
	 * onClick reads signState to decide what the button does, so it must be set together with the
	 * button label.
	 */
	final void showLotteryState() {
		signButton.setText("抽奖");
		signStatusView.setText("今日已签到");
		signState = SignInMode.Lottery ;
	}

	static void dismissLoadingDialog(LCSignInUI ui) {
		// Acts only when the dialog exists and is showing, so repeated calls do nothing.
		if (ui.loadingDialog != null && ui.loadingDialog.isShowing()) {
			ui.loadingDialog.dismiss();
			ui.loadingDialog.stopAnimation();
		}
	}

	/**
	 * Saves nothing unless both values are present, so an incomplete value leaves the last stored
	 * promotion in place for the same-day path in onCreate.
	 */
	protected static void saveActivity(Object caption, Object url){
		if (caption == null || url == null) {
			return;
		}
		Settings.setSetting("activity_msg", caption.toString()) ;
		Settings.setSetting("activity_url", url.toString()) ;
		Settings.commit();
	}

	private String activityUrl = "";
	
	/**
	 * The caption is rendered as HTML. When either value is missing, the view is hidden and
	 * activityUrl is cleared, which makes the Lottery button do nothing.
	 */
	protected final void showActivity(Object caption, Object url){
		if (caption != null && url != null) {
			newActivityView.setVisibility(View.VISIBLE);
			newActivityView.setText(Html.fromHtml(caption.toString()));
			activityUrl = url.toString();
		}else {
			
			newActivityView.setVisibility(View.INVISIBLE);
			activityUrl = "";
		}
	}
	
	static void markSignedDays(LCSignInUI ui, String signDaysValue) {
		ui.markSignedDays(signDaysValue);
	}

	static void clearSignDays(LCSignInUI ui) {
		ui.signDays.clear();
		ui.calendar.setMarkedDays(ui.signDays);
	}

	/**
	 * Null or empty input leaves the current marks and counter as they are. Each comma-separated
	 * day is read against the year and month the calendar currently shows and is zero-padded: with
	 * month 3 and day 5, the entry ends in -03-05 after the shown year.
	 */
	private void markSignedDays(String signDaysValue) {

		if (!TextUtils.isEmpty(signDaysValue)) {
			String dayFreg[] = signDaysValue.split(",");

			signDays.clear();
			
			for (String day : dayFreg) {
				String yearStr = String.valueOf(calendar.getYear()) ;
				String monthStr = String.valueOf(calendar.getMonth()) ;
				if (monthStr.length() < 2) {
					monthStr = "0" + monthStr ; 
				}
				if (day.length() < 2) {
					day = "0" + day ;
				}
				String fullDate = new StringBuilder().append(yearStr).append("-").append(monthStr).append("-").append(day) .toString();
				// Finding today among the days is what switches the button to Lottery when day
				// data is applied.
				if (fullDate.equalsIgnoreCase(DateFormatter.formatDate(calendar.getToday()))){
					showLotteryState() ;
				}
				signDays.add(fullDate) ;
			}
			
			// The counter is padded to two digits: 7 days shows as 07, and 12 shows as 12.
			alreadySignedDayView.setText(signDays.size() < 10 ? "0"
					+ signDays.size() : String.valueOf(signDays.size()));
			calendar.refresh();
			calendar.setMarkedDays(signDays);
		}
	}

	private void loadMonthSignData(byte mode) {
		// The message names the month the calendar currently shows; the mode byte is passed to
		// SignInQueryThread unchanged.
		loadingDialog.setMessage(new StringBuilder().append("正在获取").append(calendar.getMonth()).append("月签到数据...").toString());
		loadingDialog.show();
		loadingDialog.startAnimation();
		new SignInQueryThread((LCSignInUI) this,mode).start();
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, so signState and
	 * handler already exist when onCreate runs.
	 */
	private SignInMode signState = SignInMode.Sign;
	Handler handler = new SignInHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iphone_header_left_button:
			this.finish();
			break;
		case R.id.sign_calendar_last_month:
			calendar.previousMonth();
			break;
		case R.id.sign_calendar_next_month:
			calendar.nextMonth();
			break;
		case R.id.sign_btn:
			switch (signState) {
			case Sign:
				loadingDialog.setMessage(new StringBuilder().
						append("正在拼命签到中...").toString());
				loadingDialog.show();
				loadingDialog.startAnimation();
				// The literal 0 has the same value as modeSign.
				new SignInThread(this, (byte) 0).start();
				break;
			case Lottery:
				
				// With no stored URL the tap is ignored.
				if (!TextUtils.isEmpty(activityUrl)) {
					DensityUtil.startWebActivity(this, activityUrl, "", -1);
				}
				
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	static void saveSignDays(LCSignInUI ui, String days) {
		// Storing today's date with the day list is what lets onCreate take the cached path for
		// the rest of the day.
		Settings.setSetting("sign_old_date", DateFormatter.formatDate(ui.calendar.getToday()));
		Settings.setSetting("sign_days", days);
		Settings.commit();
	}
}
