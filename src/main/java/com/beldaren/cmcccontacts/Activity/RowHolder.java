/*
 * Caches the icon, text and check button views of one inflated list row, so the adapter can reuse
 * them through the row's tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class RowHolder {
    final SmsExpandableAdapter adapter;

    RowHolder(SmsExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
    TextView info;
    ImageButton checkButton;
}
