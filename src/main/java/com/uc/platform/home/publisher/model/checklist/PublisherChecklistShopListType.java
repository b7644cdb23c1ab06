/*
 * Captures the full generic type, an ArrayList of PublisherChecklistShopModel, for Gson lookups.
 */
package com.uc.platform.home.publisher.model.checklist;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PublisherChecklistShopListType extends TypeToken<ArrayList<PublisherChecklistShopModel>> {
}
