/*
 * Posts a runnable to a view after 16 ms, roughly one frame at 60 fps.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

public final class FrameUtils
{
  public static void postFrame(View paramView, Runnable paramRunnable)
  {
    paramView.postDelayed(paramRunnable, 16L);
  }
}
