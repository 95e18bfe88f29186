/*
 * Builds a settings screen where each option is a checkbox set from Settings.getBooleanSetting
 * with its own change listener. Each option sits inside a clickable row that has a separate click
 * listener. A reset row, a theme row and a title bar with a back button complete the screen. Every
 * listener is given this fragment, so the fields below are how they reach the checkboxes, rows and
 * text.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.TitleBar;

/**
 * 参数设置界面类
 *
 */
public class ParamsSettingsFragment extends Fragment {
    /**
     * Read from the display metrics each time the view is created.
     */
    int screenWidth = 0;
    LinearLayout initSystemRow, themeRow, soundRow, voiceTipsRow, vibratorTipsRow, innerCallAlertRow;
    TextView innerCallAlertText;
    CheckBox soundCheck, autoRunCheck, callAlertCheck, innerCallAlertCheck, voiceTipsCheck, vibratorTipsCheck;
    AlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        View rootView = inflater.inflate(R.layout.fragment_paramssettings, container, false);
        initSystemRow = (LinearLayout) rootView.findViewById(R.id.ll_InitSystem);
        // The reset row and the theme row have click listeners only, with no checkbox state.
        initSystemRow.setOnClickListener(new ResetDataClickListener(this));
        themeRow = (LinearLayout) rootView.findViewById(R.id.setting_theme);
        themeRow.setOnClickListener(new ThemeSettingClickListener(this));

        autoRunCheck = (CheckBox) rootView.findViewById(R.id.checkBoxAutoRun);
        // The second argument is the default used when the key has never been stored. Every option
        // here starts checked except CallAlertInner.
        autoRunCheck.setChecked(Settings.getBooleanSetting("AutoRun", true));
        autoRunCheck.setOnCheckedChangeListener(new AutoRunCheckListener(this));
        LinearLayout autoRunLayout = (LinearLayout) rootView.findViewById(R.id.ll_AutoRun);
        // Row click listeners and checkbox change listeners are separate objects, so tapping a row
        // and tapping its checkbox reach different handlers.
        autoRunLayout.setOnClickListener(new CloseKeySoundRowClickListener(this));
        soundRow = (LinearLayout) rootView.findViewById(R.id.ll_open_the_sound);
        soundCheck = (CheckBox) rootView.findViewById(R.id.checkBoxOpenSound);
        soundCheck.setChecked(Settings.getBooleanSetting("IsCloseKeyPressSound", true));
        soundCheck.setOnCheckedChangeListener(new CloseKeySoundCheckListener(this));
        soundRow.setOnClickListener(new CallAlertRowClickListener(this));
        innerCallAlertCheck = (CheckBox) rootView.findViewById(R.id.checkBoxCallAlertInner);
        // CallAlertInner is the only option that defaults to unchecked.
        innerCallAlertCheck.setChecked(Settings.getBooleanSetting("CallAlertInner", false));
        innerCallAlertCheck.setOnCheckedChangeListener(new CallAlertCheckListener2(this));
        innerCallAlertRow = (LinearLayout) rootView.findViewById(R.id.ll_CallAlert_inner);
        innerCallAlertRow.setOnClickListener(new SwitchRowClickListener(this));
        innerCallAlertText = (TextView) rootView.findViewById(R.id.tv_CallAlert_inner);
        callAlertCheck = (CheckBox) rootView.findViewById(R.id.checkBoxCallAlert);
        callAlertCheck.setChecked(Settings.getBooleanSetting("CallAlert", true));
        callAlertCheck.setOnCheckedChangeListener(new CallAlertCheckListener(this));
        LinearLayout callAlertLayout = (LinearLayout) rootView.findViewById(R.id.ll_CallAlert);
        callAlertLayout.setOnClickListener(new VibratorRowClickListener(this));
        vibratorTipsCheck = (CheckBox) rootView.findViewById(R.id.msg_vibrator_tips);
        vibratorTipsCheck.setChecked(Settings.getBooleanSetting("MsgVibrator", true));
        vibratorTipsCheck.setOnCheckedChangeListener(new VibratorCheckListener(this));
        vibratorTipsRow = (LinearLayout) rootView.findViewById(R.id.ll_msg_vibrator_tips);
        vibratorTipsRow.setOnClickListener(new VoiceRowClickListener(this));
        voiceTipsCheck = (CheckBox) rootView.findViewById(R.id.msg_voice_tips);
        voiceTipsCheck.setChecked(Settings.getBooleanSetting("MsgVoice", true));
        voiceTipsCheck.setOnCheckedChangeListener(new VoiceCheckListener(this));
        voiceTipsRow = (LinearLayout) rootView.findViewById(R.id.ll_msg_voice_tips);
        voiceTipsRow.setOnClickListener(new AutoRunRowClickListener(this));
        // TitleBar is built over views inside rootView. It gets left text "更多", centre title
        // "参数设置" and an empty right text.
        TitleBar titleBar = new TitleBar(rootView);
        titleBar.setTexts("更多", "参数设置", "");
        // Only the left button gets a listener; the right side has no handler here.
        titleBar.leftClickListener = new BackClickListener(this);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
