/*
 * Subclassing TypeToken records the generic type ArrayList<PublishInfoElement> at runtime, so Gson
 * can find a list adapter that knows its element type.
 */
package com.uc.platform.home.publisher.publish.info.item.data;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;

import java.util.ArrayList;

public final class PublishInfoElementListTypeToken extends TypeToken<ArrayList<PublishInfoElement>> {}
