// Stand-in for the Instagram-style filter IFWaldenFilter of the GPUImage fork the picker's editor was built
// with (jp.co.cyberagent.android.gpuimage.others.filter; not served): the plain GPUImage pass-through filter.
package jp.co.cyberagent.android.gpuimage.others.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFWaldenFilter extends GPUImageFilter {
    public IFWaldenFilter(Context context) {
        super();
    }
}
