/*
 * Registers for wheel changes on a MobileMainUI wheel but does nothing, since onWheelChanged has
 * an empty body.
 */
package com.beldaren.find.ui;

import com.beldaren.find.view.WheelChangeListener;

final class NoOpWheelListener
  implements WheelChangeListener
{
  final MobileMainUI owner;

  NoOpWheelListener(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void onWheelChanged(int index)
  {
  }
}
