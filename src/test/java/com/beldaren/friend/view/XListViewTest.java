/*
 * Drives an XListView under Robolectric with one-step touch gestures and checks which listener
 * callbacks fire and how often. The listener set in layOut appends one word per call to calls, so
 * each test asserts the whole callback sequence at once. JUnit builds a new instance per test, so
 * the list and the record both start fresh.
 */
package com.beldaren.friend.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friend circle and hall lists: pulling down refreshes, pulling up at the end loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private XListView list;
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void layOut() {
        list = new XListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                new String[] { "a", "b" }));
        list.setListActionListener(new OnListActionListener() {
            public void onRefresh() {
                calls.append("refresh ");
            }

            public void onLoadMore() {
                calls.append("more ");
            }
        });
        // A fixed 300 by 800 measure and layout gives the list real bounds before any touch
        // arrives.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 800);
    }

    /**
     * Sends down, move and up at the same instant and x, so only the y change counts: positive
     * pulls down, negative pulls up.
     */
    private void drag(int fromY, int toY) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void aLongPullRefreshesOnceUntilTheRefreshIsComplete() {
        // A 10-pixel pull adds nothing; each 600-pixel pull made while no refresh is running adds
        // one word.
        drag(100, 110); // too short
        drag(100, 700);
        drag(100, 700); // still refreshing
        list.onRefreshComplete();
        drag(100, 700);

        assertEquals("refresh refresh ", calls.toString());
    }

    @Test
    public void aPullUpAtTheEndLoadsMoreOnceUntilStoppedAndNotWhenDisabled() {
        // Both rows fit in 800 pixels, so the list already shows its end and this 200-pixel upward
        // pull asks for more.
        drag(500, 300);
        drag(500, 300); // still loading
        list.stopLoadMore();
        drag(500, 300);
        list.stopLoadMore();
        list.disableLoadMore();
        drag(500, 300);

        assertEquals("more more ", calls.toString());
    }
}
