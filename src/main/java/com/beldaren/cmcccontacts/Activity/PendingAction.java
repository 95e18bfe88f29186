/*
 * Three constants, NONE, OPEN and DOWNLOAD, that name the kind of a pending action.
 */
package com.beldaren.cmcccontacts.Activity;

enum PendingAction {
   NONE,
   OPEN,
   DOWNLOAD
}
