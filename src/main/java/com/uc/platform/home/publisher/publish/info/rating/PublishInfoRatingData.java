/*
 * Holds the settings for one rating option: a type key, a Lottie animation path and image folder,
 * a label, and the drawable ids for the selected and unselected states.
 */
package com.uc.platform.home.publisher.publish.info.rating;

import androidx.annotation.DrawableRes;

public final class PublishInfoRatingData {

    // 类型
    String                                                type;

    // lottie地址
    String                                                animationPath;

    // lottie
    String                                                imageFolder;

    // 文案
    String                                                text;

    // 选中图标
    @DrawableRes
    int                                                   selectedIconRes;

    // 非选中图标
    @DrawableRes
    int                                                   unselectedIconRes;
}
