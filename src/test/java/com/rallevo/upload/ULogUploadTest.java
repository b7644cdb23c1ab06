/*
 * Drives log uploads end to end against the LogUploadApi server installed in setUp. ULogUploader
 * keeps one process-wide instance that is built only on the first setUp. LogUploadApi.uploads()
 * accumulates across tests, so each test records its size first and reads entries from that index.
 * Uploads finish off the test thread, so results are awaited by polling. Extra uploaders signed
 * with a wrong secret exercise the retry records kept under UploadRetryManager's retryDir.
 */
package com.rallevo.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.g.util.DateUtils;
import com.g.util.FileUtils;
import com.rallevo.upload.callback.UploadCallback;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.LogUploadApi;
import com.uc.sdk.ulog.ULogSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ULogUploadTest {

    /**
     * Refreshed by every setUp and used by the uploaders each test builds; the singleton keeps
     * whatever ServerFileUploader it was first given.
     */
    private static String uploadUrl;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        uploadUrl = LogUploadApi.install();
        // Registers the secret the signed uploader uses; uploaders built with "wrong" therefore
        // get the server's sign error.
        LogUploadApi.registerApp("chihuo", "secret-ok");
        // Guarded so the singleton is initialized once, and later setUps reuse it with its
        // original log directory and uploader.
        if (!ULogUploader.isInit()) {
            ULogSetup.Builder builder = new ULogSetup.Builder(app);
            builder.logDir = new File(app.getFilesDir(), "ulog-test").getAbsolutePath();
            ULogSetup setup = builder.build();
            ULogUploader.init(new ULogUploader(app, setup, "chihuo", "ulog", "1.0.0", "chihuo", "secret-ok", "190101",
                    "user/1", new HashMap<String, String>(), true,
                    new ServerFileUploader(uploadUrl, "chihuo", "secret-ok", "1.0.0", "default", "190101", "utdid-1")));
        }
    }

    /**
     * Creates the log directory if needed and overwrites any same-named file; try-with-resources
     * closes the stream before the file is returned, so the uploader reads complete content.
     */
    private static File writeLog(String name, String text) throws IOException {
        File dir = new File(ULogSetup.getInstance().logPath);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * Polls at most 200 times at 50 ms, about 10 seconds, and returns the list even when count is
     * not reached, so the caller's own assertion reports the shortfall.
     */
    private static List<LogUploadApi.Upload> waitForUploads(int count) throws InterruptedException {
        for (int i = 0; i < 200 && LogUploadApi.uploads().size() < count; i++) {
            Thread.sleep(50);
        }
        return LogUploadApi.uploads();
    }

    @Test
    public void uploadLogs_sendsTheDaysProcessLogToTheServer() throws Exception {
        int before = LogUploadApi.uploads().size();
        Date today = new Date();
        // The name is "MAIN_" followed by today's formatted day, so uploadLogs for today finds it.
        File log = writeLog("MAIN_" + DateUtils.formatDay(today) + ".ulog", "boot finished\n");
        Map<String, String> attr = new HashMap<>();
        attr.put("w_triggerid", "feedback");

        ULogUploader.getInstance().uploadLogs(today, attr);

        List<LogUploadApi.Upload> uploads = waitForUploads(before + 1);
        assertEquals(before + 1, uploads.size());
        // Indexed from before because the upload list holds uploads from earlier tests too.
        LogUploadApi.Upload upload = uploads.get(before);
        assertEquals("boot finished\n", new String(upload.content, StandardCharsets.UTF_8));
        // The prefix joins the app id, version and "190101" given to the uploader's constructor.
        assertTrue(upload.fileName, upload.fileName.startsWith("chihuo_1.0.0_190101_"));
        assertTrue(upload.fileName, upload.fileName.endsWith("_MAIN_userlog.ulog"));
        assertEquals("userlog", upload.params.get("type"));
        // A successful upload deletes the local log file.
        assertFalse(log.exists());
    }

    @Test
    public void uploadULog_mergesEveryLogFileOfTheDay() throws Exception {
        int before = LogUploadApi.uploads().size();
        Date today = new Date();
        String day = DateUtils.formatDay(today);
        // Three files for one day, the base name plus parts _0_1 and _0_2, which the assertion
        // below expects merged in the order one, two, three.
        writeLog("SYNC_" + day + ".ulog", "one\n");
        writeLog("SYNC_" + day + "_0_1.ulog", "two\n");
        writeLog("SYNC_" + day + "_0_2.ulog", "three\n");

        ULogUploader.getInstance().uploadULog("SYNC", today, null, 0, 24, new HashMap<String, String>());

        // The retry record is a file named after the process under retryDir. Waiting for it to
        // vanish as well as for an upload keeps the test from ending while the merge is still
        // recorded.
        File record = new File(UploadRetryManager.getInstance(ULogUploader.getInstance()).retryDir, "SYNC");
        TestHost.waitFor(() -> LogUploadApi.uploads().size() > before && !record.exists());
        assertEquals("one\ntwo\nthree\n", new String(LogUploadApi.uploads().get(before).content, StandardCharsets.UTF_8));
    }

    @Test
    public void failedUpload_isRecordedAndRetriedUntilTheLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built with the secret "wrong" instead of the registered one, so every upload it tries is
        // rejected.
        ULogUploader badSign = new ULogUploader(app, ULogSetup.getInstance(), "chihuo", "ulog", "1.0.0", "chihuo", "wrong", "190101",
                "", new HashMap<String, String>(), true,
                new ServerFileUploader(uploadUrl, "chihuo", "wrong", "1.0.0", "default", "190101", "utdid-1"));
        final List<Integer> codes = new ArrayList<>();
        UploadCallback listener = new RecordingCallback(codes);
        File file = writeLog("retry_target.ulog", "crash trace\n");
        // The record for process "BG" is the file whose times field counts the attempts made so
        // far.
        File record = new File(UploadRetryManager.getInstance(badSign).retryDir, "BG");
        int before = LogUploadApi.uploads().size();

        // First attempt: the callback fires once with the server's code, the log stays on disk and
        // times becomes "1".
        FileUtils.uploadWithRetry(file, badSign, listener, "BG", "20250101");
        assertEquals(1, codes.size());
        assertEquals(3, (int) codes.get(0)); // the server's sign error
        assertTrue(file.exists());
        assertEquals("1", UploadRetryManager.RetryInfo.fromFile(record).times);

        // Two more attempts with the same log raise times from "1" to "3".
        FileUtils.uploadWithRetry(file, badSign, listener, "BG", "20250101");
        FileUtils.uploadWithRetry(file, badSign, listener, "BG", "20250101");
        assertEquals("3", UploadRetryManager.RetryInfo.fromFile(record).times);

        // the fourth start is past the limit: the log and its record are dropped
        FileUtils.uploadWithRetry(file, badSign, listener, "BG", "20250101");
        assertFalse(file.exists());
        assertFalse(record.exists());
        // None of the four rejected attempts added anything to the server's upload list.
        assertEquals(before, LogUploadApi.uploads().size());
    }

    @Test
    public void recordedUpload_isRetriedWhenAnUploaderStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ULogUploader badSign = new ULogUploader(app, ULogSetup.getInstance(), "chihuo", "ulog", "1.0.0", "chihuo", "wrong", "190101",
                "", new HashMap<String, String>(), true,
                new ServerFileUploader(uploadUrl, "chihuo", "wrong", "1.0.0", "default", "190101", "utdid-1"));
        // the retry manager belongs to the first uploader (the signed one), which retries the record
        UploadRetryManager.getInstance(badSign);
        File file = writeLog("pending.ulog", "left over\n");
        // A null listener is accepted here; the failure still leaves a "PUSH" record behind.
        FileUtils.uploadWithRetry(file, badSign, null, "PUSH", "20250102");
        File record = new File(UploadRetryManager.getInstance(badSign).retryDir, "PUSH");
        assertTrue(record.exists());
        int before = LogUploadApi.uploads().size();

        // A correctly signed uploader with no file uploader of its own; constructing it is what
        // triggers the scan of pending records.
        new ULogUploader(app, ULogSetup.getInstance(), "chihuo", "ulog", "1.0.0", "chihuo", "secret-ok", "190101",
                "", new HashMap<String, String>(), true, null);
        // Runs the main-looper tasks the uploaders' constructors posted, which start their scans.
        shadowOf(Looper.getMainLooper()).idle();

        // every uploader made so far scans once its main thread idles; the record's log goes up at least once
        List<LogUploadApi.Upload> uploads = waitForUploads(before + 1);
        assertTrue(uploads.size() > before);
        // A retried log keeps its own file name, unlike the renamed userlog upload in the first
        // test.
        assertEquals("pending.ulog", uploads.get(before).fileName);
        // Polls for up to about 10 seconds until the retry removes the record.
        for (int i = 0; i < 200 && record.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(record.exists());
        assertFalse(file.exists());
    }

    /**
     * Records only onUploaded's result code into the list the test passed in and ignores every
     * other event.
     */
    private static final class RecordingCallback implements UploadCallback {
        final List<Integer> codes;

        RecordingCallback(List<Integer> codes) {
            this.codes = codes;
        }

        @Override public void onProcessStart(String logName, String date) { }
        @Override public void onFileRead(File logFile, String processName, String date) { }
        @Override public void onUploaded(File file, String processName, String date, int resultCode) { codes.add(resultCode); }
        @Override public void onTaskSkipped(String processName, String day) { }
        @Override public void onTaskFailed(String processName, String day) { }
    }
}
