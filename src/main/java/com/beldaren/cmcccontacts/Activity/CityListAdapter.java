/*
 * Backs the city picker list: two fixed header rows, the located city and a grid of common cities,
 * followed by one row per city in the current list. CityListFilter swaps the cities field and
 * calls buildIndex, which refreshes the owning screen's sectionIndex letter-to-position map and
 * the name-to-id map that setLocation reads. setLocation can therefore match a city only after
 * buildIndex has run. Positions in getItem, getItemId and sectionIndex all carry the same +2
 * header offset.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CityListAdapter extends BaseAdapter {
   final LCYellowPagesCityUI yellowUi;
   Context context;
   LayoutInflater inflater;
   /**
    * Rows currently shown; CityListFilter.publishResults replaces it, while allCities keeps the
    * constructor's list as the filter source.
    */
   List cities;
   final List allCities;
   List commonCities;
   String locatedCity;
   /**
    * Text on the located-city button; setLocation compares against this initial literal to tell
    * whether any lookup matched.
    */
   String locateText = "\u6b63\u5728\u5b9a\u4f4d";
   /**
    * City name to city id, filled only by buildIndex and never cleared, so names from earlier
    * lists stay in it.
    */
   public Map cityIdMap;
   Filter filter;
   String lastQuery;

   /**
    * Two extra rows for the located-city and common-cities headers.
    */
   public final int getCount() {
      return this.cities.size() + 2;
   }

   /**
    * Position 2 is cities index 0.
    */
   public final Object getItem(int position) {
      return this.cities.get(position - 2);
   }

   public final long getItemId(int position) {
      return (long)(position - 2);
   }

   // Row 0 is the located city, row 1 the common cities in rows of three,
   // the rest the city list.
   public final View getView(int position, View convertView, ViewGroup parent) {
      View itemview;
      if(position == 0) {
         itemview = this.inflater.inflate(R.layout.activity_yellowpagescity_gps, (ViewGroup)null);
         Button gpscityBtn = (Button)itemview.findViewById(R.id.gps_city);
         gpscityBtn.setText(this.locateText);
         gpscityBtn.setOnClickListener(new CityConfirmClickListener(this));
      } else if(position == 1) {
         itemview = this.inflater.inflate(R.layout.activity_yellowpagescity_commonly, (ViewGroup)null);
         LinearLayout layout = (LinearLayout)itemview.findViewById(R.id.activity_yellowpagescity_commonly_llpar);
         int commonlyCityCount = this.commonCities.size();
         // Rows of three, rounded up: 7 common cities give 7/3+1 = 3 rows; 6 give 3, which the
         // exact-multiple check cuts to 2; 0 gives 0 rows.
         int rowNum = commonlyCityCount / 3 + 1;
         if(commonlyCityCount == (rowNum - 1) * 3) {
            rowNum--;
         }

         Button[] btns = new Button[commonlyCityCount];

         // Row i, counted from 1, holds indices 3i-3, 3i-2 and 3i-1, e.g. row 2 holds 3, 4 and 5;
         // each listener gets i and its column follows from its class.
         for(int i = 1; i <= rowNum; ++i) {
            View commonlyItemView = this.inflater.inflate(R.layout.activity_yellowpagescity_commonly_item, (ViewGroup)null);
            // In a partial last row the unused button slots keep whatever visibility the item
            // layout gives them.
            if(i * 3 - 3 < commonlyCityCount) {
               btns[i * 3 - 3] = (Button)commonlyItemView.findViewById(R.id.city1);
               btns[i * 3 - 3].setText(((CityInfo)this.commonCities.get(i * 3 - 3)).getCityName());
               btns[i * 3 - 3].setVisibility(View.VISIBLE);
               btns[i * 3 - 3].setOnClickListener(new FirstColumnClickListener(this, i));
            }

            if(i * 3 - 2 < commonlyCityCount) {
               btns[i * 3 - 2] = (Button)commonlyItemView.findViewById(R.id.city2);
               btns[i * 3 - 2].setText(((CityInfo)this.commonCities.get(i * 3 - 2)).getCityName());
               btns[i * 3 - 2].setVisibility(View.VISIBLE);
               btns[i * 3 - 2].setOnClickListener(new SecondColumnClickListener(this, i));
            }

            if(i * 3 - 1 < commonlyCityCount) {
               btns[i * 3 - 1] = (Button)commonlyItemView.findViewById(R.id.city3);
               btns[i * 3 - 1].setText(((CityInfo)this.commonCities.get(i * 3 - 1)).getCityName());
               btns[i * 3 - 1].setVisibility(View.VISIBLE);
               btns[i * 3 - 1].setOnClickListener(new ThirdColumnClickListener(this, i));
            }

            layout.addView(commonlyItemView);
         }
      } else {
         final int cityIndex = position - 2;
         CityHeaderHolder holder = new CityHeaderHolder(this);
         itemview = this.inflater.inflate(R.layout.activity_yellowpagescity_item, (ViewGroup)null);
         holder.titleView = (TextView)itemview.findViewById(R.id.activity_yellowpagescity_item_alpha);
         holder.countView = (TextView)itemview.findViewById(R.id.activity_yellowpagescity_item_tvcity);
         // A letter header shows on the first city and wherever the pinyin initial differs from
         // the previous row, so the list must be sorted by pinyin and each pinyin non-empty; e.g.
         // anshan, anyang, baotou show A over anshan and B over baotou.
         if(cityIndex - 1 < 0 || !((CityInfo)this.cities.get(cityIndex)).getPinyin().substring(0, 1).equals(((CityInfo)this.cities.get(cityIndex - 1)).getPinyin().substring(0, 1))) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(((CityInfo)this.cities.get(cityIndex)).getPinyin().substring(0, 1).toUpperCase());
         }

         holder.countView.setText(((CityInfo)this.cities.get(cityIndex)).getCityName());
      }

      return itemview;
   }

   public CityListAdapter(LCYellowPagesCityUI ui, Context context, List cities, List commonCities) {
      this.yellowUi = ui;
      this.filter = new CityListFilter(this);
      this.cityIdMap = new HashMap();
      this.context = context;
      this.cities = cities;
      this.allCities = cities;
      this.commonCities = commonCities;
      this.inflater = LayoutInflater.from(context);
   }

   public final Map buildIndex(List cities) {
      String code = "pr=" + cities.size();
      this.yellowUi.sectionIndex.clear();
      // "#" maps to position 0, the located-city row at the top.
      this.yellowUi.sectionIndex.put("#", 0);

      // Same initial-change rule as getView; each section start maps to i+2, e.g. anshan, anyang,
      // baotou give A=2 and B=4.
      for(int i = 0; i < cities.size(); ++i) {
         if(i - 1 >= 0) {
            if(!((CityInfo)cities.get(i)).getPinyin().substring(0, 1).equals(((CityInfo)cities.get(i - 1)).getPinyin().substring(0, 1))) {
               this.yellowUi.sectionIndex.put(((CityInfo)cities.get(i)).getPinyin().substring(0, 1).toUpperCase(), i + 2);
            }
         } else {
            this.yellowUi.sectionIndex.put(((CityInfo)cities.get(i)).getPinyin().substring(0, 1).toUpperCase(), i + 2);
         }

         // A repeated city name keeps the id of its last occurrence.
         this.cityIdMap.put(((CityInfo)cities.get(i)).getCityName(), ((CityInfo)cities.get(i)).getCityId());
      }

      return this.yellowUi.sectionIndex;
   }

   public final Filter getFilter() {
      return this.filter;
   }

   public final void setLocation(String gpsCity, String netCity) {
      // Only when both names are blank are the lookups skipped and the other literal shown
      // directly.
      if(!ChatTextUtils.isBlank(gpsCity) || !ChatTextUtils.isBlank(netCity)) {
         if(this.cityIdMap.containsKey(gpsCity)) {
            this.locateText = gpsCity;
            this.locatedCity = (String)this.cityIdMap.get(gpsCity);
         }

         // The net city is checked second, so when both names are known its text and id win.
         if(this.cityIdMap.containsKey(netCity)) {
            this.locateText = netCity;
            this.locatedCity = (String)this.cityIdMap.get(netCity);
         }

         // Still holding the initial text means neither name was in cityIdMap, so the other
         // literal replaces it.
         if(this.locateText.equals("\u6b63\u5728\u5b9a\u4f4d")) {
            this.locateText = "\u5b9a\u4f4d\u5931\u8d25";
         }

         this.yellowUi.cityAdapter.notifyDataSetChanged();
      } else {
         this.locateText = "\u5b9a\u4f4d\u5931\u8d25";
         this.yellowUi.cityAdapter.notifyDataSetChanged();
      }
   }
}
