/*
 * Click handler that closes the invite screen's queryDialog and does nothing else.
 */
package com.beldaren.cmcccontacts.Activity;

final class InviteDismissListener implements android.view.View.OnClickListener {
   final LCVnetInvite invite;

   InviteDismissListener(LCVnetInvite inv) {
      this.invite = inv;
   }

   public final void onClick(android.view.View v) {
      this.invite.queryDialog.dismiss();
   }
}
