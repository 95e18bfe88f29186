/*
 * Opens the pop-up menu for a clicked view whose tag holds an integer index; a view with no tag is
 * ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class PublicContentClickListener
  implements View.OnClickListener
{
  final LCPublicContentActivity activity;

  PublicContentClickListener(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void onClick(View paramView)
  {
    Object localObject = paramView.getTag();
    if (localObject != null)
    {
      this.activity.setView(paramView);
      // The tag's string must parse as an int, or parseInt throws NumberFormatException. setView
      // runs first, so the activity has recorded the clicked view before the menu opens.
      LCPublicContentActivity.showPopMenu(this.activity, this.activity.scrollToBottom(), Integer.parseInt(localObject.toString()));
    }
  }
}
