package com.uc.aloha.framework.base.poi;

/**
 * The host's place search (it knows the device's location): answers a page of places near it,
 * or matching the keyword, as JSON {"code":1000,"data":[{title, address, province, city,
 * district, longitude, latitude}, ...]}; "" when the location cannot be had.
 */
public interface PoiLoaderAdapter {
    /**
     * The answer comes through callback; "" means no location, not an empty page.
     */
    void searchPoi(String keyword, int pageIndex, Callback callback);

    interface Callback {
        void onResult(String json);
    }
}
