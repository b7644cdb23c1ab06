// Stand-in for FlutterBoost's Flutter page fragment (com.idlefish.flutterboost.containers, not served), under the
// name the callers use. The page's route is the bundle's "url", its parameters "url_param", its container id
// "unique_id" (as FlutterBundleHelper builds them; without one the container makes its own). No Flutter view is
// drawn: the fragment shows an empty frame, attaches the engine's activity plugins to its activity while resumed,
// tells boost's plugin when it shows (its page goes to the Dart side), gets a result and is gone; a back press pops
// its page on the Dart side. j/bk are the gson member reader/writer of this base, which has no serialised fields.
package com.idlefish.flutterboost.containers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;

public class a_2 extends Fragment {
    private final String ownId = "container-" + System.identityHashCode(this);

    /** The container's unique id: its bundle's unique_id, else its own. */
    public String containerId() {
        Bundle args = getArguments();
        String id = args != null ? args.getString("unique_id") : null;
        return id != null ? id : ownId;
    }

    public String getUrl() {
        Bundle args = getArguments();
        return args != null ? args.getString("url") : null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> DB() {
        Bundle args = getArguments();
        Serializable params = args != null ? args.getSerializable("url_param") : null;
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
    }

    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(getTransparencyMode() == TransparencyMode.transparent ? Color.TRANSPARENT : Color.WHITE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlutterEngine engine = com.idlefish.flutterboost.a_2.Dr().Dt();
        if (engine != null && getActivity() != null) {
            engine.attachToActivity(getActivity());
        }
        com.idlefish.flutterboost.FlutterBoostPlugin plugin = com.idlefish.flutterboost.a_2.Dr().Ds();
        if (plugin != null) {
            plugin.onContainerShown(this);
        }
    }

    /** The host activity hands on the results of the pages this container opened. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.idlefish.flutterboost.FlutterBoostPlugin plugin = com.idlefish.flutterboost.a_2.Dr().Ds();
        if (plugin != null) {
            plugin.onContainerResult(this, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.idlefish.flutterboost.FlutterBoostPlugin plugin = com.idlefish.flutterboost.a_2.Dr().Ds();
        if (plugin != null) {
            plugin.onContainerDestroyed(this);
        }
    }

    public void onBackPressed() {
        com.idlefish.flutterboost.FlutterBoostPlugin plugin = com.idlefish.flutterboost.a_2.Dr().Ds();
        if (plugin != null) {
            plugin.popRoute(containerId());
        }
    }

    /** With no Dart VM there is no lifecycle channel to forward these to. */
    public void onNewIntent(Intent intent) {
    }

    public void onUserLeaveHint() {
    }

    public void onTrimMemory(int level) {
    }

    public void onPostResume() {
    }

    protected void j(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        jsonReader.skipValue();
    }

    protected void bk(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    }
}
