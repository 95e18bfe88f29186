/*
 * Runs a two-step password recovery. The first submit sends the phone number to the code endpoint;
 * after a success reply the screen switches to code entry and starts a countdown. Later submits
 * send the phone number and the code to the password endpoint. Both requests serialize their
 * parameters to JSON, encrypt it with DesCrypto and load it through AsyncLoader, which calls back
 * onResult. Progress lives in static fields shared by every instance, and an SMS content observer
 * is registered for the screen's lifetime.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.AsyncLoader;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.ResultCallback;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.model.BaseResponse;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class LCGetUserPasswordUI extends BaseThemeActivity implements ResultCallback{
	private TextView stepOneView;
	private TextView stepTwoView;
	private TextView titleView;
	private Button backButton;
	Button submitButton;
	static Button countdownButton;
	EditText codeInput;
	String phoneNumber;
	String verifyCode;
	/**
	 * Set when sendRequest starts a request and cleared at the top of every onResult.
	 */
	boolean requesting=false;
	/**
	 * Static step flags: codeSent picks the endpoint in sendRequest, and resendAllowed picks how a
	 * success reply is handled in onResult.
	 */
	static boolean codeSent=false;
	static boolean resendAllowed=true;

	AsyncLoader requestTask;
	private CodeCountdownThread countdownThread=new CodeCountdownThread(this);;
	String sendCodeUrl = "http://service.example:21321/JthbSelfkeepInterface/messageController/getVerifyCode.do";
	String resetPasswordUrl = "http://service.example:21321/JthbSelfkeepInterface/messageController/getPass.do";

	private ContentObserver smsObserver;

	 static Handler countdownHandler=new CodeCountdownHandler();
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_getpassword_ui);
		 stepOneView = (TextView) findViewById(R.id.activity_getpassword_tv1);
		 stepTwoView = (TextView) findViewById(R.id.activity_getpassword_tv2);
		 codeInput = (EditText) findViewById(R.id.activity_getpassword_etcontent);
		 codeInput.addTextChangedListener(codeWatcher);
		 submitButton = (Button) findViewById(R.id.activity_getpassword_btnok);
		 submitButton.setOnClickListener(new GetCodeClickListener(this));
		 backButton = (Button) findViewById(R.id.iphone_header_left_button);
		 backButton.setOnClickListener(new FinishClickListener3(this));
		 countdownButton = (Button) findViewById(R.id.iphone_header_right_button);
		 titleView=(TextView)findViewById(R.id.iphone_header_title);
		 titleView.setText("获取密码");
		 // The countdown button starts hidden unless countdownThread is already running. onResult
		 // shows it once the first code is sent.
		 countdownButton.setText("(60)");
		 if(countdownThread.isRunning())
		  countdownButton.setVisibility(View.VISIBLE);
		 else
			 countdownButton.setVisibility(View.GONE); 
		 countdownButton.setOnClickListener(new ResendCodeClickListener(this));
		 Intent intent = getIntent();
		 String phoneNum=intent.getStringExtra("PHONE");
		 // A phone number from the PHONE extra pre-fills the input, which holds the phone number
		 // during step one.
		 if(!ChatTextUtils.isBlank(phoneNum))
			 codeInput.setText(phoneNum);
		 
		 smsObserver = new SmsCodeObserver(this,new Handler());
		 // Watches SMS URIs including descendants. The matching unregister is in onDestroy, and
		 // the two calls must stay paired.
		 getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"), true, smsObserver);
		 
	 }

	// Asks for the password with the received code, or (re)sends the verification code
	static void sendRequest(LCGetUserPasswordUI ui, boolean resend) {
		Map<String, String> params = new HashMap<String, String>();
		ui.requesting = true;
		// phoneNumber, and verifyCode for the password request, must be set before this call.
		// resend forces the code endpoint even after a code was sent.
		if (codeSent && !resend) {
			params.put("phone", ui.phoneNumber);
			params.put("code", ui.verifyCode);
			String json = JsonParser.serialize(params);
			ui.requestTask = new AsyncLoader();
			try {
				ui.requestTask.load(ui.resetPasswordUrl, DesCrypto.encrypt(json), ui);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			params.put("phone", ui.phoneNumber);
			String json = JsonParser.serialize(params);
			ui.requestTask = new AsyncLoader();
			try {
				ui.requestTask.load(ui.sendCodeUrl, DesCrypto.encrypt(json), ui);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	TextWatcher codeWatcher = new PasswordInputWatcher(this);

	@Override
	public final void onResult(Object result) {
		requesting=false;
		String response = (String) result;
		// Blank replies and unparsable replies both re-enable the buttons and show the same
		// network-error toast.
		if (!ChatTextUtils.isBlank(response)) {
			BaseResponse tempItem = JsonParser.parseBase(response);
			if (tempItem == null) {
				countdownButton.setEnabled(true);
				submitButton.setEnabled(true);
				Toast.makeText(this, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
			} else {
				if (tempItem.getCode().equals("0")) {
					// First success: start the countdown, clear the input for the code, and swap
					// the step colours and button text. Then codeSent is set, so the next submit
					// goes to the password endpoint.
					if (!codeSent) {
						countdownThread=new CodeCountdownThread(this);
						countdownThread.start();
						submitButton.setEnabled(true);
						codeInput.setText("");
						codeInput.setHint("请输入手机获取的验证码");
						stepOneView.setTextColor(getResources().getColor(
								R.color.black));
						stepTwoView.setTextColor(getResources().getColor(
								R.color.stepcolor));
						submitButton.setText("获取密码");
						codeSent=true;
						countdownButton.setVisibility(View.VISIBLE);
						
						Toast.makeText(this, "短信验证码已下发，注意查收！", Toast.LENGTH_SHORT).show();
					} else {
						// Chosen by resendAllowed when the reply arrives, not by which endpoint
						// was called. True restarts the countdown as a resend; false treats the
						// reply as the password result, returns PHONE with RESULT_OK and finishes.
						if (resendAllowed) {
							countdownThread=new CodeCountdownThread(this);
							countdownThread.start();
							countdownButton.setEnabled(true);
							submitButton.setEnabled(true);
							Toast.makeText(this, "短信验证码已下发，注意查收！", Toast.LENGTH_SHORT).show();
						} else {
							countdownButton.setEnabled(true);
							submitButton.setEnabled(true);
							Intent intent=new Intent();
							intent.putExtra("PHONE", phoneNumber);
							setResult(Activity.RESULT_OK,intent);
							finish();
							Toast.makeText(this, "短信密码已下发，注意查收！", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					countdownButton.setEnabled(true);
					submitButton.setEnabled(true);
					Toast.makeText(this, tempItem.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			countdownButton.setEnabled(true);
			submitButton.setEnabled(true);
			Toast.makeText(this, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
		
	}
	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(smsObserver);
		// codeSent is static; without this reset the next instance would open at step two.
		codeSent=false;
		super.onDestroy();
		
	}

}
