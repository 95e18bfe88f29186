/*
 * Applies the server's reply to a like toggle on one feed post. The encrypted body is decrypted
 * and parsed as JSON. An 'ok' result appends the liking user to the post's getBlacklist list and
 * labels the button as liked. A 'cancel' result removes or blanks that user. Either result
 * refreshes the owner's adapter, and the returned supportCount is kept in the owner's reservedId
 * and copied into the post's tag.
 */
package com.beldaren.friend.ui;

import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.FriendPerson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class SupportCallback2 extends RequestCallBack {
    final SupportClickListener2 parent;
    private final int position;
    /**
     * The like button. It is re-enabled on network failure and on both handled results.
     */
    private final TextView supportView;

    SupportCallback2(SupportClickListener2 parent, int position,
                     TextView supportView) {
        this.parent = parent;
        this.position = position;
        this.supportView = supportView;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        supportView.setEnabled(true);
        LCApplication.showToast("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo info) {
        try {
            String decrypted = com.beldaren.cmcccontacts.Tools.DesCrypto
                    .decrypt(((String) info.result));
            JSONObject jsonObject = new JSONObject(decrypted);
            // optString returns an empty string for a missing key, so none of these three values
            // is null.
            String ret = jsonObject.optString("Ret");
            String errMsg = jsonObject.optString("Msg");
            String isSupport = jsonObject.optString("isSupport");
            List<FriendPerson> persons = parent.owner.owner.feedItems.get(
                    position).getBlacklist();
            // When the post already has a list, that list is set back unchanged. Otherwise a fresh
            // empty list is used, so the add below always has a target.
            if (persons != null) {
                parent.owner.owner.feedItems.get(position).setBlacklist(persons);
            } else {
                persons = new ArrayList<FriendPerson>();
            }
            if (ret.equals("0") && isSupport.equals("ok")) {
                // The server's supportCount, theName and thePhone are kept on the owner. The last
                // two become the new supporter's name and phone, and the supporter is also given
                // the owner's unitId and unitName.
                parent.owner.owner.reservedId = jsonObject
                        .optString("supportCount");
                parent.owner.owner.reservedValue = jsonObject
                        .optString("theName");
                parent.owner.owner.reservedText = jsonObject
                        .optString("thePhone");
                FriendPerson person = new FriendPerson();
                person.setTrueName(parent.owner.owner.reservedValue);
                person.setPhoneNumber(parent.owner.owner.reservedText);
                person.setUnitId(parent.owner.owner.unitId);
                person.setUnitName(parent.owner.owner.unitName);
                persons.add(person);
                parent.owner.owner.feedItems.get(position).setBlacklist(persons);
                parent.owner.owner.adapter
                        .setItems(parent.owner.owner.feedItems);
                parent.owner.owner.adapter.notifyDataSetChanged();
                supportView.setEnabled(true);
                supportView.setText("已赞");
                LCApplication.showToast(errMsg);
            } else {
                if (ret.equals("0") && isSupport.equals("cancel")) {
                    parent.owner.owner.reservedId = jsonObject
                            .optString("supportCount");
                    // With a single entry, the whole list is set to null. Otherwise, the entry
                    // whose phone matches the owner's phoneNumber keeps its slot but has its name
                    // and phone blanked, so three entries stay three.
                    if (parent.owner.owner.feedItems
                            .get(position).getBlacklist().size() == 1) {
                        parent.owner.owner.feedItems.get(position).setBlacklist(
                                null);
                    } else {
                        for (int i = 0; i < parent.owner.owner.feedItems
                                .get(position).getBlacklist()
                                .size(); i++) {
                            if (parent.owner.owner.phoneNumber
                                    .equals(parent.owner.owner.feedItems
                                            .get(position)
                                            .getBlacklist().get(i)
                                            .getPhoneNumber())) {
                                parent.owner.owner.feedItems
                                        .get(position)
                                        .getBlacklist().get(i)
                                        .setTrueName("");
                                parent.owner.owner.feedItems
                                        .get(position)
                                        .getBlacklist().get(i)
                                        .setPhoneNumber("");
                            }
                        }
                    }
                    parent.owner.owner.adapter
                            .setItems(parent.owner.owner.feedItems);
                    parent.owner.owner.adapter.notifyDataSetChanged();
                    supportView.setEnabled(true);
                    supportView.setText("点赞");
                    LCApplication.showToast(errMsg);
                }
            }
            // If neither branch ran, reservedId keeps whatever value the owner already held. After
            // an ok or cancel result it is the new count: for example, supportCount 3 sets the
            // post's tag to 3.
            if (parent.owner.owner.reservedId != null) {
                parent.owner.owner.feedItems.get(position).setTag(
                        parent.owner.owner.reservedId);
            }
        } catch (Exception e) {
            // Any decryption, parsing or list error is caught here and only printed.
            e.printStackTrace();
        }
    }
}
