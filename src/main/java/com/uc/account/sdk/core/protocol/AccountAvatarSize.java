/*
 * Names each avatar size with the lowercase string used to request that size, read back through
 * getAvatarSizeType.
 */
package com.uc.account.sdk.core.protocol;

/**
 * @描述 头像尺寸
 */
public enum AccountAvatarSize {
    PUMY("pumy"),
    NORMAL("normal"),
    BIG("big"),
    GREAT("great"),
    ORIGINAL("original");

    private String avatarSizeType;

    AccountAvatarSize(String avatarSizeType) {
        this.avatarSizeType = avatarSizeType;
    }

    public final String getAvatarSizeType() {
        return avatarSizeType;
    }
}
