// Stand-in for the DingTalk share SDK (not served): a web page share.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_dd_webpageobject_url", mUrl);
    }
}
