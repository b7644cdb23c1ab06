package com.uc.platform.home.config;

import com.google.gson.annotations.SerializedName;

/**
 * A client event config sent from the Flutter side (chihuo_biz sendClientEvent): its fields are filled by their
 * serialized names.
 */
public class ConfigBean {
    /**
     * When the key is absent from the JSON, duration stays 0.
     */
    @SerializedName("duration")
    public long duration;
}
