/*
 * Directions that canSwipe allows: both, leftward only (START) or rightward only (END).
 */
package com.beldaren.cmcccontacts.export;

public enum SwipeMode {
    BOTH,
    START,
    END
}
