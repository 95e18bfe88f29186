/*
 * Holds int arrays of attribute resource IDs, one array per attribute group. When an array is
 * passed to obtainStyledAttributes, an ID's position in that array is the index used to read its
 * value from the returned TypedArray. Reordering or inserting IDs therefore shifts every later
 * index.
 */
package com.beldaren.cmcccontacts;

public final class StyleableIds {
    /**
     * Holds a single ID, so its attribute is always read at index 0.
     */
    public static final int[] SINGLE_ATTRS = new int[]{2130772040};
    public static final int[] ATTRS_B = new int[]{16842948, 16842964, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017};
    public static final int[] RoundedImageView = new int[]{2130771984, 2130771985};
    public static final int[] FLOW_LAYOUT = new int[]{2130772029, 2130772030, 2130772031, 2130772032};
    public static final int[] FLOW_LAYOUT_PARAMS = new int[]{2130772033, 2130772034, 2130772035};
    public static final int[] ATTRS_F = new int[]{2130772041, 2130772043, 2130772044, 2130772045};
    public static final int[] ATTRS_G = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
    public static final int[] ATTRS_H = new int[]{2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
    public static final int[] ATTRS_I = new int[]{2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
    public static final int[] DOTTED_LINE_VIEW = new int[]{2130772009, 2130772010};
    public static final int[] RoundedProgressView = new int[]{2130772036, 2130772037, 2130772038, 2130772039};
    public static final int[] SegmentedControlView = new int[]{2130771986, 2130771987, 2130771988};

    /**
     * Only static arrays are used; the constructor holds no state.
     */
    public StyleableIds() {
        super();
    }
}
