package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Receiver for "change_custom_logo_action" on the welcome screen.
final class WelcomeLogoReceiver extends BroadcastReceiver {
   final LCWelcomeUI welcomeUi;

   WelcomeLogoReceiver(LCWelcomeUI ui) {
      this.welcomeUi = ui;
   }

   public final void onReceive(Context ctx, Intent intent) {
      // The action is checked, but nothing is done with it.
      if(intent != null) {
         // getAction may return null, and then equals would throw.
         String action = intent.getAction();
         if(action.equals("com.beldaren.cmcccontacts.action.change_custom_logo_action")) {
            ;
         }
      }
   }
}
