/*
 * Runnable that calls ConversationListItem.refreshName on the item it was built with.
 */
package com.beldaren.cmcccontacts.View;

final class ConversationRefreshTask
  implements Runnable
{
  final ConversationListItem item;

  ConversationRefreshTask(ConversationListItem paramConversationListItem)
  {
    this.item = paramConversationListItem;
  }

  public final void run()
  {
    ConversationListItem.refreshName(this.item);
  }
}
