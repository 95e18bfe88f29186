package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.View.CityIndexCallback;

// The right-rail letter index on the city list: scrolls the city ListView to
// whichever letter the user is touching, looking up the offset precomputed
// while building the section index, then pops the big letter overlay.
final class CityIndexListener implements CityIndexCallback {
   final LCYellowPagesCityUI yellowUi;

   CityIndexListener(LCYellowPagesCityUI yellowUi) {
      this.yellowUi = yellowUi;
   }

   @Override
   public final void hideIndex() {
      this.yellowUi.fastPositionText.setVisibility(View.GONE);
   }

   @Override
   public final void showIndex(String letter) {
      // Letters with no section are ignored, leaving the list and overlay as they were.
      if(yellowUi.sectionIndex.containsKey(letter)) {
         // Offsets already include the two header rows, so they go straight to setSelection.
         yellowUi.cityList.setSelection(((Integer)yellowUi.sectionIndex.get(letter)).intValue());
         StringBuilder sb = (new StringBuilder(String.valueOf(letter))).append("=");
         Integer offset = (Integer)yellowUi.sectionIndex.get(letter);
         sb.append(offset).toString();
         yellowUi.fastPositionText.setVisibility(View.VISIBLE);
         yellowUi.fastPositionText.setText(letter);
      }

   }
}
