/*
 * Direction of a swipe; NONE reports a drag that did not complete.
 */
package com.beldaren.cmcccontacts.export;

public enum SwipeDirection {
	LEFT,
	RIGHT,
	NONE
}
