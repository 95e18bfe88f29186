/*
 * Updates LCPublicContentActivity's message display by code. Code 1 shows the messages, 2 also
 * hides bottomLayout, 3 requests a refresh, and other codes are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PublicContentHandler extends Handler
{
  final LCPublicContentActivity activity;

  PublicContentHandler(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      LCPublicContentActivity.showMessages(this.activity, this.activity.messages);
      return;
    case 2:
      LCPublicContentActivity.showMessages(this.activity, this.activity.messages);
      this.activity.bottomLayout.setVisibility(View.GONE);
      return;
    // Case 3 has no body and falls out of the switch to requestRefresh; every other case returns
    // first.
    case 3:
    }
    this.activity.requestRefresh();
  }
}
