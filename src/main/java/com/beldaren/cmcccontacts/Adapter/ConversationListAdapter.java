/*
 * Cursor-backed adapter for the conversation list. newView inflates conversation_item. bindView
 * wraps the current row in a ContactsBootstrap and a ConversationItemModel and binds the model to
 * the row together with the list and the cursor position. Rows moved to the scrap heap are
 * unbound, and changes to the cursor's content are passed to a ContentChangeListener instead of
 * being requeried here.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.ConversationListItem;
import com.beldaren.cmcccontacts.contact.ContactsBootstrap;
import com.beldaren.cmcccontacts.contact.ConversationItemModel;

/**
 * 会话数据源
 * 
 */
public final class ConversationListAdapter extends CursorAdapter implements
		 AbsListView.RecyclerListener {

	private final LayoutInflater inflater;
	private ContentChangeListener listener;
	private ListView listView;

	public ConversationListAdapter(Context context,ListView listView) {
		// Starts without a cursor. Passing false registers a content observer instead of
		// auto-requery, so data changes arrive in onContentChanged.
		super(context, null, false);
		inflater = LayoutInflater.from(context);
		this.listView = listView;
	}

	@Override
	public final void bindView(View itemView, Context context, Cursor cursor) {
		if (itemView instanceof ConversationListItem) {
			ConversationListItem headerItem = (ConversationListItem) itemView;
			ContactsBootstrap bootstrap = ContactsBootstrap.from(context, cursor);
			headerItem.bindItem(new ConversationItemModel(bootstrap),listView,cursor.getPosition());// 设置itemModle
		}
	}

	/**
	 * 回收会话列表
	 */
	@Override
	public final void onMovedToScrapHeap(View v) {
		// Casts without checking, so every recycled view must be a ConversationListItem.
		ConversationListItem item = (ConversationListItem) v;
		item.unbind();
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.conversation_item, parent,false);// 加载布局
	}

	/**
	 * 设置监听器
	 */
	public final void setContentChangeListener(ContentChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 会话列表改变
	 */
	@Override
	protected final void onContentChanged() {
		// Changes that arrive with no cursor or a closed cursor are ignored.
		if (getCursor() != null && !getCursor().isClosed()) {
			if (listener != null) {
				listener.onDataChanged();
			}
		}
	}

}
