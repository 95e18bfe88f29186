/*
 * Pages a ViewPager over a list of prebuilt views. It adds a position's view when the pager
 * instantiates it and removes it on destroy, so each page object is the view itself.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * 自定义的pager
 */
public class AppPagerAdapter extends PagerAdapter{  
	
	private ArrayList views;
	
	public AppPagerAdapter(ArrayList views) {
		this.views = views;
	}
	
    @Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
    	((ViewPager) container).removeView((View) views.get(position));  
    }  
      
    @Override  
    public int getItemPosition(Object object) {  
        return super.getItemPosition(object);  
    }  
      
    @Override    
    public Object instantiateItem(ViewGroup container, int position) { 
    	((ViewPager) container).addView((View) views.get(position), 0);  
        // The returned page is cast to GridView, so every list element must be a GridView;
        // isViewFromObject relies on this object being the added view.
        return (GridView) views.get(position);     
    }  
  
    @Override  
    public int getCount() {  
        return views != null ? views.size() : 0;  
    }  
      

    @Override  
    public boolean isViewFromObject(View view, Object object) {  
        return view == object;  
    }  
}
