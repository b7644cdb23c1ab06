/*
 * Captures the generic type ArrayList of PublishInfoElement in a TypeToken subclass, so Gson can
 * pick an adapter for the element type that erasure would otherwise hide.
 */
package com.uc.platform.home.publisher.publish.info;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;

import java.util.ArrayList;

public final class PublishInfoElementListType extends TypeToken<ArrayList<PublishInfoElement>> {
}
