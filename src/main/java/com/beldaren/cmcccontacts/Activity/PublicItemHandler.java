/*
 * Adds the SyncRecord found under the "item" key of the message's data bundle to the content list.
 * When no record is present, it starts MessageParser's timeout handling and shows a timeout toast
 * instead.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.SyncRecord;
import com.beldaren.cmcccontacts.Tools.MessageParser;

final class PublicItemHandler extends Handler
{
  final LCPublicContentActivity activity;

  PublicItemHandler(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    SyncRecord localSyncRecord = (SyncRecord)paramMessage.getData().getSerializable("item");
    if (localSyncRecord == null)
    {
      Context localContext = this.activity.appContext;
      MessageParser.startTimeout();
      LCApplication.showToast("网络连接超时!");
    }
    else
    {
      // The adapter may not exist yet, but the list is scrolled either way.
      if (this.activity.contentAdapter != null)
        this.activity.contentAdapter.addMessage(localSyncRecord);
      // A very large position asks for the bottom of the list, so the newly added record comes
      // into view.
      this.activity.contentListView.smoothScrollToPosition(99999999);
    }
  }
}
