/*
 * Gson TypeToken for ArrayList<PublisherFoodInfoModel>, the same generic type
 * FoodInfoModelListToken captures, kept as a separate subclass.
 */
package com.uc.platform.home.publisher.model;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.model.info.PublisherFoodInfoModel;

import java.util.ArrayList;

public final class FoodInfoModelListTokenAlt extends TypeToken<ArrayList<PublisherFoodInfoModel>> {
    public FoodInfoModelListTokenAlt() {
    }
}
