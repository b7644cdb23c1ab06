package com.uc.platform.home.publisher.publish.api.adapters;

/**
 * 门店评分接口（api/v1/shop/rating）的返回：status 与评分结果
 */
public class Section {
    public int status;

    public String message;

    public RatingData data;

    /**
     * The counts stay -1 when the server leaves them out.
     */
    public static class RatingData {
        public String score;

        public int count = -1;

        public int goodCount = -1;

        public int normalCount = -1;

        public int badCount = -1;

        public String status;
    }
}
