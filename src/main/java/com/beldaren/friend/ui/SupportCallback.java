/*
 * Applies the server's answer to a like or unlike request for the feed at pos. The response is
 * decrypted into JSON. Ret "0" with isSupport "ok" appends the current user to the feed's liker
 * list, while "cancel" removes or blanks that entry. Both cases reload the adapter from
 * mainUi.feeds, update the button text and save the returned like count in the feed's tag. An HTTP
 * failure just re-enables the button.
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

final class SupportCallback extends RequestCallBack {

	private final TextView _support_view;

	SupportCallback(SupportClickListener listener, int pos,
			TextView _support_view) {
		super();
		this.parent = listener;
		this.pos = pos;
		this._support_view = _support_view;
	}

	@Override
	public final void onFailure(HttpException error, String errorMsg) {
		// Re-enables the button that SupportClickListener disabled before sending.
		_support_view.setEnabled(true);
		LCApplication.showToast("网络异常");
	}

	@Override
	public final void onSuccess(ResponseInfo info) {
		try {
			// If decrypting or parsing throws, the catch only logs, and the button stays disabled.
			JSONObject js1 = new JSONObject(DesCrypto.decrypt((String) info.result));
			String ret = js1.optString("Ret");
			msg = js1.optString("Msg");
			isSupport = js1.optString("isSupport");
			_support = ((FriendCircleExtra) parent.adapter.mainUi.feeds.get(pos)).getBlacklist();
			// 系统反馈给咱们【已点赞】的消息

			// _support没数据的时候，新建列表
			if (_support != null) {
				((FriendCircleExtra) parent.adapter.mainUi.feeds.get(Integer.valueOf(pos)))
						.setBlacklist((List) _support);
			} else {
				// A feed with no likers gets a new empty list, so the add below has a target.
				_support = new ArrayList();
			}

			if (ret.equals("0") && isSupport.equals("ok")) {

				// The server returns the new like count plus the liker's name and phone, which
				// become the new FriendPerson.
				parent.adapter.mainUi.unitCode = js1.optString("supportCount");
				parent.adapter.mainUi.cacheKey = js1.optString("theName");
				parent.adapter.mainUi.pageStamp = js1.optString("thePhone");

				// 将当前用户加入点赞列表
				FriendPerson _sup = new FriendPerson();
				_sup.setTrueName(parent.adapter.mainUi.cacheKey);
				_sup.setPhoneNumber(parent.adapter.mainUi.pageStamp);
				_sup.setUnitId(parent.adapter.mainUi.userId);
				_sup.setUnitName(parent.adapter.mainUi.unitName);

				_support.add(_sup);

				// 将点赞列表设置到当前动态
				((FriendCircleExtra) parent.adapter.mainUi.feeds.get(Integer.valueOf(pos)))
						.setBlacklist(_support);

				// setItems refills the adapter's item store from feeds before notifyDataSetChanged
				// redraws the list.
				parent.adapter.mainUi.adapter
						.setItems(parent.adapter.mainUi.feeds);
				// 更新界面
				parent.adapter.mainUi.adapter.notifyDataSetChanged();

				// 点赞成功，按钮可用
				_support_view.setEnabled(true);
				_support_view.setText("已赞");

				LCApplication.showToast(msg);

			} else if (ret.equals("0") && isSupport.equals("cancel")) {

				parent.adapter.mainUi.unitCode = js1.optString("supportCount");

				int n;
				// With one liker left, the list becomes null, which hides the like area on redraw.
				// With more likers, entries matching userName keep their place but get empty name
				// and phone, so three likers remain three entries, one of them blank.
				if (((FriendCircleExtra) parent.adapter.mainUi.feeds.get(Integer.valueOf(pos))).getBlacklist().size() == 1) {
					((FriendCircleExtra) parent.adapter.mainUi.feeds.get(Integer.valueOf(pos)))
							.setBlacklist((List) null);
				} else {
					int size_ = ((FriendCircleExtra) parent.adapter.mainUi.feeds.get(
							Integer.valueOf(pos))).getBlacklist().size();
					for (n = 0; n < size_; n++) {
						if (parent.adapter.mainUi.userName.equals(((FriendPerson) ((FriendCircleExtra) parent.adapter.mainUi.feeds
								.get(Integer.valueOf(pos))).getBlacklist()
								.get(n)).getPhoneNumber())) {
							((FriendPerson) ((FriendCircleExtra) parent.adapter.mainUi.feeds
									.get(Integer.valueOf(pos))).getBlacklist()
									.get(n)).setTrueName("");
							((FriendPerson) ((FriendCircleExtra) parent.adapter.mainUi.feeds
									.get(Integer.valueOf(pos))).getBlacklist()
									.get(n)).setPhoneNumber("");
						}
					}
				}
				parent.adapter.mainUi.adapter
						.setItems(parent.adapter.mainUi.feeds);
				parent.adapter.mainUi.adapter.notifyDataSetChanged();
				// The text "点赞" makes SupportClickListener send the next tap as a like.
				_support_view.setText("点赞");
				LCApplication.showToast(msg);
			}
			// When neither branch ran, unitCode still holds the tag SupportClickListener read, so
			// the tag is rewritten unchanged.
			if (parent.adapter.mainUi.unitCode != null) {
				((FriendCircleExtra) parent.adapter.mainUi.feeds.get(
						Integer.valueOf(pos))).setTag(parent.adapter.mainUi.unitCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These three fields are overwritten on every onSuccess call.
	 */
	private String msg;

	private List _support;

	private String isSupport;
	private final int pos;
	final SupportClickListener parent;
}
