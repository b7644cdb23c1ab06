/*
 * Captures the generic type ArrayList<PublisherFoodInfoModel> as a Gson TypeToken, so that list
 * type stays known at runtime.
 */
package com.uc.platform.home.publisher.model;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.model.info.PublisherFoodInfoModel;

import java.util.ArrayList;

public final class FoodInfoModelListToken extends TypeToken<ArrayList<PublisherFoodInfoModel>>{
    public FoodInfoModelListToken() {
    }
}
