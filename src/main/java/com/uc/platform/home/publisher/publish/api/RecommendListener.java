/*
 * Callback that receives a non-null list of PublishInfoElement items.
 */
package com.uc.platform.home.publisher.publish.api;

import androidx.annotation.NonNull;

import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;

import java.util.ArrayList;

public interface RecommendListener {
    void onRecommend(@NonNull ArrayList<PublishInfoElement> elements);
}
