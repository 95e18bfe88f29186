/*
 * Shows one meeting notice and lets the user stop it. onCreate reads the notice id, sid, text and
 * media type from the launching Intent and wires the views, then loadNotice sends an encrypted GET
 * request whose response goes to MeetingNoticeCallback. The static helpers fill the views for text
 * or voice notices and drive the shared VoicePlayer singleton, which tracks the notice being
 * played by its tag (the notice id). mediaType, fileName and voiceLength are static, so they are
 * shared by every instance and must be set by onCreate before showNoticeDetail reads them.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.Adapter.MeetingDetailAdapter;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.GroupInfo;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.MeetingApi;
import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;
import com.beldaren.cmcccontacts.export.VoicePlayer;
import com.beldaren.friend.ui.FriendBaseUI;

import java.io.File;

import org.json.JSONObject;

public class LCMeetingNoticeDetailUI extends FriendBaseUI implements View.OnClickListener{
	private HttpUtils httpUtils;
	private HttpHandler httpHandler;
	String noticeId;
	
	ListView detailListView;
	LinearLayout holderLayout;
	TextView noticeDate,holderName,statusContent,hangNotice;
	LinearLayout speakerStatus;
	ImageView speakerVoiceFlag;
	View voicePlayingTag,voicePlayState,voiceLoading;
	RelativeLayout voiceLayout;
	TextView voiceTime;
	static GroupInfo notice;
	MeetingDetailAdapter adapter;
	Context context2;
	private String sid;
	String content;
	/**
	 * Set only in onCreate. Because they are static, opening a second detail screen overwrites the
	 * values the first one reads.
	 */
	static String mediaType,fileName;
	static int voiceLength;
	AlertDialog dialog = null;
	private TextView backButton;//返回按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_notice_detail_ui);
		context2 = this;
		Intent inIntent = getIntent();
		noticeId = inIntent.getStringExtra("noticeId");
		sid = inIntent.getStringExtra("sid");
		content = inIntent.getStringExtra("content");
		mediaType = inIntent.getStringExtra("mediaType");
		// "1" marks a voice notice. The mediaType extra must be present, because equals on a null
		// value throws. For voice notices, voiceLength must be a decimal string or parseInt
		// throws.
		if (mediaType.equals("1")) {
			fileName = inIntent.getStringExtra("fileName");
			voiceLength = Integer.parseInt(inIntent.getStringExtra("voiceLength"));
		}
		
		detailListView = (ListView) findViewById(R.id.meeting_detail_listview);
		holderName = (TextView) findViewById(R.id.meeting_status_holder_name);
		noticeDate = (TextView) findViewById(R.id.meeting_notice_date);
		holderLayout = (LinearLayout) findViewById(R.id.holder_layout);
		statusContent = (TextView) findViewById(R.id.meeting_status_content);
		hangNotice = (TextView) findViewById(R.id.meeting_hang_notice);
		
		speakerStatus = (LinearLayout) findViewById(R.id.meeting_speaker_status);
		speakerVoiceFlag = (ImageView) findViewById(R.id.meeting_speaker_voice_flag);
		voiceLayout = (RelativeLayout)findViewById(R.id.meeting_notice_voice_relayout);
		voiceTime=(TextView)findViewById(R.id.meeting_item_voice_time);
		voicePlayingTag=findViewById(R.id.meeting_item_voice_playing_tag);
		voicePlayState=findViewById(R.id.meeting_voice_play_state);
		voiceLoading=findViewById(R.id.meeting_item_voice_loading);
		
		adapter = new MeetingDetailAdapter(this);
		detailListView.setAdapter(adapter);
		
		backButton = (TextView) findViewById(R.id.meeting_notice_back);
		backButton.setOnClickListener(this);
		hangNotice.setOnClickListener(this);
		
		loadNotice(noticeId);
	}
	
	//加载通知详情
	final void loadNotice(String noticeId) {
		httpUtils = new HttpUtils();
		// An expiry of 0 makes each load go to the server instead of reusing a cached response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		String url = "http://203.0.113.10:8181/PhoneServiceNew/meeting_notice_list!getMeetingNoticeList.action";
		String phone,name;
		phone = Settings.getSetting("UserName");
		name = Settings.getSetting("UserTrueName");
		JSONObject jsObject = new JSONObject();
		
		try {
			jsObject.put("noticeId", noticeId);
			jsObject.put("sid", sid);
			jsObject.put("phone", phone);
			jsObject.put("name", name);
			
			// The JSON request is encrypted and placed in the query string. '+' becomes %2b so it
			// is not read as a space, and spaces are removed. If encryption throws, url keeps the
			// address above with no reqparam.
			String content = DesCrypto.encrypt(jsObject.toString())
					.replaceAll("\\+", "%2b").replaceAll(" ", "");
			url = "http://203.0.113.10:8181/PhoneServiceNew/meeting_notice_list!getMeetingNoticeList.action"
					+ "?" + "reqparam="
					+ content;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The request runs asynchronously. The returned handle is kept in httpHandler.
		httpHandler = httpUtils.send(HttpMethod.GET, url,
				new MeetingNoticeCallback(LCMeetingNoticeDetailUI.this));
	}
	
	//显示通知详情
	static void showNoticeDetail(LCMeetingNoticeDetailUI ui, GroupInfo detail) {
		// Runs for either media type. The branch below decides which body is shown: the voice bar
		// with the speaker toggle, or the plain text from the Intent.
		ui.holderLayout.setVisibility(View.VISIBLE);
		ui.noticeDate.setVisibility(View.VISIBLE);
		if (mediaType.equals("1")) {
			ui.voiceLayout.setVisibility(View.VISIBLE);
			ui.speakerStatus.setVisibility(View.VISIBLE);
			ui.statusContent.setVisibility(View.GONE);
			View loadingView = ui.voiceLoading;
			TextView timeView = ui.voiceTime;
			View playStateView = ui.voicePlayState;
			RelativeLayout layout = ui.voiceLayout;
			// With an empty fileName, no click listener is set on the voice bar, so the voice
			// cannot be played from this screen.
			if (!TextUtils.isEmpty(fileName)) {
				String path = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath())
						.append("/.LCContact/Record/").append(fileName).toString();
				// For example, voiceLength 12 is shown as "12″".
				timeView.setText(new StringBuilder().append(voiceLength).append("″").toString());
				//正在播放本条语音时重新绑定
				if (!TextUtils.isEmpty(VoicePlayer.getInstance().getTag())
						&& VoicePlayer.getInstance().getTag().equals(detail.getId())) {
					if (VoicePlayer.getInstance().isPlaying()) {
						((AnimationDrawable) loadingView.getBackground()).start();
					}
					VoicePlayer.getInstance().bind(loadingView, timeView);
				}
				layout.setOnClickListener(new NoticeVoiceClickListener(ui, path, detail, loadingView, timeView, playStateView));
			}
			ImageView flagView = ui.speakerVoiceFlag;
			ui.speakerStatus.setOnClickListener(new SpeakerToggleClickListener(ui, flagView));
		} else {
			ui.voiceLayout.setVisibility(View.GONE);
			ui.speakerStatus.setVisibility(View.GONE);
			ui.statusContent.setVisibility(View.VISIBLE);
			ui.statusContent.setText(ui.content);
		}
		ui.noticeDate.setText(detail.getDate());
		ui.holderName.setText(MeetingApi.truncate(detail.getName(), 5));
	}
	
	//语音文件不存在时先下载
	static void prepareVoiceFile(LCMeetingNoticeDetailUI ui, String path, Handler handler, String voiceName) {
		// An existing local file triggers message 1 at once. Otherwise RecordDownloadRunnable runs
		// on BackgroundExecutor with the same handler.
		if (new File(path).exists()) {
			handler.sendEmptyMessage(1);
		} else {
			BackgroundExecutor.execute(new RecordDownloadRunnable(ui, handler, voiceName));
		}
	}
	
	static Handler createVoiceHandler(LCMeetingNoticeDetailUI ui, GroupInfo detail, View animView,
			TextView timeView, int seconds, String path, View playStateView) {
		return new VoicePlayHandler(ui, playStateView, detail, animView, timeView, seconds, path);
	}
	
	//播放或停止语音
	static void toggleVoice(GroupInfo detail, View animView, TextView timeView, int seconds, String path) {
		if (VoicePlayer.getInstance().getTag().equals(detail.getId())) {
			if (VoicePlayer.getInstance().isPlaying()) {
				VoicePlayer.getInstance().stop();
			} else {
				VoicePlayer.getInstance().play();
			}
		} else {
			if (VoicePlayer.getInstance().isPlaying()) {
				VoicePlayer.getInstance().stop();
			}
			VoicePlayer.getInstance().bind(animView, timeView);
			VoicePlayer.getInstance().setTag(detail.getId());
			VoicePlayer.getInstance().setTotalSeconds(seconds);
			VoicePlayer.getInstance().setPath(path);
			VoicePlayer.getInstance().play();
		}
	}
	
	private final int modePhone=2,modeVoice=1,modeText=0;
	CallMethod mediaKind=CallMethod.VOICE;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.meeting_notice_back:
			finish();
			break;
		case R.id.meeting_hang_notice:
			// A null or blank sid means the notice cannot be stopped, so only a toast is shown.
			if(sid == null || "".equals(sid.trim())){
				LCApplication.showToast("本通知审核异常，不能终止通知");
			}else{
				// context and screenWidth are inherited from the base class.
				// StopNoticeClickListener receives the sid that identifies the notice to stop.
				dialog = DialogUtils.createConfirmDialog(context, "终止提示", "确定", "取消",
						 "     你确定终止本通知吗",new DismissDialogListener(LCMeetingNoticeDetailUI.this), 
						 new StopNoticeClickListener(this,sid)
						, screenWidth);
			}
			break;
		default:
			break;
		}
	}
}
