/*
 * Static factory that returns a new DefaultComparator, typed as a raw Comparator, on each call.
 */
package com.nostra13.universalimageloader.util;

import java.util.Comparator;

public final class ComparatorFactory {

    public static Comparator newComparator() {
        return new DefaultComparator();
    }
}
