/*
 * Stand-in for libdatawings.so, the DataWings native core (a host library, not on the JVM): what the Java side's
 * native methods hand to it. It keeps each instance's records ("key=value" pairs joined by '`', the record headers
 * first), packs them one per line, gzipped, and hands a package to the instance's RequestManager (its @Keep
 * constructor and onUpload, as the native core calls them); a package whose response is not 200 goes back into the
 * queue. Records are held until upload starts; then a record with no delay is sent at once and one with a delay
 * after it. The match rules cache is a file under the environment's root path (cfg/match/), written to a temporary
 * file and moved in place. LIBRARY is the LibraryProvider that "loads" this stand-in.
 */
package com.uc.datawings.nativelib;

import com.uc.datawings.DataWingsEnv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

public final class DataWingsNative {

    public static final DataWingsEnv.Hooks.LibraryProvider LIBRARY = new DataWingsEnv.Hooks.LibraryProvider() {
        @Override
        public boolean loadLibrary() {
            return true;
        }
    };

    private static final int TYPE_REALTIME = 0;
    private static final int TYPE_TIMING = 1;
    private static final int TYPE_RETRY = 2;

    private static final AtomicLong IDS = new AtomicLong();
    private static final Map<Long, Instance> INSTANCES = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "dws_native");
        t.setDaemon(true);
        return t;
    });

    private static final class Instance {
        final long id;
        final String name;
        final DataWingsEnv env;
        final List<String> pending = new ArrayList<>();
        final Map<Integer, List<String>> inFlight = new ConcurrentHashMap<>();
        boolean uploadStarted;
        boolean hadFailure;
        int nextIndex;
        Object requestManager;

        Instance(long id, String name, DataWingsEnv env) {
            this.id = id;
            this.name = name;
            this.env = env;
        }
    }

    private DataWingsNative() {
    }

    public static long getInstanceId(String name, DataWingsEnv env) {
        long id = IDS.incrementAndGet();
        INSTANCES.put(id, new Instance(id, name, env));
        new File(env.getRootPath() + "/cfg/match").mkdirs();
        return id;
    }

    public static void record(long instanceId, int delay, String aggregateValueName, int type, long value, int count,
                              String[] dimensions, boolean immediate) {
        Instance instance = INSTANCES.get(instanceId);
        if (instance == null) {
            return;
        }
        StringBuilder line = new StringBuilder();
        String[] headers = instance.env.getRecordConfigHeaders();
        for (int i = 0; i + 1 < headers.length; i += 2) {
            append(line, headers[i], headers[i + 1]);
        }
        if (aggregateValueName != null) {
            append(line, "ev_vn", aggregateValueName);
            append(line, "ev_vt", String.valueOf(type));
            append(line, "ev_vv", String.valueOf(value));
            append(line, "ev_an", String.valueOf(count));
        }
        for (int i = 0; i + 1 < dimensions.length; i += 2) {
            append(line, dimensions[i], dimensions[i + 1]);
        }
        boolean started;
        synchronized (instance) {
            instance.pending.add(line.toString());
            started = instance.uploadStarted;
        }
        if (started) {
            if (immediate || delay <= 0) {
                flush(instance, TYPE_REALTIME);
            } else {
                TIMER.schedule(() -> flush(instance, TYPE_TIMING), delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    public static void startUpload(long instanceId) {
        Instance instance = INSTANCES.get(instanceId);
        if (instance == null) {
            return;
        }
        synchronized (instance) {
            instance.uploadStarted = true;
        }
        flush(instance, TYPE_TIMING);
    }

    /** The RequestManager's answer for one package: anything but 200 puts its records back for a retry. */
    public static void onResponse(long handle, int index, int respSize, int respCode, byte[] data, int len) {
        Instance instance = INSTANCES.get(handle);
        if (instance == null) {
            return;
        }
        List<String> sent = instance.inFlight.remove(index);
        if (sent != null && respCode != 200) {
            synchronized (instance) {
                instance.pending.addAll(0, sent);
                instance.hadFailure = true;
            }
        }
    }

    public static byte[] load(String name, int headerLen) {
        DataWingsEnv env = DataWingsEnv.getInstance(name);
        if (env == null) {
            return null;
        }
        File file = new File(env.getRootPath() + "/cfg/match/rules");
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            byte[] content = out.toByteArray();
            return content.length < headerLen ? null : content;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean save(String name, byte[] bytes, int cacheId) {
        DataWingsEnv env = DataWingsEnv.getInstance(name);
        if (env == null) {
            return false;
        }
        File dir = new File(env.getRootPath() + "/cfg");
        File tmp = new File(dir, "rules.tmp");
        File target = new File(dir, "match/rules");
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(target);
    }

    private static void flush(Instance instance, int reqType) {
        List<String> batch;
        int index;
        synchronized (instance) {
            if (instance.pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(instance.pending);
            instance.pending.clear();
            index = ++instance.nextIndex;
            if (instance.hadFailure) {
                reqType = TYPE_RETRY;
                instance.hadFailure = false;
            }
        }
        instance.inFlight.put(index, batch);
        try {
            StringBuilder text = new StringBuilder();
            for (String line : batch) {
                text.append(line).append('\n');
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
            Object manager = requestManager(instance);
            Method onUpload = manager.getClass().getDeclaredMethod("onUpload", String.class, int.class, int.class,
                    String.class, String.class, String.class, String.class, byte[].class);
            onUpload.setAccessible(true);
            String vid = instance.id + "_" + index;
            onUpload.invoke(manager, instance.name, index, reqType, vid, "gzip", null, "1", bytes.toByteArray());
        } catch (Exception e) {
            onResponse(instance.id, index, -1, -1, null, 0);
        }
    }

    private static synchronized Object requestManager(Instance instance) throws Exception {
        if (instance.requestManager == null) {
            Class<?> type = Class.forName("com.uc.datawings.upload.RequestManager");
            Constructor<?> constructor = type.getDeclaredConstructor(long.class, String.class);
            constructor.setAccessible(true);
            instance.requestManager = constructor.newInstance(instance.id, instance.name);
        }
        return instance.requestManager;
    }

    private static void append(StringBuilder line, String key, String value) {
        if (line.length() > 0) {
            line.append('`');
        }
        line.append(key).append('=').append(value);
    }
}
