/*
 * Confirm button of the delete-post dialog. It builds an encrypted deleteFriendInfo request
 * carrying the stored credentials, the owner's unitId and the post's publishId. It sends that
 * request with DeleteFriendCallback, which removes the post on success, and closes the dialog
 * without waiting for the reply.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.util.Urls;

import org.json.JSONObject;

final class DeleteFriendListener implements View.OnClickListener {
    final DeleteFriendClickListener owner;
    private final int position;
    private final String publishId;

    DeleteFriendListener(DeleteFriendClickListener owner, String publishId,
                         int position) {
        this.owner = owner;
        this.publishId = publishId;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String url = Urls.downloadUrl;
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "deleteFriendInfo");
            obj.put("phone", Settings.getSetting("UserName"));
            obj.put("password", Settings.getSetting("Password"));
            obj.put("uid", owner.owner.owner.unitId);
            obj.put("publishId", publishId);
            obj.put("pageIndex", "8");
            String jsonstr = DesCrypto.encrypt(obj.toString());
            // A '+' becomes %2b so the ciphertext is not read back as a space in the query string,
            // and spaces are stripped.
            String nameValuePair = jsonstr.replaceAll("\\+", "%2b")
                    .replaceAll(" ", "");
            url += "?params=" + nameValuePair;
        } catch (Exception e) {
            // On failure the request still goes to the bare Urls.downloadUrl, without params.
            e.printStackTrace();
        }
        owner.owner.owner.httpUtils.send(HttpMethod.POST,
                url, new DeleteFriendCallback(this, position));
        owner.owner.owner.alertDialog.dismiss();
    }
}
