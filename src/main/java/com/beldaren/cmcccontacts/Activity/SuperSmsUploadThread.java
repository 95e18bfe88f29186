/*
 * Background thread that posts the encrypted payload to the activity's shareUrl through
 * HttpHelper.postForm. It then passes the reply to DesCrypto.decrypt and prints the stack trace if
 * that call throws. The thread must be started rather than run directly, so that the network call
 * stays off the UI thread.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;

final class SuperSmsUploadThread
        extends Thread
{

    public final void run()
    {
        String result = HttpHelper.postForm(owner.activity.shareUrl,
                payload);
        try
        {
            DesCrypto.decrypt(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    SuperSmsUploadThread(
            SuperSmsSendListener owner, String payload)
    {
        this.owner = owner;
        this.payload = payload;
    }

    final SuperSmsSendListener owner;
    private final String payload;
}
