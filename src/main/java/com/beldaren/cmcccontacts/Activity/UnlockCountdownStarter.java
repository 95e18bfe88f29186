/*
 * Runnable that locks LCUnlockUI: it sets locked, clears and disables the pattern grid, and starts
 * a fresh UnlockCountdownTimer stored in lockTimer.
 */
package com.beldaren.cmcccontacts.Activity;

final class UnlockCountdownStarter implements Runnable {
   final LCUnlockUI unlockUi;

   UnlockCountdownStarter(LCUnlockUI ui) {
      this.unlockUi = ui;
   }

   public final void run() {
      this.unlockUi.locked = true;
      this.unlockUi.patternView.reset();
      this.unlockUi.patternView.setEnabled(false);
      this.unlockUi.lockTimer = new UnlockCountdownTimer(this);
      this.unlockUi.lockTimer.start();
   }
}
