/*
 * Exposes a cropped window of a planar YUV frame as luminance for ZXing, reading only the leading
 * Y plane of dataWidth bytes per row. The crop offsets and size are fixed at construction, and
 * getRow, getMatrix and toBitmap all map window coordinates to the backing array as (top + y) *
 * dataWidth + left + x.
 */
package com.beldaren.cmcccontacts.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class PlanarYUVLuminanceSource extends LuminanceSource {
	private final byte[] data;
	private final int dataHeight;
	private final int dataWidth;
	private final int left;
	private final int top;

	public PlanarYUVLuminanceSource(byte[] yuvData, int imageWidth,
			int imageHeight, int cropLeft, int cropTop, int width, int height) {
		super(width, height);
		// Only the right and bottom edges are checked against the frame; e.g. a 640 wide frame
		// with cropLeft 600 rejects width 50.
		if (cropLeft + width > imageWidth || cropTop + height > imageHeight) {
			throw new IllegalArgumentException(
					"Crop rectangle does not fit within image data.");
		}
		this.data = yuvData;
		this.dataWidth = imageWidth;
		this.dataHeight = imageHeight;
		this.left = cropLeft;
		this.top = cropTop;
	}

	@Override
	public final byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException(
					"Requested row is outside the image: " + y);
		}
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// Example: top 10, left 5, dataWidth 640 and y 2 give offset 12 * 640 + 5 = 7685.
		int offset = ((top + y) * dataWidth) + left;
		byte[] source = this.data;
		System.arraycopy(source, offset, row, 0, width);
		return row;
	}

	@Override
	public final byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		byte[] toReturn;
		if (width == dataWidth && height == dataHeight) {
			// A full-frame window returns the backing array itself rather than a copy.
			toReturn = this.data;
		} else {
			byte[] matrix = new byte[(width * height)];
			int offset = (top * dataWidth) + left;
			// Equal widths make the window rows contiguous, so one copy suffices; otherwise each
			// row is copied and the source offset advances by one full frame row.
			if (width == dataWidth) {
				byte[] source = this.data;
				System.arraycopy(source, offset, matrix, 0, matrix.length);
			} else {
				for (int y = 0; y < height; y++) {
					byte[] source = this.data;
					int rowWidth = width;
					System.arraycopy(source, offset, matrix, y * rowWidth, rowWidth);
					offset += dataWidth;
				}
			}
			toReturn = matrix;
		}
		return toReturn;
	}

	@Override
	public final boolean isCropSupported() {
		return true;
	}

	public final Bitmap toBitmap() {
		int width = getWidth();
		int height = getHeight();
		int[] pixels = new int[(width * height)];
		byte[] yuv = this.data;
		int inputOffset = (top * dataWidth) + left;
		for (int y = 0; y < height; y++) {
			int rowWidth = width;
			int outputOffset = y;
			int offset = rowWidth * outputOffset;
			for (int x = 0; x < width; x++) {
				// Masking turns the signed byte into 0..255, so byte -1 becomes 255; grey 128 ends
				// up as 0xFF808080.
				int grey = yuv[(inputOffset + x)] & 255;
				// Copy the luminance into R, G and B with full alpha.
				pixels[(offset + x)] = (grey * 65793) | -16777216;
			}
			inputOffset += dataWidth;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
