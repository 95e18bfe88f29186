/*
 * Starts a background MessagePullTask through BackgroundExecutor; the task pulls messages and
 * reports through the handler and context held here. The running flag keeps startPolling from
 * launching a second task. The task never clears the flag, so another start needs stopPolling
 * first.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;
import android.os.Handler;

import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;

public final class MessagePoller
{
    Handler handler = null;
    private boolean running = false;
    Context context = null;

    public MessagePoller(Context paramContext, Handler paramHandler) {
        this.context = paramContext;
        this.handler = paramHandler;
        this.running = false;
    }

    public final void stopPolling()
    {
        this.running = false;
    }

    public final void startPolling()
    {
        String test_run = "----isRun---" + this.running;
        if (!this.running) {
            this.running = true;
            BackgroundExecutor.execute(new MessagePullTask(this));
        }
    }
}
