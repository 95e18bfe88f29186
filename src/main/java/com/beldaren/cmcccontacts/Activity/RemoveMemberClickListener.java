/*
 * Handles a tap on a member's delete badge by passing the bound person to the adapter's
 * PersonCallback through onPerson(). It does nothing when no callback is set.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.PersonCallback;

final class RemoveMemberClickListener implements View.OnClickListener {
    RemoveMemberClickListener(MemberGridAdapter memberGridAdapter, TPerson tPerson, int i) {
        super();
        adapter = memberGridAdapter;
        person = tPerson;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // editMode is not checked here; the badge is reachable only while deleteMode makes it
        // visible.
        if (this.adapter.memberListener != null) {
            PersonCallback callback = this.adapter.memberListener;
            TPerson tPerson = this.person;
            int i = this.position;
            callback.onPerson(tPerson);
        }
    }
    
    private final int position;

    private final TPerson person;

    final MemberGridAdapter adapter;
}
