/*
 * Runnable that puts LCTUnlockUI into lockout; TUnlockCountdownTimer later clears locked,
 * re-enables keyInput and resets the tries.
 */
package com.beldaren.cmcccontacts.Activity;

// Locks the text-password input and starts the lockout countdown.
final class TUnlockCountdownStarter implements Runnable {
   final LCTUnlockUI unlockUi;

   TUnlockCountdownStarter(LCTUnlockUI ui) {
      this.unlockUi = ui;
   }

   public final void run() {
      this.unlockUi.locked = true;
      this.unlockUi.keyInput.setEnabled(false);
      // Stored on the screen so that onFinish can cancel it.
      this.unlockUi.lockTimer = new TUnlockCountdownTimer(this);
      this.unlockUi.lockTimer.start();
   }
}
