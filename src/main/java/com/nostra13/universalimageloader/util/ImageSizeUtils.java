/*
 * Computes the target sizes and scale factors used when decoding and displaying images. A static
 * initializer caches a square upper bound from the GL maximum texture size, with a floor of 2048.
 * defineTargetSize picks the size a view wants. computeImageSampleSize and
 * computeMinImageSampleSize give integer subsampling factors, the second keeping a decoded image
 * within the cached bound. computeImageScale gives a float display scale that keeps the aspect
 * ratio.
 */
package com.nostra13.universalimageloader.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {
    private static ImageSize maxBitmapSize;
    
    static {
        // 3379 is GL_MAX_TEXTURE_SIZE
        int[] maxTextureSize = new int[1];
        // If this query leaves 0 in the array, Math.max falls back to 2048.
        GLES10.glGetIntegerv(3379, maxTextureSize, 0);
        int maxSize = Math.max(maxTextureSize[0], 2048);
        maxBitmapSize = new ImageSize(maxSize, maxSize);
    }

    public static ImageSize defineTargetSize(ImageAware imageAware, ImageSize targetImageSize) {
        int width = imageAware.getWidth();
        // A width of zero or less from the view falls back to the target's width; height is
        // handled the same way below.
        if(width <= 0) {
            width = targetImageSize.getWidth();
        }
        
        int height = imageAware.getHeight();
        if(height <= 0) {
            height = targetImageSize.getHeight();
        }

        return new ImageSize(width, height);
    }

    public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean potScale) {
        int scale;
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int dstWidth = targetSize.getWidth();
        int dstHeight = targetSize.getHeight();
        // Integer division: a target dimension of zero throws ArithmeticException.
        int widthScale = srcWidth / dstWidth;
        int heightScale = srcHeight / dstHeight;
        switch(viewScaleType) {
            case FIT_INSIDE: {
                if(potScale) {
                    scale = 1;
                    // Halves while either side is still at least twice the target. For example,
                    // 1000x400 into 200x200 goes to 500x200 (scale 2), then to 250x100 (scale 4),
                    // then stops.
                    while((srcWidth / 2 >= dstWidth) || (srcHeight / 2 >= dstHeight)) {
                        srcWidth /= 2;
                        srcHeight /= 2;
                        scale *= 2;
                    }
                }
                else {
                    // Takes the larger ratio so both sides fit; 1000x400 into 200x200 gives max(5,
                    // 2) = 5.
                    scale = Math.max(widthScale, heightScale);
                }
                break;
            }
            case CROP: {
                if(potScale) {
                    scale = 1;
                    // Both sides must stay at least as large as the target. For the same 1000x400
                    // into 200x200, it stops at 500x200 with scale 2.
                    while((srcWidth / 2 >= dstWidth) && (srcHeight / 2 >= dstHeight)) {
                        srcWidth /= 2;
                        srcHeight /= 2;
                        scale *= 2;
                    }
                }
                else {
                    // Takes the smaller ratio so the image still covers the target; 1000x400 gives
                    // min(5, 2) = 2.
                    scale = Math.min(widthScale, heightScale);
                }
                break;
            }
            default: {
                scale = 1;
                break;
            }
        }

        // A source smaller than the target yields ratios of 0, which are raised to 1.
        if(scale < 1) {
            scale = 1;
        }

        return scale;
    }

    public static int computeMinImageSampleSize(ImageSize srcSize) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = ImageSizeUtils.maxBitmapSize.getWidth();
        int targetHeight = ImageSizeUtils.maxBitmapSize.getHeight();
        // Rounds up per axis and takes the larger result; 5000x3000 against 2048 gives max(ceil
        // 2.44, ceil 1.46) = 3.
        return Math.max(((int)Math.ceil(((float)srcWidth) / ((float)targetWidth))), ((int)Math.ceil(((float)srcHeight) / ((float)targetHeight))));
    }

    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
        float scale;
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int dstWidth = targetSize.getWidth();
        int dstHeight = targetSize.getHeight();
        float widthScale = ((float)srcWidth) / ((float)dstWidth);
        float heightScale = ((float)srcHeight) / ((float)dstHeight);
        // Picks the axis that governs the fit and recomputes the other target side from the source
        // aspect. For 1000x500 into 200x200 with FIT_INSIDE, the ratios are 5 and 2.5, so
        // dstHeight = 500 / 5 = 100.
        if((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            dstHeight = (int)(((float)srcHeight) / widthScale);
        }
        else {
            dstWidth = (int)(((float)srcWidth) / heightScale);
        }

        // Without stretch, only downscaling changes the scale, so 1000x500 into 200x100 gives 0.2;
        // upscaling returns 1. With stretch, both sides must differ from the source.
        if(((!stretch) && (dstWidth < srcWidth) && (dstHeight < srcHeight)) || (stretch && (dstWidth != srcWidth) && (dstHeight != srcHeight))) {
            scale = ((float)dstWidth) / ((float)srcWidth);
        }
        else {
            scale = 1f;
        }

        return scale;
    }
}
