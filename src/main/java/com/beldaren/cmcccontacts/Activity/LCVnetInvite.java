/*
 * Sends an invite command by SMS built from the phone, company and optional short-number fields,
 * or a fixed query command, after checking the input. The add icon opens ContactsSelectActivity
 * for a single contact, and onActivityResult puts that contact's normalized number in the phone
 * field. When LCApplication.appActive is false both actions only show a toast; when
 * Settings.initialized is false and no "phone2" system service exists the SMS goes out at once
 * through SmsManager; otherwise a confirmation dialog is built whose listener objects receive the
 * activity and, for invites, the built content.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

public class LCVnetInvite extends BaseThemeActivity implements
		View.OnClickListener {
	EditText phoneEdit;
	EditText shortPhoneEdit;
	private EditText companyEdit;
	private ImageView addButton;
	private Button sendButton, cancelButton, backButton;
	private ImageView searchButton;
	AlertDialog confirmDialog;
	AlertDialog queryDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vnet_invite);

		phoneEdit = (EditText) findViewById(R.id.activity_vnet_etphone);
		shortPhoneEdit = (EditText) findViewById(R.id.activity_vnet_etshortphone);
		companyEdit = (EditText) findViewById(R.id.activity_vnet_etcompany);
		sendButton = (Button) findViewById(R.id.activity_vnet_btsend);
		cancelButton = (Button) findViewById(R.id.activity_vnet_btcancel);
		addButton = (ImageView) findViewById(R.id.activity_vnet_ivadd);
		backButton = (Button) findViewById(R.id.activity_vnet_back);
		searchButton = (ImageView) findViewById(R.id.activity_vnet_ivsearch);

		addButton.setOnClickListener(this);

		sendButton.setOnClickListener(this);

		cancelButton.setOnClickListener(this);

		backButton.setOnClickListener(this);

		searchButton.setOnClickListener(this);

		// Keeps the soft keyboard from opening on its own when the screen appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		super.onActivityResult(requestCode, resultCode, paramIntent);
		// Only request code 1, the contact picker started from the add icon, is handled; a
		// canceled pick leaves the phone field unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				TPerson person = (TPerson) paramIntent
						.getSerializableExtra("select_person");
				String pn = PhoneUtils.normalizePhone(person
						.getPhoneNumberLongFirst());
				int length = pn.length();
				phoneEdit.setText(pn);
				// The cursor is capped at 11; a 13-character normalized number keeps all 13
				// characters but places the cursor after the 11th.
				if (length > 11)
					length = 11;
				phoneEdit.setSelection(length);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_vnet_ivadd:
			Intent localIntent = new Intent();
			localIntent.putExtra("title", "V网邀请");
			// maxSelectedNumber 1 limits the picker to a single contact, which is what
			// onActivityResult reads back as "select_person".
			localIntent.putExtra("maxSelectedNumber", 1);
			localIntent.putExtra("rootCandidates",
					ContactGroups.collectHandles(true));
			localIntent.putExtra("select_mode", 0);
			localIntent.setClass(this, ContactsSelectActivity.class);
			this.startActivityForResult(localIntent, 1);
			break;
		case R.id.activity_vnet_btcancel:
			finish();
			break;
		case R.id.activity_vnet_btsend:
			String phone = phoneEdit.getText().toString();
			String company = companyEdit.getText().toString();
			String shortPhone = shortPhoneEdit.getText().toString();
			// Checks run in order: phone and company must be non-blank, then the phone must be
			// exactly 11 characters; the short number is checked only if it is non-blank.
			if (ChatTextUtils.isBlank(phone) || ChatTextUtils.isBlank(company))
				Toast.makeText(this, "手机号和集团编号不能为空！！！", Toast.LENGTH_SHORT).show();
			else if (phone.length() != 11)
				Toast.makeText(this, "请输入11位手机号！", Toast.LENGTH_SHORT).show();
			else {
				// Content is company#phone, or company#phone#short when a short number is given;
				// company "C", phone "P" and short "S" give "C#P#S".
				String content = null;
				if (ChatTextUtils.isBlank(shortPhone))
					content = new StringBuilder(company).append("#")
							.append(phone).toString();
				else {
					if (shortPhone.length() != 6) {
						Toast.makeText(this, "请输入6位短号！", Toast.LENGTH_SHORT).show();
						// This break leaves the whole switch, so a short number that is not 6
						// characters stops before any SMS or dialog.
						break;
					}
					content = new StringBuilder(company).append("#")
							.append(phone).append("#").append(shortPhone)
							.toString();
				}

				// The same three-way choice is repeated for the query icon below.
				if (!LCApplication.appActive) {
					Toast.makeText(this, "该手机不支持指令发送！", Toast.LENGTH_SHORT)
							.show();
				} else if (!Settings.initialized
						&& (getSystemService("phone2") == null)) {
					StringBuilder pathBuilder = new StringBuilder("10086065:");
					pathBuilder.append(content);
					// The SMS is sent with null sent and delivery intents, so the toast only
					// confirms that it was handed off, not that it arrived.
					String commandNumber = "10086065";
					(SmsManager.getDefault()).sendTextMessage(commandNumber,
							null, content, null, null);

					Toast.makeText(this, "指令已发送！请等待系统回复！", Toast.LENGTH_SHORT)
							.show();
					// Only the phone and short-number fields are cleared; the company value stays
					// for further invites.
					phoneEdit.setText("");
					shortPhoneEdit.setText("");
					((InputMethodManager) getSystemService("input_method"))
							.hideSoftInputFromWindow(
									getCurrentFocus().getWindowToken(), 2);
				} else {
					// The send happens in InviteConfirmListener, which is given the content; the
					// dialog is kept in a field and sized with screenWidth.
					confirmDialog = DialogUtils.createConfirmDialog(
							this,
							"发送指令",
							"取消",
							"确定",
							"确定发送指令么？请选择移动卡发送短信获取新密码（按标准资费收取短信费）。",
							new InviteConfirmListener(this, content),
							new InviteCancelListener(this), this.screenWidth);
				}
			}

			break;
		case R.id.activity_vnet_back:
			finish();
			break;
		case R.id.activity_vnet_ivsearch:
			if (!LCApplication.appActive) {
				Toast.makeText(this, "该手机不支持指令发送！", Toast.LENGTH_SHORT).show();

			} else if (!Settings.initialized
					&& (getSystemService("phone2") == null)) {
				// The query sends the fixed text "CX" to a different fixed number than the invite,
				// following the same direct-or-dialog choice.
				String commandNumber = "10086085";
				String commandContent = "CX";
				(SmsManager.getDefault()).sendTextMessage(commandNumber, null,
						commandContent, null, null);
				Toast.makeText(this, "指令已发送！正在查询所在V网编号！",
						Toast.LENGTH_SHORT).show();
			} else {
				queryDialog = DialogUtils.createConfirmDialog(this,
						"查询V网编号", "取消", "确定",
						"确定查询V网编号么？请选择移动卡发送短信获取新密码（按标准资费收取短信费）。",
						new InviteSmsSendListener(this), new InviteDismissListener(
								this), this.screenWidth);
			}
			break;
		}
	}
}
