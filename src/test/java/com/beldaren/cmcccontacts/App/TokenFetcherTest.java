/*
 * Drives TokenFetcher against the Backend rule and inspects the one Message it posts to a Handler
 * on the main looper. fetch stores the user name and password in Settings first, then runs the
 * fetcher on the test thread. It then drains the looper so the posted message is delivered before
 * the count is checked.
 */
package com.beldaren.cmcccontacts.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/** The account check behind the web portal: the server hands a token only for the right password. */
@RunWith(RobolectricTestRunner.class)
public class TokenFetcherTest {
    @Rule
    public final Backend backend = new Backend();

    private Message fetch(String password) {
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", password);
        Settings.commit();
        final List<Message> messages = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns and clears its what and obj.
                messages.add(Message.obtain(msg));
            }
        };
        // run() is called directly, not on a new thread, so the message is already queued when it
        // returns. The idle() below then delivers it.
        new TokenFetcher("", "", "", handler).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    @Test
    public void tokenOnlyForTheRightPassword() {
        Message good = fetch("pass1234");
        // A success arrives as what 2 with the token in obj, and the pattern requires exactly 32
        // lowercase hex characters.
        assertEquals(2, good.what);
        assertTrue(((String) good.obj).matches("[0-9a-f]{32}"));

        Message bad = fetch("wrong");
        // A refused login arrives as what 404 with the server's error text in obj, not a token.
        assertEquals(404, bad.what);
        assertEquals("用户名或密码无效", bad.obj);
    }
}
