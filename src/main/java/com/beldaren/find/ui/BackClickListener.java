/*
 * Finishes the owning YellowMapOverlayUI activity when the back view it is attached to is tapped.
 */
package com.beldaren.find.ui;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final YellowMapOverlayUI owner;

  BackClickListener(YellowMapOverlayUI yellowMapOverlayUI)
  {
    this.owner = yellowMapOverlayUI;
  }

  public final void onClick(View view)
  {
    this.owner.finish();
  }
}
