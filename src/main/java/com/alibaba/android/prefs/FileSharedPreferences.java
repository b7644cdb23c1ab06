/*
 * Implements Android's SharedPreferences on top of a memory-mapped file, plus a .bak copy that is
 * rewritten after each write. The file holds a 10-byte header (4-byte total length, checksum byte,
 * 4-byte version, checksum byte) followed by checksummed key, value and type blocks. Reads are
 * served from an in-memory LinkedHashMap that is filled once at construction. Editors apply their
 * changes to that map at once and queue themselves in pendingEditors. A write takes an exclusive
 * file lock, reloads the file if its version differs from ours, reapplies the queued editors, then
 * serialises the whole map with the version incremented. apply writes after a one-second delay on
 * one of three shared handler threads, commit writes on the caller's thread, and while listeners
 * are registered a FileObserver on the backup file triggers version checks.
 */
package com.alibaba.android.prefs;

import android.content.SharedPreferences;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All instances share the static writer threads and executor. Per-instance state is guarded by
 * several monitors: cache for the map and pendingEditors decisions, bufferLock for the mapped
 * buffer's position, writeLock for whole writes, and this for the loaded flag.
 */
public final class FileSharedPreferences implements SharedPreferences {
    /**
     * 长度与版本号的上限
     */
    private static final int MASK = Integer.MAX_VALUE;
    /**
     * BUFFER 起始字节 占用位数
     */
    private static final int BUFFER_START_SIZE = 10;
    /**
     * BUFFER Length 占用位数
     */
    private static final int BUFFER_LENGTH_SIZE = 4;
    /**
     * BUFFER Length所在的起始位置
     */
    private static final int BUFFER_LENGTH_POSITION = 0;
    /**
     * BUFFER Space 占用位数
     */
    private static final int SPACE_SIZE = 1;
    /**
     * BUFFER Space 所在起始位
     */
    private static final int BUFFER_SPACE_POSITION = BUFFER_LENGTH_POSITION + BUFFER_LENGTH_SIZE;
    /**
     * BUFFER Version 占用位数
     */
    private static final int BUFFER_VERSION_SIZE = 4;
    /**
     * BUFFER Version 所在的起始位置
     */
    private static final int BUFFER_VERSION_POSITION = BUFFER_SPACE_POSITION + SPACE_SIZE;
    /**
     * 默认的数据Buffer大小
     */
    private static final int DEFUALT_BUFFER_SIZE = 1024;
    /**
     * 负责频繁写文件的writer线程
     */
    private static HandlerThread[] handlerThreads;
    /**
     * 负责文件缓存读取的线程池
     */
    private static ExecutorService executor;

    static {
        // Three writer threads are started once when the class loads and are never stopped; each
        // instance is bound to one of them in its constructor.
        handlerThreads = new HandlerThread[3];
        for (int i = 0; i < handlerThreads.length; ++i) {
            handlerThreads[i] = new HandlerThread("newsp"+i);
            handlerThreads[i].start();
        }
        // Used only when the constructor is asked for an asynchronous load.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Bound to the looper of the chosen writer thread. Delayed apply writes, version checks and
     * lock retries all run there, one after another.
     */
    private Handler mHandler;
    /**
     * Holds every preference in memory; getters, editors and parsing all lock on it. Insertion
     * order matters because buildPayload writes entries from last to first.
     */
    private final LinkedHashMap<String, Object> cache = new LinkedHashMap<String, Object>();
    /**
     * Called per changed key on commit or apply, and once with a null key after a reload pulled in
     * data written elsewhere.
     */
    private final ArrayList<OnSharedPreferenceChangeListener> mListeners = new ArrayList<OnSharedPreferenceChangeListener>();
    private File mFile;
    /**
     * Maps mFile from offset 0 in read-write mode and grows by remapping. Its position is shared,
     * so every positioned read or write holds bufferLock.
     */
    private MappedByteBuffer mappedBuffer;
    private FileChannel channel;
    /**
     * Uptime in ms of the last posted version check; scheduleReload uses it to allow at most one
     * post per 60 ms.
     */
    private long lastReloadTime;
    /**
     * Starts true. The constructor sets it false only when an existing file must be loaded, and
     * getters block in ensureLoaded until startLoad sets it back.
     */
    private boolean loaded = true;
    private final Object bufferLock = new Object();
    /**
     * Serialises writeFile within this instance. The FileLock cannot do this, because a second
     * tryLock from the same JVM throws instead of waiting.
     */
    private final Object writeLock = new Object();
    /**
     * Version of the data this instance last loaded or wrote; comparing it with the header version
     * reveals writes made elsewhere.
     */
    private int version;
    private FileChangeWatcher observer;
    /**
     * mFile's absolute path with .bak appended. It receives a full copy of the mapped region after
     * each write and is read when the main file yields no usable data.
     */
    private String backupPath;

    public FileSharedPreferences(File file, boolean syn) {
        this(file, null, syn);
    }

    /**
     * Process-wide map from name to instance used by getSharedPreferences; instances built with
     * the public constructor are not registered here.
     */
    private static final Map<String, FileSharedPreferences> INSTANCES = new HashMap<String, FileSharedPreferences>();

    /**
     * One instance per name, kept in the app's files dir as prefs/NAME, loaded synchronously.
     */
    public static FileSharedPreferences getSharedPreferences(android.content.Context context, String name) {
        // Locking INSTANCES makes lookup and creation one atomic step, so two threads asking for
        // the same name get the same object. The first caller performs the synchronous load while
        // holding this lock.
        synchronized (INSTANCES) {
            FileSharedPreferences prefs = INSTANCES.get(name);
            if (prefs == null) {
                File dir = new File(context.getFilesDir(), "prefs");
                dir.mkdirs();
                prefs = new FileSharedPreferences(new File(dir, name), true);
                INSTANCES.put(name, prefs);
            }
            return prefs;
        }
    }

    @Override
    public Map<String, ?> getAll() {
        // Returns a snapshot copy, so later edits don't show through it and changes to it don't
        // reach the cache.
        ensureLoaded();
        synchronized (cache) {
            return new HashMap<String, Object>(cache);
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        ensureLoaded();
        String result = null;
        synchronized (cache) {
            try {
                // A value stored under another type makes the cast throw and yields defaultValue;
                // a missing key does too, because get returns null.
                result = (String) cache.get(key);
            } catch (ClassCastException e) {
                if (debugHook != null) {
                    new StringBuilder().append(mFile != null ? mFile.getAbsolutePath() : null).append("#").append(key)
                            .append(e);
                    if (mFile != null) {
                        mFile.length();
                    }
                }
                result = defaultValue;
            }
            if (result == null) {
                result = defaultValue;
            }
        }
        return result;
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        // The entry format has no type code for string sets, so this always throws.
        throw new RuntimeException("putStringSet is not supported!");
    }

    @Override
    public int getInt(String key, int defaultValue) {
        ensureLoaded();
        // Starting from the default lets a missing key and a wrong-typed value both return it;
        // getLong, getFloat and getBoolean follow the same pattern.
        int result = defaultValue;
        synchronized (cache) {
            try {
                Integer value = (Integer) cache.get(key);
                if (value != null) {
                    result = value;
                }
            } catch (ClassCastException e) {
                if (debugHook != null) {
                    new StringBuilder().append(mFile != null ? mFile.getAbsolutePath() : null).append("#").append(key)
                            .append(e);
                    if (mFile != null) {
                        mFile.length();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        ensureLoaded();
        long result = defaultValue;
        synchronized (cache) {
            try {
                Long value = (Long) cache.get(key);
                if (value != null) {
                    result = value;
                }
            } catch (ClassCastException e) {
                if (debugHook != null) {
                    new StringBuilder().append(mFile != null ? mFile.getAbsolutePath() : null).append("#").append(key)
                            .append(e);
                    if (mFile != null) {
                        mFile.length();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        ensureLoaded();
        float result = defaultValue;
        synchronized (cache) {
            try {
                Float value = (Float) cache.get(key);
                if (value != null) {
                    result = value;
                }
            } catch (ClassCastException e) {
                if (debugHook != null) {
                    new StringBuilder().append(mFile != null ? mFile.getAbsolutePath() : null).append("#").append(key)
                            .append(e);
                    if (mFile != null) {
                        mFile.length();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        ensureLoaded();
        boolean result = defaultValue;
        synchronized (cache) {
            try {
                Boolean value = (Boolean) cache.get(key);
                if (value != null) {
                    result = value;
                }
            } catch (ClassCastException e) {
                if (debugHook != null) {
                    new StringBuilder().append(mFile != null ? mFile.getAbsolutePath() : null).append("#").append(key)
                            .append(e);
                    if (mFile != null) {
                        mFile.length();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean contains(String key) {
        // Reports keys in the cache only; a key removed in another process stays visible until a
        // reload has run.
        ensureLoaded();
        synchronized (cache) {
            return cache.containsKey(key);
        }
    }

    @Override
    public Editor edit() {
        // Waits for the initial load, so edits land on top of loaded data instead of being cleared
        // by a load that finishes later.
        ensureLoaded();
        return new FileEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        if (listener != null) {
            synchronized (mListeners) {
                mListeners.add(listener);

                // The watcher is created on the first registration only. It needs the backup file
                // to exist, so the file is created here if missing; a failure is only printed.
                if (observer == null) {
                    try {
                        File file = new File(backupPath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    observer = new FileChangeWatcher(backupPath, FileObserver.MODIFY);
                }
                // Called on every registration, so watching resumes even after an earlier
                // unregister stopped it.
                observer.startWatching();
            }
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        if (listener != null) {
            synchronized (mListeners) {
                mListeners.remove(listener);
                // Watching stops once the last listener is gone; the observer object is kept for
                // later registrations.
                if (observer != null && mListeners.size() <= 0) {
                    observer.stopWatching();
                }
            }
        }
    }

    /**
     * Collects changes in pending until commit or apply, with a null value marking a removal. The
     * editor object itself is queued so its changes can be reapplied after a reload. Nothing ever
     * clears pending, so an editor that is reused carries its earlier puts along.
     */
    public final class FileEditor implements Editor {
        private HashMap<String, Object> pending = new HashMap<String, Object>();
        private boolean mClear;

        @Override
        public Editor putString(String key, String value) {
            synchronized (this) {
                pending.put(key, value);
                return this;
            }
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            throw new RuntimeException("putStringSet is not supported!");
        }

        @Override
        public Editor putInt(String key, int value) {
            synchronized (this) {
                pending.put(key, value);
                return this;
            }
        }

        @Override
        public Editor putLong(String key, long value) {
            synchronized (this) {
                pending.put(key, value);
                return this;
            }
        }

        @Override
        public Editor putFloat(String key, float value) {
            synchronized (this) {
                pending.put(key, value);
                return this;
            }
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            synchronized (this) {
                pending.put(key, value);
                return this;
            }
        }

        @Override
        public Editor remove(String key) {
            synchronized (this) {
                // Stored as null so that applyEdits removes the key instead of putting a value.
                pending.put(key, null);
                return this;
            }
        }

        @Override
        public Editor clear() {
            synchronized (this) {
                // Only sets a flag. applyEdits empties the cache when it consumes the flag, before
                // applying this editor's own entries, so puts made on the same editor survive the
                // clear.
                mClear = true;
                return this;
            }
        }

        @Override
        public boolean commit() {
            // applyEdits updates the cache and fires listeners right away. It returns false when
            // there was nothing pending and no clear; in that case the write is skipped unless
            // earlier editors are still queued.
            if (this != null) {
                synchronized (cache) {
                    // Each commit resets the retry budget that writeFile spends while the file
                    // lock is busy.
                    retryCount = 0;
                    boolean fireAtOnce = applyEdits(this, cache, false);
                    if (!fireAtOnce) {
                        if (pendingEditors.size() == 0) {
                            return true;
                        }
                    } else {
                        // Queuing the editor tells writeFile there is data to write, and lets it
                        // reapply these changes if it must first reload newer file content.
                        pendingEditors.add(this);
                    }
                }
                // 保存到文件
                writeFile(false);
            }
            return true;
        }

        @Override
        public void apply() {
            if (this != null) {
                synchronized (cache) {
                    retryCount = 0;
                    boolean fireAtOnce = applyEdits(this, cache, false);
                    if (!fireAtOnce) {
                        if (pendingEditors.size() == 0) {
                            return;
                        }
                    } else {
                        pendingEditors.add(this);
                    }
                }
                // 保存到文件
                commitTask.value = false;
                Message msg = Message.obtain(mHandler, commitTask);
                msg.what = 21310;
                // The 1000 ms delay lets further applies join pendingEditors before the write
                // runs.
                mHandler.sendMessageDelayed(msg, 1000);
            }
        }

        /**
         * Reads and resets the flag in one step, so a clear takes effect once, even if the editor
         * is later reapplied after a reload.
         */
        final boolean consumeClear() {
            synchronized (this) {
                boolean result = mClear;
                mClear = false;
                return result;
            }
        }

        /**
         * Returns the live map, not a copy; applyEdits iterates it while holding the editor's
         * monitor.
         */
        final HashMap<String, Object> getPending() {
            synchronized (this) {
                return pending;
            }
        }
    }

    /**
     * Applies one editor to map. A pending clear empties the map and drops all queued editors,
     * then each entry is removed (null) or re-put. Example: pending {a=1, b=null} on map {b=2,
     * c=3} gives {c=3, a=1}. Returns true when pending held entries, otherwise whether a clear
     * ran. With isParsing true no listener is called per key.
     */
    private boolean applyEdits(Editor editor, Map map, boolean isParsing) {
        if (editor == null) {
            return false;
        }
        FileEditor fileEditor = (FileEditor) editor;
        boolean result = false;
        boolean clearApplied = fileEditor.consumeClear();
        if (clearApplied) {
            map.clear();
            // Editors queued earlier are dropped because the values they set were just wiped; the
            // calling commit or apply queues this editor again.
            pendingEditors.clear();
        }
        HashMap<String, Object> pending = fileEditor.getPending();
        if (pending.size() == 0) {
            return result | clearApplied;
        }
        synchronized (editor) {
            result = true;
            Set<Map.Entry<String, Object>> entries = pending.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    map.remove(key);
                } else {
                    // Removing before putting moves an existing key to the end of the
                    // LinkedHashMap, so the most recently written keys sit last.
                    if (map.containsKey(key)) {
                        map.remove(key);
                    }
                    map.put(key, value);
                }
                if (!isParsing) {
                    notifyListeners(key);
                }
            }
            return result;
        }
    }

    /**
     * Runs on whichever thread made the change; a null key means the whole cache may have changed.
     */
    private void notifyListeners(String key) {
        if (mListeners.size() > 0) {
            for (int i = 0; i < mListeners.size(); i++) {
                OnSharedPreferenceChangeListener listener = mListeners.get(i);
                if (listener != null) {
                    listener.onSharedPreferenceChanged(this, key);
                }
            }
        }
    }

    /**
     * Posts a version check at most once per 60 ms of uptime; calls inside that window are
     * dropped, and a check that is still queued is replaced by the new one.
     */
    private void scheduleReload() {
        int delay = 60;
        if (SystemClock.uptimeMillis() - lastReloadTime > delay) {
            lastReloadTime = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(reloadTask);
            mHandler.post(reloadTask);
        }
    }

    /**
     * Runs on the writer thread. A readable version that differs from ours means another writer
     * changed the file; writeFile then reloads, reapplies queued editors, notifies listeners, and
     * rewrites the file only if editors were pending. Versions of -1 or 0 are ignored.
     */
    private final Runnable reloadTask = new Runnable() {
        @Override
        public final void run() {
            int version = readVersion();
            if (version > 0 && version != FileSharedPreferences.this.version) {
                writeFile(false);
            }
        }
    };

    /**
     * 比对文件中的version
     */
    private boolean reloadIfChanged() {
        // Reloads without taking the file lock; writeFile, the only caller, already holds it.
        int version = readVersion();
        if (version > 0 && version != this.version) {
            loadFile(true);
            return true;
        }
        return false;
    }

    /**
     * A Runnable that carries one untyped value, set before posting; commitTask reads it as the
     * force-to-disk flag.
     */
    public abstract static class ValueTask implements Runnable {
        Object value;

        public final Object getValue() {
            return value;
        }
    }

    /**
     * 将缓存序列化写入映射文件，并复制一份到备份文件
     */
    private void writeFile(boolean immediate) {
        // The whole write runs under writeLock, and the file lock is tried only once. If it is
        // busy, the write is retried every 2 s, at most MAX_RETRY_COUNT times per commit or apply.
        synchronized (writeLock) {
            FileLock lock = lockFile(false);
            if (lock != null) {
                try {
                    writing = true;
                    // Another writer may have changed the file since our last load. Reloading
                    // first and then reapplying our queued editors keeps their changes while the
                    // other writer's data is kept too.
                    boolean changed = reloadIfChanged();
                    if (changed) {
                        synchronized (cache) {
                            if (pendingEditors.size() > 0) {
                                for (Editor editor : pendingEditors) {
                                    applyEdits(editor, cache, true);
                                }
                            }
                        }
                        // After a reload any key may differ, so listeners get one call with a null
                        // key.
                        notifyListeners(null);
                    }
                    boolean shouldWrite = false;
                    synchronized (cache) {
                        // Without a pending editor nothing is written, and a pass that only
                        // reloaded ends here.
                        shouldWrite = pendingEditors.size() > 0;
                    }
                    if (shouldWrite) {
                        // buildPayload also empties pendingEditors, so editors queued after this
                        // point wait for the next write.
                        Pair<Integer, byte[][]> pair = buildPayload();
                        byte[][] totalBytes = pair.second;
                        // 获得文件总长度
                        int totalLength = BUFFER_START_SIZE + pair.first + totalBytes.length * SPACE_SIZE;
                        if (totalLength > MASK) {
                            totalLength = MASK;
                        }
                        byte[] totalFile = new byte[totalLength];
                        // 开始拷贝起始信息，0开始是 起始字节长度
                        byte[] totalLengthBytes = ByteCodec.toBytes(totalLength);
                        int index = BUFFER_LENGTH_POSITION;
                        // Header bytes 0 to 3 hold the total length in big-endian order, and byte
                        // 4 holds their XOR.
                        System.arraycopy(totalLengthBytes, 0, totalFile, index, totalLengthBytes.length);
                        index += totalLengthBytes.length;
                        // 存入校验字节
                        totalFile[index] = computeChecksum(totalLengthBytes);
                        // 增加版本号
                        index += SPACE_SIZE;
                        // The version grows by one per write and wraps modulo Integer.MAX_VALUE,
                        // down to 0, which the version checks ignore. Bytes 5 to 8 hold it and
                        // byte 9 their XOR.
                        version++;
                        version = version % MASK;
                        byte[] versionBytes = ByteCodec.toBytes(version);
                        System.arraycopy(versionBytes, 0, totalFile, index, versionBytes.length);
                        index += versionBytes.length;
                        totalFile[index] = computeChecksum(versionBytes);
                        index += SPACE_SIZE;
                        int position = index;
                        // Each block is followed by the XOR of its bytes; null slots belong to
                        // entries that buildPayload skipped.
                        internal:
                        for (byte[] by : totalBytes) {
                            if (by == null) {
                                continue;
                            }
                            // A block that would pass the Integer.MAX_VALUE limit stops the copy,
                            // dropping that block and every block after it.
                            if (position + by.length + SPACE_SIZE <= MASK) {
                                System.arraycopy(by, 0, totalFile, position, by.length);
                                position += by.length;
                                totalFile[position] = computeChecksum(by);
                                position += SPACE_SIZE;
                            } else {
                                new StringBuilder("Write too much data in ")
                                        .append(mFile != null ? mFile.getAbsolutePath() : null);
                                if (debugHook != null && mFile != null) {
                                    mFile.getAbsolutePath();
                                }
                                break internal;
                            }
                        }
                        // 拷贝到MappedBuffer
                        synchronized (bufferLock) {
                            // Data is always written from offset 0. ensureCapacity remaps to at
                            // least the needed size plus 1024 bytes before the put.
                            mappedBuffer.position(BUFFER_LENGTH_POSITION);
                            if (mappedBuffer != null && totalFile.length != 0) {
                                MappedByteBuffer buffer = ensureCapacity(totalFile.length);
                                buffer.put(totalFile);
                            }
                            // Every caller in this class passes false, so the mapped data is never
                            // forced here and reaches disk whenever the OS writes it.
                            if (immediate) {
                                mappedBuffer.force();
                            }
                        }
                        // 将文件备份到文件
                        FileOutputStream fos = null;
                        FileChannel ffc = null;
                        try {
                            // The backup is replaced with the whole mapped region, which can be
                            // longer than the data; readers rely on the length in its header.
                            File fsource = new File(backupPath);
                            if (!fsource.exists()) {
                                fsource.createNewFile();
                            }
                            fos = new FileOutputStream(fsource);
                            ffc = fos.getChannel();
                            channel.transferTo(0, mappedBuffer.capacity(), ffc);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        } finally {
                            safeClose(fos);
                            safeClose(ffc);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    if (debugHook != null) {
                        t.getMessage();
                    }
                } finally {
                    // The lock is released and writing reset even when serialising or copying
                    // threw.
                    try {
                        lock.release();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    writing = false;
                }
            } else {
                // retryCount is reset only by commit and apply, so retries stop after
                // MAX_RETRY_COUNT attempts. The queued editors stay in pendingEditors for the next
                // write that gets the lock.
                if (retryCount++ < MAX_RETRY_COUNT) {
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            writeFile(immediate);
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Counts failed lock attempts since the last commit or apply.
     */
    private int retryCount;

    /**
     * Serialises the cache into five slots per entry: key length, key bytes, value length, value
     * bytes and type byte. The returned count is the sum of the slot sizes, without checksum
     * bytes. Entries are taken from last to first, skipping any whose key is null or blank or
     * whose value is null.
     */
    private Pair<Integer, byte[][]> buildPayload() {
        int totalLength = 0;
        byte[][] totalBytes = null;
        int index = 0;
        ArrayList<Map.Entry<String, Object>> entryList;
        // The cache is copied and pendingEditors emptied under one lock, so an editor applied
        // after the copy stays queued for the next write.
        synchronized (cache) {
            totalBytes = new byte[cache.size() * 5][];
            entryList = new ArrayList<Map.Entry<String, Object>>(cache.entrySet());
            pendingEditors.clear();
        }
        // 逆序遍历条目
        for (int i = entryList.size() - 1; i >= 0; i--) {
            Map.Entry<String, Object> entry = entryList.get(i);
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || key.trim().length() <= 0 || value == null) {
                continue;
            }

            // Keys and string values use the platform default charset, matching new String(bytes)
            // in the parser.
            byte[] keyBytes = key.getBytes();
            byte[] keyLengthBytes = ByteCodec.toBytes(keyBytes.length);
            totalBytes[index] = keyLengthBytes;
            totalBytes[index + 1] = keyBytes;
            totalLength += keyLengthBytes.length + keyBytes.length;

            // Value bytes come from encodeValue. The type byte stored after them is one of the
            // five codes, or UNKNOWN_V for any other type, which the parser rejects.
            byte[] valBytes = encodeValue(value);
            byte[] valueLengthBytes = ByteCodec.toBytes(valBytes.length);
            totalBytes[index + 2] = valueLengthBytes;
            totalBytes[index + 3] = valBytes;
            totalLength += valueLengthBytes.length + valBytes.length;
            // 类型字节
            totalBytes[index + 4] = new byte[]{value instanceof String ? STRING_V : value instanceof Boolean ? BOOL_V : value instanceof Float ? FLOAT_V : value instanceof Integer ? INT_V : value instanceof Long ? LONG_V : UNKNOWN_V,
            };
            totalLength += SPACE_SIZE;
            index += 5;
        }
        return new Pair<Integer, byte[][]>(totalLength, totalBytes);
    }

    /**
     * Returns the total length stored in header bytes 0 to 3, or -1 when nothing is mapped, when
     * byte 4 is neither 0x12 nor their XOR, or when the value is negative. Example: 26 is stored
     * as 00 00 00 1A with checksum 1A.
     */
    private int readFileLength() {
        if (mappedBuffer == null || channel == null) {
            return -1;
        }
        int result = -1;
        synchronized (bufferLock) {
            mappedBuffer.position(BUFFER_LENGTH_POSITION);
            byte[] lengthBytes = new byte[BUFFER_LENGTH_SIZE];
            readFully(mappedBuffer, lengthBytes);
            int length = ByteBuffer.wrap(lengthBytes).getInt();
            // 接下来读取校验字节（0x12 或异或校验值）
            mappedBuffer.position(BUFFER_SPACE_POSITION);
            byte special = mappedBuffer.get();
            if ((special != 0x12 && special != computeChecksum(lengthBytes)) || length < 0) {
                if (debugHook != null) {
                    if (mFile != null) {
                        mFile.getAbsolutePath();
                    }
                    if (mFile != null) {
                        mFile.length();
                    }
                }
            } else {
                result = length > MASK ? MASK : length;
            }
        }
        return result;
    }

    /**
     * Grows the mapping when the header claims more data than is mapped. Example: openFile maps 10
     * bytes, the header says 26, so 26 + 1024 = 1050 bytes are remapped. A result of -1 never
     * remaps.
     */
    private void ensureCapacity() {
        if (mappedBuffer == null) {
            return;
        }
        synchronized (bufferLock) {
            try {
                int length = readFileLength();
                if (length > mappedBuffer.capacity()) {
                    length += DEFUALT_BUFFER_SIZE;
                    mapBuffer(length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An initial load (reload false) waits up to about 10 s for the file lock; a reload runs
     * unlocked because writeFile holds the lock. Parsing sits in finally, so it runs even if
     * reading threw, and then with null data.
     */
    private void loadFile(boolean reload) {
        FileLock lock = null;
        if (!reload) {
            lock = lockFile(true);
        }
        if (lock != null || reload) {
            boolean loadedSuccess = false;
            byte[] totalValue = null;
            try {
                ensureCapacity();
                if (mappedBuffer != null && mappedBuffer.capacity() != 0) {
                    // 获得文件总长度
                    long totalLength = readFileLength();
                    // Sets this.version even when it reads -1; parseEntries then keeps the current
                    // cache instead of clearing it.
                    version = readVersion();
                    if (totalLength > BUFFER_START_SIZE) {
                        if (version > 0) {
                            synchronized (bufferLock) {
                                mappedBuffer.position(BUFFER_START_SIZE);
                                totalValue = new byte[(int) totalLength - BUFFER_START_SIZE];
                                readFully(mappedBuffer, totalValue);
                            }
                        }
                    }
                }
            } finally {
                try {
                    loadedSuccess = parseEntries(totalValue, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The backup is consulted when parsing failed or nothing was read and the version
                // was invalid or never written. It merges without overwriting what was loaded.
                if (!loadedSuccess || (totalValue == null && version <= 0)) {
                    recoverFromBackup();
                }
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (!reload) {
            // The lock could not be had in time, so the backup is merged into the cache instead of
            // the main file.
            recoverFromBackup();
        }
    }

    /**
     * 读取文件的版本号，校验失败返回-1
     */
    final int readVersion() {
        // Reads header bytes 5 to 8 and accepts byte 9 if it is 0x12 or their XOR; returns -1 on a
        // mismatch or a negative value. A header written by openFile for a new file reads as 0,
        // which callers treat as holding no data.
        int length = -1;
        if (mappedBuffer == null) {
            return length;
        }
        synchronized (bufferLock) {
            mappedBuffer.position(BUFFER_VERSION_POSITION);
            byte[] versionBytes = new byte[BUFFER_VERSION_SIZE];
            readFully(mappedBuffer, versionBytes);
            length = ByteBuffer.wrap(versionBytes).getInt();

            // 接下来读取校验字节（0x12 或异或校验值）
            mappedBuffer.position(BUFFER_VERSION_POSITION + BUFFER_VERSION_SIZE);
            byte special = mappedBuffer.get();
            if ((special != 0x12 && special != computeChecksum(versionBytes)) || length < 0) {
                length = -1;
                if (++failCount < 3 && debugHook != null) {
                    if (mFile != null) {
                        mFile.getAbsolutePath();
                    }
                    if (mFile != null) {
                        mFile.length();
                    }
                }
            }
        }
        return length;
    }

    /**
     * Counts version read failures; once it reaches 3 the diagnostics block no longer runs.
     */
    private int failCount;

    // 等待异步加载完成，然后安排一次版本检查
    private void ensureLoaded() {
        // Waits on this object's monitor, which startLoad notifies. Afterwards every read also
        // queues a throttled version check, so changes made elsewhere are picked up on later
        // reads.
        if (!loaded) {
            synchronized (this) {
                while (!loaded) {
                    try {
                        this.wait();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        scheduleReload();
    }

    /**
     * True only while writeFile holds the file lock.
     */
    private boolean writing;

    /**
     * Zero-fills the target first, so when the buffer lacks room the caller sees zeros rather than
     * stale bytes. Returns false in that case and for an empty target.
     */
    private static boolean readFully(MappedByteBuffer buffer, byte[] bytes) {
        if (buffer == null || bytes.length == 0) {
            return false;
        }
        Arrays.fill(bytes, (byte) 0);
        final int position = buffer.position();
        final int capacity = buffer.capacity();
        if (position + bytes.length > capacity) {
            return false;
        }
        buffer.get(bytes);
        return true;
    }

    /**
     * Remaps from offset 0 with the given size; in READ_WRITE mode this grows a shorter file. The
     * old position carries over, and if mapping throws the previous buffer stays in use.
     */
    private MappedByteBuffer mapBuffer(int length) {
        int position = mappedBuffer != null ? mappedBuffer.position() : 0;
        try {
            mappedBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mappedBuffer != null) {
            mappedBuffer.position(position);
        }
        return mappedBuffer;
    }

    /**
     * Counts room from the current position. Example: at position 0, 26 bytes on a 10-byte mapping
     * remap to 26 + 1024 = 1050. The >= test means an exact fit also remaps.
     */
    private MappedByteBuffer ensureCapacity(int length) {
        int required = mappedBuffer.position() + length;
        if (required >= mappedBuffer.capacity()) {
            return mapBuffer(required + DEFUALT_BUFFER_SIZE);
        }
        return mappedBuffer;
    }

    /**
     * Opens the channel and maps the 10-byte header. Returns true when there is something to load:
     * a non-empty existing file, or a newly created one whose backup exists. Otherwise it writes a
     * header with length 0 and version 0 and returns false, and the constructor skips loading. An
     * exception also yields false.
     */
    private boolean openFile() {
        boolean fileExist = mappedBuffer != null ? true : false;
        if (!fileExist) {
            try {
                if (!mFile.exists()) {
                    mFile.getParentFile().mkdirs();
                    mFile.createNewFile();
                    File fb = new File(backupPath);
                    fileExist = fb.exists();
                } else {
                    if (mFile.length() == 0) {
                        fileExist = false;
                        if (debugHook != null) {
                            mFile.getAbsolutePath();
                            mFile.length();
                        }
                    } else {
                        fileExist = true;
                    }
                }
                channel = new RandomAccessFile(mFile, "rw").getChannel();
                mapBuffer(BUFFER_START_SIZE);
                // For a new file that has a backup, no header is written here; loadFile decides
                // from what it reads whether to recover from the backup.
                if (!fileExist && mappedBuffer != null) {
                    byte[] beginning = new byte[BUFFER_START_SIZE];
                    // 开始拷贝起始信息，0开始是 起始字节长度
                    byte[] totalLengthBytes = ByteCodec.toBytes(0);
                    int index = BUFFER_LENGTH_POSITION;
                    System.arraycopy(totalLengthBytes, 0, beginning, index, totalLengthBytes.length);
                    index += totalLengthBytes.length;
                    // 存入校验字节
                    beginning[index] = computeChecksum(totalLengthBytes);
                    index += SPACE_SIZE;

                    // 版本号
                    byte[] versionBytes = ByteCodec.toBytes(0);
                    System.arraycopy(versionBytes, 0, beginning, index, versionBytes.length);
                    index += versionBytes.length;
                    beginning[index] = computeChecksum(versionBytes);

                    mappedBuffer.position(BUFFER_LENGTH_POSITION);
                    mappedBuffer.put(beginning);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (debugHook != null) {
                    new StringBuilder().append(mFile.getAbsolutePath()).append(" ").append(e.getCause());
                }
                fileExist = false;
            }
        }
        return fileExist;
    }

    /**
     * Takes an exclusive lock on the whole file. With returnIfLocked it retries tryLock every 100
     * ms for about 10 s, otherwise it tries once. Returns null when there is no channel, the lock
     * is held elsewhere, or tryLock throws, which it does when this JVM already holds an
     * overlapping lock.
     */
    private FileLock lockFile(boolean returnIfLocked) {
        if (channel == null) {
            return null;
        }
        FileLock fileLock = null;
        if (returnIfLocked) {
            long start = SystemClock.uptimeMillis();
            do {
                if (fileLock != null) {
                    break;
                }
                try {
                    fileLock = channel.tryLock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fileLock == null) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } while (SystemClock.uptimeMillis() - start <= 10000);
        } else {
            try {
                fileLock = channel.tryLock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileLock;
    }

    /**
     * Parses entries of key block, value block, type byte and type checksum into the cache. With
     * clearFirst (a load), the cache is emptied only if the version is positive, and on any
     * failure the earlier values are put back. Without it (a backup merge), only absent keys are
     * added.
     */
    private boolean parseEntries(byte[] totalValue, boolean clearFirst) {
        synchronized (cache) {
            LinkedHashMap<String, Object> backup = clearFirst ? new LinkedHashMap<String, Object>(cache) : null;
            if (clearFirst && version > 0) {
                cache.clear();
            }

            // Empty input counts as success; after a clear, this leaves the cache empty.
            if (totalValue == null || totalValue.length == 0) {
                return true;
            }

            boolean success = false;
            success = true;
            int pos = 0;
            int totalLength = totalValue != null ? totalValue.length : 0;
            parse:
            while (pos < totalLength) {
                try {
                    // The first block holds the key and the second the value; each call returns
                    // the position just past that block's checksum byte.
                    Pair<byte[], Integer> typePair = readEntry(totalValue, pos);
                    Pair<byte[], Integer> valPair = readEntry(totalValue, typePair.second);
                    pos = valPair.second;
                    byte type = totalValue[pos++];
                    // 检测类型byte是否是完整的，这里使用checkByte检测
                    byte checkByte = totalValue[pos++];
                    // The type byte must be followed by 0x12 or its own XOR. A mismatch stops
                    // parsing, since later offsets can no longer be trusted.
                    if (checkByte == 0x12 || checkByte == computeChecksum(new byte[]{type})) {
                        boolean typeCheck = false;
                        check:
                        {
                            if (type == BOOL_V) {
                                typeCheck = true;
                                break check;
                            } else if (type == FLOAT_V) {
                                typeCheck = true;
                                break check;
                            } else if (type == INT_V) {
                                typeCheck = true;
                                break check;
                            } else if (type == LONG_V) {
                                typeCheck = true;
                                break check;
                            } else if (type == STRING_V) {
                                typeCheck = true;
                                break check;
                            }
                        }
                        // An unknown type skips only this entry, because pos is already past it,
                        // but the whole parse is reported as failed.
                        if (!typeCheck) {
                            success = false;
                            if (debugHook != null && mFile != null) {
                                mFile.getAbsolutePath();
                            }
                            continue;
                        }
                        Object obj = decodeValue(valPair.first, type);
                        // Entries with an empty key, or a value that decodes to null, are dropped;
                        // an empty string value decodes to the empty string and is kept.
                        if (obj != null && typePair.first != null && typePair.first.length > 0) {
                            String key = new String(typePair.first);
                            if (clearFirst || !cache.containsKey(key)) {
                                cache.put(key, obj);
                            }
                        }
                    } else {
                        success = false;
                        if (debugHook != null && mFile != null) {
                            mFile.getAbsolutePath();
                        }
                        break parse;
                    }
                } catch (Exception e) {
                    // Any bounds or checksum error ends parsing. Entries read so far stay in the
                    // cache unless clearFirst restores the earlier values.
                    success = false;
                    // 捕捉到异常，需要跳出解析
                    e.printStackTrace();
                    if (debugHook != null) {
                        new StringBuilder().append(mFile != null ? mFile.getAbsolutePath() : null).append("#")
                                .append(e.getCause());
                    }
                    break parse;
                }
            }
            // putAll overwrites keys parsed from the file with their earlier values, while keys
            // found only in the file remain.
            if (!success && clearFirst) {
                cache.putAll(backup);
            }
            return success;
        }
    }

    /**
     * 读取一个带长度前缀和校验字节的数据块，返回数据及下一个读取位置
     */
    private Pair<byte[], Integer> readEntry(byte[] totalValue, int pos) throws Exception {
        // Block layout is a 4-byte big-endian length, its XOR, the data, then the data's XOR.
        // Example: text ab is 00 00 00 02, 02, 61 62, 03, and the returned position is pos + 8. A
        // zero length returns null data and skips one byte unchecked.
        byte[] lengthBytes = new byte[BUFFER_LENGTH_SIZE];
        System.arraycopy(totalValue, pos, lengthBytes, 0, BUFFER_LENGTH_SIZE);
        pos += BUFFER_LENGTH_SIZE;
        // 检查结束标记
        if ((totalValue[pos] != 0x12) && (totalValue[pos] != computeChecksum(lengthBytes))) {
            throw new Exception("length string's finish mark missing");
        }
        pos += SPACE_SIZE;
        int keyLength = ByteBuffer.wrap(lengthBytes).getInt();
        // The data and its checksum byte must both fit in the array, hence >=; any other
        // out-of-range read throws and ends the parse in the caller.
        if (keyLength < 0 || pos + keyLength >= totalValue.length || keyLength > MASK) {
            throw new Exception("length string is invalid");
        }
        byte[] result = null;
        if (keyLength != 0) {
            result = new byte[keyLength];
            System.arraycopy(totalValue, pos, result, 0, keyLength);
            pos += keyLength;
            // 检查结束标记
            if ((totalValue[pos] != 0x12) && (totalValue[pos] != computeChecksum(result))) {
                throw new Exception("Stored bytes' finish mark missing");
            }
        }
        pos += SPACE_SIZE;
        return new Pair<byte[], Integer>(result, pos);
    }

    /**
     * Reverses encodeValue for the five type codes: big-endian int, long and float, byte 1 for
     * true, and default-charset text. Empty data gives the empty string for strings and null
     * otherwise; the parser drops null values.
     */
    private static Object decodeValue(byte[] valBytes, int type) {
        if (valBytes == null || valBytes.length <= 0) {
            return type == STRING_V ? "" : null;
        }
        try {
            // 值
            if (type == STRING_V) {
                return valBytes != null ? new String(valBytes) : null;
            } else if (type == BOOL_V) {
                return valBytes != null && (valBytes[0] == 1 ? true : false);
            } else if (type == FLOAT_V) {
                return valBytes != null ? ByteBuffer.wrap(valBytes).getFloat() : null;
            } else if (type == INT_V) {
                return valBytes != null ? ByteBuffer.wrap(valBytes).getInt() : null;
            } else if (type == LONG_V) {
                return valBytes != null ? ByteBuffer.wrap(valBytes).getLong() : null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Produces big-endian bytes for numbers, one byte for booleans and default-charset bytes for
     * strings; any other type gives null.
     */
    private static byte[] encodeValue(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            if (obj instanceof String) {
                return ((String) obj).getBytes();
            } else if (obj instanceof Boolean) {
                return new byte[]{(byte) (((Boolean) obj).booleanValue() ? 1 : 0)};
            } else if (obj instanceof Float) {
                float value = (Float) obj;
                return ByteBuffer.allocate(4).putFloat(value).array();
            } else if (obj instanceof Integer) {
                return ByteCodec.toBytes((Integer) obj);
            } else if (obj instanceof Long) {
                long value = (Long) obj;
                return ByteBuffer.allocate(8).putLong(value).array();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 关闭资源，忽略IO异常
     *
     * @param closeable
     */
    private static void safeClose(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads at most once under this object's monitor, then wakes the threads blocked in
     * ensureLoaded. With sync the constructor's thread does the load; otherwise a pool thread
     * does, and callers wait on their first access.
     */
    private void startLoad(boolean sync) {
        Runnable action = new Runnable() {

            @Override
            public final void run() {
                synchronized (FileSharedPreferences.this) {
                    if (!loaded) {
                        loadFile(false);
                        synchronized (FileSharedPreferences.this) {
                            loaded = true;
                            FileSharedPreferences.this.notifyAll();
                        }
                    }
                }
            }
        };
        if (sync) {
            action.run();
        } else {
            executor.execute(action);
        }
    }

    /**
     * Shared Runnable that apply posts; the flag it reads says whether writeFile forces the mapped
     * buffer to disk.
     */
    private ValueTask commitTask = new ValueTask() {

        @Override
        public void run() {
            boolean immediate = (Boolean) getValue();
            writeFile(immediate);
        }
    };

    /**
     * Six retries at 2 s each give roughly 12 s of waiting for a busy file lock before the queued
     * changes wait for a later write.
     */
    private static final long MAX_RETRY_TIMEOUT = 6;
    private static final long MAX_RETRY_COUNT = MAX_RETRY_TIMEOUT;
    /**
     * Editors already applied to the cache but not yet written. Checks and changes happen under
     * the cache lock, except for the clear in buildPayload and the reapplying loop in writeFile.
     */
    private Vector<Editor> pendingEditors = new Vector<Editor>();
    /**
     * Join a one byte var to let programmer can easily find this var has unknown type
     */
    private static final byte UNKNOWN_V = 0;
    /**
     * Codes stored in each entry's type byte. They are part of the file format, so changing them
     * makes existing files unreadable.
     */
    private static final byte INT_V = 1;
    private static final byte FLOAT_V = 2;
    private static final byte LONG_V = 3;
    private static final byte BOOL_V = 4;
    private static final byte STRING_V = 5;
    // 调试钩子，非空时才收集诊断信息
    private DebugHook debugHook = null;

    public interface DebugHook {
    }

    static final class ByteCodec {

        /**
         * Big-endian four bytes; 26 gives 00 00 00 1A.
         */
        public static byte[] toBytes(int length) {
            return ByteBuffer.allocate(4).putInt(length).array();
        }
    }

    /**
     * Reads the backup that writeFile produced. The first four bytes give the length, which is
     * capped at the backup's real size, and the payload after the 10-byte header is merged with
     * clearFirst false, so values already cached win. Header checksums and the version are not
     * checked. A missing backup merges nothing and returns true; a stored length of 10 or less
     * returns false.
     */
    private boolean recoverFromBackup() {
        boolean loadedSuccess = true;
        byte[] totalValue = null;
        RandomAccessFile raf = null;
        Throwable t = null;
        try {
            raf = new RandomAccessFile(backupPath, "r");
            byte[] lengthByte = new byte[4];
            raf.read(lengthByte, 0, 4);
            int length = ByteBuffer.wrap(lengthByte).getInt();
            if (length > BUFFER_START_SIZE) {
                if (length > MASK) {
                    length = MASK;
                }
                // Example: a header length of 1050 on a 1034-byte backup reads 1034 - 10 = 1024
                // payload bytes from offset 10.
                totalValue = new byte[(length > raf.length() ? (int) raf.length() : length) - BUFFER_START_SIZE];
                raf.seek(BUFFER_START_SIZE);
                raf.read(totalValue);
            } else {
                loadedSuccess = parseEntries(null, false);
                return false;
            }
        } catch (Throwable t2) {
            t = t2;
            if (t != null) {
                t.printStackTrace();
            }
        } finally {
            if (raf != null) {
                safeClose(raf);
            }
            try {
                // 将解析失败的，没有读出的文件中的数据，从原始备份数据中，重新读出，不会cover已经正常的map，因此尝试不会有问题，并且能让数据丢失尽量少
                loadedSuccess = parseEntries(totalValue, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (debugHook != null && (totalValue != null || t != null)) {
                new StringBuilder().append(backupPath).append("#").append(t != null ? t.getCause() : "").append("#")
                        .append(loadedSuccess);
            }
        }
        return loadedSuccess;
    }

    /**
     * XOR of all bytes; for example 61 62 gives 03, and an empty array gives 0.
     */
    private static byte computeChecksum(byte[] bytes) {
        byte checksum = 0;
        for (byte _byte : bytes) {
            checksum ^= _byte;
        }
        return checksum;
    }

    /**
     * Watches the backup file, which every write to this file rewrites, this instance's writes
     * included; those leave the version unchanged, so the check that follows does nothing. The
     * mask argument is ignored and MODIFY is always used.
     */
    final class FileChangeWatcher extends FileObserver {

        public FileChangeWatcher(String path, int mask) {
            super(path, FileObserver.MODIFY);
        }

        @Override
        public void onEvent(int event, String path) {
            // Once no listener is left, the watcher stops itself on its next event.
            final int size = mListeners.size();
            if (size > 0) {
                scheduleReload();
            } else {
                stopWatching();
            }
        }
    }

    private FileSharedPreferences(File path, DebugHook hook, boolean syn) {
        // Picks one of the three writer threads by negating a negative random int and taking it
        // modulo 3, spreading instances over the threads.
        int topriority = new Random().nextInt();
        if (topriority < 0) {
            topriority = -topriority;
        }
        topriority = topriority % 3;
        mHandler = new Handler(handlerThreads[topriority].getLooper());
        mFile = path;
        backupPath = mFile.getAbsolutePath() + ".bak";
        // loaded is set false under this monitor only when openFile found data to load, so getters
        // wait for startLoad before reading.
        if (openFile()) {
            synchronized (this) {
                loaded = false;
            }
            startLoad(syn);
        }
        Runnable commitAction = new Runnable() {

            @Override
            public void run() {
                try {
                    File fb = new File(backupPath);
                    if (!fb.exists()) {
                        fb.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Creates the backup file on the writer thread if it doesn't exist yet.
        mHandler.post(commitAction);
    }
}
