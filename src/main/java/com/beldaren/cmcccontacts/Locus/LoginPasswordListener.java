/*
 * Handles a finished gesture on the login screen under the same rules as the OK button, sharing
 * the activity's errorCount and lockCount.
 */
package com.beldaren.cmcccontacts.Locus;

import android.app.Activity;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;

final class LoginPasswordListener implements PasswordListener
{
    final LoginActivity activity;

    LoginPasswordListener(LoginActivity activity ) {
        this.activity = activity;

    }

    @Override
    public final void onPasswordEntered(String password)
    {
        //空密码不作处理
        if(password.equals(""))
        {
            // The view sends an empty string only for selections it did not accept, so nothing is
            // counted.
            return;
        }
        //如果密码不相同，密码错误
        if(!this.activity.password.equals(password))
        {
            /**
             * 已连续输错三次时锁定
             */
            if(this.activity.errorCount==3)
            {
                this.activity.errorCount=0;
                this.activity.lockCount +=1;
                // clearSelection is used instead of resetPoints because resetPoints would turn
                // touch back on before the lock starts.
                this.activity.lockView.clearSelection();

                this.activity.lockView.disable();
                this.activity.passwordInput.setEnabled(false);
                this.activity.findViewById(R.id.btnOk).setEnabled(false);
                String.valueOf(this.activity.lockView.enabled);

                // Same lock length as the button path: 15000 ms multiplied by lockCount.
                this.activity.lockTimer = new LoginLockTimer(this.activity,this.activity.lockCount*15*1000);
                this.activity.lockTimer.start();
            }
            else{
                Toast.makeText(this.activity,"",Toast.LENGTH_SHORT).show();
                this.activity.errorCount += 1;
                // The view disabled itself before this callback and stays off until the scheduled
                // clear calls resetPoints.
                this.activity.lockView.markError();
                this.activity.lockView.scheduleClear();
            }
        }
        else{

            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
