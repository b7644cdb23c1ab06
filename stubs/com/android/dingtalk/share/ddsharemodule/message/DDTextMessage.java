// Stand-in for the DingTalk share SDK (not served): a text share.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class DDTextMessage implements DDMediaMessage.IMediaObject {
    public String mText;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_dd_textobject_text", mText);
    }
}
