/* Stand-in: Alipay share SDK (not served): a text share (the tree's `d`). */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class APTextObject implements APMediaMessage.IMediaObject {
    public String text;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("_aptextobject_text", text);
    }
}
