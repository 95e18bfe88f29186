/*
 * Handles the result of an avatar load for conversation list rows. A loaded bitmap is cached,
 * shown in whichever row view currently carries the load key as its tag, and then reported to the
 * owning item. A failed load shows the default bitmap.
 */
package com.beldaren.cmcccontacts.View;

import android.graphics.Bitmap;

import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.ImageLoadListener;

final class ConversationImageCallback
  implements ImageLoadListener
{
  final ConversationListItem item;

  ConversationImageCallback(ConversationListItem paramConversationListItem)
  {
    this.item = paramConversationListItem;
  }

  @Override
  public final void onLoadComplete(String paramString, Bitmap paramBitmap)
  {
    AvatarCache.put(paramString, paramBitmap);
    // The view is found by tag rather than kept as a reference, so a row recycled for another key
    // comes back null and is left alone.
    RoundCornerImageView localRoundCornerImageView = (RoundCornerImageView)ConversationListItem.scrollList.findViewWithTag(paramString);
    if (localRoundCornerImageView != null) {
      localRoundCornerImageView.setImageBitmap(paramBitmap);
    }
    // Runs even when no view carried the tag.
    this.item.onLoaded();
  }

  @Override
  public final void onLoadFailed(String paramString)
  {
    // Failures are not cached and do not call onLoaded.
    RoundCornerImageView localRoundCornerImageView = (RoundCornerImageView)ConversationListItem.scrollList.findViewWithTag(paramString);
    if (localRoundCornerImageView != null)
      localRoundCornerImageView.setImageBitmap(AvatarLoader.getDefaultBitmap());
  }
}
