/*
 * Acts on the scanned result by resultType. "txt" copies resultText to the clipboard and closes
 * the screen, and "html" opens resultText as a URI with ACTION_VIEW and leaves the screen open.
 * Any other type opens a two-item list dialog whose choices VCardOptionItemClickListener handles.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

// Action handler for the scan result screen: copies plain text, opens a link,
// or offers the contact options for a card.
final class VCardActionClickListener implements android.view.View.OnClickListener {
   final LCSweepVCardUI vcardUi;

   VCardActionClickListener(LCSweepVCardUI ui) {
      this.vcardUi = ui;
   }

   public final void onClick(android.view.View v) {
      if(vcardUi.resultType.equals("txt")) {
         ClipboardManager cm = (ClipboardManager)vcardUi.getSystemService("clipboard");
         cm.setText(vcardUi.resultText);
         vcardUi.finish();
         LCApplication.showToast("\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f...");
      } else if(vcardUi.resultType.equals("html")) {
         Intent it = new Intent();
         it.setAction("android.intent.action.VIEW");
         Uri uri = Uri.parse(vcardUi.resultText);
         it.setData(uri);
         vcardUi.startActivity(it);
      } else {
         // Label order matters: VCardOptionItemClickListener acts on index 0 and 1 in this order.
         String[] label = new String[]{"\u65b0\u5efa\u8054\u7cfb\u4eba", "\u6dfb\u52a0\u5230\u73b0\u6709\u8054\u7cfb\u4eba"};
         vcardUi.optionDialog = DialogUtils.createListDialog(vcardUi,
                 vcardUi.titleText.getText().toString(),
                 label, new VCardOptionItemClickListener(this), vcardUi.dialogWidth);
      }
   }
}
