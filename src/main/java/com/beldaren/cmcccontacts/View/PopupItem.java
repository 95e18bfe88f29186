/*
 * One popup entry, of one of two kinds. An image entry uses the custom_dialog_image layout and has
 * no text or action. A text entry uses a layout and click action chosen by the caller.
 * PopupDialogs reads both kinds through the getters.
 */
package com.beldaren.cmcccontacts.View;

import android.graphics.Bitmap;
import android.view.View;

import com.beldaren.cmcccontacts.R;

public final class PopupItem
{
  private Bitmap image;
  private View.OnClickListener listener = null;
  private int layoutId;
  private String text;

  /**
   * Image entries carry no listener, so clicking one only dismisses the dialog.
   */
  public PopupItem(Bitmap paramBitmap)
  {
    this.text = null;
    this.layoutId = R.layout.custom_dialog_image;
    this.listener = null;
    this.image = paramBitmap;
  }

  /**
   * paramInt is the layout resource that PopupDialogs inflates. The text is shown only if that
   * layout holds a popup_text view.
   */
  public PopupItem(String paramString, int paramInt, View.OnClickListener paramOnClickListener)
  {
    this.text = paramString;
    this.layoutId = paramInt;
    this.listener = paramOnClickListener;
    this.image = null;
  }

  public final Bitmap getImage()
  {
    return this.image;
  }

  public final int getLayoutId()
  {
    return this.layoutId;
  }

  public final View.OnClickListener getListener()
  {
    return this.listener;
  }

  public final String getText()
  {
    return this.text;
  }
}
