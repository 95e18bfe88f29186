/*
 * Fires the ClickableSpan under the current selection when the view is touched, and consumes the
 * touch only when such a span exists.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class AutoLinkIssueTextView extends TextView
{

    public AutoLinkIssueTextView(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AutoLinkIssueTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The text must be a SpannedString, or this cast throws.
        SpannedString s = (SpannedString) getText();
        // super.onTouchEvent runs first and may move the selection, which these indexes then read.
        int beginindex = this.getSelectionStart();
        int endindex = this.getSelectionEnd();
        ClickableSpan[] os = s.getSpans(beginindex, endindex, ClickableSpan.class);
        if (os.length != 0) {
            // Only the first span is clicked, and only on ACTION_UP, so one tap clicks once; other
            // actions over a span still return true so the gesture stays with this view.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                os[0].onClick(this);
            }
            return true;
        }else {
            return false;
        }

    }

}
