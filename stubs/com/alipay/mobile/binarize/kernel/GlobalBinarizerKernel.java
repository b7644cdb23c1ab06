/* Stand-in: Alipay's scan engine (not served): the global binarizer's RenderScript kernel (compiled script, a host part);
   here it holds the RenderScript context it was made for and runs no script. */
package com.alipay.mobile.binarize.kernel;

import android.renderscript.RenderScript;

public final class GlobalBinarizerKernel {
    private RenderScript renderScript;

    public GlobalBinarizerKernel(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public void destroy() {
        renderScript = null;
    }
}
