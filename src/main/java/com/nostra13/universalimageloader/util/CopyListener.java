/*
 * Receives bytes copied so far and total; a false reply can end the copy.
 */
package com.nostra13.universalimageloader.util;

public interface CopyListener {
    boolean onBytesCopied(int current, int total);
}
