/*
 * Counts down roughly 30 seconds for LCTUnlockUI, reached through the starter, and undoes the
 * starter's lock when it finishes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.CountDownTimer;

import com.beldaren.cmcccontacts.R;

// Lockout countdown for the text-password screen; shows the remaining seconds
// and re-enables the input when it runs out.
final class TUnlockCountdownTimer extends CountDownTimer {
   final TUnlockCountdownStarter starter;

   TUnlockCountdownTimer(TUnlockCountdownStarter starter) {
      // 30001 ms at 1000 ms ticks: the first tick sees about 30000 ms, giving count 30-1 = 29;
      // with under 2000 ms left the count is 0, so the prompt and tip color are restored before
      // onFinish.
      super(30001L, 1000L);
      this.starter = starter;
   }

   public final void onTick(long millsUntilFinished) {
      int count = (int)(millsUntilFinished / 1000L) - 1;
      if(count > 0) {
         starter.unlockUi.tipText.setText("\u8bf7\u5728" + count + "\u79d2\u540e\u91cd\u8bd5");
      } else {
         starter.unlockUi.tipText.setText("\u8bf7\u8f93\u5165\u6587\u672c\u5bc6\u7801");
         starter.unlockUi.tipText.setTextColor(starter.unlockUi.getResources().getColor(R.color.unlock_tips_color));
      }

   }

   public final void onFinish() {
      starter.unlockUi.keyInput.setEnabled(true);
      starter.unlockUi.locked = false;
      starter.unlockUi.resetTries();
      starter.unlockUi.lockTimer.cancel();
   }
}
