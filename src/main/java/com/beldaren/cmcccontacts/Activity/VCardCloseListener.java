/*
 * Click handler that finishes the LCSweepVCardUI given at construction, with no result set.
 */
package com.beldaren.cmcccontacts.Activity;

// Closes the scanned card screen.
final class VCardCloseListener implements android.view.View.OnClickListener {
   final LCSweepVCardUI vcardUi;

   VCardCloseListener(LCSweepVCardUI ui) {
      this.vcardUi = ui;
   }

   public final void onClick(android.view.View v) {
      this.vcardUi.finish();
   }
}
