/*
 * Holds a context, title, message and closable flag for a progress dialog, with placeholder
 * defaults.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;

public final class ProgressParams {
    public Context context;
    public String title = "标题";
    public String message = "信息";
    public boolean closable = false;
}
