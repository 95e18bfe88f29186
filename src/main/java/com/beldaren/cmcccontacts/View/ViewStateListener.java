/*
 * Declares no methods, so it serves only as a type marker.
 */
package com.beldaren.cmcccontacts.View;

public interface ViewStateListener
{
}
