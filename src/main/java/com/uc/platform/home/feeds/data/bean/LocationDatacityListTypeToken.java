package com.uc.platform.home.feeds.data.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<CityItem> so Gson keeps the element type when reading the list.
 */
public class LocationDatacityListTypeToken extends TypeToken<List<CityItem>> {

}
