/*
 * Touch listener that consumes move events on its view and lets every other action through.
 */
package com.beldaren.cmcccontacts.View;

import android.view.MotionEvent;
import android.view.View;

final class EmoteTouchListener
  implements View.OnTouchListener
{
  final EmoteInputView inputView;

  EmoteTouchListener(EmoteInputView paramEmoteInputView)
  {
    this.inputView = paramEmoteInputView;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // 2 is MotionEvent.ACTION_MOVE; returning true keeps the event from reaching the view's own
    // handling.
    return paramMotionEvent.getAction() == 2;
  }
}
