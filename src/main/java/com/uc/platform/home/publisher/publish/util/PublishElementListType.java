/*
 * A Gson TypeToken that captures ArrayList of PublishFoodElement, so JSON arrays deserialise to
 * that element type.
 */
package com.uc.platform.home.publisher.publish.util;

import java.util.ArrayList;

public final class PublishElementListType
        extends com.google.gson.reflect.TypeToken<ArrayList<com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement>> {}
