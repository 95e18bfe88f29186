package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.App.ShowProgressReceiver;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.ContactsDatabaseHelper;

public class LCLoginC extends BaseThemeActivity {
    /**
     * Static and public, so it is shared across instances; onCreate resets it to false.
     */
    public static boolean loginInProgress = false;


    EditText userNameEdit;
    EditText passwordEdit;
    Button updateButton;
    Button getPasswordButton;
    private TextView experienceView;
    private View warningView;
    private LoginCountDownTimer countDownTimer;
    private ShowProgressReceiver progressReceiver;
    private ContentObserver smsObserver;
    private AlertDialog dialog = null;

    Bitmap avatarBitmap = null;
    EditText showPasswordEdit;
    RoundCornerImageView avatarView;
    /**
     * loadAvatar uses this as the database context, so it must only run while this activity is
     * alive; onDestroy sets it to null.
     */
    public static Activity currentActivity;


    BroadcastReceiver updateReceiver = new LoginEnabledReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_master_login_c_ui);
        userNameEdit = (EditText) findViewById(R.id.master_login_c_etUserName);
        passwordEdit = (EditText) findViewById(R.id.master_login_c_etPassword);
        updateButton = (Button) findViewById(R.id.master_login_c_btnUpdate);
        getPasswordButton = (Button) findViewById(R.id.master_login_c_btnGetPass);
        experienceView = (TextView) findViewById(R.id.master_login_c_experience);
        avatarView = (RoundCornerImageView) findViewById(R.id.master_login_c_head_icon);
        showPasswordEdit = (EditText) findViewById(R.id.master_login_c_etShowPassword);
        warningView = findViewById(R.id.master_login_c_warning);


        warningView.setOnClickListener(new KeyWarningClickListener(this));
        userNameEdit.addTextChangedListener(new PhoneNumberWatcher(this));
        experienceView.setOnClickListener(new FinishClickListener4(this));
        updateButton.setOnClickListener(new LoginSubmitClickListener(this));
        getPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));


        currentActivity = this;
        progressReceiver = new ShowProgressReceiver();
        registerReceiver(this.updateReceiver, new IntentFilter("beldaren.action.UPDATE_DATA_COMPLETED"));
        registerReceiver(this.progressReceiver, new IntentFilter("com.beldaren.legendcontact.action.show_progress_in_login_c"));


        loginInProgress = false;
        String userName = Settings.getSetting("UserName");
        userNameEdit.setText(userName);
        passwordEdit.setText(Settings.getSetting("Password"));
        smsObserver = new SmsPasswordObserver(this, new Handler());
        // With notifyForDescendants set to true, the observer hears changes anywhere under the sms
        // URI, not only the root.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }


    // Shows the avatar stored in the user's local database, or the default picture
    static void loadAvatar(LCLoginC login, CharSequence userName) {
        // isEmpty is true for both null and "", and either one shows the default picture.
        if (TextUtils.isEmpty(userName)) {
            login.avatarView.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
        } else if (DensityUtil.databaseExists(userName + ".db")) {
            ContactsDatabaseHelper dbHelper = new ContactsDatabaseHelper(currentActivity, userName + ".db");
            String avatarName = dbHelper.queryMemberName(userName.toString(), true);
            if (!TextUtils.isEmpty(avatarName)) {
                // The path is the external storage root plus /.LCContact/Avatars/ plus the
                // returned name. decodeFile returns null when the file is missing or cannot be
                // decoded.
                login.avatarBitmap = BitmapFactory.decodeFile(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()
                        .getPath())).append("/.LCContact/Avatars/").append(avatarName).toString());
            }
            // The view changes only when avatarBitmap is non-null; the field is not reset at the
            // start of each call.
            if (login.avatarBitmap != null) {
                String message = "avatarBit is ---" + login.avatarBitmap;
                login.avatarView.setImageBitmap(login.avatarBitmap);
            }
            // The database is opened and closed on every call, so no connection stays open between
            // keystrokes.
            dbHelper.closeDatabase();
        }
    }


    // 输入的号码有变化：显示该号码的头像，号码不完整时显示默认头像
    final void updatePhoneNumber(CharSequence number) {
        loadAvatar(this, number);
    }


    /**
     * Restores the get-password button's text and enabled state, and stops the countdown if one
     * exists.
     */
    public final void resetGetPasswordButton() {
        getPasswordButton.setText("获取密码");
        getPasswordButton.setEnabled(true);
        Editable password = passwordEdit.getText();
        // Putting the selection at the text's length places the cursor after the last character.
        passwordEdit.setSelection(password.length());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public void onDestroy() {
        currentActivity = null;
        // Each registration from onCreate has to be undone here; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(updateReceiver);
        unregisterReceiver(progressReceiver);
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity first; moveTaskToBack then sends the whole task to the
        // background instead of showing the screen below.
        super.onBackPressed();
        LCApplication.cancelled = true;
        LCApplication.markBackgroundTime();
        moveTaskToBack(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply must carry an intent, or data is null and this line throws.
                String phoneNumber = data.getStringExtra("PHONE");
                // Only a number that ChatTextUtils.isBlank does not reject replaces the field, so
                // an empty reply keeps what the user typed.
                if (!ChatTextUtils.isBlank(phoneNumber)) {
                    userNameEdit.setText(phoneNumber);
                }
            }
        }
    }
}
