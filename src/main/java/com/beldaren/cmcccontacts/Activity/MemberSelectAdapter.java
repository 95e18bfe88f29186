/*
 * Lists group members on the member selection screen. The adapter owns its item list, and
 * replaceItems refills that list in place. Each TPerson row gets the default picture, then an
 * avatar chosen by phone number and head icon, and the person's name.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;

import java.util.ArrayList;

final class MemberSelectAdapter extends BaseAdapter
{
	/**
	 * items is created only in the byte constructor below, which callers outside the class must
	 * use; the byte is ignored.
	 */
	private MemberSelectAdapter(LCGroupMemberSelectActivity activity)
    {
        super();
       
        owner = activity;
    }

	final LCGroupMemberSelectActivity owner;
	ArrayList items;

    public final int getCount()
    {
        return items.size();
    }

	/**
	 * Refills the existing list rather than swapping it; callers then call notifyDataSetChanged,
	 * as MemberSelectHandler does.
	 */
	public final void replaceItems(ArrayList list)
	{
		items.clear();
		items.addAll(list);
	}
	
    public final Object getItem(int position){
        return items.get(position);
    }

    public final long getItemId(int position){
        return (long)position;
    }

    public final View getView(int position, View view, ViewGroup parent){
        MemberSelectViewHolder holder = null;
        if(view == null){
            holder = new MemberSelectViewHolder(this);
            view = owner.getLayoutInflater().inflate(R.layout.latest_contact_item, null);
            holder.alphaView = (TextView)view.findViewById(R.id.latest_item_alpha);
            holder.photoView = (RoundCornerImageView)view.findViewById(R.id.PhoneUserImageBtnID);
            holder.nameView = (TextView)view.findViewById(R.id.latest_name);
            view.setTag(holder);
        }
        else
            holder = (MemberSelectViewHolder)view.getTag();
        // Reset before AvatarLoader runs so a recycled row starts from the default picture.
        holder.photoView.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
       
        TPerson p = (TPerson)items.get(position);
        AvatarLoader.setAvatar(p.getDefaultPhoneNumber(), p.headIcon, holder.photoView, true);
        holder.nameView.setText(p.name());
        return view;
    }
    
    MemberSelectAdapter(LCGroupMemberSelectActivity activity, byte b1)
    {
    	this(activity);
    	items = new ArrayList();
    }
}
