/*
 * Pattern listener for LCUnlockUI. A correct pattern ends the screen; a wrong one shows the wrong
 * state and counts a failure if it has four or more points. After 2 seconds it then either clears
 * the grid through resetRunnable or starts the lockout through lockRunnable. onPatternStart and
 * onPatternCleared remove any pending reset, so a new drawing is not wiped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.Toast;

import com.beldaren.cmcccontacts.View.OnPatternChangeListener;
import com.beldaren.cmcccontacts.View.PatternEncoder;
import com.beldaren.cmcccontacts.View.PatternStatus;

import java.util.List;

final class UnlockPatternCallback implements OnPatternChangeListener {
   final LCUnlockUI unlockUi;

   UnlockPatternCallback(LCUnlockUI ui) {
      this.unlockUi = ui;
   }

   // Cancels any pending grid reset.
   @Override
   public final void onPatternStart() {
      this.unlockUi.patternView.removeCallbacks(this.unlockUi.resetRunnable);
   }

   @Override
   public final void onPatternCleared() {
      this.unlockUi.patternView.removeCallbacks(this.unlockUi.resetRunnable);
   }

   // PatternEncoder.encode() turns the drawn pattern into a string that is
   // compared with the saved password.
   @Override
   public final void onPatternDetected(List pattern) {
      if(pattern != null) {
         String password = PatternEncoder.encode(pattern);
         boolean correct = password.equals(this.unlockUi.protectPassword);
         if(correct) {
            this.unlockUi.patternView.setDisplayStatus(PatternStatus.Correct);
            // -1 is Activity.RESULT_OK.
            this.unlockUi.setResult(-1);
            this.unlockUi.finish();
         } else {
            this.unlockUi.patternView.setDisplayStatus(PatternStatus.Wrong);
            // Patterns under four points only show the length toast and do not count as a failure.
            if(pattern.size() >= 4) {
               // Five tries in total before the lockout.
               this.unlockUi.failCount++;
               int remaining = 5 - this.unlockUi.failCount;
               // E.g. the 4th counted failure leaves 1; the 5th leaves 0 and also shows the
               // lockout toast; past that the tip text is not updated.
               if(remaining >= 0) {
                  if(remaining == 0) {
                     Toast.makeText(this.unlockUi,
                             "\u60a8\u5df25\u6b21\u8f93\u5165\u9519\u8bef\u5bc6\u7801,\u8bf730\u79d2\u540e\u91cd\u8bd5",
                             Toast.LENGTH_SHORT).show();
                  }
                  this.unlockUi.tipText.setText(
                          "\u5bc6\u7801\u9519\u8bef\uff0c\u60a8\u8fd8\u53ef\u4ee5\u518d\u8bd5"
                                  + remaining + "\u6b21");
                  // -65536 is 0xFFFF0000, opaque red.
                  this.unlockUi.tipText.setTextColor(-65536);  // Color.RED
                  this.unlockUi.tipText.startAnimation(this.unlockUi.shakeAnimation);
               }
            } else {
               Toast.makeText(this.unlockUi, "\u8f93\u5165\u5bc6\u7801\u7684\u957f\u5ea6\u4e0d\u591f,\u8bf7\u91cd\u8bd5!",
                       Toast.LENGTH_SHORT).show();
            }

            if(this.unlockUi.failCount >= 5) {
               // Start the lockout after 2 seconds; otherwise just clear the grid.
               this.unlockUi.handler.postDelayed(
                       this.unlockUi.lockRunnable, 2000L);
            } else {
               this.unlockUi.patternView.postDelayed(
                       this.unlockUi.resetRunnable, 2000L);
            }
         }
      }
   }
}
