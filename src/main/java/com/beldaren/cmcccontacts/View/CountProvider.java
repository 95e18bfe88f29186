/*
 * Interface for any object that can report an integer count on request.
 */
package com.beldaren.cmcccontacts.View;

public interface CountProvider {
    public int getCount();
}
