/*
 * Backs the news list of one channel page with three row layouts, chosen by each item's type: 0 is
 * text only, 1 is title, summary and one image, 2 is a title over three images. Rows arrive
 * through replaceItems for a fresh page and appendItems for the next page, and each change is
 * announced through manager.adapter. getView reuses recycled rows through holder objects stored as
 * view tags, then fills them from the NewsItem2 at that position.
 */
package com.beldaren.find.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.ContactHolder;
import com.beldaren.cmcccontacts.Bean.NewsItem2;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.friend.util.FriendUtils;

import java.util.ArrayList;
import java.util.List;

final class NewsListAdapter extends BaseAdapter 
{
	/**
	 * Owning fragment; it supplies the activity used to inflate rows and the adapter that is
	 * notified after each change.
	 */
	final NewsFragmentManager manager;
	
	private final int viewTypeCount;
    /**
     * Raw list whose entries are cast back to NewsItem2 by getItem, getNewsItem, getItemViewType
     * and getView, so only NewsItem2 objects may be added.
     */
    private ArrayList items = new ArrayList();
    
    private NewsListAdapter(NewsFragmentManager manager)
    {
    	this.manager = manager;
    	this.viewTypeCount = 3;
    }

    /**
     * The byte parameter is ignored; this constructor only forwards to the private one.
     */
    NewsListAdapter(NewsFragmentManager manager, byte b)
    {
    	this(manager);
    }

    /**
     * Shows list in place of the current rows; the elements are copied into items, so later
     * changes to the caller's list are not seen here.
     */
    public final void replaceItems(ArrayList list)
    {
        this.items.clear();
        this.items.addAll(list);
        this.manager.adapter.notifyDataSetChanged();
    }

    /**
     * Adds a further page after the existing rows in the same order; an empty list still triggers
     * a refresh.
     */
    public final void appendItems(ArrayList paramList)
    {
        this.items.addAll(paramList);
        this.manager.adapter.notifyDataSetChanged();
    }

    public final int getCount()
    {
        return this.items.size();
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final Object getItem(int paramInt)
    {
        return getNewsItem(paramInt);
    }

    /**
     * A null convertView gets a freshly inflated layout for the item's type, with its holder
     * stored as the tag; otherwise the tag is read back. The list view only hands back views of
     * the same type because getItemViewType and getViewTypeCount agree, which keeps each cast
     * valid.
     */
    public final View getView(int position, View convertView, ViewGroup root)
    {
        int itemType = getItemViewType(position);
        TextHolder textHolder = null;
        OneImageHolder oneImageHolder = null;
        ThreeImageHolder threeImageHolder = null;
        if(convertView == null)
        {
            switch(itemType)
            {
            	case 0:
	                textHolder = new TextHolder(this);
	                convertView = LayoutInflater.from(manager.getActivity()).inflate(R.layout.inner_news_item_for_text, null);
	                textHolder.title = (TextView)convertView.findViewById(R.id.inner_new_item_title);
	                textHolder.summary = (TextView)convertView.findViewById(R.id.inner_new_item_summary);
	                convertView.setTag(textHolder);
	                break;
                case 1:
	                oneImageHolder = new OneImageHolder(this);
	                convertView = LayoutInflater.from(manager.getActivity()).inflate(R.layout.inner_news_item_for_one_img, null);
	                oneImageHolder.title = (TextView)convertView.findViewById(R.id.inner_new_item_title);
	                oneImageHolder.summary = (TextView)convertView.findViewById(R.id.inner_new_item_summary);
	                oneImageHolder.image = (ImageView)convertView.findViewById(R.id.inner_new_item_img);
	                convertView.setTag(oneImageHolder);
	                break;
                case 2:
	                threeImageHolder = new ThreeImageHolder(this);
	                convertView = LayoutInflater.from(manager.getActivity()).inflate(R.layout.inner_news_item_for_three_img, null);
	                threeImageHolder.title = (TextView)convertView.findViewById(R.id.inner_new_item_title);
	                threeImageHolder.image1 = (ImageView)convertView.findViewById(R.id.inner_new_item_img_1);
	                threeImageHolder.image2 = (ImageView)convertView.findViewById(R.id.inner_new_item_img_2);
	                threeImageHolder.image3 = (ImageView)convertView.findViewById(R.id.inner_new_item_img_3);
	                convertView.setTag(threeImageHolder);
	                break;
                default:
                	break;
            }
        }
        else
        {
            switch(itemType)
            {
                case 0:
                    textHolder = (TextHolder)convertView.getTag();
                    break;
                case 1:
                    oneImageHolder = (OneImageHolder)convertView.getTag();
                    break;
                case 2:
                    threeImageHolder = (ThreeImageHolder)convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        NewsItem2 newsItem = (NewsItem2)this.items.get(position);
        // The summary line is the summary, a full-width space, then the publish time; times under
        // one day old are rewritten into relative form, and older ones stay as given.
        String sourceAndTime = newsItem.summary;
        String time = newsItem.publishTime;
        if(time != null)
        {
            // Only a day count below 1 switches to formatRelativeTime; a count of 1 or more keeps
            // the raw time string.
            long days = FriendUtils.daysBetween(time);
            if(days < 1L)
            {
                time = FriendUtils.formatRelativeTime(time);
            }
        }
        sourceAndTime += "　" + time;
        switch(itemType)
        {
	        case 0:
	        {
	        	textHolder.title.setText(newsItem.title);
	            textHolder.summary.setText(sourceAndTime);
	            break;
	        }
	        case 1:
	        {
	        	oneImageHolder.title.setText(newsItem.title);
	            oneImageHolder.summary.setText(sourceAndTime);
	            String imageUrl = newsItem.imageUrl;
	            manager.getActivity();
	            ImageHelper.displayUrlImage(oneImageHolder.image, imageUrl);
	            break;
	        }
	        case 2:
	        {
	        	// Type 2 rows read the first three contacts: contact 0's phone field holds the
	        	// title, and each contact's tag holds one image URL. The list therefore needs at
	        	// least three entries, which NewsListCallBack guarantees by keeping only groups of
	        	// exactly three.
	        	List contact = newsItem.contacts;
	        	String status = ((ContactHolder)contact.get(0)).phone;
	            threeImageHolder.title.setText(status);
	            String imgUrl = ((ContactHolder)contact.get(0)).tag;
	            manager.getActivity();
	            ImageHelper.displayUrlImage(threeImageHolder.image1, imgUrl);
	            imgUrl = ((ContactHolder)contact.get(1)).tag;
	            manager.getActivity();
	            ImageHelper.displayUrlImage(threeImageHolder.image2, imgUrl);
	            imgUrl = ((ContactHolder)contact.get(2)).tag;
	            manager.getActivity();
	            ImageHelper.displayUrlImage(threeImageHolder.image3, imgUrl);
	            break;
	        }
        }
        return convertView;
    }
    
    /**
     * ArrayList.get throws IndexOutOfBoundsException for positions outside 0 to getCount()-1.
     */
    public final NewsItem2 getNewsItem(int paramInt)
    {
        return (NewsItem2)this.items.get(paramInt);
    }

    /**
     * Three row layouts, matching types 0, 1 and 2 in getView.
     */
    public final int getViewTypeCount()
    {
        return 3;

    }

    /**
     * The list view requires this to lie between 0 and getViewTypeCount()-1, so each item's type
     * must be 0, 1 or 2.
     */
    public final int getItemViewType(int position)
    {
        return getNewsItem(position).type;
    }
}
