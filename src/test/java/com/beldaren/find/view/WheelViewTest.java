/*
 * Gives a WheelView an adapter of ten 40px rows and a listener that records each change, lays it
 * out at 100x200, and checks which row sits in the middle. The wheel pads its top so that even the
 * first row can reach the middle. When the scroll state turns idle, the middle row becomes
 * current; an idle report that repeats adds no second change.
 */
package com.beldaren.find.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The province and city wheels: the item at rest in the middle is the one confirmed. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private WheelView wheel;
    /**
     * Holds the positions reported by onWheelChanged, in order. It is a final field so that the
     * anonymous listener can add to it.
     */
    private final List changes = new ArrayList();

    /** Rows of 40px, as the wheel adapters make them. */
    static final class Items extends BaseAdapter {
        public int getCount() {
            return 10;
        }

        public Object getItem(int position) {
            // The items carry no data, because the wheel only needs their views.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            // A width of -1 is MATCH_PARENT, and the height is fixed at 40 px.
            view.setLayoutParams(new TosGallery.LayoutParams(-1, 40));
            view.setText("item " + position);
            return view;
        }
    }

    @Before
    public void create() {
        wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new Items());
        wheel.addChangingListener(new WheelChangeListener() {
            public void onWheelChanged(int position) {
                changes.add(Integer.valueOf(position));
            }
        });
    }

    /**
     * An exact measure followed by layout sets the padding and the rows shown, so the tests call
     * it only after setting a position.
     */
    private void layout() {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 100, 200);
    }

    @Test
    public void theFirstItemCanBeInTheMiddleAndIsCurrentAtFirst() {
        layout();
        // (200 - 40) / 2 = 80, so row 0, drawn just below this padding, sits in the middle.
        assertEquals(80, wheel.getPaddingTop()); // (200 - 40) / 2
        assertEquals(0, wheel.getCurrentItem());
    }

    @Test
    public void theItemAtRestInTheMiddleBecomesCurrentAndListenersAreToldOnce() {
        // Row 3 is placed at offset 0 before the first layout. Rows 3 to 5 then cover 0 to 120,
        // and row 5, spanning 80 to 120, covers the centre line at 100.
        wheel.setSelectionFromTop(3, 0); // rows 3, 4 and 5 from the top: 5 is in the middle
        layout();
        wheel.onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle report finds the same middle row and adds no second change.
        wheel.onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        assertEquals(5, wheel.getCurrentItem());
        assertEquals("[5]", changes.toString());
    }
}
