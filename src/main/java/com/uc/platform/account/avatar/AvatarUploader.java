package com.uc.platform.account.avatar;

/**
 * Holds upload business identifiers and the callback contract for upload results.
 */
public final class AvatarUploader {
    public static String BIZ_ID = "food_community";
    public static String TEST_BIZ_ID = "uctest";

    /**
     * On failure, fileUrl is an empty string.
     */
    public interface UploadCallback {
        public void onUploadResult(boolean success, String fileUrl);
    }
}
