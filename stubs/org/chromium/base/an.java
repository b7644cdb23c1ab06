// Stand-in for the native web core's embedded images (org.chromium.base.an, known only by its obfuscated name;
// native web core, not here): v is the media loading image, here a plain white dot (PNG).
package org.chromium.base;

public final class an {
    public static final byte[] v = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 12,
            0, 0, 0, 12, 8, 6, 0, 0, 0, 86, 117, 92, -25, 0, 0, 0, 32, 73, 68, 65,
            84, 120, -38, 99, 96, -96, 4, -4, -57, 1, 72, 82, -116, 85, -45, 127, 34, -63, -56, -42,
            64, 114, -80, -110, 21, 113, -60, 2, 0, -59, -102, 94, -80, 8, 115, -61, 127, 0, 0, 0,
            0, 73, 69, 78, 68, -82, 66, 96, -126,
    };
}
