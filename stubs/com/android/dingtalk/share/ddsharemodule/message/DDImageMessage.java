// Stand-in for the DingTalk share SDK (not served): a picture share.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public byte[] mImageData;
    public String mImagePath;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray("_dd_imageobject_imageData", mImageData);
        bundle.putString("_dd_imageobject_imagePath", mImagePath);
    }
}
