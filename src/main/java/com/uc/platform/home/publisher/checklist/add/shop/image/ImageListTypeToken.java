/*
 * Keeps the full `ArrayList<PublishImageData>` type so Gson reads and writes the adapter's `items`
 * with the right elements.
 */
package com.uc.platform.home.publisher.checklist.add.shop.image;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;

import java.util.ArrayList;

public final class ImageListTypeToken extends TypeToken<ArrayList<PublishImageData>> {

}
