package com.beldaren.cmcccontacts.View;

/**
 * Represents the current status of the pattern(OK, wrong,animating, etc)
 * 
 */
public enum PatternStatus {

	/**
	 * Pattern is correct.
	 */
	Correct,

	/**
	 * Indicates we're in the middle of an animation.
	 */
	Animate,

	/**
	 * Pattern is wrong.
	 */
	Wrong
}
