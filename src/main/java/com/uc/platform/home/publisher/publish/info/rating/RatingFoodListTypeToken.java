/*
 * Carries the generic ArrayList<PublishFoodElement> type so Gson can find a matching list adapter.
 */
package com.uc.platform.home.publisher.publish.info.rating;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;

import java.util.ArrayList;

public final class RatingFoodListTypeToken extends TypeToken<ArrayList<PublishFoodElement>> {

}
