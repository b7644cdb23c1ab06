/* Stand-in: Alipay share SDK (not served): a picture share (the tree's `b_2`). */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class APImageObject implements APMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putByteArray("_apimageobject_imageData", imageData);
        bundle.putString("_apimageobject_imagePath", imagePath);
    }
}
