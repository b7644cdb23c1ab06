/*
 * Request body for a push. JSONField names set the JSON keys, so the presenter's message
 * serializes as "msg" (with "msg_id" and "content"), "to" (with "user_type" and "user_id") and the
 * id fields.
 */
package com.uc.platform.toolbox.rmb.api;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public final class RmbMessage {
    
    @JSONField(name = "msg")
    public MessageContent message;
        
    @JSONField(name = "app_id")
    public String appId;

    @JSONField(name = "biz_id")
    public String bizId;

    @JSONField(name="channel_id")
    public String channelId;

    @JSONField(name = "to")
    public MessageHeader recipients;

    @JSONField(name="trace_id")
    public String traceId;

    public static final class MessageHeader {
        @JSONField(name = "user_type")
        public String userType;
        
        /**
         * A list serialized under the singular key "user_id"; the presenter puts exactly one utdid
         * in it.
         */
        @JSONField(name = "user_id")
        public List<String> userIds;
    }
    
    public static final class MessageContent {
        @JSONField(name = "msg_id")
        public String msgId;
        
        @JSONField(name = "content")
        public String content;
    }
}
