/*
 * Filters the city list for CityListAdapter. performFiltering builds a new list from allCities on
 * the Filter worker thread. publishResults then installs it as the adapter's cities and rebuilds
 * the letter index, so index positions match the filtered rows.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.Filter;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import java.util.ArrayList;
import java.util.List;

final class CityListFilter extends Filter {
   final CityListAdapter adapter;

   CityListFilter(CityListAdapter adapter) {
      this.adapter = adapter;
   }

   protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
      this.adapter.cities = (List)results.values;
      // On zero matches the empty list is installed, but sectionIndex keeps the previous list's
      // positions.
      if(results.count > 0) {
         this.adapter.notifyDataSetChanged();
         this.adapter.yellowUi.sectionIndex = this.adapter.buildIndex(this.adapter.cities);
      } else {
         this.adapter.notifyDataSetInvalidated();
      }

   }

   // Matches the lower-cased query against each city's name followed by its pinyin.
   protected final Filter.FilterResults performFiltering(CharSequence constraint) {
      Filter.FilterResults results = new Filter.FilterResults();
      List tmpCities = new ArrayList();
      this.adapter.lastQuery = constraint.toString().toLowerCase();
      CharSequence lstrQuery = this.adapter.lastQuery.subSequence(0, this.adapter.lastQuery.length());
      // A blank query returns allCities itself rather than a copy. Only the query is lower-cased,
      // so "BEI" becomes "bei" and matches a pinyin "beijing" but not "Beijing".
      if(!ChatTextUtils.isBlank(this.adapter.lastQuery)) {
         for(int str_index = 0; str_index < this.adapter.allCities.size(); ++str_index) {
            CityInfo cityInfo = (CityInfo)this.adapter.allCities.get(str_index);
            String str = (new StringBuilder(String.valueOf(cityInfo.getCityName()))).append(cityInfo.getPinyin()).toString();
            if(str.contains(lstrQuery)) {
               tmpCities.add(cityInfo);
            }
         }

         results.values = tmpCities;
         results.count = tmpCities.size();
      } else {
         results.values = this.adapter.allCities;
         results.count = this.adapter.allCities.size();
      }

      return results;
   }
}
