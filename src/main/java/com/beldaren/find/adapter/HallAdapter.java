/*
 * Lists HallInfo rows, each inflated from a layout with a title, an address and a distance label.
 * setData appends rows and replaceData replaces them, and both also store a province id, a city id
 * and a flag. HallClickListener reads those three fields from this adapter when a row is tapped.
 * getView fills a fresh HallHolder for each row, shades odd rows and attaches the click listener.
 */
package com.beldaren.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.find.model.HallInfo;

import java.util.ArrayList;
import java.util.List;

public final class HallAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	List items = new ArrayList();

	public HallAdapter(Context ctx) {
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = ctx;
	}
	Context context;

	/**
	 * Appends to the rows already held, so repeated calls grow the list; replaceData starts over.
	 */
	public final void setData(List groups,String provinceId,String cityId,String flag) {
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.flag = flag;
		this.items.addAll(groups);
		notifyDataSetChanged();
	}
	
	public final void replaceData(List groups,String provinceId,String cityId,String flag) {
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.flag = flag;
		this.items.clear();
		this.items.addAll(groups);
		notifyDataSetChanged();
	}


	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (HallInfo) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		HallInfo info = (HallInfo) items.get(position);
		HallHolder holder = new HallHolder(this);
		View rowView = inflater.inflate(R.layout.activity_hall_adapter_ui,
				null);
		holder.titleView = (TextView) rowView
				.findViewById(R.id.hall_title);
		holder.addressView = (TextView) rowView
				.findViewById(R.id.hall_address_title);
		holder.meterView = (TextView) rowView.findViewById(R.id.hall_meter);
		holder.layout = (RelativeLayout) rowView.findViewById(R.id.hall_item);
		// Any exception here is printed and the partly filled row is still returned, but every
		// step after the throw is skipped, including attaching the click listener.
		try {
			if (position % 2 != 0) {
				rowView.setBackgroundColor(Color.parseColor("#F5F5F5"));
			}
			holder.titleView.setText(info.getEmail());
			holder.addressView.setText(info.getId());
			String hallMeterStr = info.getName();
			int hallPara = 5;
			// A distance is shown only for positions 0 to 4, a non-empty value and the flag
			// "mobile". A null name makes parseDouble throw, which lands in the catch.
			if (!"".equals(hallMeterStr) && position < hallPara
					&& flag.equals("mobile")) {
				double hallMeter = Double.parseDouble(hallMeterStr);
				if (hallMeter < 1000 && hallMeter > 0) {
					// Values under 1000 are truncated to whole metres, so 523.7 becomes "523m".
					hallMeterStr = ((int) hallMeter) + "m";

				} else if (hallMeter >= 1000 && hallMeter < 3000) {
					// Rounds to one decimal place of a kilometre: 1450 gives 14.5, which rounds to
					// 15, then 1.5 and "1.5km".
					hallMeter = Math.round(hallMeter / 1000 * 10) / 10.0;
					hallMeterStr = hallMeter + "km";
				} else {
					// Zero, negative values, and values of 3000 or more hide the label, though the
					// raw string is still set on it.
					holder.meterView.setVisibility(View.GONE);
				}
				holder.meterView.setText(hallMeterStr);
			} else {
				holder.meterView.setVisibility(View.GONE);
			}
			holder.layout.setOnClickListener(new HallClickListener(this, info));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowView;
	}

	String provinceId;
	String cityId;
	String flag;

}
