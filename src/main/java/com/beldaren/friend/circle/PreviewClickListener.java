/*
 * Opens FriendViewImageUI on the tapped image. It passes the getDomain() value of every image, in
 * adapter order, as "imageurl", so the tapped position sent as "imagepos" indexes into that list.
 */
package com.beldaren.friend.circle;

import android.content.Intent;
import android.view.View;

import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.ui.FriendViewImageUI;

import java.util.ArrayList;

final class PreviewClickListener implements View.OnClickListener
{

    final ImagePreviewAdapter adapter;

    private final int position;

    PreviewClickListener(ImagePreviewAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v)
    {
        ArrayList<String> imageurl = new ArrayList<String>();
        for (int i = 0; i < this.adapter.images.size(); i++)
        {
            imageurl.add(((ServerDomain) this.adapter.images.get(i)).getDomain());
        }
        Intent i = new Intent(this.adapter.context, FriendViewImageUI.class);
        i.putStringArrayListExtra("imageurl", imageurl);
        i.putExtra("imagepos", this.position);
        this.adapter.context.startActivity(i);
    }
}
