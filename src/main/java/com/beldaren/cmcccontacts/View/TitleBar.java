/*
 * Wraps a header layout with a left button, a title and a right button. The buttons keep their
 * relay listeners for their whole life. Callers change what a button does by assigning
 * leftClickListener or rightClickListener, which the relays forward to. setTexts updates the three
 * texts, hides empty buttons, and shortens the texts until an estimated width fits.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.StringUtil;
import com.beldaren.cmcccontacts.R;

public final class TitleBar
{
  /**
   * Starts out as the relay itself, which the relay treats as no action.
   */
  public View.OnClickListener leftClickListener = new LeftClickRelay(this);
  Button leftButton;
  RelativeLayout header;
  public View.OnClickListener rightClickListener = new RightClickRelay(this);
  Button rightButton;
  TextView titleView;

  public TitleBar(View paramView)
  {
    this.header = ((RelativeLayout)paramView.findViewById(R.id.spliter_header));
    this.titleView = ((TextView)paramView.findViewById(R.id.iphone_header_title));
    this.leftButton = ((Button)paramView.findViewById(R.id.iphone_header_left_button));
    this.rightButton = ((Button)paramView.findViewById(R.id.iphone_header_right_button));
    this.leftButton.setOnClickListener(this.leftClickListener);
    this.rightButton.setOnClickListener(this.rightClickListener);
  }

  public final void setTexts(String paramString1, String paramString2, String paramString3)
  {
    // A null argument keeps the view's current text.
    if (paramString1 == null)
      paramString1 = this.leftButton.getText().toString();
    if (paramString2 == null)
      paramString2 = this.titleView.getText().toString();
    if (paramString3 == null)
      paramString3 = this.rightButton.getText().toString();
    // INVISIBLE keeps the button's space in the layout.
    if (paramString1.length() == 0)
      this.leftButton.setVisibility(View.INVISIBLE);
    else
      this.leftButton.setVisibility(View.VISIBLE);
    if (paramString3.length() == 0)
      this.rightButton.setVisibility(View.INVISIBLE);
    else
      this.rightButton.setVisibility(View.VISIBLE);
    int k = paramString1.length();
    int m = paramString2.length();
    int n = paramString3.length();
    // i2 picks which text loses a character next: 0 for left, 1 for title, 2 for right.
    int i2 = 0;
    // Shorten the three texts in turn until their estimated width fits below 320
    while (true)
    {
      // The estimated width is 13 per button character plus 20 per title character, plus 1 for
      // each non-empty text.
      int i4 = k * 13 + m * 20 + n * 13;
      if (k > 0)
        i4++;
      if (m > 0)
        i4++;
      if (n > 0)
        i4++;
      if (i4 < 320)
        break;
      // Example: lengths 4, 14 and 4 give 387. Trimming left, title, right, left and title in turn
      // gives lengths 2, 12 and 3, estimated at 308, which ends the loop. The loop always ends,
      // because all counts at zero give 0.
      if ((i2 == 0) && (k > 0))
        k--;
      if ((i2 == 1) && (m > 0))
        m--;
      if ((i2 == 2) && (n > 0))
        n--;
      i2 = (i2 + 1) % 3;
    }
    // The left button's text is replaced by the shortened string.
    if (k > 0)
      this.leftButton.setText(StringUtil.ellipsize(paramString1, k));
    // A count of zero skips setText, so that view keeps its previous text.
    if (m > 0)
      this.titleView.setText(StringUtil.ellipsize(paramString2, m));
    if (n > 0)
      this.rightButton.setText(StringUtil.ellipsize(paramString3, n));
  }
}
