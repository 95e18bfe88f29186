package com.beldaren.cmcccontacts.Activity;

import android.os.CountDownTimer;

import com.beldaren.cmcccontacts.R;

// Counts down the 30 seconds after the 5th wrong-password attempt. Ticks
// once per second so we can paint the number into the tips TextView; on
// finish we re-enable the pattern grid or text input and clear the lockout state.
final class UnlockCountdownTimer extends CountDownTimer {
   final UnlockCountdownStarter starter;

   UnlockCountdownTimer(UnlockCountdownStarter starter) {
      // 30001 ms with 1 s ticks lets the displayed count start at 29 after subtracting one.
      super(30001L, 1000L);
      this.starter = starter;
   }

   public final void onTick(long millsUntilFinished) {
      int count = (int)(millsUntilFinished / 1000L) - 1;
      if(count > 0) {
         starter.unlockUi.tipText.setText("\u8bf7\u5728" + count + "\u79d2\u540e\u91cd\u8bd5");
      } else {
         // inputMode 1 means the pattern grid; any other value uses the text input, both here and
         // in onFinish.
         if(starter.unlockUi.inputMode == 1) {
            starter.unlockUi.tipText.setText("\u8bf7\u7ed8\u5236\u624b\u52bf\u5bc6\u7801");
         } else {
            starter.unlockUi.tipText.setText("\u8bf7\u8f93\u5165\u6587\u672c\u5bc6\u7801");
         }

         starter.unlockUi.tipText.setTextColor(starter.unlockUi.getResources().getColor(R.color.unlock_tips_color));
      }

   }

   public final void onFinish() {
      if(starter.unlockUi.inputMode == 1) {
         starter.unlockUi.patternView.setEnabled(true);
      } else {
         starter.unlockUi.keyInput.setEnabled(true);
      }

      starter.unlockUi.locked = false;
      // Resetting failCount here gives the user five fresh tries after the lockout.
      starter.unlockUi.failCount = 0;
      starter.unlockUi.lockTimer.cancel();
   }
}
