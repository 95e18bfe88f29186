package com.beldaren.cmcccontacts.Activity;

final class UnlockResetRunnable implements Runnable {
   final LCUnlockUI unlockUi;

   UnlockResetRunnable(LCUnlockUI ui) {
      this.unlockUi = ui;
   }

   // Clears the pattern grid once a wrong attempt has been shown.
   public final void run() {
      this.unlockUi.patternView.reset();
   }
}
