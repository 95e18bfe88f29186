/*
 * Runs the More screen's update check, service-manager list and feedback under Robolectric with
 * the Backend rule in place. Each test first waits for AppDataManager's initial load and builds a
 * fresh More screen. The screens' background requests are then awaited with Waits.until. The
 * update dialog belongs to the main screen, so those tests build LCMainUI alongside More and read
 * its companyDialog.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.Backend;

/** From More: the check for a new version (offered by the main screen) and its download, the service
 * managers, and feedback, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndFeedbackTest {
    @Rule
    public final Backend backend = new Backend();

    private MoreFragmentActivity more;

    @Before
    public void setUp() {
        // Resets the static flag before every test.
        UpdateReminderThread.running = false;
        // The More screen is built only after the app data has finished loading.
        AppDataManager.waitForInit();
        more = Robolectric.buildActivity(MoreFragmentActivity.class).setup().get();
    }

    @Test
    public void theUpdateCheckOffersTheNewVersion() {
        // The main screen must exist before the click, because the check shows its answer in the
        // main screen's companyDialog.
        LCMainUI main = Robolectric.buildActivity(LCMainUI.class).setup().get();
        more.currentFragment.getView().findViewById(R.id.activity_more_system_update_program).performClick();
        // The check runs off the main thread, and the dialog is only set and shown once the answer
        // has arrived.
        Waits.until(() -> main.companyDialog != null && main.companyDialog.isShowing());
        TextView title = (TextView) main.companyDialog.findViewById(R.id.alert_dialog_title);
        TextView notes = (TextView) main.companyDialog.findViewById(R.id.alert_dialog_message);
        // The title carries the version the server reports, and the message carries its notes.
        assertEquals("发现新版本4.10", title.getText().toString());
        assertEquals("修复号簿更新的问题", notes.getText().toString());
    }

    @Test
    public void theNewVersionIsDownloadedAndItsInstallStarted() {
        LCMainUI main = Robolectric.buildActivity(LCMainUI.class).setup().get();
        more.currentFragment.getView().findViewById(R.id.activity_more_system_update_program).performClick();
        Waits.until(() -> main.companyDialog != null && main.companyDialog.isShowing());
        // Accepting starts the download, and the install view is started only after the file has
        // been written.
        main.companyDialog.findViewById(R.id.alert_dialog_positiveButton).performClick();
        Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is taken from the path of the intent's data URI, and its length shows that all
        // 20480 bytes arrived.
        File apk = new File(install.getData().getPath());
        assertEquals("CmccContacts.apk", apk.getName());
        assertEquals(20480, apk.length());
    }

    @Test
    public void theServiceManagersOfTheUnitsAreListed() {
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        // Together with the credentials, this setting is what makes the service-manager screen
        // treat the user as logged in.
        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.commit();
        // Deleting the saved list makes the screen fetch the managers instead of reading them from
        // the file.
        new File("/data/data/com.beldaren.cmcccontacts/serilizable/managerSeri.par").delete();
        more.currentFragment.getView().findViewById(R.id.activity_more_service_manager).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        LCServiceManagerUI ui = Robolectric.buildActivity(LCServiceManagerUI.class, open).setup().get();
        // The adapter fills in from a background load, and two unit groups mark it as done.
        Waits.until(() -> ui.adapter.getGroupCount() == 2);
        assertEquals("示例公司", ui.adapter.getGroup(0));
        assertEquals(2, ui.adapter.getChildrenCount(0));
        assertEquals("周经理", ui.adapter.getChildData(0, 0).get("kname"));
        assertEquals("郑经理", ui.adapter.getChildData(1, 0).get("kname"));
    }

    @Test
    public void feedbackIsSentAndThanked() {
        more.currentFragment.getView().findViewById(R.id.activity_more_system_feedback).performClick();
        // The click only queues the fragment change; running it now makes the feedback fragment's
        // view exist before it is read.
        more.fragmentManager.executePendingTransactions();
        View feedback = more.currentFragment.getView();
        ((TextView) feedback.findViewById(R.id.etFeedback)).setText("号簿搜索很好用");
        feedback.findViewById(R.id.btnSubmit).performClick();
        TextView title = (TextView) feedback.findViewById(R.id.iphone_header_title);
        // The header title changes only when the submit request has been answered.
        Waits.until(() -> title.getText().toString().startsWith("反馈完成"));
    }
}
