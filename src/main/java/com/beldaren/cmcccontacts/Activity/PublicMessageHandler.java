/*
 * Turns an image message, passed as a String in msg.obj and normally encrypted, into a SyncRecord
 * appended to the content list; only code 1 adds anything.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Bean.SyncRecord;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MessageParser;

import java.util.List;

final class PublicMessageHandler extends Handler
{
  final LCPublicContentActivity activity;

  PublicMessageHandler(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    String str1 = (String)paramMessage.obj;
    try
    {
      // If decryption throws, str1 keeps the original text and parsing goes ahead on it.
      String str2 = DesCrypto.decrypt(str1);
      str1 = str2;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Parsing runs before the switch, so it happens for every code even though only code 1 uses
    // the result.
    List localList = MessageParser.parseImageMessage(str1);
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
    }
    if (localList != null)
    {
      SyncRecord localSyncRecord = new SyncRecord();
      localSyncRecord.setTotal(1);
      localSyncRecord.setAccountName("2");
      // A parsed list with fewer than two entries throws IndexOutOfBoundsException here, which
      // this handler does not catch.
      localSyncRecord.setChecksum((String)localList.get(0));
      localSyncRecord.setLastSync(MessageParser.formatTimestamp((String)localList.get(1)));
      this.activity.contentAdapter.addMessage(localSyncRecord);
      this.activity.contentListView.smoothScrollToPosition(99999999);
    }
  }
}
