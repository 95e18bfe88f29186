/*
 * Tests the More screen's settings fragments and the theme screen on a fresh MoreFragmentActivity.
 * click taps a row in the current fragment and runs the pending fragment transactions, so the
 * pushed fragment is current at once. The parallel tables ROWS, KEYS and DEFAULTS drive the check
 * that each switch row flips its stored key, and that the flip shows on a rebuilt screen.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.ThemeStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** More, its settings and parameter settings: each switch is saved and shown again; reset; themes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Each test replaces this field whenever it rebuilds the screen.
     */
    private MoreFragmentActivity more;

    @Before
    public void setUp() {
        // ThemeStore keeps the preferences of the first context it saw: this test's application is new
        ReflectionHelpers.setStaticField(ThemeStore.class, "prefs", null);
        ReflectionHelpers.setStaticField(ThemeStore.class, "prefsEditor", null);
        // The app data must finish loading before MoreFragmentActivity is built.
        AppDataManager.waitForInit();
        more = Robolectric.buildActivity(MoreFragmentActivity.class).setup().get();
    }

    // Clicks a row of the fragment on top and lets the fragment it pushes come up.
    private View click(int id) {
        // executePendingTransactions makes the fragment commit synchronous, so currentFragment is
        // already the pushed fragment when it is returned.
        more.currentFragment.getView().findViewById(id).performClick();
        more.fragmentManager.executePendingTransactions();
        return more.currentFragment.getView();
    }

    private View openParams() {
        // The parameter settings are two clicks on the same id: the first opens the settings
        // fragment, which also has a row with that id.
        click(R.id.activity_more_system_settings);
        return click(R.id.activity_more_system_settings);
    }

    /**
     * Each row pairs a clickable row id with its checkbox id. Index i also selects KEYS[i] and
     * DEFAULTS[i].
     */
    private static final int[][] ROWS = {
            {R.id.ll_AutoRun, R.id.checkBoxAutoRun}, {R.id.ll_open_the_sound, R.id.checkBoxOpenSound},
            {R.id.ll_CallAlert_inner, R.id.checkBoxCallAlertInner}, {R.id.ll_CallAlert, R.id.checkBoxCallAlert},
            {R.id.ll_msg_vibrator_tips, R.id.msg_vibrator_tips}, {R.id.ll_msg_voice_tips, R.id.msg_voice_tips}};
    private static final String[] KEYS = {"AutoRun", "IsCloseKeyPressSound", "CallAlertInner", "CallAlert",
            "MsgVibrator", "MsgVoice"};
    private static final boolean[] DEFAULTS = {true, true, false, true, true, true};

    @Test
    public void eachSwitchIsSavedByItsRowAndShownAgain() {
        View settings = click(R.id.activity_more_system_settings);
        settings.findViewById(R.id.ll_UsePassword).performClick();
        settings.findViewById(R.id.ll_HangupSMS).performClick();
        // The stored keys are checked with the opposite default, so a missing key fails the check.
        assertTrue(Settings.getBooleanSetting("UsePassword", false));
        assertFalse(Settings.getBooleanSetting("HandupSMS", true));

        View params = click(R.id.activity_more_system_settings);
        for (int i = 0; i < ROWS.length; i++) {
            // Before any click, each checkbox shows its key's default.
            assertEquals(KEYS[i], DEFAULTS[i], ((CheckBox) params.findViewById(ROWS[i][1])).isChecked());
            params.findViewById(ROWS[i][0]).performClick();
            // Reading with the default as fallback means only a stored flipped value passes.
            assertEquals(KEYS[i], !DEFAULTS[i], Settings.getBooleanSetting(KEYS[i], DEFAULTS[i]));
        }

        // A new activity shows the switches from storage alone, not from the earlier screen's
        // state.
        more = Robolectric.buildActivity(MoreFragmentActivity.class).setup().get();
        params = openParams();
        for (int i = 0; i < ROWS.length; i++)
            assertEquals(KEYS[i], !DEFAULTS[i], ((CheckBox) params.findViewById(ROWS[i][1])).isChecked());
    }

    @Test
    public void resetLoadsTheInitialData() {
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.commit();
        openParams().findViewById(R.id.ll_InitSystem).performClick();
        ParamsSettingsFragment params = (ParamsSettingsFragment) more.currentFragment;
        // The reset is confirmed through the fragment's dialog, which clears the stored user name
        // and login state to empty strings and then dismisses itself.
        params.dialog.findViewById(R.id.alert_dialog_positiveButton).performClick();
        assertEquals("", Settings.getSetting("UserName"));
        assertEquals("", Settings.getSetting("CheckLoginParams"));
        assertFalse(params.dialog.isShowing());
    }

    @Test
    public void aNewThemeIsStoredAndTheScreenRebuilt() {
        more.currentFragment.getView().findViewById(R.id.activity_more_theme_settings).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        SetThemeActivity theme = Robolectric.buildActivity(SetThemeActivity.class, open).setup().get();
        theme.findViewById(R.id.btnThemeBlack).performClick();
        // The black theme is stored, and the screen finishes and starts itself again.
        assertEquals(R.style.AppTheme_Black, ThemeStore.getTheme(theme));
        assertTrue(theme.isFinishing());
        Intent again = shadowOf(theme).getNextStartedActivity();
        assertEquals(SetThemeActivity.class.getName(), again.getComponent().getClassName());
        // The restarted screen reads the stored theme into its theme field.
        assertEquals(R.style.AppTheme_Black, Robolectric.buildActivity(SetThemeActivity.class, again).setup().get().theme);
    }
}
