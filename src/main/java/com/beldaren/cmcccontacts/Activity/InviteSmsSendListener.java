/*
 * Button on the invite query dialog; ACTION_SENDTO only opens the messaging app with the recipient
 * and body filled in, so the user still sends the message.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;

final class InviteSmsSendListener implements android.view.View.OnClickListener {
   final LCVnetInvite invite;

   InviteSmsSendListener(LCVnetInvite inv) {
      this.invite = inv;
   }

   public final void onClick(android.view.View v) {
      // Opens the SMS app with "CX" addressed to 10086085, then closes the dialog.
      Uri smsToUri = Uri.parse("smsto:10086085");
      Intent intent = new Intent("android.intent.action.SENDTO", smsToUri);
      intent.putExtra("sms_body", "CX");
      this.invite.startActivity(intent);
      this.invite.queryDialog.dismiss();
   }
}
