package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WelcomeHandler extends Handler {
   final LCWelcomeUI welcomeUi;

   WelcomeHandler(LCWelcomeUI ui) {
      this.welcomeUi = ui;
   }

   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch(msg.what) {
      case 0:
         // Message 0 shows the splash and starts the three-second wait that sends message 1.
         welcomeUi.backgroundView.setImageBitmap(welcomeUi.splashBitmap);
         welcomeUi.loadingView.setVisibility(View.VISIBLE);
         if(!welcomeUi.firstOpen) {
            welcomeUi.skipButton.setVisibility(View.VISIBLE);
         }

         (new WelcomeDelayThread(this)).start();
         break;
      case 1:
         // On first open message 1 does nothing; WelcomeLoadTask then opens the user guide
         // instead. After 跳过 the screen is already finishing and the main screen is open.
         if(!welcomeUi.firstOpen && !welcomeUi.isFinishing()) {
            Intent intent = new Intent(welcomeUi, LCMainUI.class);
            welcomeUi.startActivity(intent);
            welcomeUi.finish();
         }
         break;
      default:
         break;
      }

   }
}
