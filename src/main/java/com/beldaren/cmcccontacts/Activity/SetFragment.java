/*
 * Builds the settings screen: it inflates the layout, shows the stored on/off state of two check
 * boxes and gives each settings row its own click handler, built around this fragment. The
 * password-type label is derived from several stored settings by refreshPasswordType. That method
 * runs on every resume, and also runs once while the view is being built if password use is
 * already on. When password use is off, the row for setting the password starts disabled and
 * greyed. onCreate records the screen width before any view is built, and onDestroy releases any
 * bitmap the fragment still holds.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;

public class SetFragment extends Fragment {

    /**
     * Hosting activity, assigned in onCreateView; the host must be a PushableFragmentActivity or
     * the cast there throws ClassCastException.
     */
    PushableFragmentActivity activity;

    CheckBox usePasswordBox;
    CheckBox hangupSmsBox;
    LinearLayout passwordLayout;
    TextView passwordText;
    TextView passwordTypeText;
    LinearLayout hangupSmsLayout;

    /**
     * Display width in pixels, captured in onCreate; it stays 0 until then.
     */
    int screenWidth = 0;

    private Bitmap bitmap = null;

    private String companyErrorAction = "com.beldaren.FriendCircle.GetCompanyError";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        // getActivity() is already attached when onCreate runs, so its window manager can be asked
        // for the default display's metrics here.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The label is refreshed before the superclass call, so it reflects settings changed on
        // other screens while this fragment was paused.
        refreshPasswordType();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View thisLayout = inflater.inflate(R.layout.setfragment, container, false);
        activity = (PushableFragmentActivity) getActivity();

        passwordLayout = (LinearLayout) thisLayout.findViewById(R.id.ll_SetPassword);
        passwordText = (TextView) thisLayout.findViewById(R.id.tv_SetPassword);
        usePasswordBox = (CheckBox) thisLayout.findViewById(R.id.checkBoxUsePassword);
        // Both the check box and the enabled state of the password row further down are driven by
        // this one read of "UsePassword", defaulting to false when nothing is stored.
        boolean UsePassword = Settings.getBooleanSetting("UsePassword", false);
        usePasswordBox.setChecked(UsePassword);
        // The listener is attached after setChecked, so restoring the stored state does not fire
        // it.
        usePasswordBox.setOnCheckedChangeListener(new PasswordSwitchListener(this));


        LinearLayout ll_UsePassword = (LinearLayout) thisLayout.findViewById(R.id.ll_UsePassword);
        // Tapping anywhere on the row, not only on the check box, goes to its own handler, which
        // receives this fragment.
        ll_UsePassword.setOnClickListener(new ToggleFirstOptionClickListener(this));


        hangupSmsLayout = (LinearLayout) thisLayout.findViewById(R.id.ll_HangupSMS);
        hangupSmsBox = (CheckBox) thisLayout.findViewById(R.id.checkBoxll_HangupSMS);
        // The stored key is spelled "HandupSMS", unlike the field; that exact spelling is what
        // finds the stored value.
        boolean hangupSms = Settings.getBooleanSetting("HandupSMS", false);
        hangupSmsBox.setChecked(hangupSms);
        hangupSmsBox.setOnCheckedChangeListener(new HandupSmsCheckedListener(this));


        hangupSmsLayout.setOnClickListener(new ToggleSecondOptionClickListener(this));

        // passwordTypeText must be assigned before the onResume() call below, because
        // refreshPasswordType writes to it.
        passwordTypeText = (TextView) thisLayout.findViewById(R.id.tv_pwdType);
        LinearLayout ll_SetPassword = (LinearLayout) thisLayout.findViewById(R.id.ll_SetPassword);
        ll_SetPassword.setOnClickListener(new GesturePwdClickListener(this));

        // With passwords off, the row stays in place but ignores clicks, and its label is dimmed
        // with a fixed color.
        if (!UsePassword){
            ll_SetPassword.setEnabled(false);
            TextView te = (TextView) thisLayout.findViewById(R.id.tv_SetPassword);
            te.setTextColor(0xffdcdcdc);
        }else {
            // This runs the resume path early, so the password-type label is already filled in
            // when the view first appears.
            onResume();
        }

        //设置
        View activity_more_system_set = thisLayout.findViewById(R.id.activity_more_system_settings);
        activity_more_system_set.setOnClickListener(new ParamsSettingsClickListener(this));

        //帮助
        View activity_more_system_help = thisLayout.findViewById(R.id.activity_more_system_help);
        activity_more_system_help.setOnClickListener(new HelpClickListener(this));

        //分享
        View activity_more_system_share = thisLayout.findViewById(R.id.activity_more_system_share);
        activity_more_system_share.setOnClickListener(new ShareClickListener(this));

        //意见反馈
        View activity_more_system_feedback = thisLayout.findViewById(R.id.activity_more_system_feedback);
        activity_more_system_feedback.setOnClickListener(new FeedbackClickListener(this));

        //升级
        View activity_more_system_update = thisLayout.findViewById(R.id.activity_more_system_update_program);
        activity_more_system_update.setOnClickListener(new SyncClickListener(this));

        //小米
        View activity_more_system_xiaomi = thisLayout.findViewById(R.id.activity_more_system_xiaomi_xfc);
        activity_more_system_xiaomi.setOnClickListener(new XiaomiHelpClickListener(this));


        //下载单卡标准版
        if(Settings.initialized == true){
            TextView tv = (TextView) thisLayout.findViewById(R.id.activity_more_system_download_double_card_text);
            tv.setText("下载单卡标准版");
        }
        View activity_more_system_download_double_card = thisLayout.findViewById(R.id.activity_more_system_download_double_card);
        activity_more_system_download_double_card.setOnClickListener(new DownloadApkClickListener(this));

        //关于
        View activity_more_system_about = thisLayout.findViewById(R.id.activity_more_system_about);
        activity_more_system_about.setOnClickListener(new AboutClickListener(this));

        // "返回"
        thisLayout.findViewById(R.id.setfragment_btnback).setOnClickListener(new BackClickListener2(this));

        return thisLayout;
    }

    /**
     * The label is chosen from three settings, in order. Example: "PassTypeParams" is "TextPass"
     * and "NumberParams" is "1234": the match ignores case, so the label is 文本密码. If
     * "PassTypeParams" is "textpass" but "NumberParams" is empty, the first test fails. The second
     * test also fails because the type is not empty, so the label is 未设密码. The label is cleared
     * entirely when "UsePassword" is false.
     */
    final void refreshPasswordType() {
        if (Settings.getBooleanSetting("UsePassword", false)) {
            String typeValue = Settings.getSetting("PassTypeParams");
            if (!TextUtils.isEmpty(typeValue)
                    && typeValue.equalsIgnoreCase("textpass")
                    && !TextUtils.isEmpty(Settings.getSetting("NumberParams"))) {
                passwordTypeText.setText("文本密码");
            }
            else if (TextUtils.isEmpty(typeValue)
                    && !TextUtils.isEmpty(Settings.getSetting("ProtectParams"))) {
                passwordTypeText.setText("图形密码");
            }
            else {
                passwordTypeText.setText("未设密码");
            }
        }
        else {
            passwordTypeText.setText("");
        }
    }

    private static int counter = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps recycle from being called twice on the same bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
