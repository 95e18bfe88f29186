/*
 * Tests the points screens: the point records, the mall where goods are exchanged, and the
 * exchange history. Every test runs under the Backend rule, with the same stored credentials. item
 * and count read the adapter wrapped inside each list's HeaderViewListAdapter, so header and
 * footer rows are never counted. exchange taps a good and confirms it. The tests check the balance
 * text and the toasts.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.CountRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Points: the records, the mall with its exchange, and the exchange history, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
    }

    /**
     * Index i counts from the first record and ignores the header.
     */
    private static Object item(ListView list, int i) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
    }

    private static int count(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void theRecordsShowNewestFirstWithTheirBalance() {
        LCScoreUI ui = Robolectric.buildActivity(LCScoreUI.class).setup().get();
        Waits.until(() -> count(ui.listView) == 2);
        // Index 0 is the newest record, and its balance is the running total after it.
        CountRecord newest = (CountRecord) item(ui.listView, 0);
        assertEquals("每日签到", newest.getReason());
        assertEquals(12, newest.getBalance());
    }

    @Test
    public void aWrongPasswordIsToldAndListsNothing() {
        Settings.setSetting("Password", "wrong");
        Settings.commit();
        LCScoreUI ui = Robolectric.buildActivity(LCScoreUI.class).setup().get();
        Waits.until(() -> "用户名或密码无效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused request leaves the list empty instead of filling it.
        assertEquals(0, count(ui.listView));
    }

    private static void exchange(LCScoreMallActivity mall, int position) {
        // Row position + 1 skips the list's header, and the confirm dialog exists only after the
        // item click.
        mall.listView.performItemClick(null, position + 1, 0);
        mall.dialog.findViewById(R.id.alert_dialog_positiveButton).performClick();
    }

    @Test
    public void anExchangeSpendsThePointsAndShowsInTheHistory() {
        LCScoreMallActivity mall = Robolectric.buildActivity(LCScoreMallActivity.class).setup().get();
        Waits.until(() -> count(mall.listView) == 2);
        assertEquals("积分余额：12积分", mall.balanceView.getText().toString());
        // the load-more footer under the goods is no goods: tapping it offers nothing
        mall.listView.performItemClick(null, count(mall.listView) + 1, 0);
        assertNull(mall.dialog);
        exchange(mall, 0);
        // The balance drops from 12 to 2, so good 0 costs 10 points.
        Waits.until(() -> mall.balanceView.getText().toString().equals("积分余额：2积分"));
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());

        LCScoreHisUI history = Robolectric.buildActivity(LCScoreHisUI.class).setup().get();
        // The history shows the one exchange just made.
        Waits.until(() -> count(history.listView) == 1);
    }

    @Test
    public void goodsDearerThanTheBalanceAreRefused() {
        LCScoreMallActivity mall = Robolectric.buildActivity(LCScoreMallActivity.class).setup().get();
        Waits.until(() -> count(mall.listView) == 2);
        // Good 1 costs more than the 12 points, so the exchange is refused and the balance stays
        // at 12.
        exchange(mall, 1);
        Waits.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("积分余额：12积分", mall.balanceView.getText().toString());
    }
}
