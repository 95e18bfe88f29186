/*
 * Declares the two constants EDIT and SAVE and nothing else.
 */
package com.beldaren.cmcccontacts.Activity;

enum GroupEditMode {
    EDIT,
    SAVE
}
