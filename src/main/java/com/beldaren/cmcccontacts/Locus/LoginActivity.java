/*
 * Login screen with two ways to unlock, a gesture grid and a typed password, both compared with
 * the value read from the ProtectParams setting. The gesture and button listeners work directly on
 * this activity's fields, so wrong attempts by either method add to the same errorCount, and each
 * lock raises lockCount, which lengthens the next lock. A match sets RESULT_OK and finishes.
 */
package com.beldaren.cmcccontacts.Locus;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;

public class LoginActivity  extends BaseThemeActivity {

    String password;
    int errorCount = 0;
    int lockCount = 0;
    LoginLockTimer lockTimer;
    LocusPassWordView lockView;
    TextView tipsView;
    EditText passwordInput;
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.activity_locus_login);

        // A gesture arrives as comma-joined indices such as "0,4,8,5,2" and is compared with this
        // value as a plain string.
        this.password = Settings.getSetting("ProtectParams");
        this.setTitle("");
        lockView = (LocusPassWordView) this.findViewById(R.id.mLocusPassWordView);
        tipsView = (TextView) findViewById(R.id.tv_passtips);
        lockView.setListener(new LoginPasswordListener(this));
        passwordInput = (EditText)findViewById(R.id.etPassword);
        this.findViewById(R.id.btnOk).setOnClickListener(new LoginButtonListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // The result is set before the default key handling so the caller sees a cancel.
            setResult(Activity.RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }
}
