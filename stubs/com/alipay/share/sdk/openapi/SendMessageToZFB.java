/* Stand-in: Alipay share SDK (not served): the share request (the tree's `h.a_2`, its message `adp`). */
package com.alipay.share.sdk.openapi;

public final class SendMessageToZFB {
    public static class Req {
        public String transaction;
        public APMediaMessage message;
    }
}
