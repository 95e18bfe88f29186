/*
 * Opens the full-size image viewer for one post. When the network is available, it collects each
 * ServerDomain's getDomain value, in order, into the imageurl string-list extra and starts
 * FriendViewImageUI from the adapter's owner. Without a network it only shows a toast.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.util.FriendUtils;

import java.util.ArrayList;
import java.util.List;

final class ViewImagesClickListener implements View.OnClickListener {
    final FriendPersonAdapter owner;
    private final List<ServerDomain> images;

    ViewImagesClickListener(FriendPersonAdapter owner,
                            List<ServerDomain> images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public final void onClick(View view) {
        if (FriendUtils
                .isNetworkAvailable(owner.owner.context)) {
            // An empty images list still starts the viewer, with an empty list.
            ArrayList<String> domains = new ArrayList<String>();
            for (int i = 0; i < images.size(); i++) {
                domains.add(images.get(i).getDomain());
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("imageurl", domains);
            intent.setClass(owner.owner.context,
                    FriendViewImageUI.class);
            owner.owner.startActivity(intent);

        } else {
            LCApplication.showToast("数据获取失败，请检查网络！");
        }
    }
}
