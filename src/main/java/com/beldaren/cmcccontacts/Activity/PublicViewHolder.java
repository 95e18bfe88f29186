/*
 * Caches one grid cell's icon, marquee name and new-news badge views; PublicAccountAdapter stores
 * it in the cell's tag so recycled cells skip findViewById.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;

import com.beldaren.cmcccontacts.View.AutoMarqueeTextView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class PublicViewHolder
{
  RoundCornerImageView icon;
  AutoMarqueeTextView name;
  ImageView newBadge;
  final PublicAccountAdapter adapter;

  PublicViewHolder(PublicAccountAdapter paramPublicAccountAdapter)
  {
    this.adapter = paramPublicAccountAdapter;
  }
}
