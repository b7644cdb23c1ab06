/*
 * Gson TypeToken capturing ArrayList<PublisherImageResourceModel>, so an adapter can be looked up
 * for that list without erasure losing its element type.
 */
package com.uc.platform.home.publisher.model;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;

import java.util.ArrayList;

public final class ImageResourceListToken extends TypeToken<ArrayList<PublisherImageResourceModel>>{
    public ImageResourceListToken() {
    }
}
