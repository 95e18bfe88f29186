/*
 * Holds one group navigation entry: a key, the display text looked up for that key, and a stack
 * with dirty and enabled flags.
 */
package com.beldaren.cmcccontacts.Activity;

import java.util.Stack;

public final class NavigationHistory {
    String key;
    Stack stack;
    boolean dirty;
    boolean enabled;
    String value;

    /**
     * The value is looked up once, here; later changes to ContactGroups.groupMap do not change
     * toString.
     */
    public NavigationHistory(String key) {
        this.stack = new Stack();
        this.dirty = true;
        this.enabled = true;
        this.key = key;
        this.value = (String)ContactGroups.groupMap.get(this.key);
    }

    /**
     * The byte argument is only a marker. This overload differs from the first only in ending with
     * enabled set to false.
     */
    public NavigationHistory(String key, byte disabledMarker) {
        boolean b = false;
        this.stack = new Stack();
        this.dirty = true;
        this.enabled = true;
        this.key = key;
        this.enabled = b;
        this.value = (String)ContactGroups.groupMap.get(this.key);
    }

    /**
     * Pops until the stack is empty. dirty is set only when something was popped, so clearing an
     * empty stack leaves the flag as it was.
     */
    final void clear() {
        while (this.stack.size() > 0) {
            this.stack.pop();
            this.dirty = true;
        }
    }

    /**
     * Returns the text looked up at construction, which lists can show for this entry.
     */
    @Override
    public final String toString() {
        return this.value;
    }
}
