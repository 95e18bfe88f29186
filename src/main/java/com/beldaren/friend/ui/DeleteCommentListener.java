/*
 * Confirm button of the delete-comment dialog. It lets the deletion go ahead only for the
 * comment's author or the post's publisher. It then builds an encrypted request naming the comment
 * and the post, and sends it through the adapter owner's httpUtils with DeleteCommentCallback2 to
 * apply the result. The dialog is closed in every case.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.util.Urls;

import java.util.List;

import org.json.JSONObject;

final class DeleteCommentListener implements View.OnClickListener {
    final CommentLongClickListener2 owner;
    private final List<FriendInfo> comments;
    private final int position;
    private final String publisherPhone;
    private final String publishId;

    DeleteCommentListener(CommentLongClickListener2 owner,
                          List<FriendInfo> comments, int position,
                          String publisherPhone, String publishId) {
        this.owner = owner;
        this.comments = comments;
        this.position = position;
        this.publisherPhone = publisherPhone;
        this.publishId = publishId;
    }

    @Override
    public final void onClick(View view) {
        String userPhone = Settings.getSetting("UserName");
        // The stored UserName setting must equal either the comment's getTrueName value or
        // publisherPhone; otherwise only a toast is shown.
        if (!userPhone.equals(comments.get(position)
                .getTrueName())
                && !userPhone.equals(publisherPhone)) {
            LCApplication.showToast("你没有权限删除本条评论");
        } else {
            String url = Urls.downloadUrl;
            try {
                JSONObject obj = new JSONObject();
                obj.put("action", "deleteCommentInfo");
                obj.put("phone", Settings.getSetting("UserName"));
                obj.put("password", Settings.getSetting("Password"));
                obj.put("commentId", comments.get(position).getNickname());
                obj.put("commentPhone", comments.get(
                        position).getUnitName());
                obj.put("publishId", publishId);
                // The JSON is encrypted with DesCrypto and sent as the params query value. A '+'
                // is written as %2b so it is not read back as a space, and spaces are stripped.
                String jsonstr = DesCrypto.encrypt(obj.toString());
                String nameValuePair = jsonstr.replaceAll("\\+",
                        "%2b").replaceAll(" ", "");
                url += "?params=" + nameValuePair;
            } catch (Exception e) {
                // If building or encrypting fails, url stays the bare Urls.downloadUrl and the
                // request is still sent.
                e.printStackTrace();
            }
            owner.owner.owner.httpUtils.send(
                    HttpMethod.POST, url,
                    new DeleteCommentCallback2(this, comments,
                            position));
        }
        // Runs in both branches, so the dialog closes whether or not deletion was allowed.
        owner.owner.owner.confirmDialog.dismiss();
    }
}
