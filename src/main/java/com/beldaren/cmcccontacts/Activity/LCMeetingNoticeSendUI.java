/*
 * Composes and sends a meeting notice in text or voice form. Recipients are picked in
 * ContactsSelectActivity (request 0) and shown as chips in the FlowLayout; request 13 fills the
 * text from a chosen message. In voice mode, pressing and holding the button records an AMR file
 * through AudioRecorder, while timerHandler messages and RecordTimerThread run the recording
 * display. On release, a recording longer than 2 seconds becomes a playable bubble whose file
 * name, length and tag are kept in voiceMessage. Send starts SendNoticeTask on a new thread and
 * closes the screen at once.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Bean.ContactInfo;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.AudioRecorder;
import com.beldaren.cmcccontacts.Tools.AudioRouter;
import com.beldaren.cmcccontacts.View.FlowLayout;
import com.beldaren.cmcccontacts.View.KeyBoardLayout;
import com.beldaren.cmcccontacts.export.VoicePlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class LCMeetingNoticeSendUI extends BaseThemeActivity implements View.OnClickListener,View.OnTouchListener {
	/**
	 * Public and static, so it holds the container of the most recently created instance and can
	 * be reached from other classes.
	 */
	public static LinearLayout topPersonsContainer;
	private Context context;
	private TextView backText,addReceiverView;
	private RadioButton textRadio,voiceRadio;
	/**
	 * 2 means text input and 1 means voice input, set by the radio buttons. It is static, so its
	 * value is shared by every instance.
	 */
	static int inputMode=2;
	private Button sendButton;
	private Button cancelButton;
	private RelativeLayout keyBottomLayout;
	private Button voicePressButton;
	private LinearLayout speakerStatus;
	private ImageView speakerVoiceFlag;
	
	//语音部分使用
	RelativeLayout recordLayout;
	TextView recordTime;
	ImageView recordingVolume,recordingLight1,recordingLight2,recordingLight3;
	Animation inAnimation,outAnimation,pulseAnimation;
	AudioRecorder audioRecorder;
	private RelativeLayout audioContainer;
	private TextView audioTime;
	private View audioPlayState;
	
	ArrayList<TPerson> selectedPersons = new ArrayList<TPerson>();
	private FlowLayout flowLayout;
	private LayoutInflater inflater;
	private Bundle extras;
	/**
	 * Passed through unchanged to the contact selector each time it opens.
	 */
	private int rootCandidates[];
	
	SendActionHandler contactTouchListener = new SendActionHandler(this);
	private NoticeType inputType = NoticeType.TEXT;// 消息输入模式
	private CallMethodOption speakerMode = CallMethodOption.VOICE;// 扬声器/听筒模式
	private KeyBoardLayout keyBoardLayout;
	EditText inputText;
	/**
	 * 0 is idle, 1 is recording, 2 is stopped after a kept recording. A recording that is too
	 * short resets it to 0.
	 */
	protected int recordState = 0;
	/**
	 * Treated as seconds: compared with 2 on release, used for the bubble width and shown with
	 * "″".
	 */
	protected float recordDuration;
	protected double recordLevel;
	protected int stateFlag;
	protected int levelCount;
	/**
	 * Holds the record directory while recording. After a recording is kept, it becomes the full
	 * file path, and the bubble's playback uses that path.
	 */
	protected String recordDir;
	protected String recordFileName;
	public View audioLoading;
	public View audioPlayingTag;
	/**
	 * Reused as a holder for the recording: remark is the file name, progress is the length in
	 * seconds, company is the UUID used as the player tag.
	 */
	ContactInfo voiceMessage = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_send_ui);
		inflater = LayoutInflater.from(this);
		context = this;
		voiceMessage = new ContactInfo();
		extras = getIntent().getExtras();
		// The activity must be started with extras, or this lookup throws.
		rootCandidates = extras.getIntArray("rootCandidates");
		backText = (TextView) findViewById(R.id.meeting_notice_back);
		addReceiverView = (TextView) findViewById(R.id.meeting_add_receiver);
		flowLayout = (FlowLayout) findViewById(R.id.meeting_flowLayout);
		textRadio = (RadioButton) findViewById(R.id.meeting_radio_text);
		voiceRadio = (RadioButton) findViewById(R.id.meeting_radio_voice);
		keyBoardLayout = (KeyBoardLayout) findViewById(R.id.meeting_show_keyboard);
		inputText = (EditText) findViewById(R.id.meeting_show_textview);
		topPersonsContainer = (LinearLayout) findViewById(R.id.top_persons_container);
		audioContainer = (RelativeLayout) findViewById(R.id.chat_receive_item_audio_container);
		audioTime = (TextView) findViewById(R.id.chat_receive_item_audio_time);
		
		sendButton = (Button) findViewById(R.id.meeting_group_send);
		cancelButton = (Button) findViewById(R.id.meeting_group_cancel);
		
		textRadio.setOnClickListener(this);
		voiceRadio.setOnClickListener(this);
		audioContainer.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		audioPlayState = findViewById(R.id.chat_receive_item_audio_play_state);
		audioLoading = findViewById(R.id.chat_receive_item_audio_loading);
		audioPlayingTag = findViewById(R.id.chat_receive_item_audio_playing_tag);
		// 录音输入导航栏
		keyBottomLayout = (RelativeLayout) findViewById(R.id.key_bottom_layout);
		voicePressButton = (Button) findViewById(R.id.meeting_voice_press);
		recordLayout = (RelativeLayout) findViewById(R.id.chat_record_layout);
		recordTime = (TextView) findViewById(R.id.voice_record_time);
		recordingVolume = (ImageView) findViewById(R.id.voice_recording_volume);
		recordingLight1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
		recordingLight2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
		recordingLight3 = (ImageView) findViewById(R.id.voice_recordinglight_3);
		
		speakerStatus = (LinearLayout) findViewById(R.id.meeting_speaker_status);
		speakerVoiceFlag = (ImageView) findViewById(R.id.meeting_speaker_voice_flag);
		speakerStatus.setOnClickListener(this);
		voicePressButton.setOnTouchListener(this);
		backText.setOnClickListener(this);
		addReceiverView.setOnClickListener(this);
		
		keyBoardLayout = (KeyBoardLayout) findViewById(R.id.meeting_show_keyboard);
		keyBoardLayout.setOnPositionChangeListener(new DragDirectionListener(LCMeetingNoticeSendUI.this));
	}
	
	/**
	 * Both methods switch the input type to text and hide the press-to-talk button. They differ
	 * only in the container's visibility.
	 */
	public final void showTopPersons(){
		topPersonsContainer.setVisibility(View.VISIBLE);
		inputType = NoticeType.TEXT;
		voicePressButton.setVisibility(View.GONE);
	}
	public final void hideTopPersons(){
		topPersonsContainer.setVisibility(View.GONE);
		inputType = NoticeType.TEXT;
		voicePressButton.setVisibility(View.GONE);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result or a missing Intent leaves the current selection and text unchanged.
		if(resultCode == RESULT_CANCELED || data == null){
			return;
		}
		switch (requestCode) {
		case 0:
			// The selector returns handles. The list is replaced, not merged, and the chips are
			// then brought in line with it.
			int[] selectedItems = data.getIntArrayExtra("selectedItems");
			selectedPersons.clear();
			for (int i = 0; i < selectedItems.length; i++) {
				selectedPersons.add(new TPerson(selectedItems[i]));
			}
			refreshSelectedPersons();
			break;
		case 13:
			// Falls through to default, which does nothing more.
			inputText.setText(data.getStringExtra("_selectSms"));
		default:
			break;
		}
	}
	
	
	/**
	 * Membership is decided by TPerson.equals, not by identity.
	 */
	private boolean isSelected(TPerson phoneNumberInfo) {
		for(TPerson tp : selectedPersons){
			if(tp.equals(phoneNumberInfo)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reconciles the chips with selectedPersons. Each chip's person is removed from a copy of the
	 * list, and chips whose person is no longer selected are deleted; the copy's leftovers get new
	 * chips. For example, selected {A,B} with chips {A,C}: chip A stays, chip C is removed, and a
	 * chip for B is added. TextViews without a TPerson tag are removed, while other child types
	 * stay.
	 */
	final void refreshSelectedPersons(){
		int childCount = flowLayout.getChildCount();
		ArrayList<TPerson> tempAarray = new ArrayList<TPerson>();
		tempAarray.addAll(selectedPersons);
		for(int i = 0 ; i < childCount ; i++){
			View child = flowLayout.getChildAt(i);
			if(child instanceof TextView){
				TextView textView = (TextView)child;
				if(textView.getTag() instanceof TPerson){
					TPerson tpNumber = (TPerson) textView.getTag();
					tempAarray.remove(tpNumber);
					if(!isSelected(tpNumber)){
						// Stepping i back after removal re-checks the child that moved into this
						// index, so no chip is skipped.
						flowLayout.removeViewAt(i);
						childCount--;
						i--;
					}
				}
				else{
					flowLayout.removeViewAt(i);
					childCount--;
					i--;
				}
			}
		}
		for(TPerson tpNumber : tempAarray){
			TextView theTextView = (TextView)inflater.inflate(R.layout.selected_contact, null);
			theTextView.setTag(tpNumber);
			theTextView.setText(tpNumber.name());
			theTextView.setTextColor(Color.WHITE);
			flowLayout.addView(theTextView);
			// Long-pressing a chip is how a recipient is removed.
			theTextView.setOnLongClickListener(new RemoveRecipientListener(LCMeetingNoticeSendUI.this));
		}
	}
	
	final void stopTimer(){
		// Message 3 tells VoiceAnimHandler to end the recording display started by messages 0 to
		// 2.
		timerHandler.sendEmptyMessage(3);
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.meeting_notice_back:
			finish();
			break;
		case R.id.meeting_add_receiver:
			Intent intent = new Intent();
			// The selector limits the choice to 10 people and gets the current handles as
			// pre-selection. Its result returns under request code 0.
			intent.putExtra("title", "群发短信");
			intent.putExtra("maxSelectedNumber", 10);
			intent.putExtra("rootCandidates", rootCandidates);
			if(selectedPersons.size()>0){
				int selectedItems[] = new int[selectedPersons.size()];
				for(int i=0;i<selectedItems.length;i++){
					selectedItems[i] = selectedPersons.get(i).getHandle();
				}
				intent.putExtra("selectedItems", selectedItems);
			}
			intent.putExtra("select_mode", 1);
			intent.setClass(this, ContactsSelectActivity.class);
			startActivityForResult(intent,0);
			
			break;
		case R.id.meeting_radio_text:
			// Text mode clears the input and hides every voice control, including a recorded
			// bubble.
			inputMode=2;
			keyBottomLayout.setVisibility(View.GONE);
			inputText.setText("");
			audioContainer.setVisibility(View.GONE);
			speakerStatus.setVisibility(View.GONE);
			voicePressButton.setVisibility(View.GONE);
		break;
		case R.id.meeting_radio_voice:
			inputMode=1;
			keyBottomLayout.setVisibility(View.VISIBLE);
			inputText.setText("");
			voicePressButton.setVisibility(View.VISIBLE);
		break;
		case R.id.meeting_group_send:
			// The send task holds this activity and runs on its own thread, while finish is called
			// immediately without waiting for it.
			new Thread(new SendNoticeTask(LCMeetingNoticeSendUI.this)).start();
			finish();
			break;
		case R.id.meeting_group_cancel:
			inputText.setText("");
			audioContainer.setVisibility(View.GONE);
			break;
		case R.id.meeting_speaker_status:
			// The icon and audio route follow the current mode: VOICE switches to the earpiece,
			// PHONE switches back to the speaker.
			switch (speakerMode) {
			case VOICE:
				speakerVoiceFlag.setImageResource(R.drawable.aio_speaker_phone_nor);
				speakerMode = CallMethodOption.PHONE;
				AudioRouter.disableSpeakerphone();
				Toast.makeText(context, "切换到听筒模式", Toast.LENGTH_SHORT).show();
				break;
			case PHONE:
				speakerVoiceFlag.setImageResource(R.drawable.aio_speaker_phone_over);
				speakerMode = CallMethodOption.VOICE;
				AudioRouter.enableSpeakerphone();
				Toast.makeText(context, "切换到扬声器模式", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			break;
		case R.id.chat_receive_item_audio_container:
			audioPlayState.setVisibility(View.INVISIBLE);
			ContactInfo msg = voiceMessage;
			RelativeLayout audioLayout = audioContainer;
			TextView audioTime = this.audioTime;
			int progress = voiceMessage.getProgress();
			String recordPath = recordDir;
			
			// After a kept recording, the player's tag already equals this message's UUID, so the
			// first tap plays the stored path directly. A different tag means the player was moved
			// elsewhere and must be re-pointed here.
			if(VoicePlayer.getInstance().getTag().equals(msg.getCompany())){
				if(VoicePlayer.getInstance().isPlaying()){
					VoicePlayer.getInstance().stop();
				}else{
					VoicePlayer.getInstance().play();
				}
			}
			else{
				if(VoicePlayer.getInstance().isPlaying()){
					VoicePlayer.getInstance().stop();
				}
				
				// bind returns the player, so the tag, length and path setters are chained on it.
				VoicePlayer.getInstance().bind(audioLayout, audioTime)
				.setTag(msg.getCompany())
				.setTotalSeconds(progress)
				.setPath(recordPath);
				VoicePlayer.getInstance().play();
			}
		break;

		default:
			break;
		}
	}
	/**
	 * Messages 0, 1 and 2 are posted at 0, 1000 and 2000 ms when a press starts, and message 3
	 * stops the display.
	 */
	Handler timerHandler = new VoiceAnimHandler(this);
	
	Handler sendHandler = new RecordProgressHandler(this);
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.meeting_voice_press){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				voicePressButton.setText("松开结束");
				recordLayout.setVisibility(View.VISIBLE);
				// The recordState check stops a second press from starting another recording while
				// one is running.
				if(recordState != 1){
					timerHandler.sendEmptyMessageDelayed(0, 0);
					timerHandler.sendEmptyMessageDelayed(1, 1000);
					timerHandler.sendEmptyMessageDelayed(2, 2000);
					recordState = 1;
					// The file name is a UUID with its dashes removed plus ".amr", so each
					// recording gets its own file.
					recordFileName = new StringBuilder().append(UUID.randomUUID().toString().replace("-", "")).append(".amr").toString();
					//组织文件路径
					recordDir = new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.LCContact/Record/").toString();
					audioRecorder=new AudioRecorder(new StringBuilder().append(recordDir).append(recordFileName).toString());
				      try {
				    	  // If starting the recorder throws, the error is only printed and the
				    	  // timer thread still starts.
				    	  audioRecorder.start();
				      } catch(IOException e){
				        e.printStackTrace();
				      }
				    //录音计时线程
					new RecordTimerThread(this).start();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				voicePressButton.setText("按住说话");
				// Only acts while recording, so a release without a running recording does
				// nothing.
				if(recordState == 1){
					stopTimer();
					recordState = 2;
					try {
						audioRecorder.stop();
						recordLevel=0D;
					} catch (IOException e) {
						e.printStackTrace();
					}
					//重置音频数据
					if(recordDuration <= 2){
						Toast.makeText(context, "录音时间过短", Toast.LENGTH_SHORT).show();
						recordState = 0;
						recordDuration = 0f;
						recordTime.setText("0″");
						ViewGroup.LayoutParams layoutParams = recordingVolume.getLayoutParams();
						layoutParams.height = 0;
						recordingVolume.setLayoutParams(layoutParams);
						recordLayout.setVisibility(View.GONE);
					}
					else{
						recordLayout.setVisibility(View.GONE);
						audioContainer.setVisibility(View.VISIBLE);
						speakerStatus.setVisibility(View.VISIBLE);
						audioPlayState.setVisibility(View.VISIBLE);
						int width = 0;
						// The whole seconds of recordDuration set the width, up to 5 seconds. For
						// example, 3.7 s truncates to 3 and gives 300 px, while 8 s is capped at
						// 500 px.
						if((int)recordDuration <= 5){
							width = (int)recordDuration * 100;
						}else{
							width = 500;
						}
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,RelativeLayout.LayoutParams.WRAP_CONTENT);
						audioContainer.setLayoutParams(layoutParams);
						// 录音文件换成发送的消息
						voiceMessage.setRemark(recordFileName);//存录音文件名
						voiceMessage.setProgress((int)recordDuration);//存录音时长
						
						// A fresh UUID identifies this recording. Setting it as the player's tag,
						// together with the full path, lets the bubble's first tap take the
						// same-tag branch in onClick.
						String uuid = UUID.randomUUID().toString();
						voiceMessage.setCompany(uuid);//录音的唯一标识符
						VoicePlayer.getInstance().setTag(uuid);
						recordDir = new StringBuilder().append(recordDir).append(recordFileName).toString();
						VoicePlayer.getInstance().setPath(recordDir);
						bindContactHolder(voiceMessage,audioTime,
								audioLoading,audioPlayingTag,audioContainer);
					}
				}
				break;
			default:
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
	
	//显示录音时长并绑定播放器
	private void bindContactHolder(ContactInfo msg, TextView timeView, View loadingView,
			View playingTag, RelativeLayout layout) {
		if (!TextUtils.isEmpty(msg.getRemark())) {
			new StringBuilder().append(Environment.getExternalStorageDirectory().getPath())
					.append("/.LCContact/Record/").append(msg.getRemark()).toString();
		}
		// The label shows the stored whole seconds, for example "4″".
		timeView.setText(new StringBuilder().append(msg.getProgress()).append("″").toString());
		// If the player is playing anything, the loading animation starts. The views are then
		// bound to the player so it drives their progress.
		if (VoicePlayer.getInstance().isPlaying()) {
			((AnimationDrawable) loadingView.getBackground()).start();
		}
		VoicePlayer.getInstance().bind(loadingView, timeView);
	}
}
