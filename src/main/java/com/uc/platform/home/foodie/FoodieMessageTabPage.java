/*
 * Hosts the foodie message tab as a Flutter page at /flutter/message/tab on top of
 * BaseFlutterFragment. Resume and pause report visibility through onPageVisible and
 * onPageInvisible. View creation queues a pre-render of the same route. getUtStatPageInfo tags the
 * page-view stats, including the current message red-dot value. writeJson and readJson let
 * FoodieMessageTabPageAdapter serialize the fragment as a JSON object built through the inherited
 * writeJsonBody and readJsonField.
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
import com.uc.platform.home.reddot.RedDotManager;
import com.uc.platform.home.ui.HomeUiCallback;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * foodie 消息页
 */
public class FoodieMessageTabPage extends BaseFlutterFragment implements HomeUiCallback {

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the base fragment has resumed before visibility is
        // reported.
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
    public final void setRefreshing(boolean refreshing) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Posted to the main looper, so the pre-render runs in a later main-thread message, after
        // onCreateView returns. The route must stay equal to getPagePath.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                    PreRenderManager.getInstance().preRender("/flutter/message/tab", getUniqueId(), getPageParams());
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final String getPagePath() {
        return "/flutter/message/tab";
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        // Base info from the superclass, whose name and spm fields are overwritten and whose
        // pageProperties map gains extra keys.
        UtStatPageInfo pageInfo = super.getUtStatPageInfo();
        pageInfo.pageProperties.put("ev_ct", "message");
        pageInfo.pageName = "page_foodie_message";
        pageInfo.spmA = "foodie";
        pageInfo.spmB = "message";
        // The red-dot value is read each time this method runs and is stored as its String.valueOf
        // text, so the stat reflects the value at that moment.
        pageInfo.pageProperties.put("red", String.valueOf(RedDotManager.getMessageRedDot()));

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
            // Each readJsonField call must consume its field's value; otherwise the next loop pass
            // or endObject meets an unexpected token.
            readJsonField(gson, reader, optimizedJsonReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }
}
