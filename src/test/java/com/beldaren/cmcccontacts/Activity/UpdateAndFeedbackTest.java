package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** From More: the check for a new version (offered by the main screen) and feedback, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndFeedbackTest {
    @Rule
    public final Backend backend = new Backend();

    private MoreFragmentActivity more;

    @Before
    public void setUp() {
        UpdateReminderThread.running = false;
        AppDataManager.waitForInit();
        more = Robolectric.buildActivity(MoreFragmentActivity.class).setup().get();
    }

    @Test
    public void theUpdateCheckOffersTheNewVersion() {
        LCMainUI main = Robolectric.buildActivity(LCMainUI.class).setup().get();
        more.currentFragment.getView().findViewById(R.id.activity_more_system_update_program).performClick();
        Waits.until(() -> main.companyDialog != null && main.companyDialog.isShowing());
        TextView title = (TextView) main.companyDialog.findViewById(R.id.alert_dialog_title);
        TextView notes = (TextView) main.companyDialog.findViewById(R.id.alert_dialog_message);
        assertEquals("发现新版本4.10", title.getText().toString());
        assertEquals("修复号簿更新的问题", notes.getText().toString());
    }

    @Test
    public void feedbackIsSentAndThanked() {
        more.currentFragment.getView().findViewById(R.id.activity_more_system_feedback).performClick();
        more.fragmentManager.executePendingTransactions();
        View feedback = more.currentFragment.getView();
        ((TextView) feedback.findViewById(R.id.etFeedback)).setText("号簿搜索很好用");
        feedback.findViewById(R.id.btnSubmit).performClick();
        TextView title = (TextView) feedback.findViewById(R.id.iphone_header_title);
        Waits.until(() -> title.getText().toString().startsWith("反馈完成"));
    }
}
