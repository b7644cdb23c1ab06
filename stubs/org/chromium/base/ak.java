// Stand-in for the native web core's Java-side core switches (org.chromium.base.ak, known only by its
// obfuscated name; not served): hardware acceleration (a, on), the render pipeline (o) and its forced type (F),
// verbose embed-view logs (k), bfcache disabled (D), app name (G), GWP-ASan config (H). The SDK glue sets them
// from the core's init properties.
package org.chromium.base;

public class ak {
    public static boolean a = true;
    public static boolean k;
    public static boolean o;
    public static boolean D;
    public static int F;
    public static String G;
    public static String H;
}
