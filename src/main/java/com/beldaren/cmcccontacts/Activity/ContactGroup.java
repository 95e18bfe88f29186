/*
 * Holds one group of the SMS recipient list: a header ContactItem and its child items, which
 * SmsExpandableAdapter reads through position-based getters.
 */
package com.beldaren.cmcccontacts.Activity;

import java.util.List;

public final class ContactGroup {
    private ContactItem header;
    /**
     * This is a raw list, and getChild casts each element to ContactItem, so it must hold only
     * ContactItem objects.
     */
    private List children;
    final SmsActivity activity;

    public ContactGroup(SmsActivity activity, ContactItem children, List childData) {
        this.activity = activity;
        header = (ContactItem) children;
        this.children = childData;
    }

    public final int getChildCount() {
        return children.size();
    }

    public final ContactItem getChild(int index) {
        return (ContactItem) children.get(index);
    }

    public final ContactItem getHeader() {
        return header;
    }
}
