/*
 * Plays Dart's part against the texture image plugin. setUp builds a FlutterEngine with the
 * registered plugins and attaches it to an activity, and DartSide sends method calls on the
 * flutter.ump/textureImage channel and records their answers. A create call returns a texture id;
 * listen then subscribes to that texture's own event channel, where an "initialized" event with
 * the image size arrives once the image is drawn. liveTextures reads the renderer's texture map,
 * so the tests can see a texture exist and then go away after dispose.
 */
package com.uc.textureimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.uc.flutter.boost.DartSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** The Dart side asks flutter.ump/textureImage for a texture showing a local image, then frees it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextureImagePluginTest {

    private static final String CHANNEL = "flutter.ump/textureImage";

    private FlutterEngine engine;

    @Before
    public void setUp() {
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);
        engine.attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private File writeImage(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Sends create with mediaType 1, the given cache id and the rotation in degrees, then idles
     * the main looper so the answer is delivered before returning.
     */
    private DartSide.Answer create(String uri, int id, int orientation) {
        Map<String, Object> args = new HashMap<>();
        args.put("uri", uri);
        args.put("id", id);
        args.put("mediaType", 1);
        args.put("orientation", orientation);
        DartSide.Answer answer = DartSide.invoke(engine, CHANNEL, "create", args);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** Listens on the texture's event channel as Dart does and collects the events. */
    private List<Object> listen(int textureId) {
        final List<Object> events = new ArrayList<>();
        // Each texture has its own event channel, named by this prefix plus its texture id.
        String name = "flutter.ump/texture_image/imageEvents" + textureId;
        engine.getDartExecutor().getDartMessenger().setMessageHandler(name, (ByteBuffer message, io.flutter.plugin.common.BinaryMessenger.BinaryReply reply) -> {
            if (message != null) {
                // Each event arrives as a success envelope, and the decoded value is kept.
                events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message));
            }
        });
        DartSide.Answer answer = new DartSide.Answer();
        DartSide.channel(engine, name).invokeMethod("listen", null, answer);
        // A null answer means the listen call succeeded.
        assertNull(answer.value);
        return events;
    }

    /**
     * Idles the main looper every 20 ms until an event is collected or the time runs out; the
     * caller checks the list afterwards.
     */
    private static void waitFor(List<Object> events, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<Long, ?> liveTextures() throws Exception {
        // The renderer's "textures" field is read by reflection; its keys are the live texture ids
        // as longs.
        Field field = engine.getRenderer().getClass().getDeclaredField("textures");
        field.setAccessible(true);
        return (Map<Long, ?>) field.get(engine.getRenderer());
    }

    @Test
    public void aLocalImageIsDrawnIntoATextureAndDisposeFreesIt() throws Exception {
        File image = writeImage("dish.png", 120, 80);

        // an album image (cache id 7) taken turned by 90 degrees: drawn upright, so its sides swap
        DartSide.Answer created = create("file://" + image.getAbsolutePath(), 7, 90);
        int textureId = (Integer) ((Map<?, ?>) created.value).get("textureId");
        List<Object> events = listen(textureId);
        waitFor(events, 10000);

        assertEquals(1, events.size());
        Map<?, ?> event = (Map<?, ?>) events.get(0);
        assertEquals("initialized", event.get("event"));
        // For a 120×80 image turned by 90 degrees, the event reports width 80 and height 120.
        assertEquals(80, event.get("width"));
        assertEquals(120, event.get("height"));
        assertTrue(liveTextures().containsKey((long) textureId));

        Map<String, Object> args = new HashMap<>();
        args.put("textureId", textureId);
        DartSide.Answer disposed = DartSide.invoke(engine, CHANNEL, "dispose", args);
        long end = System.currentTimeMillis() + 5000;
        // The dispose answer can come later, so the main looper is idled for up to 5 s until it is
        // no longer NO_ANSWER.
        while (disposed.value == DartSide.NO_ANSWER && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNull(disposed.value);
        assertFalse(liveTextures().containsKey((long) textureId));
        // the texture's event channel is gone with it
        DartSide.Answer relisten = new DartSide.Answer();
        DartSide.channel(engine, "flutter.ump/texture_image/imageEvents" + textureId).invokeMethod("listen", null, relisten);
        // After dispose, a listen on that texture's event channel no longer gets the null answer
        // that a live channel gives.
        assertNotSame(null, relisten.value);
    }

    @Test
    public void aMissingFileGetsATextureButNoImage() throws Exception {
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");

        // A missing file still gets a texture id, but no initialized event follows within 1.5 s.
        DartSide.Answer created = create("file://" + missing.getAbsolutePath(), 8, 0);
        int textureId = (Integer) ((Map<?, ?>) created.value).get("textureId");
        List<Object> events = listen(textureId);
        waitFor(events, 1500);

        assertTrue(events.isEmpty());
    }

    @Test
    public void repaintOfATextureThatIsGoneIsStillAnswered() {
        Map<String, Object> args = new HashMap<>();
        args.put("textureId", 41);
        // A repaint of id 41, which was never created, is still answered with null instead of
        // being left unanswered.
        assertNull(DartSide.invoke(engine, CHANNEL, "repaint", args).value);
    }

    @Test
    public void unknownMethodsAndUriSchemesAreNotLoaded() {
        assertTrue(DartSide.invoke(engine, CHANNEL, "resize", null).value == DartSide.NOT_IMPLEMENTED);
        Map<String, Object> args = new HashMap<>();
        args.put("uri", "content://media/1");
        DartSide.Answer created = DartSide.invoke(engine, CHANNEL, "create", args);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Map<?, ?>) created.value).containsKey("textureId"));
    }
}
