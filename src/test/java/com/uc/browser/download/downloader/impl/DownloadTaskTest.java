package com.uc.browser.download.downloader.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

/** The download engine against a local HTTP server with Range support: a file comes down in
 *  segments, a stopped task resumes where it stopped, and a server error reaches onTaskFailed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final int SIZE = 2 * 1024 * 1024 + 12345;
    private final byte[] body = new byte[SIZE];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    private volatile int status = 200;
    private volatile int pauseMillisPerChunk;
    private volatile String authorization;
    private HttpServer server;

    /** Records what the task tells its listener. */
    static final class Recorder implements DownloadTask.TaskListener {
        boolean success, failed, paused;
        long progressWrote, progressTotal;

        @Override public void onFileExists(CreateTaskInfo info) { }
        @Override public void onRetry(DownloadTask task, int count) { }
        @Override public void onReceiving(DownloadTask task) { }
        @Override public void onHttpResponse(DownloadTask task) { }
        @Override public void onTaskSuccess(DownloadTask task) {
            success = true;
            progressWrote = task.getWroteLength();
            progressTotal = task.getTotalSize();
        }
        @Override public void onTaskFailed(DownloadTask task) { failed = true; }
        @Override public void onProgress(DownloadTask task) {
            progressWrote = task.getWroteLength();
            progressTotal = task.getTotalSize();
        }
        @Override public void onTaskPaused(DownloadTask task) { paused = true; }
        @Override public void onDataReceived(DownloadTask task) { }
    }

    @Before
    public void setUp() throws IOException {
        new Random(7).nextBytes(body);
        DownloadEnvironment.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/file.bin", this::serve);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (status != 200) {
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range == null ? "none" : range);
            int start = 0;
            int end = SIZE - 1;
            int code = 200;
            if (range != null && range.startsWith("bytes=")) {
                String[] parts = range.substring(6).split("-", -1);
                start = Integer.parseInt(parts[0]);
                if (!parts[1].isEmpty()) {
                    end = Math.min(end, Integer.parseInt(parts[1]));
                }
                code = 206;
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + SIZE);
            }
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            int length = end - start + 1;
            exchange.sendResponseHeaders(code, length);
            OutputStream out = exchange.getResponseBody();
            for (int pos = start; pos <= end; pos += 8192) {
                int n = Math.min(8192, end + 1 - pos);
                out.write(body, pos, n);
                out.flush();
                if (pauseMillisPerChunk > 0) {
                    Thread.sleep(pauseMillisPerChunk);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the client went away (a stopped task): nothing more to send
        } finally {
            exchange.close();
        }
    }

    private CreateTaskInfo info(String name) {
        CreateTaskInfo info = new CreateTaskInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin",
                tmp.getRoot().getPath(), name);
        info.workerRetryCount = 0;
        return info;
    }

    private static void loopUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void segmentedDownloadCompletesWithTheServedBytes() throws Exception {
        pauseMillisPerChunk = 1;
        Recorder recorder = new Recorder();
        DownloadTask task = new DownloadTask(info("a.bin"), recorder);
        assertTrue(task.start());
        loopUntil(() -> recorder.success || recorder.failed);

        assertTrue(recorder.success);
        assertEquals(DownloadTaskState.SUCCESS, task.state);
        assertArrayEquals(body, Files.readAllBytes(new File(tmp.getRoot(), "a.bin").toPath()));
        assertEquals(SIZE, recorder.progressTotal);
        assertEquals(recorder.progressTotal, recorder.progressWrote);
        assertTrue("more than one segment: " + ranges, ranges.size() > 1);
        assertFalse("the segment record is gone", new File(tmp.getRoot(), "a.bin.cfg").exists());
    }

    @Test
    public void stoppedDownloadResumesWhereItStopped() throws Exception {
        pauseMillisPerChunk = 20;
        CreateTaskInfo info = info("b.bin");
        Recorder first = new Recorder();
        DownloadTask task = new DownloadTask(info, first);
        assertTrue(task.start());
        loopUntil(() -> task.getWroteLength() > 256 * 1024);

        // stop it as DownloadGroup.cancel does: TO_PAUSE, then the workers are stopped and the
        // last one to finish its writes moves the task to PAUSE
        assertTrue(task.transferToState(DownloadTaskState.TO_PAUSE));
        task.speedTracker.reset();
        task.stopWorkers();
        loopUntil(() -> first.paused);
        long wroteBeforeStop = task.getWroteLength();
        assertTrue(wroteBeforeStop > 0 && wroteBeforeStop < SIZE);
        assertTrue(new File(tmp.getRoot(), "b.bin.cfg").exists());

        pauseMillisPerChunk = 0;
        ranges.clear();
        Recorder second = new Recorder();
        DownloadTask resumed = new DownloadTask(info("b.bin"), second);
        assertTrue(resumed.start());
        assertEquals("the saved progress is loaded", wroteBeforeStop, resumed.getWroteLength());
        loopUntil(() -> second.success || second.failed);

        assertTrue(second.success);
        assertArrayEquals(body, Files.readAllBytes(new File(tmp.getRoot(), "b.bin").toPath()));
        assertFalse("nothing is fetched from byte 0 again: " + ranges,
                ranges.contains("none") || ranges.stream().anyMatch(r -> r.startsWith("bytes=0-")));
    }

    @Test
    public void renameModeLeavesTheExistingFileAlone() throws Exception {
        byte[] old = {1, 2, 3, 4};
        Files.write(new File(tmp.getRoot(), "d.bin").toPath(), old);
        CreateTaskInfo info = info("d.bin");
        info.existFileOperation = CreateTaskInfo.ExistFileOperation.RENAME;
        Recorder recorder = new Recorder();
        DownloadTask task = new DownloadTask(info, recorder);
        assertTrue(task.start());
        loopUntil(() -> recorder.success || recorder.failed);

        assertTrue(recorder.success);
        assertArrayEquals(old, Files.readAllBytes(new File(tmp.getRoot(), "d.bin").toPath()));
        assertArrayEquals(body, Files.readAllBytes(new File(tmp.getRoot(), "d(1).bin").toPath()));
    }

    @Test
    public void credentialsInTheUrlAreSentAsBasicAuth() throws Exception {
        CreateTaskInfo info = new CreateTaskInfo("http://user:pass@127.0.0.1:" + server.getAddress().getPort() + "/file.bin",
                tmp.getRoot().getPath(), "e.bin");
        info.workerRetryCount = 0;
        Recorder recorder = new Recorder();
        DownloadTask task = new DownloadTask(info, recorder);
        task.setMaxRetryCount(0);
        assertTrue(task.start());
        loopUntil(() -> recorder.success || recorder.failed);

        assertTrue(recorder.success);
        assertEquals("Basic dXNlcjpwYXNz", authorization);
        assertArrayEquals(body, Files.readAllBytes(new File(tmp.getRoot(), "e.bin").toPath()));
    }

    @Test
    public void serverErrorReachesOnTaskFailed() throws Exception {
        status = 500;
        Recorder recorder = new Recorder();
        DownloadTask task = new DownloadTask(info("c.bin"), recorder);
        task.setMaxRetryCount(0);
        assertTrue(task.start());
        loopUntil(() -> recorder.success || recorder.failed);

        assertTrue(recorder.failed);
        assertFalse(recorder.success);
        assertEquals(DownloadTaskState.FAILED, task.state);
        assertEquals(500, task.errCode);
    }
}
