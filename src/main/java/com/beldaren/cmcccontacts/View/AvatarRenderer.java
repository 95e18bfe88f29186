/*
 * Renders a list of bitmaps into one composite avatar. createAvatarBitmap allocates a blank ARGB
 * bitmap and passes its shorter side to drawAvatarGrid as the cell size. For each bitmap,
 * drawAvatarGrid scales it to a square cell times a shared factor and crops it to a circle. It can
 * also erase a rotated crescent, then draws the result at the offset AvatarSizeHelper computes for
 * that index. Paired canvas save/restore calls keep each bitmap's translation from carrying over
 * to the next one.
 */
package com.beldaren.cmcccontacts.View;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.List;

public final class AvatarRenderer
{
  private static final void drawAvatarGrid(Canvas paramCanvas, int paramInt1, List paramList, int paramInt2, float[] paramArrayOfFloat)
  {
    if (paramList == null)
      return;
    // An angle is read for each bitmap index below, so this array needs at least paramList.size()
    // entries.
    float[] arrayOfFloat = AvatarSizeHelper.getAngles(paramInt2);
    Paint localPaint = new Paint();
    localPaint.setAntiAlias(true);
    Matrix localMatrix1 = new Matrix();
    localMatrix1.postScale(paramArrayOfFloat[0], paramArrayOfFloat[0]);
    paramCanvas.save();
    for (int i = 0; i < paramList.size(); i++)
    {
      Bitmap localBitmap1 = (Bitmap)paramList.get(i);
      Matrix localMatrix3 = new Matrix();
      // Stretches the bitmap to a paramInt1 square, and localMatrix1 is appended next. For
      // example, a 200x100 bitmap with cell 120 and factor 0.5 is scaled by 0.6 and 1.2, then by
      // 0.5, giving 60x60.
      localMatrix3.postScale((float)paramInt1 / localBitmap1.getWidth(), (float)paramInt1 / localBitmap1.getHeight());
      paramCanvas.save();
      localMatrix3.postConcat(localMatrix1);
      float[] arrayOfFloat2 = AvatarSizeHelper.computePosition(paramInt2, i, paramInt1, paramArrayOfFloat);
      paramCanvas.translate(arrayOfFloat2[0], arrayOfFloat2[1]);
      Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, localBitmap1.getWidth(), localBitmap1.getHeight(), localMatrix3, true);
      int j = localBitmap2.getWidth();
      int k = localBitmap2.getHeight();
      // The angle is truncated to whole degrees; exactly 360 means no cut-out.
      int m = (int)arrayOfFloat[i];
      Bitmap localBitmap3 = Bitmap.createBitmap(localBitmap2.getWidth(), localBitmap2.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(localBitmap3);
      Paint localPaint2 = new Paint();
      localPaint2.setAntiAlias(true);
      localPaint2.setFilterBitmap(true);
      // Clip the scaled bitmap to a circle
      int n = Math.round(j / 2.0F);
      // SRC_IN keeps source pixels only where the destination is already opaque, so only the part
      // of the bitmap inside this circle survives the next draw.
      localCanvas.drawCircle(n, n, n, localPaint2);
      localPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      localCanvas.drawBitmap(localBitmap2, 0.0F, 0.0F, localPaint2);
      if (m != 360)
      {
        // Cut out the part overlapped by the neighbouring avatar
        Matrix localMatrix4 = new Matrix();
        localMatrix4.setRotate(m, j / 2, k / 2);
        localCanvas.setMatrix(localMatrix4);
        localPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The canvas is rotated by m about the centre. For j = 60 this clears a radius-30 circle
        // centred at x = 79.8, which removes everything right of x = 49.8 before rotation.
        localCanvas.drawCircle(1.33F * j, n, n, localPaint2);
      }
      // Draws at the translated origin; the restore that follows undoes this bitmap's translation.
      paramCanvas.drawBitmap(localBitmap3, 0.0F, 0.0F, localPaint);
      paramCanvas.restore();
    }
    paramCanvas.restore();
  }

  public static final Bitmap createAvatarBitmap(int paramInt1, int paramInt2, List paramList, int paramInt3, float[] paramArrayOfFloat)
  {
    Bitmap localBitmap = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
    // Math.min makes the cell the shorter side. A null list leaves the returned bitmap fully
    // transparent.
    drawAvatarGrid(new Canvas(localBitmap), Math.min(paramInt1, paramInt2), paramList, paramInt3, paramArrayOfFloat);
    return localBitmap;
  }
}
