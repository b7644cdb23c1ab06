// Stand-in for the Instagram-style filter IFValenciaFilter of the GPUImage fork the picker's editor was built
// with (jp.co.cyberagent.android.gpuimage.others.filter; not served): the plain GPUImage pass-through filter.
package jp.co.cyberagent.android.gpuimage.others.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFValenciaFilter extends GPUImageFilter {
    public IFValenciaFilter(Context context) {
        super();
    }
}
