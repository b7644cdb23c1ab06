/*
 * Exercises video upload through two entry points, the Flutter method channel and
 * MusUploader.startUpload, and checks the bytes that UploadApi.media returns for a media id
 * against the file that was sent. Before each test the process-wide FileUploadManager is replaced
 * by reflection, its old feeder and worker threads are stopped, and the handler registers a
 * session with the new manager. Each test then writes a seeded random file, starts an upload, and
 * polls TestHost.waitFor until a completion event or a callback flag appears.
 */
package com.uc.musuploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.UploadApi;
import com.uc.account.sdk.core.callback.LoginStateCallback;
import com.uc.flutter.boost.DartSide;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.musuploader.upload.task.MusVideoUploadHandler;
import com.uc.platform.upload.FileUploadManager;
import com.uc.platform.upload.session.FileUploadSession;
import com.uc.platform.upload.session.UploadWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** Videos go through the upload session's multipart upload to the bucket, and come back as a media id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class MusVideoUploadTest {

    /**
     * The upload manager and the video handler are process singletons; each test gives them this test's application:
     * the sessions of an earlier test are stopped and the handler registers its session again.
     */
    @Before
    public void freshUploadSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.startUploads(app);
        // The manager singleton is reached through its private field, so the manager from an
        // earlier test can be stopped and dropped before initialize runs.
        Field instance = FileUploadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        FileUploadManager old = (FileUploadManager) instance.get(null);
        if (old != null) {
            for (FileUploadSession session : old.sessions.values()) {
                // Each thread gets both the flag and an interrupt, because an interrupt is what
                // wakes a thread that is blocked in a wait or a sleep.
                session.recordFeeder.stopped = true;
                session.recordFeeder.interrupt();
                for (UploadWorker worker : session.workerPool.workers) {
                    worker.stopped = true;
                    worker.interrupt();
                }
            }
            instance.set(null, null);
        }
        FileUploadManager.initialize(app);
        MusVideoUploadHandler handler = MusVideoUploadHandler.SingletonHolder.getInstance();
        // The old key belonged to the discarded manager's session; clearing it lets
        // registerSession register afresh with the manager that was just initialized.
        handler.uploadSessionKey = null;
        handler.registerSession();
    }

    /**
     * Writes size random bytes to a new temp .mp4 file. The Random is seeded with size, so a given
     * size always gives the same content and the tests' different sizes give different files.
     */
    private static File video(int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), bytes);
        return file;
    }


    @Test
    public void pluginVideoUploadsInPartsAndAnswersItsMediaId() throws Exception {
        // With 300 KB parts, a 700 KB file splits into parts of 300, 300 and 100 KB, so the upload
        // takes the multipart path and the last part is short.
        File file = video(700 * 1024);
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);
        // Events are appended by the messenger's handler while the test thread streams over the
        // list, so the list is synchronized; each message is decoded as a codec envelope into a
        // map with event and data keys.
        final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        engine.getDartExecutor().getDartMessenger().setMessageHandler("ump.flutter.io/mus_uploader/events_v1",
                (message, reply) -> events.add((Map<String, Object>) StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        Map<String, Object> args = new HashMap<>();
        args.put("taskId", "v1");
        args.put("mediaPaths", Arrays.asList(file.getAbsolutePath()));
        args.put("bizId", "food_community");
        args.put("mediaType", 1);
        // The channel must answer TRUE to addTask; only then does the test subscribe to the event
        // stream with listen.
        assertEquals(Boolean.TRUE, DartSide.invoke(engine, "ump.flutter.io/mus_uploader", "addTask", args).value);
        DartSide.invoke(engine, "ump.flutter.io/mus_uploader/events_v1", "listen", null);

        // taskComplete marks the end of the task; the mediaComplete and progress events are then
        // searched for among everything received, in any order.
        TestHost.waitFor(() -> events.stream().anyMatch(e -> "taskComplete".equals(e.get("event"))));
        Map<String, Object> complete = events.stream().filter(e -> "mediaComplete".equals(e.get("event"))).findFirst().orElse(null);
        // The whole event list is the failure message, so a missing mediaComplete shows which
        // events did arrive.
        assertNotNull(String.valueOf(events), complete);
        Map<String, Object> info = (Map<String, Object>) complete.get("data");
        assertEquals(file.getAbsolutePath(), info.get("mediaPath"));
        // 300 KB parts, joined by the bucket into the video the media id names.
        assertArrayEquals(Files.readAllBytes(file.toPath()), UploadApi.media((String) info.get("objectId")));
        assertTrue(events.stream().anyMatch(e -> "mediaProgressUpdate".equals(e.get("event"))));
    }

    /**
     * Records one startUpload result for the polling test thread. Callbacks may run on another
     * thread, so the fields are volatile, and done is written after success or code, so seeing
     * done true also makes the result visible. Progress is ignored, and a failure keeps only its
     * code.
     */
    static final class Outcome implements UploadCallback {
        volatile List<MusUploadBean> success;
        volatile String code;
        volatile boolean done;
        public void onSuccess(List<MusUploadBean> list) { success = list; done = true; }
        public void onFailure(List<MusUploadBean> list, String code, String message) { this.code = code; done = true; }
        public void onProgress(int num, int index, long current, long total) { }
    }

    @Test
    public void anUploadedVideoAnswersAtOnceAndAFailedOneReportsItsError() throws Exception {
        MusUploadBean bean = MusUploadBean.obtainDefault("food_community", video(1024).getAbsolutePath());
        bean.setMineType("video");
        Outcome first = new Outcome();
        MusUploader.startUpload(Collections.singletonList(bean), first);
        TestHost.waitFor(() -> first.done);
        // This media id from the first success is the one that the repeat upload must return
        // unchanged.
        String mediaId = first.success.get(0).getUmsId();
        assertNotNull(UploadApi.media(mediaId));

        // The same bean again: its record is uploaded and has a media id, so nothing is sent.
        Outcome again = new Outcome();
        MusUploader.startUpload(Collections.singletonList(bean), again);
        TestHost.waitFor(() -> again.done);
        assertEquals(mediaId, again.success.get(0).getUmsId());

        // With no certificate server the upload is never initialized: the record fails and the caller hears it.
        MusUploader.getConfig().serverUrl = com.uapp.chihuo.server.LocalServer.get().baseUrl() + "/no-such-certificate-server/";
        // A new file of another size gives a bean with no uploaded record, so it cannot be
        // answered from an earlier upload and has to go through the changed serverUrl.
        MusUploadBean lost = MusUploadBean.obtainDefault("food_community", video(2048).getAbsolutePath());
        lost.setMineType("video");
        Outcome failed = new Outcome();
        MusUploader.startUpload(Collections.singletonList(lost), failed);
        TestHost.waitFor(() -> failed.done);
        assertEquals("0", failed.code);
    }

    @Test
    public void aVideoUploadsAfterTheUserLogsOutAndInAgain() throws Exception {
        // Logging out stops the handler's upload session; logging in again must make a new one.
        MusVideoUploadHandler handler = MusVideoUploadHandler.SingletonHolder.getInstance();
        // The handler's private login listener is fetched by reflection and fed a login result
        // directly, with auto-login turned off first; the result's final flag is false and every
        // other argument is null.
        Field field = MusVideoUploadHandler.class.getDeclaredField("loginListener");
        field.setAccessible(true);
        LoginStateCallback login = (LoginStateCallback) field.get(handler);
        login.setAutoLoginEnabled(false);
        login.onLoginResult(null, null, null, null, null, null, false);

        MusUploadBean bean = MusUploadBean.obtainDefault("food_community", video(1536).getAbsolutePath());
        bean.setMineType("video");
        Outcome outcome = new Outcome();
        MusUploader.startUpload(Collections.singletonList(bean), outcome);
        TestHost.waitFor(() -> outcome.done);
        // Stored bytes for the returned id show that the upload went through after the login
        // result.
        assertNotNull(UploadApi.media(outcome.success.get(0).getUmsId()));
    }
}
