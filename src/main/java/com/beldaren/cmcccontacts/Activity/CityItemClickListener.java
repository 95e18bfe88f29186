/*
 * Item click handler for the city list; the position it receives counts the two header rows of
 * CityListAdapter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// Returns the picked city's name and id as the activity result.
final class CityItemClickListener implements AdapterView.OnItemClickListener {
   final LCYellowPagesCityUI yellowUi;

   CityItemClickListener(LCYellowPagesCityUI yellowUi) {
      this.yellowUi = yellowUi;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // getItem subtracts 2, so list position 2 is the first city in the current, possibly
      // filtered, list.
      CityInfo cityInfo = (CityInfo)yellowUi.cityAdapter.getItem(position);
      cityInfo.getCityName();
      Intent intent = new Intent();
      intent.putExtra("city", cityInfo.getCityName());
      intent.putExtra("id", cityInfo.getCityId());
      // -1 is Activity.RESULT_OK.
      yellowUi.setResult(-1, intent);
      yellowUi.finish();
   }
}
