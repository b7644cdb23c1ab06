/*
 * A Gson TypeToken that captures ArrayList of PublishInfoData, so Gson can serialise and parse
 * lists of that generic type.
 */
package com.uc.platform.home.publisher.publish.util;

import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;

import java.util.ArrayList;

public final class PublishInfoListType
        extends com.google.gson.reflect.TypeToken<ArrayList<PublishInfoData>> {}
