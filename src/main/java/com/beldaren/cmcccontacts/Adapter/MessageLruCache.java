/*
 * LinkedHashMap in access order that drops its least recently used entry once it grows past 50,
 * which caps ChatMessageAdapter's message cache.
 */
package com.beldaren.cmcccontacts.Adapter;

import java.util.LinkedHashMap;
import java.util.Map;

final class MessageLruCache extends LinkedHashMap {
    final ChatMessageAdapter owner;

    MessageLruCache(ChatMessageAdapter charmessagelistadapter) {
        super(10, 1.0F, true);
        owner = charmessagelistadapter;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry entry) {
        return size() > 50;
    }
}
