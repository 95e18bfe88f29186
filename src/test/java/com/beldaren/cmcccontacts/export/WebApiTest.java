/*
 * Saves a user name and password in Settings and calls WebApi.fetchPersonsHead, which takes no
 * arguments and so uses the saved login, against the server the Backend rule runs. The result is a
 * ContactGroup whose name is the outcome and whose members pair a phone number with a head file
 * name.
 */
package com.beldaren.cmcccontacts.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.model.ContactGroup;
import com.beldaren.cmcccontacts.model.StringPair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/** The heads the directory shows: the server lists the head files of the account's colleagues. */
@RunWith(RobolectricTestRunner.class)
public class WebApiTest {
    /**
     * As a JUnit rule, Backend wraps each test, so every request in the test has a server to
     * answer it.
     */
    @Rule
    public final Backend backend = new Backend();

    private ContactGroup heads(String password) {
        // Settings is initialised on each call, and commit runs before the fetch, so the login it
        // uses is the one just set.
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000002");
        Settings.setSetting("Password", password);
        Settings.commit();
        return WebApi.fetchPersonsHead();
    }

    @Test
    public void headsOfColleaguesOnlyForTheRightPassword() {
        ContactGroup group = heads("5678");
        assertEquals("success", group.getName());
        assertEquals(2, group.getMembers().size());
        StringPair first = (StringPair) group.getMembers().get(0);
        assertEquals("13800000001", first.getFirst());
        assertEquals("13800000001.png", first.getSecond());

        // With the wrong password the fetch returns null rather than an empty group.
        assertNull(heads("wrong"));
    }
}
