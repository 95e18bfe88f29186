/*
 * Drives the step sequence of the password-setting screen from finished gestures. It re-enables
 * the view first because the view disables itself before calling back. It then handles the entry
 * for the current step, refreshes the tips and schedules the pattern to be cleared.
 */
package com.beldaren.cmcccontacts.Locus;

import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;

final class SetPasswordListener implements PasswordListener
{
    final SetPasswordActivity activity;

    SetPasswordListener(SetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPasswordEntered(String password)
    {
        this.activity.lockView.enable();
        switch(this.activity.step)
        {
            case 0:
            {
                // Only a match with the current password moves on; a mismatch marks the pattern
                // red and keeps step at 0.
                if(password.equals(this.activity.password))
                {
                    this.activity.step +=1;
                    Toast.makeText(this.activity,"",Toast.LENGTH_LONG).show();

                }
                else{
                    this.activity.lockView.markError();
                    Toast.makeText(this.activity,"",Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1:
            {
                // This checks the character count of the comma-joined string, e.g. five points
                // give "0,1,2,5,8" of length 9.
                if(password==null || password.length()<=this.activity.lockView.minLength){
                    Toast.makeText(this.activity,"\u8bf7\u8bbe\u7f6e\u6709\u6548\u7684\u65b0\u5bc6\u7801\uff0c\u957f\u5ea6\u5927\u4e8e" + this.activity.lockView.minLength,
                            Toast.LENGTH_LONG).show();

                }
                else{
                    this.activity.step +=1;
                    // The new password is held only in memory until step 2 confirms it.
                    this.activity.newPassword = password;
                    Toast.makeText(this.activity,"",Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2:
            {
                if(password==null || password.length()<=this.activity.lockView.minLength){
                    Toast.makeText(this.activity,"\u8bf7\u8bbe\u7f6e\u6709\u6548\u7684\u65b0\u5bc6\u7801\uff0c\u957f\u5ea6\u5927\u4e8e" + this.activity.lockView.minLength,
                            Toast.LENGTH_LONG).show();

                }
                else if(password.equals(this.activity.newPassword)){
                    // Saved under ProtectParams, the key the login screen reads, and committed;
                    // the view is disabled before the screen finishes.
                    this.activity.step+=1;
                    Settings.setSetting("ProtectParams",this.activity.newPassword);
                    Settings.commit();
                    this.activity.lockView.disable();
                    Toast.makeText(this.activity,"\u5B8C\u6210\u8BBE\u7F6E\uFF0C\u8BF7\u8BB0\u597D\u60A8\u7684\u65B0\u5BC6\u7801",Toast.LENGTH_LONG).show();
                    this.activity.finish();
                }
                else
                {
                    // A mismatch goes back to step 1, so the new password must be drawn again
                    // before it is confirmed.
                    this.activity.step-=1;
                    Toast.makeText(this.activity,"\u4E24\u6B21\u5BC6\u7801\u4E0D\u4E00\u6837",Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 3:
            {
                break;
            }
        }
        this.activity.updateTips();
        // This runs for every step, so the pattern is cleared after the view's delay whether it
        // was accepted or not.
        this.activity.lockView.scheduleClear();
    }
}
