/*
 * Builds JSON text by string concatenation, with keys and values copied verbatim between quotes
 * and nothing escaped. mapToJson and listToJson return bare comma-separated fragments, and
 * toJsonObject wraps a fragment in braces.
 */
package com.beldaren.cmcccontacts.Tools;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class JsonBuilder {
    
    /**
     * For example, ("a", "1") gives "a":"1". A null value is appended as the text null inside the
     * quotes.
     */
    private static String toJsonPair(String key, String value) {
        return new StringBuilder(String.valueOf("\"")).append(key).append("\"").append(":").append("\"")
                .append(value).append("\"").toString();
    }
    
    /**
     * For example, {a=1, b=2} gives "a":"1","b":"2", in the map's iteration order. Every key and
     * value must be a String, or the cast throws ClassCastException.
     */
    public static String mapToJson(Map pairs) {
        String json = "";
        Iterator iterator = pairs.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            json = new StringBuilder(String.valueOf(json)).append(JsonBuilder.toJsonPair(key, value)).toString();
            json = new StringBuilder(String.valueOf(json)).append(",").toString();
        }
        int len = json.length();
        // Drops the trailing comma. On an empty map, the empty string is returned.
        return len == 0 ? json : json.substring(0, len - 1);
    }
    
    /**
     * Each element is a String[] whose first two entries become one {"k":"v"} object, and the
     * objects are joined by commas without brackets. For example, [{"x","y"}] gives {"x":"y"}. Any
     * further entries are ignored, and an array shorter than two throws.
     */
    public static String listToJson(List pairs) {
        String json = "";
        Iterator iterator = pairs.iterator();
        while (iterator.hasNext()) {
            String[] pair = (String[]) iterator.next();
           
            String key = pair[0];
            String value = pair[1];
            json = new StringBuilder(String.valueOf(json)).append("{").toString();
            json = new StringBuilder(String.valueOf(json)).append(JsonBuilder.toJsonPair(key, value)).toString();
            json = new StringBuilder(String.valueOf(json)).append("}").toString();
            json = new StringBuilder(String.valueOf(json)).append(",").toString();
        
        }
        int len = json.length();
        // Same trailing-comma trim; an empty list returns the empty string too.
        return len == 0 ? json : json.substring(0, len - 1);
    }
    
    /**
     * For example, "a":"1" becomes {"a":"1"}, and an empty string becomes {}.
     */
    public static String toJsonObject(String json) {
        json = new StringBuilder(String.valueOf("{")).append(json).toString();
        json = new StringBuilder(String.valueOf(json)).append("}").toString();
        return json;
    }
    
}
