/*
 * Checks that calls on the chihuo_biz channel reach the ChihuoBridge set through
 * ChihuoPlugin.setBridge, and that what the bridge returns or calls back with becomes the answer.
 * The test bridge logs calls that return nothing in calls and keeps saveData entries in saved. It
 * also holds the upload callback in pendingUpload, so a test can finish the upload later. setUp
 * builds a fresh engine, registers the generated plugins and installs the bridge; tearDown clears
 * the bridge so the next test starts without this one's bridge.
 */
package com.uc.platform.flutter.chihuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.uc.flutter.boost.DartSide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** chihuo_biz calls reach the bridge the app set, and the bridge's answers go back to Flutter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChihuoPluginTest {

    /**
     * Log of bridge calls that return nothing, as "method args" strings in call order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Key-value store behind saveData and getData.
     */
    private final Map<String, String> saved = new HashMap<>();
    /**
     * Upload callback kept by uploadImage. Until a test calls it, the upload's answer stays
     * NO_ANSWER.
     */
    private ImageUploadCallback pendingUpload;
    private FlutterEngine engine;

    private final ChihuoBridge bridge = new ChihuoBridge() {
        // getColor prefixes "#" to the title, e.g. "Gourmet" becomes "#Gourmet".
        @Override
        public String getColor(String title) {
            return "#" + title;
        }

        @Override
        public void tryPost(Map postData) {
            calls.add("tryPost " + postData);
        }

        @Override
        public void sendClientEvent(Map postData) {
            calls.add("sendClientEvent " + postData);
        }

        @Override
        public Map getEmojiDatas() {
            return Collections.singletonMap("smile", "[smile]");
        }

        // selectImage and editImage call back before they return, so their answers are ready as
        // soon as invoke returns.
        @Override
        public void selectImage(Map params, ImageSelectCallback callback) {
            callback.onSelected(Collections.singletonMap("selectImages", Collections.emptyList()));
        }

        // Unlike selectImage, uploadImage only logs the path and stores the callback without
        // calling it.
        @Override
        public void uploadImage(Map params, ImageUploadCallback callback) {
            calls.add("uploadImage " + params.get("path"));
            pendingUpload = callback;
        }

        @Override
        public void editImage(Map params, ImageEditCallback callback) {
            callback.onEdited(Collections.singletonMap("editImage", false));
        }

        @Override
        public void saveData(String key, String data) {
            saved.put(key, data);
        }

        @Override
        public String getData(String key) {
            return saved.get(key);
        }
    };

    @Before
    public void setUp() {
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);
        ChihuoPlugin.setBridge(bridge);
    }

    @After
    public void tearDown() {
        ChihuoPlugin.setBridge(null);
    }

    /**
     * Builds a map from alternating key/value arguments, e.g. args("key", "op") gives {key=op}.
     * Keys must be Strings, and an odd count throws ArrayIndexOutOfBoundsException when the last
     * key has no value.
     */
    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void savedDataReadsBackThroughTheChannel() {
        DartSide.Answer save = DartSide.invoke(engine, "chihuo_biz", "saveData", args("key", "op", "data", "{\"v\":1}"));
        DartSide.Answer read = DartSide.invoke(engine, "chihuo_biz", "getData", args("key", "op"));

        // saveData is not answered; getData answers what the bridge holds
        assertSame(DartSide.NO_ANSWER, save.value);
        assertEquals("{\"v\":1}", read.value);
    }

    @Test
    public void uploadIsAnsweredWhenTheBridgeCallsBack() {
        DartSide.Answer answer = DartSide.invoke(engine, "chihuo_biz", "uploadImage", args("path", "/sdcard/a.jpg"));
        assertEquals(Collections.singletonList("uploadImage /sdcard/a.jpg"), calls);
        assertSame(DartSide.NO_ANSWER, answer.value);

        // Finishing the upload through the stored callback turns the answer from NO_ANSWER into
        // the map passed in.
        pendingUpload.onUploaded(args("status", 0, "message", "success"));

        assertEquals(args("status", 0, "message", "success"), answer.value);
    }

    @Test
    public void postsAndEventsReachTheBridgeWithoutAnAnswer() {
        DartSide.Answer post = DartSide.invoke(engine, "chihuo_biz", "tryPost", args("topic", "noodles"));
        DartSide.Answer event = DartSide.invoke(engine, "chihuo_biz", "sendClientEvent", args("duration", 3));
        // articleLike is taken without an answer and without any bridge call, so calls holds only
        // the tryPost and sendClientEvent entries.
        DartSide.Answer like = DartSide.invoke(engine, "chihuo_biz", "articleLike", args("id", "7"));

        assertEquals(2, calls.size());
        // The entry text comes from HashMap's toString, so one key gives "{topic=noodles}".
        assertEquals("tryPost {topic=noodles}", calls.get(0));
        assertSame(DartSide.NO_ANSWER, post.value);
        assertSame(DartSide.NO_ANSWER, event.value);
        assertSame(DartSide.NO_ANSWER, like.value);
    }

    @Test
    public void emojiSelectionAndEditAnswerAtOnce() {
        assertEquals(Collections.singletonMap("smile", "[smile]"),
                DartSide.invoke(engine, "chihuo_biz", "getEmojiDatas", null).value);
        assertEquals(Collections.singletonMap("selectImages", Collections.emptyList()),
                DartSide.invoke(engine, "chihuo_biz", "selectImage", args("max_count", 9)).value);
        assertEquals(Collections.singletonMap("editImage", false),
                DartSide.invoke(engine, "chihuo_biz", "editImage", args("path", 1)).value);
    }

    @Test
    public void setDataCopiesToTheClipboard() {
        // setData answers null, and the text lands on the system clipboard as the first item of
        // the primary clip.
        DartSide.Answer answer = DartSide.invoke(engine, "chihuo_biz", "setData", args("text", "hello"));

        assertNull(answer.value);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void colorIsAnsweredOnlyWithABridge() {
        assertEquals(Collections.singletonMap("color", "#Gourmet"),
                DartSide.invoke(engine, "chihuo_biz", "colorOfGourmet", args("title", "Gourmet")).value);
        // Once the bridge is cleared, the same call gets no answer at all, not an error.
        ChihuoPlugin.setBridge(null);
        assertSame(DartSide.NO_ANSWER, DartSide.invoke(engine, "chihuo_biz", "colorOfGourmet", args("title", "x")).value);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // Names the plugin does not handle answer NOT_IMPLEMENTED, unlike articleLike, which is
        // accepted without an answer.
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.invoke(engine, "chihuo_biz", "fly", null).value);
    }
}
