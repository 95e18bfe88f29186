/*
 * Lays a LockPatternView out as a 300x300 square, records the pattern given to its listener, and
 * feeds it touch events at cell centres. One test draws a path that jumps over cells and checks
 * through PatternEncoder which cells were added and in what order. The other test shows that a
 * disabled view reports nothing. Measure and layout must run before any touch so that the view
 * knows where its cells are.
 */
package com.beldaren.cmcccontacts.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture password: the pattern drawn on the grid and the string it is saved and compared as. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {
    private LockPatternView view;
    /**
     * Stays null unless onPatternDetected is called, which the disabled-grid test relies on.
     */
    private List detected;

    @Before
    public void layOut() {
        view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new OnPatternChangeListener() {
            public void onPatternStart() {
            }

            public void onPatternDetected(List pattern) {
                detected = pattern;
            }

            public void onPatternCleared() {
            }
        });
    }

    // Cell centres are at 50, 150 and 250 on each axis of the 300px grid.
    private void touch(int action, int column, int row) {
        // The down time and the event time are the same moment; the final 0 passed to obtain is
        // the meta state.
        long now = SystemClock.uptimeMillis();
        // Column maps to x and row maps to y, so touch(action, 2, 0) is the top-right cell at
        // (250, 50).
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 50 + column * 100, 50 + row * 100, 0));
    }

    @Test
    public void cellsPassedOverAreAddedAndTheDrawnPatternIsEncodedInOrder() {
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 2, 0); // jumps over (0,1)
        touch(MotionEvent.ACTION_MOVE, 2, 2); // jumps over (1,2)
        touch(MotionEvent.ACTION_MOVE, 0, 0); // already drawn: ignored
        touch(MotionEvent.ACTION_UP, 0, 0);

        // Each cell is encoded as row*3+column: the cells (0,0), (0,1), (0,2), (1,2) and (2,2)
        // give 0, 1, 2, 5 and 8, so each jumped cell sits between the two cells touched around it.
        assertEquals("01258", PatternEncoder.encode(detected));
        // detected is a raw List, so the element has to be cast; index 4 is the fifth cell, the
        // one reached last.
        PatternCell last = (PatternCell) detected.get(4);
        assertEquals(2, last.getRow());
        assertEquals(2, last.getColumn());
    }

    @Test
    public void aDisabledGridTakesNoPattern() {
        view.setEnabled(false);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 2, 0);
        touch(MotionEvent.ACTION_UP, 2, 0);

        // A null pattern shows that the listener was never called at all, not that it was called
        // with an empty pattern.
        assertNull(detected);
    }
}
