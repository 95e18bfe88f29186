/*
 * Base dialog that sets its layout, sizes and centres the window, and makes the background
 * transparent. It then lets the subclass find its views.
 */
package com.beldaren.cmcccontacts.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

public abstract class SizedDialog extends Dialog
{
  protected int layoutId;
  protected int margin = 40;
  protected int width = 0;

  public SizedDialog(Context paramContext, int paramInt1, int paramInt2)
  {
    super(paramContext);
    this.width = paramInt1;
    this.layoutId = paramInt2;
    setContentView(this.layoutId);
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    // The width is the given width minus a 40 px margin, so 720 becomes 680. Math.abs keeps a
    // width under 40 positive.
    localLayoutParams.width = Math.abs(this.width - this.margin);
    // 17 is Gravity.CENTER; the next line then lifts the window by 40 dp.
    localLayoutParams.gravity = 17;
    localLayoutParams.y -= DensityUtil.dip2px(getContext(), 40.0F);
    localWindow.setAttributes(localLayoutParams);
    localWindow.setBackgroundDrawable(new ColorDrawable(0));
    // Runs before the subclass constructor body and its field initializers, so a subclass field
    // initializer would overwrite any value set here.
    initViews();
  }

  public abstract void initViews();
}
