/*
 * Handles the server reply to a like or unlike request. The body is decrypted to JSON and Ret, Msg
 * and isSupport are read. Ret "0" with "ok" appends the liking user to the row's supporter list.
 * Ret "0" with "cancel" drops or blanks the current user's entry. Both paths reload the detail
 * adapter from items, redraw, re-enable the button, set its label and toast Msg; any other reply
 * leaves the button and row as they are.
 */
package com.beldaren.friend.ui;

import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.bean.FriendPerson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class SupportRequestCallback extends RequestCallBack<String> {

	final SupportClickListener3 owner;
	private final int position;
	private final TextView button;

	SupportRequestCallback(SupportClickListener3 p_owner, int p_position,
			TextView p_button) {
		super();
		owner = p_owner;
		position = p_position;
		button = p_button;
	}

	@Override
	public void onFailure(HttpException ex, String msg) {
		// A network failure only re-enables the button; the row and its label are unchanged.
		button.setEnabled(true);
		LCApplication.showToast("网络异常");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject jsonResult = new JSONObject(
					DesCrypto.decrypt(response.result));
			String ret = jsonResult.optString("Ret");
			String msg = jsonResult.optString("Msg");
			String isSupport = jsonResult.optString("isSupport");
			List<FriendPerson> domainlist = ((FriendCircleExtra) owner.owner.owner.items
					.get(position)).getBlacklist();
			// A missing list becomes a new empty one so the "ok" branch can append to it; it is
			// stored back on the item only in that branch.
			if (domainlist != null) {
				((FriendCircleExtra) owner.owner.owner.items.get(Integer
						.valueOf(position))).setBlacklist(domainlist);
			} else {
				domainlist = new ArrayList<FriendPerson>();
			}
			if (ret.equals("0") && isSupport.equals("ok")) {
				// The server's supportCount, theName and thePhone become the new count and the new
				// supporter's name and phone; the unit fields come from the detail screen.
				owner.owner.owner.eventId = jsonResult.optString("supportCount");
				owner.owner.owner.authorName = jsonResult
						.optString("theName");
				owner.owner.owner.contactName = jsonResult
						.optString("thePhone");
				FriendPerson domain = new FriendPerson();
				domain.setTrueName(owner.owner.owner.authorName);
				domain.setPhoneNumber(owner.owner.owner.contactName);
				domain.setUnitId(owner.owner.owner.unitId);
				domain.setUnitName(owner.owner.owner.unitName);
				domainlist.add(domain);
				((FriendCircleExtra) owner.owner.owner.items.get(Integer
						.valueOf(position))).setBlacklist(domainlist);
				// setData recopies items so the adapter's count matches the changed data before
				// the redraw.
				owner.owner.owner.detailAdapter
						.setData(owner.owner.owner.items);
				owner.owner.owner.detailAdapter.notifyDataSetChanged();
				button.setEnabled(true);
				button.setText("已赞");
				LCApplication.showToast(msg);
			} else if (ret.equals("0") && isSupport.equals("cancel")) {
				owner.owner.owner.eventId = jsonResult.optString("supportCount");

				// With one supporter the list is set to null, which hides the supporter list on
				// the next redraw. With more, each entry whose phone equals the user's phone gets
				// its name and phone cleared to "" and is not removed, so the list size stays the
				// same.
				int size = ((FriendCircleExtra) owner.owner.owner.items.get(Integer
						.valueOf(position).intValue())).getBlacklist().size();
				if (size == 1) {
					((FriendCircleExtra) owner.owner.owner.items.get(Integer
							.valueOf(position))).setBlacklist(null);
				} else {
					for (int i = 0; i < size; i++) {
						if (owner.owner.owner.phoneNumber
								.equals(((FriendPerson) ((FriendCircleExtra) owner.owner.owner.items
										.get(Integer.valueOf(position)))
										.getBlacklist().get(i))
										.getPhoneNumber())) {
							((FriendPerson) ((FriendCircleExtra) owner.owner.owner.items
									.get(Integer.valueOf(position)))
									.getBlacklist().get(i)).setTrueName("");
							((FriendPerson) ((FriendCircleExtra) owner.owner.owner.items
									.get(Integer.valueOf(position)))
									.getBlacklist().get(i)).setPhoneNumber("");

						}

					}
				}
				owner.owner.owner.detailAdapter
						.setData(owner.owner.owner.items);
				owner.owner.owner.detailAdapter.notifyDataSetChanged();
				button.setEnabled(true);
				button.setText("点赞");
				LCApplication.showToast(msg);
			}

			// eventId holds the server count from either branch, or otherwise the tag read at
			// click time. It is written back as the row's tag so the next request sends it.
			if (owner.owner.owner.eventId != null) {
				((FriendCircleExtra) owner.owner.owner.items.get(Integer
						.valueOf(position))).setTag(owner.owner.owner.eventId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
