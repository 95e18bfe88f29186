package com.beldaren.find.util;

import android.content.Context;

/** 屏幕密度工具类 */
public final class DensityUtils {

    /** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static float dpToPx(Context context, float dp) {
        // Example: a density of 2.0 turns 8 dp into 16.0 px; the result is not rounded.
        final float px = context.getResources().getDisplayMetrics().density * dp;
        return px;
    }
}
