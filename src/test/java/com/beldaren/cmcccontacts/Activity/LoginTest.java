/*
 * Robolectric tests of LCLoginC and LCGetUserPasswordUI against the Backend rule. setUp builds the
 * main screen before each test, and the dialogs the login flow opens are read from its
 * messageDialog and dialog fields. login() fills in both fields, taps the button and waits for the
 * background login to finish. Results are checked through Settings, AppDataManager, those dialogs
 * and toasts. The forgot-password test reads the code and the password from captured standard
 * output.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.AccountInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Login against the backend stand-in (address book download, company choice, the first login's
 * recommendation to colleagues) and forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Rebuilt for each test; the company choice, the message dialogs and the colleague list all
     * appear on this screen.
     */
    private LCMainUI main;

    @Before
    public void setUp() {
        UpdateReminderThread.running = false;
        // Waits for the data manager before the main screen is built.
        AppDataManager.waitForInit();
        // the first login's recommendation to colleagues (ShareChoiceThread) would answer after the test ends
        Settings.setBooleanSetting("FIRSTSHARE", true);
        main = Robolectric.buildActivity(LCMainUI.class).setup().get();
    }

    private static LCLoginC login(String phone, String password) {
        LCLoginC login = Robolectric.buildActivity(LCLoginC.class).setup().get();
        login.userNameEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.updateButton.performClick();
        // A disabled button right after the tap proves the login started; its re-enabling below
        // marks the end.
        assertFalse(login.updateButton.isEnabled());
        // Waits first for the static flag to clear and then for the button, so the returned screen
        // is past both steps.
        Waits.until(() -> !LCLoginC.loginInProgress);
        Waits.until(() -> login.updateButton.isEnabled());
        return login;
    }

    @Test
    public void goodPasswordDownloadsTheAddressBookAndAsksForTheCompany() {
        LCLoginC login = login("13800000001", "pass1234");
        assertEquals("loginok", Settings.getSetting("CheckLoginParams"));
        // The branch company's department exists only after the address book download.
        assertNotNull(AppDataManager.getSubDepartByName("示例分公司"));

        Waits.until(() -> main.messageDialog != null && main.messageDialog.isShowing());
        ListView companies = (ListView) main.messageDialog.findViewById(R.id.alert_dialog_content_layout);
        // Two companies are offered; position 1 picks the second one, whose location is
        // /示例分公司/项目部.
        assertEquals(2, companies.getCount());
        companies.performItemClick(null, 1, 1);
        Waits.until(() -> Settings.getSetting("UserLocation").equals("/示例分公司/项目部"));
        // The user's real name is written along with the chosen company's location.
        assertEquals("张三", Settings.getSetting("UserTrueName"));

        main.messageDialog.findViewById(R.id.alert_dialog_positiveButton).performClick();
        // Confirming the dialog finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void afterTheFirstLoginTheAppIsRecommendedToChosenColleagues() {
        // Turns back on the recommendation step that setUp switches off.
        Settings.setBooleanSetting("FIRSTSHARE", false);
        login("13800000001", "pass1234");
        Waits.until(() -> main.messageDialog != null && main.messageDialog.isShowing());
        ((ListView) main.messageDialog.findViewById(R.id.alert_dialog_content_layout)).performItemClick(null, 0, 0);
        Waits.until(() -> Settings.getSetting("UserLocation").equals("/示例公司/办公室"));
        main.messageDialog.findViewById(R.id.alert_dialog_positiveButton).performClick();

        // the colleagues of the unit who have no account yet, all chosen; one is left out, as a tap on its row does
        Waits.until(() -> main.dialog != null && main.dialog.isShowing());
        // The entries are AccountInfo objects whose getAccountType holds the colleague's phone
        // number.
        assertEquals(2, main.companyList.size());
        AccountInfo wang = (AccountInfo) main.companyList.get(0);
        assertEquals("13800000003", wang.getAccountType());
        assertEquals("13800000004", ((AccountInfo) main.companyList.get(1)).getAccountType());
        // Marking one of the two as not chosen leaves one colleague, so the toast count is 1.
        wang.setVisible(false);
        main.dialog.findViewById(R.id.alert_dialog_sure).performClick();
        // showedToast matches any toast shown so far, not only the latest one.
        Waits.until(() -> ShadowToast.showedToast("已向1位同事发送推荐"));
    }

    /**
     * Native graphics decode the downloaded picture into a real bitmap whose width can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterALoginTheMoreTabShowsTheUsersHeadPicture() {
        // Deleting the stored picture makes the login fetch it again.
        new java.io.File("/data/data/com.beldaren.cmcccontacts/master/13800000001.png").delete();
        login("13800000001", "pass1234");
        Waits.until(() -> Settings.getSetting("MasterHeadName").equals("13800000001.png"));
        MoreFragmentActivity more = Robolectric.buildActivity(MoreFragmentActivity.class).setup().get();
        MoreFragment fragment = (MoreFragment) more.currentFragment;
        assertTrue(fragment.masterHeadIcon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // A width of 4 shows the picture fetched at login is the one displayed, not a default
        // drawable.
        assertEquals(4, ((android.graphics.drawable.BitmapDrawable) fragment.masterHeadIcon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aNumberTypedInPartShowsTheDefaultHeadPicture() {
        LCLoginC login = Robolectric.buildActivity(LCLoginC.class).setup().get();
        // A non-default bitmap is set first, so the assertion proves typing replaced it.
        login.avatarView.setImageBitmap(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        // Four digits, a number typed in part.
        login.userNameEdit.setText("1380");
        // getCreatedFromResId names the resource the drawable was loaded from.
        assertEquals(R.drawable.ic_contact_list_picture_boy_rect, shadowOf(login.avatarView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wrongPasswordKeepsTheDemoDataAndOffersToLogInAgain() {
        login("13800000001", "wrong");
        // Both settings are empty after a failed login.
        assertEquals("", Settings.getSetting("CheckLoginParams"));
        assertEquals("", Settings.getSetting("UserName"));
        // The demo unit's data is still loaded.
        assertNotNull(AppDataManager.getSubDepartByName("功能演示单位"));
        Waits.until(() -> main.messageDialog != null && main.messageDialog.isShowing());
        TextView message = (TextView) main.messageDialog.findViewById(R.id.alert_dialog_message);
        assertEquals("用户名或密码无效", message.getText().toString());
        main.messageDialog.findViewById(R.id.alert_dialog_positiveButton).performClick();
        // The dialog's positive button starts the login screen again.
        assertEquals(LCLoginC.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsACodeAndThenThePassword() throws Exception {
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Standard output is captured as UTF-8 so that the Chinese text printed there can be
        // matched. The finally block restores it even when an assertion fails.
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        try {
            LCLoginC login = Robolectric.buildActivity(LCLoginC.class).setup().get();
            login.getPasswordButton.performClick();
            Intent forgot = shadowOf(login).getNextStartedActivity();
            LCGetUserPasswordUI ui = Robolectric.buildActivity(LCGetUserPasswordUI.class, forgot).setup().get();
            ui.codeInput.setText("13800000001");
            // The first submit sends the phone number typed into codeInput.
            ui.submitButton.performClick();
            Waits.until(() -> LCGetUserPasswordUI.codeSent);
            // The group captures the digits that follow "验证码 " in the captured output.
            Matcher code = Pattern.compile("验证码 (\\d+)").matcher(sms.toString("UTF-8"));
            assertTrue(code.find());

            // The same input field now takes the code.
            ui.codeInput.setText(code.group(1));
            ui.submitButton.performClick();
            Waits.until(ui::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
            // The result carries the phone number in the PHONE extra.
            assertEquals("13800000001", shadowOf(ui).getResultIntent().getStringExtra("PHONE"));
            // The password is printed once the code is accepted.
            assertTrue(sms.toString("UTF-8").contains("密码 pass1234"));
        } finally {
            System.setOut(out);
        }
    }
}
