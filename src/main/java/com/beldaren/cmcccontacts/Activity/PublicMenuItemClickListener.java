/*
 * Handles a tap on a menu entry. The popup is closed first. A node of type view with a non-empty
 * tag opens its URL in LCPublicWebActivity. Any other node saves its tag as a news value for the
 * account and sends message 10 to the activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.MenuNode;

import java.util.ArrayList;

final class PublicMenuItemClickListener implements AdapterView.OnItemClickListener {
	final LCPublicContentActivity activity;
	private final ArrayList items;
	
	PublicMenuItemClickListener(LCPublicContentActivity activity, ArrayList items)
	{
		this.activity = activity;
		this.items = items;
	}

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if(items != null)
        {
            if(activity.popupWindow != null)
                activity.popupWindow.dismiss();
            String tag = ((MenuNode)items.get(position)).getTag();
            String label = ((MenuNode)items.get(position)).getLabel();
            String icon = ((MenuNode)items.get(position)).getIcon();
            // For view nodes the tag holds the URL set by PublicMenuLoader; for other types it
            // holds the key, which the else branch passes on.
            if(!tag.equals("") && icon.equals("view"))
            {
                Intent intent= new Intent(activity.appContext, LCPublicWebActivity.class);
                intent.putExtra("url", tag);
                intent.putExtra("title", label);
                activity.startActivity(intent);
            } else
            {
                LCPublicContentActivity.saveNewsValue(activity, activity.publicId, tag);
                activity.sendMessage((byte)10);
            }
        }
    }
}
