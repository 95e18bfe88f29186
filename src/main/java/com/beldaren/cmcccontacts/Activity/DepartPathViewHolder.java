/*
 * Holds the label TextView of one breadcrumb row for DepartPathAdapter3's view recycling. The byte
 * constructor argument is ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

final class DepartPathViewHolder
{

    private DepartPathViewHolder(DepartPathAdapter3 adapter)
    {
        this.adapter = adapter;
    }

    DepartPathViewHolder(
            DepartPathAdapter3 adapter, byte byte0)
    {
        this(adapter);
    }

    final DepartPathAdapter3 adapter;

    TextView label;
}
