/*
 * Pattern unlock screen: onCreate loads the stored ProtectParams value and hands drawn patterns to
 * UnlockPatternCallback, while UnlockResetRunnable and UnlockCountdownStarter are built up front
 * for the shared handler. The counters, lock flag and timer are package-visible fields, so those
 * helper classes can reach them.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.LockPatternView;

/**
 * 图形密码解锁：绘制的图案与保存的ProtectParams相同时以RESULT_OK结束；连续5次错误后锁定30秒。
 */
public class LCUnlockUI extends BaseThemeActivity {
	LockPatternView patternView;
	TextView tipText;
	EditText keyInput;
	Animation shakeAnimation;
	String protectPassword;
	int failCount = 0;
	int inputMode = 1;
	boolean locked = false;
	CountDownTimer lockTimer;
	Handler handler = new Handler();
	Runnable resetRunnable = new UnlockResetRunnable(this);
	Runnable lockRunnable = new UnlockCountdownStarter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock);
		// Read once here, so a pattern changed elsewhere is seen only after the screen is
		// recreated.
		protectPassword = Settings.getSetting("ProtectParams");
		tipText = (TextView) findViewById(R.id.unlock_tips_text);
		patternView = (LockPatternView) findViewById(R.id.unlock_lockview);
		patternView.setOnPatternListener(new UnlockPatternCallback(this));
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
	}

	@Override
	protected void onDestroy() {
		// lockTimer is null until a countdown is created; cancelling it keeps its ticks from
		// reaching a destroyed activity.
		if (lockTimer != null)
			lockTimer.cancel();
		super.onDestroy();
	}
}
