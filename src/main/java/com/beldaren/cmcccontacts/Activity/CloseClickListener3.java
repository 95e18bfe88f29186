/*
 * Closes the LCScoreHisUI screen it was built for when the clicked view is tapped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CloseClickListener3
  implements View.OnClickListener
{
  final LCScoreHisUI scoreUi;

  CloseClickListener3(LCScoreHisUI paramLCScoreHisUI)
  {
    this.scoreUi = paramLCScoreHisUI;
  }

  public final void onClick(View paramView)
  {
    this.scoreUi.finish();
  }
}
