/*
 * Pairs a read-only list of cities with a reassignable current city.
 */
package com.uc.platform.home.feeds.data.bean

data class LocationData(
    val cityList: List<CityItem>? = null,
    var locationCity: CityItem? = null)
