/*
 * Checks the typed password when OK is pressed. Empty input is ignored, and a match sets RESULT_OK
 * and finishes. A mismatch shows a message and adds to errorCount; once three are counted, the
 * next mismatch locks out all input until the timer ends.
 */
package com.beldaren.cmcccontacts.Locus;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

final class LoginButtonListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        String password = this.activity.passwordInput.getText().toString();
        if (password.equals("")) {
            return;
        }
        if (!this.activity.password.equals(password)) {
            // errorCount reaches 3 after three mismatches, so the fourth mismatch locks and starts
            // the count again.
            if (this.activity.errorCount == 3) {
                this.activity.errorCount = 0;
                this.activity.lockCount += 1;
                this.activity.passwordInput.setText("");
                // The gesture view, the text field and this button stay off until the lock timer ends.
                this.activity.lockView.disable();
                this.activity.passwordInput.setEnabled(false);
                v.setEnabled(false);
                String.valueOf(this.activity.lockView.enabled);
                // Lock length grows by 15 seconds per lock: lockCount 1 gives 15000 ms, lockCount
                // 2 gives 30000 ms.
                this.activity.lockTimer = new LoginLockTimer(this.activity, this.activity.lockCount * 15 * 1000);
                this.activity.lockTimer.start();
            } else {
                Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
                this.activity.errorCount += 1;
            }
        } else {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
