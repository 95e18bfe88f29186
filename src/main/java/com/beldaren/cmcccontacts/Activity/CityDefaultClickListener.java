/*
 * Click handler that ends LCYellowPagesCityUI with a fixed city-name literal instead of an entry
 * from the list.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;

final class CityDefaultClickListener implements android.view.View.OnClickListener {
   final LCYellowPagesCityUI yellowUi;

   CityDefaultClickListener(LCYellowPagesCityUI yellowUi) {
      this.yellowUi = yellowUi;
   }

   public final void onClick(android.view.View v) {
      // Returns the generic city entry with an empty city id.
      Intent intent = new Intent();
      intent.putExtra("city", "\u57ce\u5e02");
      intent.putExtra("id", "");
      // -1 is Activity.RESULT_OK; the caller gets the same "city" and "id" extras as for a list
      // pick.
      yellowUi.setResult(-1, intent);
      yellowUi.finish();
   }
}
