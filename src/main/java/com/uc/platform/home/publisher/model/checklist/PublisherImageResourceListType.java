/*
 * Captures the full generic type, an ArrayList of PublisherImageResourceModel, so Gson keeps the
 * element type.
 */
package com.uc.platform.home.publisher.model.checklist;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;

import java.util.ArrayList;

public final class PublisherImageResourceListType extends TypeToken<ArrayList<PublisherImageResourceModel>> {
}
