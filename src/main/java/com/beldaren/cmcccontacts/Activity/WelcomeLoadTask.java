/*
 * AsyncTask for LCWelcomeUI. doInBackground blocks on AppDataManager.waitForInit when gotoMain is
 * set and otherwise sleeps one second. onPostExecute runs on the UI thread; only when both
 * firstOpen and gotoMain hold does it open LCUserGuideUI with "_flag" true and finish the welcome
 * screen.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.beldaren.cmcccontacts.App.AppDataManager;

// Background work behind the welcome screen; on first launch it opens the
// user guide afterwards.
final class WelcomeLoadTask extends AsyncTask {
   final LCWelcomeUI welcomeUi;

   private WelcomeLoadTask(LCWelcomeUI ui) {
      this.welcomeUi = ui;
   }

   /**
    * The byte argument is ignored; it only provides a non-private way to construct the task.
    */
   WelcomeLoadTask(LCWelcomeUI ui, byte unused) {
      this(ui);
   }

   private Void loadInBackground() {
      if(welcomeUi.gotoMain) {
         AppDataManager.waitForInit();
      } else {
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e1) {
            // An interrupt only shortens the one-second wait.
            e1.printStackTrace();
         }
      }

      return null;
   }

   protected final Object doInBackground(Object... args) {
      return this.loadInBackground();
   }

   protected final void onPostExecute(Object result) {
      Void v = (Void)result;
      if(welcomeUi.firstOpen && welcomeUi.gotoMain) {
         Intent intent = new Intent(welcomeUi, LCUserGuideUI.class);
         Bundle b = new Bundle();
         b.putBoolean("_flag", true);
         intent.putExtras(b);
         welcomeUi.startActivity(intent);
         welcomeUi.finish();
      }

      super.onPostExecute(v);
   }
}
