/*
 * Compares the typed text with the stored NumberParams setting on each OK tap. A match returns
 * RESULT_OK to the caller; a miss counts toward a lockout. Taps are ignored while locked is true.
 * TUnlockCountdownStarter is posted to handle the timed lock, lockTimer is cancelled in onDestroy,
 * and resetTries restores the full count of tries.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;

/**
 * 文本密码解锁：输入与保存的NumberParams相同时以RESULT_OK结束；连续5次错误后锁定30秒。
 */
public class LCTUnlockUI extends BaseThemeActivity implements View.OnClickListener {
	TextView tipText;
	EditText keyInput;
	boolean locked = false;
	CountDownTimer lockTimer;
	private int failCount = 0;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tunlock);
		tipText = (TextView) findViewById(R.id.tunlock_tips_text);
		keyInput = (EditText) findViewById(R.id.tunlock_input);
		findViewById(R.id.tunlock_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (locked)
			return;
		// A null stored value never equals the typed string, so no input unlocks in that case.
		if (keyInput.getText().toString().equals(Settings.getSetting("NumberParams"))) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		failCount++;
		keyInput.setText("");
		// Remaining tries are 5 minus the failures, so the third miss shows 2 and the fifth shows
		// 0 just as the lock begins.
		tipText.setText("密码错误，您还可以再试" + (5 - failCount) + "次");
		tipText.setTextColor(0xffff0000);
		tipText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
		// Posted rather than run directly, so the countdown starts after this click has finished.
		if (failCount >= 5)
			handler.post(new TUnlockCountdownStarter(this));
	}

	// 锁定结束后重新给5次机会
	final void resetTries() {
		failCount = 0;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a running countdown from calling back into a finished screen.
		if (lockTimer != null)
			lockTimer.cancel();
		super.onDestroy();
	}
}
