/*
 * Runs off the UI thread so the three-second sleep does not block it; WelcomeHandler starts it on
 * message 0.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

// Waits three seconds, then sends message 1 to the welcome screen's handler.
final class WelcomeDelayThread extends Thread {
   final WelcomeHandler handler;

   WelcomeDelayThread(WelcomeHandler handler) {
      this.handler = handler;
   }

   public final void run() {
      try {
         sleep(3000L);
      } catch (InterruptedException e1) {
         e1.printStackTrace();
      }

      Message nextMsg = this.handler.welcomeUi.handler.obtainMessage();
      nextMsg.what = 1;
      this.handler.welcomeUi.handler.sendMessage(nextMsg);
   }
}
