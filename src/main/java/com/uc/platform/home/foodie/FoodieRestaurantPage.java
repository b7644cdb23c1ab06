/*
 * Hosts the foodie restaurant list as a Flutter page at /flutter/treasureRestaurant/tab on top of
 * BaseFlutterFragment. Visibility is reported on resume and pause, and view creation queues a
 * pre-render of the same route. getUtStatPageInfo tags the page-view stats, and getCommonParams
 * adds the current city name to the base parameters. writeJson and readJson let
 * FoodieRestaurantPageAdapter serialize the fragment as a JSON object.
 */
package com.uc.platform.home.foodie;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.flutter.ump_pre_render_plugin.FlutterPluginHost.PreRenderManager;
import com.uc.platform.home.base.BaseFlutterFragment;
import com.uc.platform.home.ui.HomeUiCallback;
import com.uc.platform.service.module.base.ILocationService;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.io.IOException;
import java.util.Map;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * foodie 餐厅页
 */
public class FoodieRestaurantPage extends BaseFlutterFragment implements HomeUiCallback {

    @Override
    public void onResume() {
        super.onResume();
        onPageVisible();
    }

    @Override
    public final void onPageReady() {
    }

    @Override
    public final void setRefreshing(final boolean refreshing) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The pre-render is posted, so it runs in a later main-thread message, after this
        // onCreateView has returned. Its route must match getPagePath.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                PreRenderManager.getInstance().preRender("/flutter/treasureRestaurant/tab", getUniqueId(), getPageParams());
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final String getPagePath() {
        return "/flutter/treasureRestaurant/tab";
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        // Base info whose name and spm fields are replaced, with ev_ct added to its existing
        // pageProperties.
        UtStatPageInfo pageInfo = super.getUtStatPageInfo();
        pageInfo.pageProperties.put("ev_ct", "restaurant");
        pageInfo.pageName = "page_foodie_reslist";
        pageInfo.spmA = "foodie";
        pageInfo.spmB = "reslist";
        return pageInfo;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageInvisible();
    }

    @Override
    public final Map<String, Object> getCommonParams() {
        // Extends the base map in place. cityName is added only when the location service reports
        // a location; otherwise the map is returned as the base class built it.
        final Map<String, Object> commonParamsMap = super.getCommonParams();

        final ILocationService locationService = ServiceLocator.getInstance().getService(ILocationService.class);
        if (locationService.getLocation() != null) {
            String city = locationService.getLocation().getCity();
            // A null or empty city is stored unchanged. Any other city has every 市 character
            // removed by String.replace, so 杭州市 becomes 杭州.
            commonParamsMap.put("cityName", TextUtils.isEmpty(city) ? city : city.replace("市", ""));
        }
        return commonParamsMap;
    }

    public final void writeJson(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        writeJsonBody(gson, writer, optimizedJsonWriter);
        writer.endObject();
    }

    public final void readJson(final Gson gson, final JsonReader reader, final _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // readJsonField must consume each field's value, because the next loop pass expects a
            // name and endObject expects the closing brace.
            readJsonField(gson, reader, optimizedJsonReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }
}
