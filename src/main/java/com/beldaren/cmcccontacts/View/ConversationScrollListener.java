/*
 * Pauses avatar loading while the conversation list moves and refreshes the visible rows once it
 * stops.
 */
package com.beldaren.cmcccontacts.View;

import android.widget.AbsListView;

final class ConversationScrollListener
  implements AbsListView.OnScrollListener
{
  final ConversationListItem item;

  ConversationScrollListener(ConversationListItem paramConversationListItem)
  {
    this.item = paramConversationListItem;
  }

  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // The values are AbsListView's scroll states: 0 idle, 1 touch scroll, 2 fling. Loading is only
    // picked up again through refreshVisibleItems when the list goes idle.
    switch (paramInt)
    {
    case 0:
      ConversationListItem.refreshVisibleItems();
      break;
    case 1:
      ConversationListItem.photoLoader.pause();
      break;
    case 2:
      ConversationListItem.photoLoader.pause();
      break;
    default:
      break;
    }
  }
}
