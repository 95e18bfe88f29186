/*
 * Receives icons that ImageLoader fetches for PublicAccountAdapter and puts them into their
 * ImageView. It first applies the same fixed pixel sizes the adapter uses for 800x480, 854x480 and
 * 480x320 screens, so a late image matches the cells set up in getView.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;
import com.beldaren.cmcccontacts.Tools.ScreenMetrics;

final class PublicIconLoadCallback
  implements BitmapCallback
{
  final PublicAccountAdapter adapter;

  PublicIconLoadCallback(PublicAccountAdapter paramPublicAccountAdapter)
  {
    this.adapter = paramPublicAccountAdapter;
  }

  @Override
  public final void onBitmapLoaded(ImageView paramImageView, Bitmap paramBitmap)
  {
    // Height and width are compared as exact pixel values, so any other screen, including a
    // rotated one where the two are swapped, keeps the layout size.
    if ((ScreenMetrics.heightPixels == 800) && (ScreenMetrics.widthPixels == 480))
    {
      ViewGroup.LayoutParams localLayoutParams3 = paramImageView.getLayoutParams();
      localLayoutParams3.height = 65;
      localLayoutParams3.width = 65;
      paramImageView.setLayoutParams(localLayoutParams3);
    }
    else if ((ScreenMetrics.heightPixels == 854) && (ScreenMetrics.widthPixels == 480))
    {
      ViewGroup.LayoutParams localLayoutParams2 = paramImageView.getLayoutParams();
      localLayoutParams2.height = 70;
      localLayoutParams2.width = 70;
      paramImageView.setLayoutParams(localLayoutParams2);
    }
    else if ((ScreenMetrics.heightPixels == 480) && (ScreenMetrics.widthPixels == 320))
    {
      ViewGroup.LayoutParams localLayoutParams1 = paramImageView.getLayoutParams();
      localLayoutParams1.height = 40;
      localLayoutParams1.width = 40;
      paramImageView.setLayoutParams(localLayoutParams1);
    }
    paramImageView.setImageBitmap(paramBitmap);
  }
}
