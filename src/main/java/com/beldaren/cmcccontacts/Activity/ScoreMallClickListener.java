/*
 * Starts LCScoreMallActivity from LCScoreHisUI with no extras and no request code, so no result
 * comes back to the history screen.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class ScoreMallClickListener
  implements View.OnClickListener
{
  final LCScoreHisUI scoreUi;

  ScoreMallClickListener(LCScoreHisUI paramLCScoreHisUI)
  {
    this.scoreUi = paramLCScoreHisUI;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.scoreUi, LCScoreMallActivity.class);
    this.scoreUi.startActivity(localIntent);
  }
}
