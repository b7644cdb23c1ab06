// Stand-in for the filter-type constants of the GPUImage fork the picker's editor was built with
// (jp.co.cyberagent.android.gpuimage.FilterType; not served: the served gpuimage-library 1.4.0 lacks it).
package jp.co.cyberagent.android.gpuimage;

public final class FilterType {
    public static final int AMATORKA = 1;
    public static final int LORDKELVIN = 2;
    public static final int IN1977 = 3;
    public static final int BRANNAN = 4;
    public static final int LOMO = 5;
    public static final int NASHVILLE = 6;
    public static final int VALENCIA = 7;
    public static final int WALDEN = 8;
    public static final int XPROLL = 9;

    private FilterType() {
    }
}
