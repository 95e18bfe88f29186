/*
 * Holds the avatar, name and delete-badge views of one grid cell. It is stored as the cell's tag,
 * so MemberGridAdapter.getView can rebind a recycled cell without calling findViewById.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class MemberViewHolder {
    MemberViewHolder(MemberGridAdapter memberGridAdapter) {
        super();
        adapter = memberGridAdapter;
    }

    public RoundCornerImageView avatarView;
    
    public View deleteView;
    
    public TextView nameView;
    
    final MemberGridAdapter adapter;
}
