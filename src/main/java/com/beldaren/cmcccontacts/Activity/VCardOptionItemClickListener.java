/*
 * Handles the option list built by VCardActionClickListener. For index 0 or 1 it passes resultText
 * to LCSweepVCardUI.access$1600 or access$1700 and then calls access$1500 on the screen; any other
 * index is ignored.
 */
package com.beldaren.cmcccontacts.Activity;

final class VCardOptionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
   final VCardActionClickListener parent;

   VCardOptionItemClickListener(VCardActionClickListener parent) {
      super();
      this.parent = parent;
   }

   public final void onItemClick(android.widget.AdapterView parent, android.view.View view, int index, long id) {
      switch(index) {
      case 0:
         // New contact from the scanned card.
         LCSweepVCardUI.access$1600(this.parent.vcardUi, this.parent.vcardUi.resultText);
         LCSweepVCardUI.access$1500(this.parent.vcardUi);
         return;
      case 1:
         // Add the scanned card to an existing contact.
         LCSweepVCardUI.access$1700(this.parent.vcardUi, this.parent.vcardUi.resultText);
         LCSweepVCardUI.access$1500(this.parent.vcardUi);
         return;
      // The dialog built in VCardActionClickListener has only two labels.
      default:
         return;
      }
   }
}
