/*
 * Immutable description of one share, built by filling a Builder's public fields and calling
 * build. The private constructor copies every Builder field one to one into a final field of the
 * same name. Nothing is checked or defaulted, so any field left unset in the Builder is null in
 * the result.
 */
package com.uc.share.sdk.content;

import com.uc.share.sdk.base.TargetScene;

/**
 * What one share sends: its content type ("shareText", "shareImage", "shareWebPage", "shareFile"),
 * texts, link, local file or image bytes, and the scene within the platform. Made through Builder.
 */
public final class ShareContent {
    public final String contentType;
    public final String content;
    public final String title;
    public final String shareUrl;
    public final String filePath;
    public final byte[] imageData;
    public final byte[] thumbData;
    public final String pageUrl;
    public final String imageUrl;
    public final TargetScene scene;

    private ShareContent(Builder builder) {
        contentType = builder.contentType;
        content = builder.content;
        title = builder.title;
        shareUrl = builder.shareUrl;
        filePath = builder.filePath;
        // The arrays are assigned by reference, not copied, so changing the builder's imageData or
        // thumbData bytes after build also changes this content.
        imageData = builder.imageData;
        thumbData = builder.thumbData;
        pageUrl = builder.pageUrl;
        imageUrl = builder.imageUrl;
        scene = builder.scene;
    }

    /**
     * The builder has public fields and no setters, so a caller assigns the fields directly and
     * then calls build.
     */
    public static final class Builder {
        public String contentType;
        public String content;
        public String title;
        public String shareUrl;
        public String filePath;
        public byte[] imageData;
        public byte[] thumbData;
        public String pageUrl;
        public String imageUrl;
        public TargetScene scene;

        /**
         * Each call makes a new ShareContent from the builder's current values, so one builder can
         * produce several contents. Those contents still share any byte arrays the builder held.
         */
        public ShareContent build() {
            return new ShareContent(this);
        }
    }
}
