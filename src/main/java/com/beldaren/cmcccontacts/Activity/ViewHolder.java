/*
 * Holds references to a list row's avatar, name and time views; the byte argument of the package
 * constructor is ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class ViewHolder
{
  public RoundCornerImageView avatar;
  public TextView nameText;
  public TextView timeText;

  private ViewHolder()
  {
  }

  ViewHolder(byte paramByte)
  {
    this();
  }
}
