// Stand-in for the DingTalk share SDK (not served): a share message with its media object.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class DDMediaMessage {
    public interface IMediaObject {
        void serialize(Bundle bundle);
    }

    public String mTitle;
    public String mContent;
    public byte[] mThumbData;
    public IMediaObject mMediaObject;
}
