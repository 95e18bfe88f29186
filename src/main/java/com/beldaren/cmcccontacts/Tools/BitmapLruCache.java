/*
 * LRU store that weighs each bitmap in bytes, caps the total at 2097152 (2 MiB), and decrements
 * AvatarCache.count whenever an entry is evicted, removed or replaced.
 */
package com.beldaren.cmcccontacts.Tools;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {
    
    BitmapLruCache() {
        super(2097152);
    }
    
    @Override
    protected final void entryRemoved(boolean move, Object key, Object oldValue, Object newValue) {
        super.entryRemoved(move, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
        AvatarCache.count--;
    }
    
    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // A 100x100 ARGB_8888 bitmap has 400 row bytes, so it weighs 40,000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
    
}
