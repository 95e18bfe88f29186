/*
 * Lays out a QuickLocateListView 20 pixels wide and 270 high, then sends one touch gesture down
 * the bar. Every letter shown and every hide is recorded through its CityIndexCallback. The
 * recorded list shows that a letter is reported once per change of row, that a touch below the bar
 * adds nothing, and that releasing the touch hides the letter.
 */
package com.beldaren.cmcccontacts.View;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The A–Z bar beside the contact and city lists: which letter a touch picks. */
@RunWith(RobolectricTestRunner.class)
public class QuickLocateListViewTest {

    @Test
    public void theTouchedLetterIsShownOnceAndHiddenWhenTheTouchEnds() {
        // A raw list that keeps the calls in order; each hide is recorded as the word hidden.
        final List calls = new ArrayList();
        QuickLocateListView bar = new QuickLocateListView(RuntimeEnvironment.getApplication());
        bar.setOnLocateListener(new CityIndexCallback() {
            public void showIndex(String letter) {
                calls.add(letter);
            }

            public void hideIndex() {
                calls.add("hidden");
            }
        });
        // 27 rows of 10px: "#" then A to Z.
        bar.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 20, 270);

        long now = SystemClock.uptimeMillis();
        // A y of 5 lies inside the first 10px row, which is the # entry.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
        // A y of 15 and then 19 both fall in row 1, A, so A is recorded only once although it is
        // touched twice.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 15, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 19, 0));
        // A y of 265 lies in row 26, Z. The move to y 400 is below the 270px bar and adds no
        // entry, so the result ends with Z before the hide.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 265, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 400, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));

        assertEquals("[#, A, Z, hidden]", calls.toString());
    }
}
