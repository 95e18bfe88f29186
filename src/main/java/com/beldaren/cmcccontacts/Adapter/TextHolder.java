/*
 * Holds one TextView reference for a list row.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.TextView;

final class TextHolder
{
    TextView text;

    TextHolder()
    {
    }
}
