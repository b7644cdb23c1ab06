/*
 * Holds one pull result: the channel and queue pulled, the kept messages in reply order, the
 * highest kept seq, and the server's has_more flag.
 */
package com.uc.base.net.rmbsdk;

import java.util.ArrayList;

class RmbSyncInfo {
    String channelId;
    ArrayList<SyncMessage> messages = new ArrayList<>();
    String queueId;
    long seq;
    boolean hasMore;

    static class SyncMessage {
        long seq;
        String content;

        SyncMessage(long seq, String content) {
            this.seq = seq;
            this.content = content;
        }
    }
}
