/*
 * Click handler for a popup entry. It runs the entry's own listener with a null view and then
 * dismisses the dialog.
 */
package com.beldaren.cmcccontacts.View;

import android.app.Dialog;
import android.view.View;

public final class PopupItemClickListener
  implements View.OnClickListener
{
  private Dialog dialog;
  private PopupItem item;

  public PopupItemClickListener(PopupItem paramPopupItem, Dialog paramDialog)
  {
    this.item = paramPopupItem;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    // The entry's action runs before the dialog is dismissed.
    if (this.item.getListener() != null)
      this.item.getListener().onClick(null);
    if (this.dialog != null)
    {
      this.dialog.dismiss();
      // Clearing the reference makes later clicks skip the dismiss.
      this.dialog = null;
    }
  }
}
