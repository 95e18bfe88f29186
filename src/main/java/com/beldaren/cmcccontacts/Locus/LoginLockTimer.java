/*
 * Countdown that runs while login is locked; each one-second tick shows the whole seconds left,
 * and on finish it re-enables the gesture view, the text field and the OK button and restores the
 * prompt text.
 */
package com.beldaren.cmcccontacts.Locus;

import android.os.CountDownTimer;

import com.beldaren.cmcccontacts.R;

final class LoginLockTimer extends CountDownTimer
{
    final LoginActivity activity;

    public LoginLockTimer(LoginActivity activity, long millisInFuture) {
//每秒回调一次
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish()//锁定结束，重新启用手势和文字输入
    {
        this.activity.lockView.enable();
        this.activity.passwordInput.setEnabled(true);
        this.activity.findViewById(R.id.btnOk).setEnabled(true);
        String msg = String.valueOf(this.activity.lockView.enabled);
        this.activity.tipsView.setText("您的号簿启用了密码保护\n请输入密码");
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        // Integer division truncates, e.g. 14999 ms shows 14.
        this.activity.tipsView.setText("" + millisUntilFinished/1000 +"");//刷新秒数
    }
}
