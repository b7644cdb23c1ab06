/* Stand-in: Alipay share SDK (not served): a share message (the tree's `c`, its object `ado`). */
package com.alipay.share.sdk.openapi;

public class APMediaMessage {
    public interface IMediaObject {
        void toBundle(android.os.Bundle bundle);
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
