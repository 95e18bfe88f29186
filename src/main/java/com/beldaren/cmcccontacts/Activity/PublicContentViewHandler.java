package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 2 opens the menu container and hides the collapse button, 3 (the menu is loaded) builds the menu
 * bar, and other codes are ignored.
 */
final class PublicContentViewHandler extends Handler
{
  final LCPublicContentActivity activity;

  PublicContentViewHandler(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 2:
      this.activity.bottomLayout.setVisibility(View.GONE);
      this.activity.bottomContainer.setVisibility(View.VISIBLE);
      this.activity.collapseButton.setVisibility(View.GONE);
      return;
    // Only case 3 reaches setupMenu, because every other case returns first.
    case 3:
    }
    LCPublicContentActivity.setupMenu(this.activity);
  }
}
