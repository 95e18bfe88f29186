/*
 * Lays out up to five avatars inside a square frame. For a given count, getRatios supplies two
 * factors: the avatar size as a fraction of the frame, and the spacing between avatars as a
 * fraction of that size. computePosition turns those factors into the top-left offset of one
 * avatar. getAngles serves a parallel per-count table that computePosition never reads. Both
 * tables are indexed by count - 1, so getMaxCount, which returns the ANGLES row count, is also the
 * highest count the other methods handle.
 */
package com.beldaren.cmcccontacts.View;

/**
 * The helper class to compute avatar size and offset
 */
public class AvatarSizeHelper {
    public static final String TAG = AvatarSizeHelper.class.getSimpleName();

    /**
     * Row count - 1 holds one angle per avatar for that count, so row lengths run from 1 to 5 and
     * each must equal the count it serves.
     */
    private static final float[][] ANGLES = new float[][] {
            {
                360.0f
            }, {
                    45.0f, 360.0f
            }, {
                    120.0f, 0.0f, -120.0f
            }, {
                    90.0f, 180.0f, -90.0f, 0.0f
            }, {
                    144.0f, 72.0f, 0.0f, -72.0f, -144.0f
            }
    };

    /**
     * Row count - 1 is {avatar size / frame size, spacing / avatar size}. computePosition reads
     * entry 0 for every count and entry 1 for counts 2 to 5.
     */
    private static final float[][] RATIOS = new float[][] {
            {
                    0.9f, 0.9f
            }, {
                    0.5f, 0.65f
            }, {
                    0.45f, 0.8f
            }, {
                    0.45f, 0.91f
            }, {
                    0.38f, 0.8f
            }
    };

    /**
     * The max count we support for avatar
     * 
     * @return
     */
    public static int getMaxCount() {
        return ANGLES.length;
    }

    /**
     * Get the angels for the specific count
     * 
     * @param count
     * @return
     */
    public static float[] getAngles(int count) {
        // Counts outside 1..5 yield null instead of throwing. A valid count returns the shared
        // table row itself, so writing into the returned array changes it for every later caller.
        if (count <= 0 || count > ANGLES.length) {
            return null;
        }
        return ANGLES[count - 1];
    }

    /**
     * Get the ratios for the avatar size and the frame size for the specific
     * count
     * 
     * @param count
     * @return
     */
    public static float[] getRatios(int count) {
        // Same bounds and sharing as getAngles: null outside 1..5, otherwise the live RATIOS row.
        if (count <= 0 || count > RATIOS.length) {
            return null;
        }
        return RATIOS[count - 1];
    }

    /**
     * Given a count, index, and the total frame size, compute the avatar offset
     * with the given size ratio arry
     * 
     * @param count
     * @param index
     * @param frameSize
     * @param ratios
     * @return
     */
    public static float[] computePosition(int count, int index, float frameSize,
            float[] ratios) {
        // Holds {x, y} of the avatar's top-left corner in frame units. An unknown count, or an
        // index outside 0..count-1, leaves (0, 0). A null ratios array throws NullPointerException
        // for counts 1 to 5.
        float[] pos = new float[2];
        switch (count) {
            case 1: {
                // A single avatar is centered: frame 100 with ratio 0.9 gives size 90 and x = y =
                // (100 - 90) / 2 = 5.
                float size = ratios[0] * frameSize;
                float x = (frameSize - size) / 2;
                float y = x;
                pos[0] = x;
                pos[1] = y;
                break;
            }
            case 2: {
                float size = ratios[0] * frameSize;
                float distance = ratios[1] * size;
                // Two avatars sit on the diagonal, offset by distance, and the pair is centered.
                // Frame 100 with {0.5, 0.65} gives size 50, distance 32.5 and margin (100 - 50 -
                // 32.5) / 2 = 8.75, so index 0 lands at (8.75, 8.75) and index 1 at (41.25,
                // 41.25).
                float moveoutSpace = (frameSize - size - distance) / 2;
                switch (index) {
                    case 0: {
                        pos[0] = 0 + moveoutSpace;
                        pos[1] = 0 + moveoutSpace;
                        break;
                    }
                    case 1: {
                        pos[0] = distance + moveoutSpace;
                        pos[1] = distance + moveoutSpace;
                        break;
                    }
                    default:
                        pos[0] = 0;
                        pos[1] = 0;
                        break;
                }
                break;
            }
            case 3: {
                float size = ratios[0] * frameSize;
                float distance = ratios[1] * size;
                float hDelta = 1.0f * distance;
                // Places one avatar on top and two below. Frame 100 with {0.45, 0.8} gives size
                // 45, distance = hDelta = 36, dx = 36 - 36 / 1.73205 ≈ 15.22 and dy ≈ 56.78.
                float dx = distance - hDelta / 1.73205f;
                float dy = 2 * distance - dx;
                float moveoutSpaceY = (frameSize - size - hDelta) / 2; // vertical
                                                                       // center
                float moveoutSpaceX = (frameSize - size) / 2 - distance; // horizonal
                                                                         // center
                switch (index) {
                    // With moveoutSpaceX = (100 - 45) / 2 - 36 = -8.5 and moveoutSpaceY = 9.5,
                    // index 0 lands at (27.5, 9.5) and indices 1 and 2 at about (6.72, 45.5) and
                    // (48.28, 45.5), mirrored around the top avatar.
                    case 0: {
                        pos[0] = distance + moveoutSpaceX;
                        pos[1] = 0 + moveoutSpaceY;
                        break;
                    }
                    case 1: {
                        pos[0] = dx + moveoutSpaceX;
                        pos[1] = hDelta + moveoutSpaceY;
                        break;
                    }
                    case 2: {
                        pos[0] = dy + moveoutSpaceX;
                        pos[1] = hDelta + moveoutSpaceY;
                        break;
                    }
                    default:
                        pos[0] = 0;
                        pos[1] = 0;
                        break;
                }
                break;
            }
            case 4: {
                float size = ratios[0] * frameSize;
                float distance = ratios[1] * size;
                // Four avatars form a 2 x 2 grid visited clockwise from the top-left. Frame 100
                // with {0.45, 0.91} gives size 45, distance 40.95 and margin 7.025.
                float moveoutSpace = (frameSize - size - distance) / 2;
                switch (index) {
                    case 0: {
                        pos[0] = 0 + moveoutSpace;
                        pos[1] = 0 + moveoutSpace;
                        break;
                    }
                    case 1: {
                        pos[0] = distance + moveoutSpace;
                        pos[1] = 0 + moveoutSpace;
                        break;
                    }
                    case 2: {
                        pos[0] = distance + moveoutSpace;
                        pos[1] = distance + moveoutSpace;
                        break;
                    }
                    case 3: {
                        pos[0] = 0 + moveoutSpace;
                        pos[1] = distance + moveoutSpace;
                        break;
                    }
                    default:
                        pos[0] = 0;
                        pos[1] = 0;
                        break;
                }
                break;
            }
            case 5: {
                float size = ratios[0] * frameSize;
                // Because distance is negative, each delta below takes the opposite sign of its
                // trig term. Index 0 is the top avatar, and indices 1 to 4 run counterclockwise on
                // screen: left, bottom-left, bottom-right, right.
                float distance = -size * ratios[1]; // from center

                float p1DeltaX = (float) (distance * Math.cos(0.3316125578789226));
                float p1DeltaY = (float) (distance * Math.sin(0.3141592653589793));

                float p2DeltaX = (float) (distance * Math.cos(0.9424777960769379));
                float p2DeltaY = (float) (-distance * Math.sin(0.9424777960769379));

                float p3DeltaX = (float) (-distance * Math.cos(0.9424777960769379));
                float p3DeltaY = (float) (-distance * Math.sin(0.9424777960769379));

                float p4DeltaX = (float) (-distance * Math.cos(0.3316125578789226));
                float p4DeltaY = (float) (distance * Math.sin(0.3141592653589793));

                // The vertical margin centers the span from the top avatar (y offset distance)
                // down to the lowest pair (y offset p2DeltaY). Frame 100 with {0.38, 0.8} gives
                // size 38, distance -30.4, p2DeltaY ≈ 24.59, a top margin of ≈ 33.9 and a left
                // margin of 31. Index 0 then sits at (31, 3.5) and indices 2 and 3 at about (13.1,
                // 58.5) and (48.9, 58.5), whose bottoms reach 96.5.
                float moveoutSpaceFromTop = (frameSize - size - p2DeltaY - distance) / 2;
                float moveoutSpaceFromLeft = (frameSize - size) / 2;
                switch (index) {
                    case 0: {
                        pos[0] = 0 + moveoutSpaceFromLeft;
                        pos[1] = distance + moveoutSpaceFromTop;
                        break;
                    }
                    case 1: {
                        pos[0] = p1DeltaX + moveoutSpaceFromLeft;
                        pos[1] = p1DeltaY + moveoutSpaceFromTop;
                        break;
                    }
                    case 2: {
                        pos[0] = p2DeltaX + moveoutSpaceFromLeft;
                        pos[1] = p2DeltaY + moveoutSpaceFromTop;
                        break;
                    }
                    case 3: {
                        pos[0] = p3DeltaX + moveoutSpaceFromLeft;
                        pos[1] = p3DeltaY + moveoutSpaceFromTop;
                        break;
                    }
                    case 4: {
                        pos[0] = p4DeltaX + moveoutSpaceFromLeft;
                        pos[1] = p4DeltaY + moveoutSpaceFromTop;
                        break;
                    }
                    default:
                        pos[0] = 0;
                        pos[1] = 0;
                        break;
                }
                break;
            }
            default:
                pos[0] = 0;
                pos[1] = 0;
                break;
        }
        return pos;
    }
}
