/*
 * Holds one push message. Fields tagged with JsonName carry their JSON key names, and toString
 * renders the whole object through JsonHelper.
 */
package com.uc.push.message;

import androidx.annotation.NonNull;

import com.uc.channelsdk.base.util.json.JsonName;
import com.uc.channelsdk.base.util.json.JsonHelper;

import java.util.Map;

public class PushMessage {
    @JsonName("msgId")
    public String msgId;
    /**
     * 通道来源
     */
    public String channel;
    /**
     * sourceChannel, messageType and extraInfo are the values BusPushTransformService forwards to
     * a registered bus handler.
     */
    public String sourceChannel;

    public String messageType;

    /**
     * 推送的附加字段
     */
    public String extraInfo;

    @JsonName("title")
    public String title;
    @JsonName("text")
    public String content;
    /**
     * PushDispatcher uses this style to look up the PushEventListener in PushRouter.handlers that
     * receives the message.
     */
    @JsonName("style")
    public int style;
    @JsonName("url")
    public String openUrl;
    @JsonName("icon")
    public String iconUrl;
    @JsonName("bus")
    public String bus;
    @JsonName("data")
    public Map<String, String> extras;
    @JsonName("cmd")
    public String cmd;

    @NonNull
    @Override
    public String toString() {
        return JsonHelper.toString(this);
    }
}
