/*
 * Binds a header's title and four buttons found inside a given view, and keeps the title texts
 * within a fixed width budget. The constructor looks up the views and registers the listener
 * fields on the buttons. setHeader trims the left and middle texts to fit, and hideRightButtons
 * and showDefaultButtons switch the three right buttons on and off.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.StringUtil;
import com.beldaren.cmcccontacts.R;

public final class ChooserPanelView {
    RelativeLayout headerLayout;
    TextView titleView;
    Button leftButton;
    Button rightButtonOne;
    Button rightButtonTwo;
    Button rightButtonThree;
    /**
     * Field initializers run before this body, so the four listener fields already hold their
     * objects when registered. Every id must exist in v, or the setOnClickListener calls throw
     * NullPointerException.
     */
    public ChooserPanelView(View v) {
        headerLayout = (RelativeLayout)v.findViewById(R.id.spliter_header_android);
        titleView = (TextView)v.findViewById(R.id.android_header_title);
        leftButton = (Button)v.findViewById(R.id.android_header_left_button);
        rightButtonOne = (Button)v.findViewById(R.id.android_header_right_button_one);
        rightButtonTwo = (Button)v.findViewById(R.id.android_header_right_button_two);
        rightButtonThree = (Button)v.findViewById(R.id.android_header_right_button_three);
        leftButton.setOnClickListener(leftClickListener);
        rightButtonOne.setOnClickListener(rightOneClickListener);
        rightButtonTwo.setOnClickListener(rightTwoClickListener);
        rightButtonThree.setOnClickListener(rightThreeClickListener);
    }
    // Set by the screen: the left button, then the right buttons one, two and three.
    public View.OnClickListener backListener;
    public View.OnClickListener smsGroupNewListener;
    public View.OnClickListener conferenceListener;
    public View.OnClickListener groupChatListener;
    /**
     * Each listener is built with this panel. Assigning a new object to one of these fields later
     * does not reach its button, which keeps the listener registered in the constructor.
     */
    public View.OnClickListener leftClickListener = new DialogConfirmClickListener(this);

    public View.OnClickListener rightOneClickListener = new RightOneClickListener(this);
    public View.OnClickListener rightTwoClickListener = new PositiveClickListener(this);
    public View.OnClickListener rightThreeClickListener = new NegativeClickListener(this);
    public final void hideRightButtons() {
        rightButtonOne.setVisibility(View.GONE);
        rightButtonTwo.setVisibility(View.GONE);
        rightButtonThree.setVisibility(View.GONE);
    }
    public final void showDefaultButtons() {
        rightButtonOne.setVisibility(View.VISIBLE);
        rightButtonTwo.setVisibility(View.GONE);
        rightButtonThree.setVisibility(View.VISIBLE);
    }
    /**
     * 设置标题
     * 
     * @param  leftTitle 左边按钮标题
     * @param middleTitle 中间标题
     * @param rightTitle 右边按钮标题
     * 
     */
    public final void setHeader(String leftTitle, String middleTitle, String rightTitle) {
        // A null left or middle title keeps the current text; rightTitle has no fallback and must
        // be non-null.
        if (leftTitle == null)
        	leftTitle = leftButton.getText().toString();
        if (middleTitle == null)
        	middleTitle = titleView.getText().toString();

        // INVISIBLE keeps the button's space in the row, unlike GONE.
        if (leftTitle.length() == 0) {
            leftButton.setVisibility(View.INVISIBLE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }

        int leftLen = leftTitle.length();
        int midLen = middleTitle.length();
        int rightLen = rightTitle.length();

        int t = 0;
        // Estimates width as 13 per left or right character, 20 per middle character, plus 1 per
        // non-empty part. One character is taken from left, middle and right in turn until the
        // estimate drops below 320. Lengths 4, 15 and 2 cost 381 and end at 2, 13 and 1 after five
        // steps, for a cost of 302.
        while (leftLen * 13 + midLen * 20 + rightLen * 13 + (leftLen > 0 ? 1 : 0) + (midLen > 0 ? 1 : 0)
        		+ (rightLen > 0 ? 1 : 0) >= 320) {
            String[] removedTmpString = new String[] {
            		leftTitle, middleTitle, rightTitle
            };

            if (t == 0 && leftLen > 0) {
            	leftLen--;
            }
            if (t == 1 && midLen > 0) {
            	midLen--;
            }
            if (t == 2 && rightLen > 0) {
            	rightLen--;
            }
            
            t = (t + 1) % removedTmpString.length;
        }
        // rightTitle only counts toward the budget, and a part cut to length 0 keeps its previous
        // text.
        if (leftLen > 0) {
            leftButton.setText(StringUtil.ellipsize(leftTitle, leftLen));
        }
        if (midLen > 0) {
            titleView.setText(StringUtil.ellipsize(middleTitle, midLen));
        }
    }
}
