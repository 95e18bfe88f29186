/*
 * Receives the delete-comment response. On success it removes the comment at the stored position
 * from the post's comment list and redraws the main list; on failure it shows a network-error
 * toast.
 */
package com.beldaren.friend.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;

import java.util.List;

final class DeleteCommentCallback extends RequestCallBack {


	DeleteCommentCallback(ConfirmCommentDeleteListener listener,
			List _like, int position) {
		super();
		this.parent = listener;
		this._like = _like;
		this.position = position;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		LCApplication.showToast("网络异常");
	}

	@Override
	public final void onSuccess(ResponseInfo info) {
		// The response body is never inspected, so any successful HTTP response removes the row.
		_like.remove(position);
		parent.parent.adapter.mainUi.adapter.notifyDataSetChanged();
	}

	private final List _like;
	final ConfirmCommentDeleteListener parent;

	private final int position;
}
