/*
 * Click handler that opens LCMainUI and finishes the welcome screen, so going back from the main
 * screen does not return here.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;

final class WelcomeEnterClickListener implements android.view.View.OnClickListener {
   final LCWelcomeUI welcomeUi;

   WelcomeEnterClickListener(LCWelcomeUI ui) {
      this.welcomeUi = ui;
   }

   public final void onClick(android.view.View v) {
      Intent intent = new Intent(welcomeUi, LCMainUI.class);
      welcomeUi.startActivity(intent);
      welcomeUi.finish();
   }
}
