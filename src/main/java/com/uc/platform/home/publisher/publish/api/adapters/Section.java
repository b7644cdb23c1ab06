package com.uc.platform.home.publisher.publish.api.adapters;

import com.google.gson.annotations.SerializedName;

/**
 * 门店评分接口（api/v1/shop/rating）的返回：status 与评分结果
 */
public class Section {
    public int status;

    public String message;

    public RatingData data;

    /**
     * The counts stay -1 when the server leaves them out; on the wire they are good_count, normal_count and bad_count.
     */
    public static class RatingData {
        public String score;

        public int count = -1;

        @SerializedName("good_count")
        public int goodCount = -1;

        @SerializedName("normal_count")
        public int normalCount = -1;

        @SerializedName("bad_count")
        public int badCount = -1;

        public String status;
    }
}
