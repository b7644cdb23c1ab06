/*
 * Hosts the foodie list page as a Flutter page at /flutter/wantEatTab on top of
 * BaseFlutterFragment. Resume and pause report visibility through onPageVisible and
 * onPageInvisible. View creation queues a pre-render of the same route, and getUtStatPageInfo tags
 * the page-view stats. writeJson and readJson let FoodieListPageAdapter serialize the fragment as
 * a JSON object whose fields come from the inherited writeJsonBody and readJsonField.
 */
package com.uc.platform.home.foodie;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * foodie 想吃页
 */

public class FoodieListPage extends BaseFlutterFragment implements HomeUiCallback {

    @Override
    public void onResume() {
        super.onResume();
        // Called after super.onResume, so the base class finishes its resume work before
        // visibility is reported.
        onPageVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageInvisible();
    }

    @Override
    public final void onPageReady() {
    }

    @Override
    public final void setRefreshing(final boolean refreshing) {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Posting the pre-render, rather than running it inline, makes it run in a later
        // main-thread message, after this onCreateView call has returned. Its route must stay
        // equal to getPagePath.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                PreRenderManager.getInstance().preRender("/flutter/wantEatTab", getUniqueId(), getPageParams());
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final String getPagePath() {
        return "/flutter/wantEatTab";
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        // Starts from the base class's info and overwrites the name and spm fields. ev_ct is added
        // to the pageProperties map that the base class has already filled.
        UtStatPageInfo pageInfo = super.getUtStatPageInfo();
        pageInfo.pageProperties.put("ev_ct", "list");
        pageInfo.pageName = "page_foodie_list";
        pageInfo.spmA = "foodie";
        pageInfo.spmB = "list";
        return pageInfo;
    }

    public final void writeJson(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        writeJsonBody(gson, writer, optimizedJsonWriter);
        writer.endObject();
    }

    public final void readJson(final Gson gson, final JsonReader reader, final _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // readJsonField must consume each field's value, because the next pass of the loop
            // expects a name and endObject expects the closing brace.
            readJsonField(gson, reader, optimizedJsonReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }
}
