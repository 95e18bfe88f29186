/*
 * Screen that sets a new gesture password in steps kept in step: 0 checks the current password, 1
 * takes a new one, 2 asks for it again and 3 marks completion. The gesture listener advances step
 * and then calls updateTips, which sets the title bar texts for the step. The OK button gets its
 * own click listener, and the title bar's left click closes the screen.
 */
package com.beldaren.cmcccontacts.Locus;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.TitleBar;

public class SetPasswordActivity extends BaseThemeActivity {

    String password;
    String newPassword;
    int step = 0;
    TitleBar tips;
    LocusPassWordView lockView;
    EditText passwordInput;
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.activity_locus_setpassword);

        this.password = Settings.getSetting("");
        this.tips = new TitleBar(this.getWindow().getDecorView());
        this.tips.leftClickListener = new FinishClickListener(this);

        this.password= Settings.getSetting("");
        // A null or empty value leaves nothing to check, so the flow starts at step 1.
        if(this.password==null || this.password.length()==0)
            this.step = 1;

        this.updateTips();

        this.lockView = (LocusPassWordView) this.findViewById(R.id.mLocusPassWordView);
        lockView.setListener(new SetPasswordListener(this));
        this.passwordInput = (EditText)this.findViewById(R.id.etPassword);
        this.findViewById(R.id.btnOk).setOnClickListener(new SetPasswordClickListener(this));

    }

    /**
     * Static helper that shows a short toast on the given activity.
     */
    static void showPrompt(SetPasswordActivity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    final void updateTips()
    {

        // Each step from 0 to 3 sets the title bar texts; any other value leaves them unchanged.
        if(this.step==0)
            this.tips.setTexts("", "", "");
        if(this.step==1)
            this.tips.setTexts("", "", "");
        if(this.step==2)
            this.tips.setTexts("", "", "");
        if(this.step==3)
            this.tips.setTexts("", "", "");

    }
}
