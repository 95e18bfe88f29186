/*
 * Holds one row's TextView together with the DepartPathAdapter2 passed in at construction.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

final class ContentViewHolder2 {
	TextView textView;
	final DepartPathAdapter2 owner;

    ContentViewHolder2(DepartPathAdapter2 adapter) {
        this.owner = adapter;
    }
}
