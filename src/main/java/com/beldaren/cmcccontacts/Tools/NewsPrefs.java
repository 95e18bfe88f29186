/*
 * Keeps string values in the private "hasnews" preferences file through one editor per instance,
 * which every write reuses.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.content.SharedPreferences;

public final class NewsPrefs {
    private Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor; 
    
    public NewsPrefs(Context context) {
    	this.context = context;
    	prefs = this.context.getSharedPreferences("hasnews", Context.MODE_PRIVATE);
    	prefsEditor = prefs.edit();
    }
    
    public final void putNewsValue(final String key, final String value) {
    	// A remove and a put for the same key in one edit still leave the new value stored; commit
    	// writes it before returning.
    	prefsEditor.remove(key);
    	prefsEditor.putString(key, value);
    	prefsEditor.commit();
    }
    
    public final String getNewsValue(final String key) {
    	// Missing keys read as an empty string.
    	return prefs.getString(key, "");
    }
}
