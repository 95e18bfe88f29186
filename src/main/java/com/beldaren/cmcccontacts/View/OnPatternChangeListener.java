package com.beldaren.cmcccontacts.View;

import java.util.List;

/**
 * Used to register a listener for pattern lock changes.
 * 
 * 
 */
public interface OnPatternChangeListener {

	/**
	 * The pattern starts.
	 */
	void onPatternStart();

	/**
	 * The pattern gets detected.
	 */
	void onPatternDetected(List pattern);

	/**
	 * The pattern gets cleared.
	 */
	void onPatternCleared();
}
