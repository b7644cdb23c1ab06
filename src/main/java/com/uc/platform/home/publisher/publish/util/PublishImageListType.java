/*
 * A Gson TypeToken that captures ArrayList of PublishImageData, keeping the element type that
 * erasure would otherwise lose.
 */
package com.uc.platform.home.publisher.publish.util;

import com.uc.platform.home.publisher.publish.content.image.PublishImageData;

import java.util.ArrayList;

public final class PublishImageListType
        extends com.google.gson.reflect.TypeToken<ArrayList<PublishImageData>> {}
