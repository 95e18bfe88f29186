/*
 * Screen for changing the app lock password, which is either a text password or a 3x3 gesture
 * pattern, chosen by the PassTypeParams setting. bindViews shows the widgets for the current mode,
 * and updateTips loads saved values from Settings and picks the starting step, skipping
 * old-password checks when nothing is saved. Text mode is driven by the next button in onClick.
 * Pattern mode is driven by LockPatternView callbacks into onPatternDetected, which moves
 * patternStep from 0 to 1 to 2 and writes ProtectParams when two drawings match. The header's
 * right button flips the mode, commits it, and rebinds.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.LockPatternView;
import com.beldaren.cmcccontacts.View.OnPatternChangeListener;
import com.beldaren.cmcccontacts.View.PatternCell;
import com.beldaren.cmcccontacts.View.PatternEncoder;
import com.beldaren.cmcccontacts.View.PatternStatus;

import java.util.Iterator;
import java.util.List;

/**
 * 手势密码设置
 */
public class LCCreateGesturePwdUI extends BaseThemeActivity implements
		TextWatcher, View.OnClickListener, OnPatternChangeListener {
	// UI组件
	private TextView headerTitle; // Header标题
	private Button headerLeftButton; // Header左边按钮
	private Button headerRightButton; // Header右边按钮

	private Button textPassOldButton; // 文本密码设置：下一步按钮
	private Button textPassCancelButton; // 文本密码设置：取消按钮

	private TextView tipsText; // 密码设置提示信息
	private EditText oldTextPassword; // 旧的文本密码输入框
	private EditText newTextPassword; // 第一次输入的密码
	private EditText confirmTextPassword; // 第二次确认输入的密码

	LockPatternView lockPatternView; // 图案密码绘制View
	private LinearLayout previewContainer; // 密码预览
	private View previewCells[][] = new View[3][3]; // 3X3密码图案

	// 存储信息变量
	private int textPassStep = 0; // 文本密码的状态（0：输入旧密码，1：输入新密码）
	private String numberPassword; // 已保存的文本密码
	private String firstPattern; // 第一次绘制的新图形密码
	private String protectParams; // 已保存的图形密码
	/**
	 * Holds the first new drawing so its cells can be lit in the preview and reset after success;
	 * it is only assigned at step 1.
	 */
	private List pattern = null; // 当前绘制路径
	private int patternStep = 0; // 图形密码当前绘制的状态（0：旧密码，1：第1次新密码，2：第2次新密码）
	private Handler handler = new Handler(); // 延时回调
	/**
	 * Posted through handler 500 ms after each drawing.
	 */
	private Runnable clearRunnable = new GesturePwdRefreshTask(this); // 定时刷新图形密码

	// 创建"设置图形密码"和"设置文本密码"界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_locus_setpassword);

		// 添加监听，绑定UI组件，获取密码保存的字段
		bindViews();
		// bindViews must run first, because updateTips writes into tipsText and oldTextPassword.
		updateTips();
	}

	// 根据密码保存的类型绑定UI组件
	private void bindViews() {
		headerLeftButton = (Button) findViewById(R.id.iphone_header_left_button);
		headerTitle = (TextView) findViewById(R.id.iphone_header_title);
		headerRightButton = (Button) findViewById(R.id.iphone_header_right_button);

		textPassOldButton = (Button) findViewById(R.id.btnTextPassO);
		textPassCancelButton = (Button) findViewById(R.id.btnTextPassC);

		tipsText = (TextView) findViewById(R.id.gesturepwd_create_tips_text);
		oldTextPassword = (EditText) findViewById(R.id.gesturepwd_create_input_text_o);
		newTextPassword = (EditText) findViewById(R.id.gesturepwd_create_input_text_new);
		confirmTextPassword = (EditText) findViewById(R.id.gesturepwd_create_input_text_renew);

		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		previewContainer = (LinearLayout) findViewById(R.id.gesturepwd_setting_preview);
		lockPatternView.setOnPatternListener(this);

		// 图案密码设置
		previewCells[0][0] = (View) findViewById(R.id.gesturepwd_setting_preview_0);
		previewCells[0][1] = (View) findViewById(R.id.gesturepwd_setting_preview_1);
		previewCells[0][2] = (View) findViewById(R.id.gesturepwd_setting_preview_2);
		previewCells[1][0] = (View) findViewById(R.id.gesturepwd_setting_preview_3);
		previewCells[1][1] = (View) findViewById(R.id.gesturepwd_setting_preview_4);
		previewCells[1][2] = (View) findViewById(R.id.gesturepwd_setting_preview_5);
		previewCells[2][0] = (View) findViewById(R.id.gesturepwd_setting_preview_6);
		previewCells[2][1] = (View) findViewById(R.id.gesturepwd_setting_preview_7);
		previewCells[2][2] = (View) findViewById(R.id.gesturepwd_setting_preview_8);

		// 添加监听
		headerLeftButton.setOnClickListener(this);
		headerRightButton.setOnClickListener(this);

		textPassOldButton.setOnClickListener(this);
		textPassCancelButton.setOnClickListener(this);

		// Any value other than textpass, compared ignoring case, shows the pattern widgets. This
		// includes the empty string that the mode toggle writes.
		if (Settings.getSetting("PassTypeParams").equalsIgnoreCase(
				"textpass")) {
			headerLeftButton.setText("");
			headerTitle.setText("设置文本密码");
			headerRightButton.setText("使用图形密码");
			lockPatternView.setVisibility(View.GONE);
			previewContainer.setVisibility(View.GONE);
			oldTextPassword.setVisibility(View.VISIBLE);
			newTextPassword.setVisibility(View.VISIBLE);
			confirmTextPassword.setVisibility(View.VISIBLE);
			textPassOldButton.setVisibility(View.VISIBLE);
			textPassCancelButton.setVisibility(View.VISIBLE);
		} else {
			headerLeftButton.setText("");
			headerTitle.setText("设置图形密码");
			headerRightButton.setText("使用文本密码");
			lockPatternView.setVisibility(View.VISIBLE);
			previewContainer.setVisibility(View.VISIBLE);
			oldTextPassword.setVisibility(View.GONE);
			newTextPassword.setVisibility(View.GONE);
			confirmTextPassword.setVisibility(View.GONE);
			textPassOldButton.setVisibility(View.GONE);
			textPassCancelButton.setVisibility(View.GONE);
		}
	}

	// 更新提示字样
	private void updateTips() {
		// Both steps start at 0 (verify the old password) and move to 1 only when nothing is
		// saved. They are never reset to 0 here, so a step reached earlier carries over a mode
		// switch.
		protectParams = Settings.getSetting("ProtectParams");
		if (protectParams == null || protectParams.length() == 0) {
			patternStep = 1; // 第1次输入新密码
		}

		numberPassword = Settings.getSetting("NumberParams");
		if (numberPassword == null || numberPassword.length() == 0) {
			textPassStep = 1; // 输入新密码
		}

		if (Settings.getSetting("PassTypeParams").equalsIgnoreCase(
				"textpass")) {
			// 文本密码
			switch (textPassStep) {
			case 0:
				// 输入原密码
				tipsText.setText("请输入旧文本密码");
				oldTextPassword.setVisibility(View.VISIBLE);
				break;
			case 1:
				// 输入新密码
				tipsText.setText("请输入新文本密码");
				oldTextPassword.setVisibility(View.GONE);
				break;
			}
		} else {
			// 图形密码
			switch (patternStep) {
			case 0:
				// 绘制已有密码
				tipsText.setText("请绘制旧图形密码");
				break;
			case 1:
				// 绘制新密码
				tipsText.setText("请绘制新图形密码");
				break;
			}
		}
	}

	// 设置密码事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iphone_header_left_button: {
			this.finish();
		}
			break;

		case R.id.iphone_header_right_button: {
			if (Settings.getSetting("PassTypeParams")
					.equalsIgnoreCase("textpass")) {
				// Flips the mode: text becomes the empty value (pattern), and anything else
				// becomes textpass.
				Settings.setSetting("PassTypeParams", "");
			} else {
				Settings.setSetting("PassTypeParams", "textpass");
			}
			Settings.commit();
			// Rebinds and re-reads the settings so the widgets and the tip match the new mode.
			bindViews();
			updateTips();
		}
			break;

		case R.id.btnTextPassO: {
			// 对文本密码进行操作
			String op = oldTextPassword.getText().toString();
			String np = newTextPassword.getText().toString();
			String cp = confirmTextPassword.getText().toString();
			switch (textPassStep) {
			case 0:
				// 旧密码正确时继续设置新密码
				if (!op.equals(numberPassword)) {
					Toast.makeText(this, "旧密码不正确,请重新输入！",
							Toast.LENGTH_SHORT).show();
					break;
				}
			case 1:
				// At least 5 characters are required. For example, 1234 has length 4 and is
				// rejected, while 12345 passes this check.
				if (np.length() < 5) {
					Toast.makeText(this, "新密码长度太短,请输入5位以上",
							Toast.LENGTH_SHORT).show();
					break;
				}
				if (!np.equals(cp)) {
					Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// Saves the new password, then disables the next button so it cannot be submitted
				// again; textPassStep is left unchanged.
				Settings.setSetting("NumberParams", np);
				Settings.commit();
				tipsText.setText("设置文本密码成功");
				Toast.makeText(this, "设置文本密码成功", Toast.LENGTH_SHORT).show();
				textPassOldButton.setEnabled(false);
				textPassCancelButton.setText("返回");
			}
		}
			break;
		case R.id.btnTextPassC: {
			this.finish();
		}
			break;

		default: {

		}
			break;
		}
	}

	/**
	 * The TextWatcher callbacks are empty; no field registers this activity as a watcher.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	// 移除回调
	@Override
	public final void onPatternStart() {
		// Cancels a pending clear so a stale timer does not wipe a pattern while it is being
		// drawn.
		lockPatternView.removeCallbacks(clearRunnable);
	}

	// 移除回调
	@Override
	public final void onPatternCleared() {
		lockPatternView.removeCallbacks(clearRunnable);
	}

	// 设置图形密码
	@Override
	public final void onPatternDetected(List pattern) {
		if (pattern != null) {
			String patternString = PatternEncoder.encode(pattern);
			// 正确
			this.lockPatternView.setDisplayStatus(PatternStatus.Correct);
			// A pattern of fewer than 5 cells is rejected at any step without advancing; a 4-cell
			// path, for example, is cleared after 500 ms.
			if (pattern.size() < 5) {
				this.lockPatternView.setDisplayStatus(PatternStatus.Wrong);
				Toast.makeText(this, "密码长度太短,请重新绘制！", Toast.LENGTH_SHORT)
						.show();
				this.handler.postDelayed(clearRunnable, 500);
				return;
			} else if (patternStep == 0) {
				// Compares the encoded drawing with the saved ProtectParams string; a mismatch
				// stays at step 0.
				if (patternString.equals(protectParams)) {
					tipsText.setText("请绘制第一次新图形密码");
					patternStep = 1;
				} else {
					this.lockPatternView.setDisplayStatus(PatternStatus.Wrong);
					Toast.makeText(this, "旧密码不正确,请重试！", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (patternStep == 1) {
				// The first drawing is kept only as its encoded string plus the cell list for the
				// preview; it is never persisted at this step.
				firstPattern = patternString;
				this.pattern = pattern;
				if (this.pattern != null) {
					Iterator iter = this.pattern.iterator();
					while (iter.hasNext()) {
						PatternCell c = (PatternCell) iter.next();
						previewCells[c.getRow()][c.getColumn()]
								.setBackgroundResource(R.drawable.gesture_create_grid_selected);
					}
				}
				patternStep = 2;
				tipsText.setText("请绘制第二次新图形密码");
			} else if (patternStep == 2) {
				// On a match, the encoded pattern is saved, drawing is disabled, and the preview
				// cells go back to the normal background. On a mismatch the step stays at 2, so
				// only the second drawing has to be redone.
				if (firstPattern.equals(patternString)) {
					Settings.setSetting("ProtectParams", firstPattern);
					Settings.commit();

					tipsText.setText("设置图形密码成功");
					lockPatternView.setEnabled(false);

					if (this.pattern != null) {
						Iterator iter = this.pattern.iterator();
						while (iter.hasNext()) {
							PatternCell c = (PatternCell) iter.next();
							previewCells[c.getRow()][c.getColumn()]
									.setBackgroundResource(R.color.gesture_normalbg);
						}
					}
				} else {
					this.lockPatternView.setDisplayStatus(PatternStatus.Wrong);
					Toast.makeText(this, "密码绘制错误,请重新绘制！",
							Toast.LENGTH_SHORT).show();
				}
			}
			// Every pattern of 5 or more cells, matched or not, is cleared after 500 ms.
			this.handler.postDelayed(clearRunnable, 500);
		}
	}
}
