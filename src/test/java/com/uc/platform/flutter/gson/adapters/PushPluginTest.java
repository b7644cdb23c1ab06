/*
 * Sends calls on the ump_push_plugin channel of a plain engine with the generated plugins
 * registered. It checks how the alias that Dart sets is kept and cleared.
 */
package com.uc.platform.flutter.gson.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.uc.flutter.boost.DartSide;
import com.uc.platform.framework.base.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** ump_push_plugin keeps the alias Dart sets (an empty one is not kept) and forgets it on removeAlias. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushPluginTest {

    @Test
    public void aliasIsKeptUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext gets the application before the engine and its plugins are created.
        AppContext.getInstance().mApplication = app;
        FlutterEngine engine = new FlutterEngine(app);
        GeneratedPluginRegistrant.registerWith(engine);

        assertEquals("done", DartSide.invoke(engine, "ump_push_plugin", "setAlias", Collections.singletonMap("alias", "u42")).value);
        // Setting an empty alias still answers "done" but leaves "u42" in place, as the next line
        // shows.
        assertEquals("done", DartSide.invoke(engine, "ump_push_plugin", "setAlias", Collections.singletonMap("alias", "")).value);
        assertEquals("u42", DartSide.invoke(engine, "ump_push_plugin", "alias", null).value);
        DartSide.invoke(engine, "ump_push_plugin", "removeAlias", null);
        // After removeAlias the alias reads back as the empty string, not null.
        assertEquals("", DartSide.invoke(engine, "ump_push_plugin", "alias", null).value);
    }
}
