/*
 * Radio group that gives its first, middle and last child buttons background drawables read from
 * styled attributes. The drawables are read in the attribute constructor and applied in
 * onFinishInflate, once the XML children exist. selectSegment checks the button at a given
 * position.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beldaren.cmcccontacts.StyleableIds;

/**
 * @description 分段控件
 */
public class SegmentedControlView extends RadioGroup {

    private Context context;
    private Drawable firstDrawable = null;
    private Drawable middleDrawable = null;
    private Drawable lastDrawable = null;

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs,
                StyleableIds.SegmentedControlView);
        // Attribute index 0 holds the first drawable, index 2 the middle one and index 1 the last.
        firstDrawable = typedArray
                .getDrawable(0);
        middleDrawable = typedArray
                .getDrawable(2);
        lastDrawable = typedArray
                .getDrawable(1);
        typedArray.recycle();
    }

    public SegmentedControlView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The children used here must be RadioButtons, or the cast throws. Only child 1 gets the
        // middle drawable, so with five buttons children 2 and 3 keep their own backgrounds. With
        // two children, child 1 ends up with the last drawable, because that one is applied
        // afterwards.
        if (firstDrawable != null) {
            Drawable drawable = firstDrawable;
            RadioButton rb = ((RadioButton) getChildAt(0));
            rb.setBackgroundDrawable(drawable);
        }

        if (middleDrawable != null) {
            Drawable drawable = middleDrawable;
            RadioButton rb = ((RadioButton) getChildAt(1));
            rb.setBackgroundDrawable(drawable);
        }

        if (lastDrawable != null) {
            Drawable drawable = lastDrawable;
            RadioButton rb = ((RadioButton) getChildAt(getChildCount() - 1));
            rb.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 选中的分段
     * 
     * @param index
     */
    public final boolean selectSegment(int index) {
        boolean result = false;
        // An index outside 0 to childCount-1 changes nothing and returns false.
        if (index < getChildCount() && index >= 0) {
            RadioButton selectedButton = (RadioButton) getChildAt(index);
            selectedButton.setChecked(true);
            // Checking by id also makes the group uncheck its other buttons.
            this.check(selectedButton.getId());
            result = true;
        }
        return result;
    }

}
