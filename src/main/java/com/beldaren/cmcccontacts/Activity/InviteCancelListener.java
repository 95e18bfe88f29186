/*
 * Click handler that dismisses the invite screen's confirmDialog without sending anything or
 * clearing the phone fields.
 */
package com.beldaren.cmcccontacts.Activity;

final class InviteCancelListener implements android.view.View.OnClickListener {
   final LCVnetInvite invite;

   InviteCancelListener(LCVnetInvite inv) {
      this.invite = inv;
   }

   public final void onClick(android.view.View v) {
      this.invite.confirmDialog.dismiss();
   }
}
