/*
 * Binds group records to contacts_item rows on the group list screen. A section header with the
 * type name appears only on a row whose status differs from the row above, so each status gets one
 * header only when the list is sorted by status, as GroupSortComparator does. The record's name
 * field holds an avatar number that selects the picture, and its body is shown as the row text.
 * Recycled rows reuse their GroupListViewHolder from the view tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.ArrayList;

final class GroupListAdapter extends BaseAdapter
{

	public GroupListAdapter(LCGroupListUI activity,ArrayList grouplist)
    {
        super();
        owner = activity;
        groups = grouplist;
    }
	
	final LCGroupListUI owner;
	ArrayList groups;
	
	@Override
	public final int getCount()
    {
        return groups.size();
    }

	@Override
	public final Object getItem(int position)
    {
        return groups.get(position);
    }

	@Override
	public final long getItemId(int position)
    {
        return (long)position;
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
    {
		GroupListViewHolder viewHolder = null;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(owner).inflate(R.layout.contacts_item, null);
            viewHolder = new GroupListViewHolder(this);
            viewHolder.alphaView = (TextView)convertView.findViewById(R.id.contact_item_alpha);
            viewHolder.photoView = (RoundCornerImageView)convertView.findViewById(R.id.contact_item_photo);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.contact_item_name);
            viewHolder.extraView = (TextView)convertView.findViewById(R.id.contact_item_extra);
            viewHolder.extraView.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (GroupListViewHolder)convertView.getTag();
        }
        com.beldaren.cmcccontacts.Bean.MessageRecord group = (com.beldaren.cmcccontacts.Bean.MessageRecord)groups.get(position);
        int state = 0;
        int prevState = -1;
        state = group.getStatus();
        // Row 0 compares against -1, so it always gets a header; for statuses [0,0,1], headers
        // appear on rows 0 and 2.
        prevState = position - 1 >= 0 ? ((com.beldaren.cmcccontacts.Bean.MessageRecord)groups.get(position - 1)).getStatus() : -1;
        if(prevState != state)
        {
            viewHolder.alphaView.setVisibility(View.VISIBLE);
           
            viewHolder.alphaView.setText(LCGroupListUI.getGroupTypeName(group.getStatus()));
           
        } else
        {
            viewHolder.alphaView.setVisibility(View.GONE);
        }
       
        String avatarTag = group.getName();
        
        // Avatar number -2 picks the default group picture, -1 sets nothing, and n from 1 up picks
        // groupAvatarIds[n-1], so "3" uses the third entry; a non-numeric name makes parseInt
        // throw NumberFormatException.
        if(Integer.parseInt(avatarTag) == -2){
        	viewHolder.photoView.setImageResource(R.drawable.group_default_avatar);
        }else {
        	if(Integer.parseInt(avatarTag)!=-1)
        		viewHolder.photoView.setImageResource(LCGroupEditUI.groupAvatarIds[Integer.parseInt(avatarTag)-1]);
		}
        
        
       
        // Extra text is cleared on every bind so recycled rows show none.
        viewHolder.extraView.setText("");
        viewHolder.nameView.setText(group.getBody());
        return convertView;
    }
}
