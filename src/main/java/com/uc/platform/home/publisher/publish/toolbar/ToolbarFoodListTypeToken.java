/*
 * Carries the generic ArrayList<PublishFoodElement> type so Gson can find a matching list adapter.
 */
package com.uc.platform.home.publisher.publish.toolbar;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;

import java.util.ArrayList;

public final class ToolbarFoodListTypeToken extends TypeToken<ArrayList<PublishFoodElement>> {

}
