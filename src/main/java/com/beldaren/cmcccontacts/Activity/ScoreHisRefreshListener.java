package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ScoreHisRefreshListener
  implements View.OnClickListener
{
  final LCScoreHisUI scoreUi;

  ScoreHisRefreshListener(LCScoreHisUI paramLCScoreHisUI)
  {
    this.scoreUi = paramLCScoreHisUI;
  }

  public final void onClick(View paramView)
  {
    // The list's tag is set to 1 before refresh runs.
    this.scoreUi.listView.setTag(Integer.valueOf(1));
    this.scoreUi.refresh();
  }
}
