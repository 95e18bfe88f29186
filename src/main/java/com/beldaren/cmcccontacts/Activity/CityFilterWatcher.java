package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;
import android.text.TextWatcher;

// Filters the city list as the search text changes.
final class CityFilterWatcher implements TextWatcher {
   final LCYellowPagesCityUI yellowUi;

   CityFilterWatcher(LCYellowPagesCityUI yellowUi) {
      this.yellowUi = yellowUi;
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      // Filtering runs on every text change.
      this.yellowUi.cityAdapter.getFilter().filter(s);
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void afterTextChanged(Editable s) {
   }
}
