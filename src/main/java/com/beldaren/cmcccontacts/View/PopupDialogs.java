/*
 * Builds a cancelable dialog that lists popup entries. Each PopupItem's layout is inflated, filled
 * with its text or image, and added to a shared container. Its view is wired to a
 * PopupItemClickListener that runs the item's action and dismisses the dialog. The window is
 * anchored at the bottom, stretched wide, and shown only when the context is an Activity that is
 * not finishing.
 */
package com.beldaren.cmcccontacts.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

import java.util.Iterator;
import java.util.List;

public final class PopupDialogs
{
  public static Dialog showPopup(Context paramContext, List paramList)
  {
    LinearLayout localLinearLayout1 = (LinearLayout)LayoutInflater.from(paramContext).inflate(R.layout.custom_dialog_layout, null);
    Dialog localDialog = new Dialog(paramContext, R.style.CustomDialogOld);
    // paramList must not be null, since it is iterated straight away.
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      PopupItem localPopupItem = (PopupItem)localIterator.next();
      LinearLayout localLinearLayout2 = (LinearLayout)LayoutInflater.from(paramContext).inflate(localPopupItem.getLayoutId(), null);
      // An entry whose layout has neither popup_text nor popup_imageview is inflated but never
      // added.
      if (localLinearLayout2.findViewById(R.id.popup_text) != null)
      {
        TextView localTextView = (TextView)localLinearLayout2.findViewById(R.id.popup_text);
        localTextView.setText(localPopupItem.getText());
        localTextView.setOnClickListener(new PopupItemClickListener(localPopupItem, localDialog));
        localLinearLayout1.addView(localLinearLayout2);
      }
      if (localLinearLayout2.findViewById(R.id.popup_imageview) != null)
      {
        ImageView localImageView = (ImageView)localLinearLayout2.findViewById(R.id.popup_imageview);
        localImageView.setImageBitmap(localPopupItem.getImage());
        localImageView.setOnClickListener(new PopupItemClickListener(localPopupItem, localDialog));
        localLinearLayout1.addView(localLinearLayout2);
      }
    }
    WindowManager.LayoutParams localLayoutParams = localDialog.getWindow().getAttributes();
    localLayoutParams.x = 0;
    localLayoutParams.y = -1000;
    // 80 is Gravity.BOTTOM.
    localLayoutParams.gravity = 80;
    // A minimum width far beyond any screen makes the content fill the window's width.
    localLinearLayout1.setMinimumWidth(10000);
    localDialog.onWindowAttributesChanged(localLayoutParams);
    localDialog.setCanceledOnTouchOutside(true);
    localDialog.setCancelable(true);
    localDialog.setContentView(localLinearLayout1);
    // For a context that is not an Activity, or an Activity that is finishing, the dialog is built
    // but not shown. It is returned in every case.
    if (((paramContext instanceof Activity)) && (!((Activity)paramContext).isFinishing()))
      localDialog.show();
    return localDialog;
  }
}
