/*
 * Supplies the rows of the yellow-pages list. Row 0 is a header of category tiles and a search
 * box, and each later row shows one ContactIndex from items, shifted by one. The header is
 * inflated once and cached. Building it writes its tiles, search button and input into fields of
 * the owning LCYellowPagesUI and attaches the category and search listeners. Those listeners read
 * cityId and searchInput back from that activity. Item rows load their photo through the
 * activity's helper, passing ImageSetCallback so that a bitmap delivered later is set on the row.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.ArrayList;

final class YellowPagesAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Built on the first getView for row 0 and returned for that row from then on. The item path
	 * also compares convertView against it.
	 */
	private View headerView;
	/**
	 * The constructor replaces this empty list with the caller's list object itself. getView casts
	 * each element to ContactIndex.
	 */
	public ArrayList items = new ArrayList();
	/**
	 * The owning activity. Header wiring writes into its fields, and every listener built here
	 * reads cityId from it.
	 */
	final LCYellowPagesUI yellowPagesUI;
	
	public YellowPagesAdapter2(LCYellowPagesUI lcYellowPagesUI, Context context, ArrayList items) {
		yellowPagesUI=lcYellowPagesUI;
        
        this.context = context;         
        this.items = items;
	}

	@Override
	public final int getCount() {
		// one extra row for the category header
		return items.size()+1;
	}

	@Override
	public final Object getItem(int position) {
		
		// Rows map to items.get(position-1), as in getView. The header row has no item.
		if (position == 0) return null;
		return items.get(position-1);
	}

	@Override
	public final long getItemId(int position) {
		
		// The id is the raw position, so the header has id 0. For example, items.get(2) shows in
		// row 3 and has id 3.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

        // Any convertView offered for row 0 is ignored, and the single cached header is returned
        // instead.
        if (position == 0) {
            if (headerView == null) {
                headerView = LayoutInflater.from(context).inflate(R.layout.yellow_page_head, null);
                
                // Each of the eight tile layouts is stored in a field of the activity and then
                // given its category listener below. For example, the tile stored in cityLayout
                // gets LeisureCategoryClickListener and so opens path "/2".
                yellowPagesUI.headerLayout = (LinearLayout) headerView.findViewById(R.id.activity_yellow_layout_Deliciousfood);
        		yellowPagesUI.cityLayout = (LinearLayout) headerView.findViewById(R.id.activity_yellow_layout_Film);
        		yellowPagesUI.searchLayout = (LinearLayout) headerView.findViewById(R.id.activity_yellow_layout_Hotel);
        		yellowPagesUI.listLayout = (LinearLayout) headerView.findViewById(R.id.activity_yellow_layout_KTV);
        		yellowPagesUI.emptyLayout = (LinearLayout) headerView.findViewById(R.id.activity_yellow_layout_voucher);
        		yellowPagesUI.loadingLayout = (LinearLayout) headerView.findViewById(R.id.activity_yellow_layout_ScenicSpots);
        		yellowPagesUI.bottomLayout = (LinearLayout) headerView.findViewById(R.id.activity_yellow_layout_New);
        		yellowPagesUI.footerLayout = (LinearLayout) headerView.findViewById(R.id.activity_yellow_layout_All);      		
                
                // These header views are assigned to the activity here, when row 0 is first built.
                // The search listener reads the input from this header.
                yellowPagesUI.searchButton = (Button) headerView.findViewById(R.id.iphone_header_right_button);
        		yellowPagesUI.searchInput = (EditText) headerView.findViewById(R.id.public_edt);
        		
        		yellowPagesUI.headerLayout.setOnClickListener(new FoodCategoryClickListener(this));
        		yellowPagesUI.cityLayout.setOnClickListener(new LeisureCategoryClickListener(this));
        		yellowPagesUI.searchLayout.setOnClickListener(new HotelCategoryClickListener(this));
        		yellowPagesUI.listLayout.setOnClickListener(new CelebrityCategoryClickListener(this));
        		yellowPagesUI.emptyLayout.setOnClickListener(new MarriageCategoryClickListener(this));
        		yellowPagesUI.loadingLayout.setOnClickListener(new ShoppingCategoryClickListener(this));
        		yellowPagesUI.bottomLayout.setOnClickListener(new SportsCategoryClickListener(this));
        		yellowPagesUI.footerLayout.setOnClickListener(new AllCategoriesClickListener(this));

        		// The search listener reads searchInput on each tap, so it uses whatever text the
        		// header input holds at that moment.
        		yellowPagesUI.searchButton.setOnClickListener(new YellowPagesSearchClickListener(this));  		
        		
            }
            return headerView;
        }

        ViewHolder3 viewHolder;
        if (convertView == null || convertView == headerView) {
        	// Item rows reuse convertView through the ViewHolder3 tag. The cached header may come
        	// back as convertView, so it is never reused for an item row.
        	convertView = LayoutInflater.from(yellowPagesUI).inflate(R.layout.yellowpages_re_item, null);
            // A new holder is created only for a freshly inflated row and is stored as that row's
            // tag for reuse.
            viewHolder = new ViewHolder3(this);
            viewHolder.photo = (RoundCornerImageView) convertView.findViewById(R.id.yellowpages_re_item_photo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.yellowpages_re_item_name);
            viewHolder.number = (TextView) convertView.findViewById(R.id.yellowpages_re_item_number);
            viewHolder.address = (TextView) convertView.findViewById(R.id.yellowpages_re_item_address);
            convertView.setTag(viewHolder);
        } else {
        	// A convertView reaching this branch is not the header, so its tag holds the
        	// ViewHolder3 set above.
        	viewHolder = (ViewHolder3) convertView.getTag();
        }   
        
        		// Item rows are shifted by one for the header, so row 3 shows items.get(2). A null
        		// or empty code skips the photo load for that row.
        		if (((com.beldaren.cmcccontacts.Bean.ContactIndex)items.get(position-1)).getCode()!=null && 
        				!((com.beldaren.cmcccontacts.Bean.ContactIndex)items.get(position-1)).getCode().equals("")){

        			// A bitmap returned here is set at once. ImageSetCallback sets any bitmap the
        			// helper hands to it on the photo view passed with it.
        			Bitmap map=yellowPagesUI.helper.load(viewHolder.photo, ((com.beldaren.cmcccontacts.Bean.ContactIndex)items.get(position-1)).getCode(), new ImageSetCallback(this));
        			if(map!=null) viewHolder.photo.setImageBitmap(map);
        			
        		}      
        		
        		// Name, letter and pinyin all come from the same ContactIndex, the one at
        		// items.get(position-1).
        		viewHolder.name.setText(((com.beldaren.cmcccontacts.Bean.ContactIndex)items.get(position-1)).getName());
        		// The number view gets the letter and the address view the pinyin (address), so the order is crossed
        		// on purpose.
        		viewHolder.number.setText(((com.beldaren.cmcccontacts.Bean.ContactIndex)items.get(position-1)).getLetter());
        		viewHolder.address.setText(((com.beldaren.cmcccontacts.Bean.ContactIndex)items.get(position-1)).getPinyin());

		return convertView;
	}
}
