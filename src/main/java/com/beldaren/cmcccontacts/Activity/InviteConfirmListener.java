/*
 * Confirm button of the invite dialog. It opens the messaging app addressed to a fixed number with
 * the body given at construction, then clears both phone inputs and closes confirmDialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;

final class InviteConfirmListener implements android.view.View.OnClickListener {
   final LCVnetInvite invite;
   private final String smsBody;

   InviteConfirmListener(LCVnetInvite inv, String body) {
      this.invite = inv;
      this.smsBody = body;
   }

   public final void onClick(android.view.View v) {
      // Launch the system SMS app pre-filled.
      Uri smsToUri = Uri.parse("smsto:10086065");
      Intent intent = new Intent("android.intent.action.SENDTO", smsToUri);
      intent.putExtra("sms_body", this.smsBody);
      this.invite.startActivity(intent);
      // Cleared after launching, so the form is empty when the user comes back.
      this.invite.phoneEdit.setText("");
      this.invite.shortPhoneEdit.setText("");
      this.invite.confirmDialog.dismiss();
   }
}
