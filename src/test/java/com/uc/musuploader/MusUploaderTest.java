/*
 * Runs MusUploader uploads after TestHost.startUploads, passing beans to startUpload or to the
 * Flutter plugin's channel. Each test waits on an Outcome callback while idling the main looper.
 * The cases cover an empty list, a plugin call, a PNG whose reported size, format and stored bytes
 * are checked, a non-image file and an unreachable certificate server. Each failure case is pinned
 * to its code. Native graphics mode lets Bitmap encode real PNG files.
 */
package com.uc.musuploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.uapp.chihuo.host.TestHost;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.bean.MusUploadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusUploaderTest {

    static final class Outcome implements UploadCallback {
        /**
         * Volatile because the callbacks may run on upload threads while await polls from the test
         * thread.
         */
        volatile List<MusUploadBean> success;
        volatile String code;
        volatile String message;
        /**
         * Each callback writes done last, so once await sees it, the result fields are already
         * visible.
         */
        volatile boolean done;
        public void onSuccess(List<MusUploadBean> list) { success = list; done = true; }
        public void onFailure(List<MusUploadBean> list, String code, String message) { this.code = code; this.message = message; done = true; }
        public void onProgress(int num, int index, long current, long total) { }

        /** Runs the main looper till the upload answers (20 s at the most). */
        void await() throws InterruptedException {
            // On timeout await just returns, and the test's asserts then fail on the unset fields.
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                // Idling runs callbacks posted to the main looper; the sleep gives background
                // threads time between polls.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    /**
     * Writes a solid red w by h bitmap as a PNG temp file. Tests then check the reported size, for
     * example png(6, 4) should come back 6 wide and 4 high.
     */
    private static File png(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Asserts status 200 and reads the body in 4096-byte chunks until read returns no more bytes.
     */
    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void emptyListFailsWith1002() throws Exception {
        TestHost.startUploads(RuntimeEnvironment.getApplication());
        Outcome outcome = new Outcome();
        // An empty list has to fail with code 1002.
        MusUploader.startUpload(new java.util.ArrayList<MusUploadBean>(), outcome);
        outcome.await();
        assertEquals("1002", outcome.code);
    }

    @Test
    public void pluginStartsAnUploadThroughItsChannel() throws Exception {
        TestHost.startUploads(RuntimeEnvironment.getApplication());
        io.flutter.embedding.engine.FlutterEngine engine = new io.flutter.embedding.engine.FlutterEngine(RuntimeEnvironment.getApplication());
        io.flutter.plugins.GeneratedPluginRegistrant.registerWith(engine);
        java.util.Map<String, Object> args = new java.util.HashMap<>();
        args.put("taskId", "t1");
        // The single media path is a 4 by 4 PNG.
        args.put("mediaPaths", java.util.Arrays.asList(png(4, 4).getAbsolutePath()));
        args.put("bizId", "food_community");
        args.put("mediaType", 0);
        com.uc.flutter.boost.DartSide.Answer answer = com.uc.flutter.boost.DartSide.invoke(engine, "ump.flutter.io/mus_uploader", "addTask", args);
        // Dart listens to the task's event stream as soon as addTask answers.
        com.uc.flutter.boost.DartSide.invoke(engine, "ump.flutter.io/mus_uploader/events_t1", "listen", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, answer.value);
        // The plugin does not handle pause, so the channel answers notImplemented.
        assertEquals(com.uc.flutter.boost.DartSide.NOT_IMPLEMENTED,
                com.uc.flutter.boost.DartSide.invoke(engine, "ump.flutter.io/mus_uploader", "pause", null).value);
    }

    @Test
    public void imageUploadsToTheBucketTheCertificateNames() throws Exception {
        File file = png(6, 4);
        TestHost.startUploads(RuntimeEnvironment.getApplication());
        MusUploadBean bean = MusUploadBean.obtainDefault("food_community", file.getAbsolutePath());
        bean.setMineType("image");
        Outcome outcome = new Outcome();
        MusUploader.startUpload(Collections.singletonList(bean), outcome);
        outcome.await();
        // The message is the assertion text, so a failure shows the uploader's reason.
        assertNull(outcome.message, outcome.code);
        MusUploadBean uploaded = outcome.success.get(0);
        assertEquals(6, uploaded.getWidth());
        assertEquals(4, uploaded.getHeight());
        assertEquals("png", uploaded.getFormat());
        // The remote URL has to serve exactly the file's bytes.
        assertArrayEquals(Files.readAllBytes(file.toPath()), get(uploaded.getRemoteUrl()));
    }

    @Test
    public void fileThatIsNoImageFailsWith1004() throws Exception {
        File file = File.createTempFile("notes", ".txt");
        // Plain text, and unlike the image test no mime type is set on the bean.
        Files.write(file.toPath(), "not a picture".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        TestHost.startUploads(RuntimeEnvironment.getApplication());
        Outcome outcome = new Outcome();
        MusUploader.startUpload(Collections.singletonList(MusUploadBean.obtainDefault("food_community", file.getAbsolutePath())), outcome);
        outcome.await();
        // The bytes reach the bucket, but its answer carries no picture data.
        assertEquals("1004", outcome.code);
    }

    @Test
    public void unreachableCertificateServerFailsWithAuthError() throws Exception {
        File file = png(4, 4);
        TestHost.startUploads(RuntimeEnvironment.getApplication());
        // Points the certificate server at a path the local server does not serve; the failed
        // certificate request has to surface as code 1001.
        MusUploader.getConfig().serverUrl = com.uapp.chihuo.server.LocalServer.get().baseUrl() + "/no-such-certificate-server/";
        MusUploadBean bean = MusUploadBean.obtainDefault("food_community", file.getAbsolutePath());
        Outcome outcome = new Outcome();
        MusUploader.startUpload(Collections.singletonList(bean), outcome);
        outcome.await();
        assertEquals("1001", outcome.code);
    }
}
