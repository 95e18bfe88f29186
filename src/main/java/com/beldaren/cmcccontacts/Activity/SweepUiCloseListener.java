/*
 * Click handler that finishes the LCSweepUI passed to its constructor, with no result set.
 */
package com.beldaren.cmcccontacts.Activity;

// Closes the scan result screen.
final class SweepUiCloseListener implements android.view.View.OnClickListener {
   final LCSweepUI sweepUi;

   SweepUiCloseListener(LCSweepUI ui) {
      this.sweepUi = ui;
   }

   public final void onClick(android.view.View v) {
      this.sweepUi.finish();
   }
}
