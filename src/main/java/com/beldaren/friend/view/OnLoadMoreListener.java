package com.beldaren.friend.view;

/**
 * The refresh and load-more listener of a FriendCircleDetailView.
 */
public interface OnLoadMoreListener extends OnListActionListener {
}
