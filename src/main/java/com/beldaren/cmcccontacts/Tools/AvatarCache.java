/*
 * Process-wide bitmap cache reached through static methods, backed by one BitmapLruCache, with
 * every access locked on that cache object. put and get use the caller's key as given, while the
 * avatar and group-avatar methods prefix their keys so the two kinds of entry never share a key.
 * count rises on each put here and falls in BitmapLruCache.entryRemoved, so it tracks entries
 * added minus entries dropped.
 */
package com.beldaren.cmcccontacts.Tools;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

public final class AvatarCache {
    
    private static LruCache       cache        = new BitmapLruCache();
    /**
     * Re-putting an existing key nets zero: the put adds one, and the replaced value's
     * entryRemoved subtracts one.
     */
    static int      count        = 0;
    
    public static void put(String avatar, Bitmap avatarBitmap) {
        // An empty or null key, or a null bitmap, is ignored without storing anything.
        if (!TextUtils.isEmpty(avatar) && avatarBitmap != null) {
            synchronized (cache) {
                    count += 1;
                    cache.put(avatar, avatarBitmap);
            }
        }
    }
    
    public static Bitmap get(String avatar) {
        synchronized (cache) {
            return (Bitmap) cache.get(avatar);
        }
    }
    
    public static void putAvatar(String avatar, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (cache) {
                count += 1;
                cache.put(avatarKey(avatar), bitmap);
            }
        }
    }
    
    public static Bitmap getAvatar(String avatar) {
        synchronized (cache) {
            return (Bitmap) cache.get(avatarKey(avatar));
        }
    }
    
    public static Bitmap getGroupAvatar(long groupId) {
        synchronized (cache) {
            return (Bitmap) cache.get(groupAvatarKey(groupId));
        }
    }
    
    public static void putGroupAvatar(long groupId, Bitmap bitmap) {
        synchronized (cache) {
            count += 1;
            cache.put(groupAvatarKey(groupId), bitmap);
        }
    }
    
    public static void removeAvatar(String imkey) {
        synchronized (cache) {
            cache.remove(avatarKey(imkey));
        }
    }
    
    public static void removeGroupAvatar(long groupId) {
        synchronized (cache) {
             cache.remove(groupAvatarKey(groupId));
        }
    }
    
    /**
     * For example, avatarKey("abc") gives "type_avatar_abc".
     */
    private static String avatarKey(String imkey) {
        return AvatarCache.type_avatar + imkey;
    }
    
    /**
     * For example, groupId 42 gives "type_group_avatar_42".
     */
    private static String groupAvatarKey(long groupId) {
        return AvatarCache.type_group_avatar + groupId;
    }
    
    private static String type_avatar = "type_avatar_";
    private static String type_group_avatar = "type_group_avatar_";
    
}
