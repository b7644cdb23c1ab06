/* Stand-in: Alipay share SDK (not served): a web page share (the tree's `e`). */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class APWebPageObject implements APMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("_apwebpageobject_webpageUrl", webpageUrl);
    }
}
