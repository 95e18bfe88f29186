/*
 * Handles the password switch in SetFragment: it saves the state under UsePassword and commits it,
 * then enables or disables the password row with a lighter or darker text colour to match, and
 * finally asks the fragment to refresh how the password type is shown.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.CompoundButton;

import com.beldaren.cmcccontacts.App.Settings;

final class PasswordSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SetFragment fragment;

    PasswordSwitchListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 保存密码开关状态
        Settings.setBooleanSetting("UsePassword", isChecked);
        Settings.commit();
        String pwswitch = "hh"+Settings.getBooleanSetting("UsePassword", false);
        if (!isChecked) {
            // 未打开，配置项不可用，文字变灰色
            fragment.passwordLayout.setEnabled(false);
            fragment.passwordText.setTextColor(0xffdcdcdc);
        } else {
            // 打开的话，配置项可用，文字黑色
            fragment.passwordLayout.setEnabled(true);
            fragment.passwordText.setTextColor(0xff333333);
        }

        // The refresh runs after the setting is committed and the row state is set, so it sees the
        // new switch value.
        fragment.refreshPasswordType();
    }
}
