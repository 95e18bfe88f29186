/*
 * Listens for telephony call-state changes and shows floating system windows: on ringing, an
 * incoming-call card that describes the caller, and, through the handlers it owns, a meeting
 * status panel. The window managers, params and views are static, so one card and one panel are
 * shared by all instances, and the static dismiss and remove methods can close them without an
 * instance. The idle state removes both windows and stops the status-poll timer. The card's
 * position is saved to settings when it is dismissed and reused as its next start position. Drag
 * listeners write the touch coordinate fields and then call the update-position methods.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Adapter.MeetingStatusAdapter;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;

import java.util.List;
import java.util.Map;
import java.util.Timer;

public final class CallStateOverlay extends PhoneStateListener {

	Context context;

	LinearLayout buttonLine;

	LinearLayout hangButtonLine;


	/**
	 * Number from the latest call-state change; every state overwrites it, idle included.
	 */
	String callNumber = "";

	/**
	 * True only while ringing; idle and off-hook both reset it.
	 */
	boolean callActive = false;

	/**
	 * Contact matched to the ringing number, tried first with the raw number and then with
	 * PhoneUtils.normalizePhone's form of it; null when neither matches.
	 */
	TPerson contact;

	/**
	 * Static so dismissCallView works without an instance; the card view is kept across calls and
	 * inflated only once.
	 */
	static WindowManager callWindowManager;

	static WindowManager.LayoutParams callParams;

	static View callView;

	/**
	 * Meeting panel view, inflated and bound by MeetingHandler on message 1.
	 */
	static View meetingView;

	static WindowManager.LayoutParams meetingParams;

	static WindowManager meetingWindowManager;

	ListView meetingListView;

	/**
	 * Meeting id from the last parsed response; MeetingHandler builds the panel only when this is
	 * non-empty.
	 */
	String meetingId = "";

	/**
	 * Signed-in number from the UserName setting; MeetingHandler matches it against each
	 * participant's phone to find this user's channel id.
	 */
	String phoneNumber;

	AnimationDrawable meetingAnimation = new AnimationDrawable();

	String channelId;

	View meetingAnimView;

	/**
	 * Participant rows from the latest status poll; MeetingHandler removes row 0, the host, before
	 * the list reaches the adapter.
	 */
	List<Map<String, String>> statusList;

	Map<String, String> currentStatus;

	/**
	 * Host status code that MeetingHandler maps to a label; only 1, 2 and 4 change the label.
	 */
	int callStatus;

	TextView meetingHolder;

	TextView statusHolder;

	MeetingStatusAdapter meetingAdapter;

	Button hangButton;
	
	Button applyButton;

	String hostLabel = "主持人：";

	String numberLabel = "号码：";

	Button silenceButton;

	/**
	 * Drag state for the call card: Win is the window position at touch down, Down is the raw
	 * touch point at touch down, Raw is the latest raw point, and the new position is Win + Raw -
	 * Down.
	 */
	float callWinX;
	float callWinY;
	float callDownX;
	float callDownY;
	float callRawX;
	float callRawY;

	/**
	 * The same drag state for the meeting panel, written by WindowDragListener.
	 */
	float meetingWinX;
	float meetingWinY;
	float meetingDownX;
	float meetingDownY;
	float meetingRawX;
	float meetingRawY;

	LinearLayout hiddenCenterLayout;

	Button freshUpButton;

	Button freshDownButton;

	/**
	 * Set true once MeetingHandler has shown the panel and created refreshTimer, so the cancel
	 * calls guarded by it never reach a null timer.
	 */
	Boolean meetingShown = false;

	/**
	 * Any message on this handler closes the call card; ringing posts one 30 seconds after the
	 * card is added.
	 */
	public Handler callHandler = new OverlayDismissHandler(this);

	
	public Handler meetingHandler = new MeetingHandler(this);
	/**
	 * Daemon timer that runs refreshTask while the panel is shown.
	 */
	Timer refreshTimer;

	StatusPollTask refreshTask;


	/**
	 * Registers a receiver for the update-calling-view action as soon as the overlay is built; the
	 * receiver holds a reference to this overlay.
	 */
	public CallStateOverlay(Context context) {
		this.context = context;
		FloatWindowReceiver receiver = new FloatWindowReceiver(this);
		context.registerReceiver(receiver, new IntentFilter(
				"beldaren.action.UPDATE_CALLING_VIEW"));
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		callNumber = incomingNumber;

		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:

			
			
			// Idle: close the card first, so its position is saved, stop polling if the panel was
			// shown, then remove the panel. removeView throws if the view is not attached, which
			// is why that error is swallowed.
			dismissCallView();

			if (meetingShown) {
				refreshTimer.cancel();
			}

			if (meetingView != null && meetingWindowManager != null
					&& meetingParams != null) {
				try {
				meetingWindowManager.removeView(meetingView);
				} catch (Exception e) {
				}
			}

			callActive = false;

			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:

			callActive = false;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			// CallAlert defaults to on; when it is off, ringing does nothing further.
			if (Settings.getBooleanSetting("CallAlert", true)) {
				String callUserName = null;
				contact = PhoneListenerRegistrar.findPerson(callNumber);
				phoneNumber = Settings.getSetting("UserName");
				if(contact == null){
					callUserName = PhoneUtils.normalizePhone(callNumber);
					contact = PhoneListenerRegistrar.findPerson(callUserName);
				}
				callActive = true;
				
				// The card shows when CallAlertInner is on, or when a contact was found whose
				// parent group is not named 本机联系人; with CallAlertInner off, unknown numbers show
				// no card.
				final boolean showView = Settings.getBooleanSetting("CallAlertInner", false)||(contact!=null&&!contact.Parent().name().equals("本机联系人"));
				if(showView)
				{
					// The static view is inflated once, and every ring rebinds its text and
					// images.
					if (callView == null)
						callView = LayoutInflater.from(context).inflate(
								R.layout.toast_call_coming, null);
					RoundCornerImageView photo = (RoundCornerImageView) callView
							.findViewById(R.id.toast_image);
					ImageView icon = (ImageView) callView
							.findViewById(R.id.toast_logo);
					TextView title = (TextView) callView
							.findViewById(R.id.toast_text1);
					TextView line1 = (TextView) callView
							.findViewById(R.id.toast_text2);
					TextView line2 = (TextView) callView
							.findViewById(R.id.toast_text3);
					TextView line21 = (TextView) callView
							.findViewById(R.id.toast_text4);
	
					callView.findViewById(R.id.toast_close).setOnClickListener(
							new ButtonClickListener(this));
	
					// Default to the logo; the branches below switch to the photo when an avatar
					// is available.
					icon.setVisibility(View.VISIBLE);
					photo.setVisibility(View.INVISIBLE);
	
					// line21 is the alternative line for long department text and stays hidden
					// unless that case is used.
					line21.setVisibility(View.GONE);
					
					final String global = PhoneUtils.getLocation(callNumber);
					if (contact != null) {
						String department = null;
	
						// Contacts under the frequent-contacts root show the prefix plus their
						// 所在部门 field instead of the group path.
						if (contact.Parent().getRootDepartment() == AppDataManager
								.frequentDepart) {
							department = "常用:"
									+ contact.getFieldValue("所在部门");
						}
						// Otherwise build a path of up to three group levels and skip any ancestor
						// equal to topDepart: parent Sales under East under the top group gives
						// East-Sales, and a non-top great-grandparent is added in front as well.
						if (department == null) {
							department = contact.Parent().name();
							if (contact.Parent().Parent() != null
							&& !contact.Parent().Parent()
									.Equals(AppDataManager.topDepart
											.getHandle())) {
								department = contact.Parent().Parent().name()
										+ "-" + department;
							}
							if (contact.Parent().Parent() != null
									&& contact.Parent().Parent().Parent() != null
									&& !contact.Parent().Parent().Parent()
											.Equals(AppDataManager
													.topDepart.getHandle())) {
								department = contact.Parent().Parent().Parent()
										.name() + "-" + department;
							}
						}
						
						
						// For this group, the photo comes from the avatar cache under Contact plus
						// the local id, then from the contact's own photo. With no local photo id,
						// AvatarLoader's cached avatar for the normalized number is used, and the
						// logo if there is none.
						if (department.equals("本机联系人")) {
							String photoId = contact.getLocalPhotoId();
							if (photoId != null) {
								Bitmap bitmap = AvatarCache.get("Contact"+contact.getLocalId());
								if (bitmap == null) {
									icon.setVisibility(View.GONE);
									photo.setVisibility(View.VISIBLE);
									photo.setImageBitmap(contact.getPhoto());
								} else {
									icon.setVisibility(View.GONE);
									photo.setVisibility(View.VISIBLE);
									photo.setImageBitmap(bitmap);
								}
	
							} else if(AvatarLoader.hasCachedAvatar(PhoneUtils.normalizePhone(callNumber))){
								icon.setVisibility(View.GONE);
								photo.setVisibility(View.VISIBLE);
								AvatarLoader.setAvatar(PhoneUtils.normalizePhone(callNumber), "",photo,false);
								
							} else{
								icon.setVisibility(View.VISIBLE);
								photo.setVisibility(View.INVISIBLE);
								photo.setImageBitmap(null);
							}
							title.setText(contact.name());
							title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
							line1.setText(callNumber + "  " + global);
							line2.setVisibility(View.GONE);
						} else {
							if(AvatarLoader.hasCachedAvatar(PhoneUtils.normalizePhone(callNumber))){
								icon.setVisibility(View.GONE);
								photo.setVisibility(View.VISIBLE);
								AvatarLoader.setAvatar(PhoneUtils.normalizePhone(callNumber), "",photo,false);
								
							} else{
								icon.setVisibility(View.VISIBLE);
								photo.setVisibility(View.INVISIBLE);
								photo.setImageBitmap(null);
							}
							// With a known location the title is the name alone and line1 holds
							// the number and location; department text over 17 characters goes to
							// line21 instead of line2. Without a location, the name and number
							// share the title and the department goes to line1.
							if (!ChatTextUtils.isBlank(global)) {
								title.setText(contact.name());
								title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
								line1.setText(callNumber + "  " + global);
								if (department.length() > 17) {
									line2.setVisibility(View.GONE);
									line21.setVisibility(View.VISIBLE);
									line21.setText(department);
								} else {
									line2.setVisibility(View.VISIBLE);
									line2.setText(department);
								}
								
							} else {
								title.setText(contact.name() + " " + callNumber);
								title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
								line1.setText(department);
								line2.setVisibility(View.GONE);
							}
	
						}
	
					} else {
						// Unknown caller: a non-blank getBankName tag comes first, with an icon
						// chosen by the number prefix; next the location alone; last the bare
						// number.
						String tagName = PhoneUtils.getBankName(callNumber);
						String bankNumber = PhoneUtils.getNumberPrefix(callNumber);
						if (!ChatTextUtils.isBlank(tagName)) {
							title.setText(tagName);
							title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
							line1.setText(callNumber + "  " + global);
							line2.setVisibility(View.GONE);
							icon.setVisibility(View.GONE);
							photo.setVisibility(View.VISIBLE);
							photo.setImageBitmap(AvatarLoader
									.getNumberIcon(bankNumber));
						} else if (!ChatTextUtils.isBlank(global)) {
							title.setText(global);
							title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
							line1.setText(callNumber);
							line2.setVisibility(View.GONE);
						} else {
							title.setText(callNumber);
							title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
							line1.setText("" );
							line2.setVisibility(View.GONE);
						}
	
					}
				
					if (callWindowManager == null)
						callWindowManager = (WindowManager) context
								.getSystemService(Context.WINDOW_SERVICE);
					if (callParams == null)
						callParams = new WindowManager.LayoutParams();
	
					// Not focusable and not touch-modal, so the card never takes input focus and
					// touches outside it reach the windows underneath.
					callParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
					callParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					callParams.windowAnimations = 0;
					callParams.gravity = Gravity.TOP;
					callParams.alpha = 0.9f;
	
					// Opens where dismissCallView last saved it, defaulting to (20, 10).
					callParams.x = Settings.getIntSetting("IncomingPhoneViewX", 20);
					callParams.y = Settings.getIntSetting("IncomingPhoneViewY", 10);
					callParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					callParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					callParams.format = PixelFormat.TRANSLUCENT;
					// If addView throws, the error is logged and the 30-second dismiss message is
					// not posted.
					try {
						callWindowManager.addView(callView, callParams);
						// the incoming call window closes itself after 30 seconds
						callHandler.sendEmptyMessageDelayed(0, 30 * 1000);
					} catch (Exception e) {
						Log.e("CALL", "addView:" + e.toString());
					}
		    	
					callView.setOnTouchListener(new DragTouchListener(this));
		         }

				// Only for this exact number, and only while the app is neither in the foreground
				// nor network-ready, the user's number is posted as JSON to a PhoneStateQueryTask
				// on a new thread.
				if (callNumber != null && callNumber.equals("012345678900")
						&& !LCApplication.foreground && !LCApplication.networkReady) {
					String postData = "{\"phoneNumber\":\"" + phoneNumber + "\"}";
					new Thread(new PhoneStateQueryTask(this, postData)).start();
				}
				// When the login setting is loginok and HandupSMS is on, the caller's number is
				// sent to messageHandler as message 0 after 10 seconds.
				if (!ChatTextUtils.isBlank(callNumber)
						&& Settings.getSetting("CheckLoginParams").equals(
								"loginok")) {
					if (Settings.getBooleanSetting("HandupSMS", false)) {
						Message message = messageHandler.obtainMessage();
						message.obj = callNumber;
						message.what = 0;
						messageHandler.sendMessageDelayed(message, 10000);
					}
				}
			}

			break;
		}

	}

	// moves the window by the distance dragged since the touch went down
	public void updateCallViewPosition() {

		// Example: window x 20 at touch down, raw x 100 at touch down, finger now at 160, so x =
		// 20 + 160 - 100 = 80. Nothing happens until the card has been shown.
		if (callView != null && callWindowManager != null && callParams != null) {
			callParams.x = (int) (callWinX + callRawX - callDownX);
			callParams.y = (int) (callWinY + callRawY - callDownY);
			callWindowManager.updateViewLayout(callView, callParams);
		}

	}

	/**
	 * Removes the card and saves its last x and y so the next ring opens it in the same place; if
	 * removal throws, the error is printed and the position is still saved.
	 */
	public static void dismissCallView() {
		if (callView != null
				&& callWindowManager != null
				&& callParams != null) {
			try {
				callWindowManager.removeView(callView);
			} catch (Exception e) {

				e.printStackTrace();
			}
			Settings.setIntSetting("IncomingPhoneViewX", callParams.x);
			Settings.setIntSetting("IncomingPhoneViewY", callParams.y);
			Settings.commit();
		}

	}

	/**
	 * Same Win + Raw - Down formula as the call card, using the meeting fields that
	 * WindowDragListener records.
	 */
	public void updateMeetingViewPosition() {

		if (meetingView != null && meetingWindowManager != null
				&& meetingParams != null) {
			meetingParams.x = (int) (meetingWinX + meetingRawX - meetingDownX);
			meetingParams.y = (int) (meetingWinY + meetingRawY - meetingDownY);
			meetingWindowManager.updateViewLayout(meetingView, meetingParams);
		}

	}

	/**
	 * Unlike the idle path, this does not catch the exception removeView throws when the panel is
	 * not attached, so callers need the panel to be showing.
	 */
	public static void removeMeetingView() {
		if (meetingView != null && meetingWindowManager != null
				&& meetingParams != null) {
			meetingWindowManager.removeView(meetingView);
		}
	}

	String shareUrl = "http://share-server.example:41322/ClientManager/ShareController/callshare.do";

	/**
	 * Receives the delayed message 0 posted on ringing, with the caller's number in obj.
	 */
	public Handler messageHandler = new MessageHandler(this);

	
}
