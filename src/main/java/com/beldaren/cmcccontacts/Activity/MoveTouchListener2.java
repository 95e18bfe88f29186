/*
 * Consumes move events (action 2, ACTION_MOVE) on the view it is attached to, so drags never reach
 * that view, while down, up and other actions pass through.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.MotionEvent;
import android.view.View;

final class MoveTouchListener2
  implements View.OnTouchListener
{
  final LCPublicUI publicUi;

  MoveTouchListener2(LCPublicUI paramLCPublicUI)
  {
    this.publicUi = paramLCPublicUI;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return paramMotionEvent.getAction() == 2;
  }
}
