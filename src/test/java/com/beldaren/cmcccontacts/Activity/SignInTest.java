/*
 * Drives the sign-in screen under Robolectric with the Backend rule in place around each test. The
 * setup stores a user name and password in Settings, and each test builds the screen from them.
 * Waits.until then pumps the main looper until the screen's background requests have landed, after
 * which the test checks the button label, the stored signed days or the latest toast.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Sign-in: the month's signed days come from the stand-in, and signing marks today. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        // Settings.init has to run before setSetting, and commit is what the screen sees when
        // onCreate reads the credentials.
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
    }

    @Test
    public void signingMarksTodayAndOffersTheLottery() {
        LCSignInUI ui = Robolectric.buildActivity(LCSignInUI.class).setup().get();
        // The screen loads the month behind a loading dialog; clicking before it closes would race
        // that first query.
        Waits.until(() -> !ui.loadingDialog.isShowing());
        Button sign = (Button) ui.findViewById(R.id.sign_btn);
        sign.performClick();
        // The label changes only once the sign request has come back, so this wait also orders the
        // asserts below after it.
        Waits.until(() -> sign.getText().toString().equals("抽奖"));
        // sign_days holds only today's day of month as a plain number, for example "7" on the
        // seventh, so the view below shows one signed day, padded to two digits.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DATE)), Settings.getSetting("sign_days"));
        assertEquals("01", ui.alreadySignedDayView.getText().toString());
    }

    @Test
    public void aRefusedQueryIsTold() {
        // The wrong password is committed before the screen is built, so the first query already
        // carries it.
        Settings.setSetting("Password", "wrong");
        Settings.commit();
        LCSignInUI ui = Robolectric.buildActivity(LCSignInUI.class).setup().get();
        Waits.until(() -> "用户名或密码无效".equals(ShadowToast.getTextOfLatestToast()));
        // The button keeps its first label, which shows that the refusal never reached the signed
        // state.
        assertEquals("签到", ((Button) ui.findViewById(R.id.sign_btn)).getText().toString());
    }
}
