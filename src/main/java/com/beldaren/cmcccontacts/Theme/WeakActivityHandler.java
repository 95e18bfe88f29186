/*
 * Handler that passes each message to a MessageCallback only while the activity it was built with
 * is still reachable, holding that activity only through a weak reference.
 */
package com.beldaren.cmcccontacts.Theme;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.callback.MessageCallback;

import java.lang.ref.WeakReference;

public final class WeakActivityHandler extends Handler {
	private WeakReference activityRef = null;
    private MessageCallback messageListener = null;
    
    /**
     * 构造方法
     * 
     * @param act
     *            Activity对象
     * @param listener
     *            接收消息的监听器
     */
    public WeakActivityHandler( Activity act, MessageCallback listener ) {
        activityRef = new WeakReference( act );
        messageListener = listener;
    }
  
    @Override
    public final void handleMessage( Message msg ) {
        // 如果activity对象已经死去，则不接收消息
        if ( activityRef.get() == null ) {
            return;
        }
        
        // Only the activity is held weakly; the listener is a strong reference held for the
        // handler's lifetime.
        messageListener.onMessage( msg );
    }

}
