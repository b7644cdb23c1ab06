/*
 * Gson TypeToken capturing ArrayList<PublisherVideoResourceModel>, so the list's element type
 * survives erasure when a Gson adapter is looked up.
 */
package com.uc.platform.home.publisher.model;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.model.resource.PublisherVideoResourceModel;

import java.util.ArrayList;

public final class VideoResourceListToken extends TypeToken<ArrayList<PublisherVideoResourceModel>>{
    public VideoResourceListToken() {
    }
}
