/*
 * Click handler that dismisses the dialog held by the owner of the given PersonClickListener,
 * reached through its owner field.
 */
package com.beldaren.cmcccontacts.Activity;

final class DialogDismissListener implements android.view.View.OnClickListener {
   final PersonClickListener dialog;

   DialogDismissListener(PersonClickListener dialog) {
      this.dialog = dialog;
   }

   public final void onClick(android.view.View v) {
      this.dialog.owner.dialog.dismiss();
   }
}
