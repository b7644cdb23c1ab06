/*
 * Keeps an in-memory cache of string preferences per file in front of Android SharedPreferences,
 * so reads and writes rarely block on disk. A read fills its file's cache from disk on a miss. A
 * write updates the cache at once and queues a {file, key, value} triple for one low-priority
 * writer thread, which putString starts on first use. The cache map is guarded by the
 * AsyncSharedPreferences class lock. The writer's queue and state are guarded by the
 * SharedPreferencesWriter class monitor, which also carries the wait and notify between putString
 * and the thread.
 */
package org.chromium.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import com.uc.process.SandboxLog;
import org.chromium.base.ContextUtils;

public class AsyncSharedPreferences {

    /**
     * Cached values of one preferences file; a key mapped to null counts as a miss in getString2.
     */
    static final class PrefsCache {
        HashMap<String, String> values = new HashMap<String, String>();
        boolean loaded;

        final void put(String key, String value) {
            values.put(key, value);
        }
    }

    /**
     * Maps a preferences file name to its cache; created lazily and only touched under the
     * AsyncSharedPreferences class lock.
     */
    private static HashMap<String, PrefsCache> caches;

    private static PrefsCache getPrefsCache(String fullName) {
        if (caches == null) {
            caches = new HashMap<String, PrefsCache>();
        }
        PrefsCache cache = caches.get(fullName);
        if (cache == null) {
            cache = new PrefsCache();
            caches.put(fullName, cache);
        }
        return cache;
    }

    public static String getString2(String fullName, String key, String defValue) {
        PrefsCache cache = null;
        String value = null;
        synchronized (AsyncSharedPreferences.class) {
            cache = getPrefsCache(fullName);

            value = cache.values.get(key);
            if (value == null && cache.loaded) {
                value = defValue;
            }
        }

        // On a cache miss the value is read from disk outside the lock. The result is then cached,
        // even when it is the default, so later calls skip the disk, unless a value was put
        // meanwhile.
        if (value == null) {
            // Without an application context the default is returned and nothing is cached, so a
            // later call tries the disk again.
            Context context = ContextUtils.getApplicationContext();
            if (context == null) {
                return defValue;
            }

            // A failed read is logged and treated as the default, which is then cached like a real
            // value.
            try {
                value = context.getSharedPreferences(fullName, Context.MODE_PRIVATE).getString(key,
                        defValue);
            } catch (Throwable t) {
                SandboxLog.log(5, "AsyncSharedPreferences",
                        "getString exception", t);
                value = defValue;
            }

            synchronized (AsyncSharedPreferences.class) {
                // An absent key takes the disk value. If putString stored a non-null value during
                // the read, that newer value is returned instead. A key stored as null keeps the
                // disk value for this call and stays null in the cache.
                if (!cache.values.containsKey(key)) {
                    cache.put(key, value);
                } else if (cache.values.get(key) != null) {
                    value = cache.values.get(key);
                }
            }
        }

        return value;
    }

    /**
     * A null key or value is still cached and queued, but makes the writer clear the whole file
     * instead of storing one entry.
     */
    public static void putString(String fullName, String key, String value) {
        synchronized (AsyncSharedPreferences.class) {
            PrefsCache cache = getPrefsCache(fullName);
            cache.put(key, value);
        }

        // With no application context the value lives only in the cache and no writer is started.
        if (ContextUtils.getApplicationContext() == null) {
            return;
        }

        // Once writer startup has failed the state is FINISHED and puts stay in memory only; this
        // read is unlocked, and the check below repeats it under the lock.
        if (SharedPreferencesWriter.state == SharedPreferencesWriter.STATE_FINISHED) {
            return;
        }

        synchronized (SharedPreferencesWriter.class) {
            // Only a put that sees PENDING creates the thread; the lock makes concurrent first
            // calls start just one writer.
            if (SharedPreferencesWriter.state == SharedPreferencesWriter.STATE_PENDING) {
                try {
                    SharedPreferencesWriter.instance = new SharedPreferencesWriter();
                    Thread t = new Thread(SharedPreferencesWriter.instance,
                            "SharedPreferencesWriter");
                    t.setPriority(Thread.MIN_PRIORITY);
                    t.start();
                    SharedPreferencesWriter.state = SharedPreferencesWriter.STATE_RUNNING;
                } catch (Throwable t) {
                    SandboxLog.logErrorWithThrowable("AsyncSharedPreferences", "init exception", t);
                    SharedPreferencesWriter.instance = null;
                    SharedPreferencesWriter.state = SharedPreferencesWriter.STATE_FINISHED;
                }
            }

            if (SharedPreferencesWriter.state != SharedPreferencesWriter.STATE_RUNNING) {
                return;
            }

            SharedPreferencesWriter.instance.pendingWrites.add(new String[] { fullName, key, value });

            // Wakes the writer if it is waiting on this same monitor in drainPendingWrites.
            SharedPreferencesWriter.class.notify();
        }
    }

    /**
     * The default goes in as its decimal string, so a miss parses back to it. Example: a stored
     * "12" gives 12, while a stored "abc" makes parseInt throw and defValue is returned.
     */
    public static int getInt(String fullName, String key, int defValue) {
        try {
            String string = getString2(fullName, key, Integer.toString(defValue));
            return Integer.parseInt(string);
        } catch (Throwable t) {
        }
        return defValue;
    }

    public static void putInt(String fullName, String key, int value) {
        putString(fullName, key, Integer.toString(value));
    }

    /**
     * Static state and instance are read and written under this class's monitor, except the
     * unlocked FINISHED check in putString.
     */
    static class SharedPreferencesWriter implements Runnable {
        static final int STATE_PENDING = 0, STATE_RUNNING = 1, STATE_FINISHED = -1;
        static SharedPreferencesWriter instance;

        static int state = STATE_PENDING;

        /**
         * Queue of {file, key, value} triples, filled by putString and emptied in batches by
         * drainPendingWrites.
         */
        ArrayList<String[]> pendingWrites = new ArrayList<String[]>();

        @Override
        public void run() {
            try {
                // Each pass blocks in drainPendingWrites until writes are queued; a throwable
                // escaping it ends the thread after logging.
                while (instance != null) {
                    drainPendingWrites();
                }

            } catch (Throwable t) {
                SandboxLog.logErrorWithThrowable("AsyncSharedPreferences", "runImpl exception", t);
            }
        }

        /**
         * Copies and clears the queue under the lock, then writes the copy outside it, so
         * putString can keep queuing while the disk is in use.
         */
        private void drainPendingWrites() {
            ArrayList<String[]> tempPendingWrites = null;
            synchronized (SharedPreferencesWriter.class) {
                if (pendingWrites.isEmpty()) {
                    try {
                        SharedPreferencesWriter.class.wait();
                    } catch (Throwable t) {
                    }
                }

                // Rechecked after waking, since wait can return with the queue still empty, for
                // example after an interrupt.
                if (pendingWrites.isEmpty()) {
                    return;
                }

                tempPendingWrites = new ArrayList<String[]>(pendingWrites);
                pendingWrites.clear();
            }

            if (tempPendingWrites.isEmpty()) {
                return;
            }

            // Without a context the copied batch is not written.
            Context context = ContextUtils.getApplicationContext();
            if (context == null) {
                return;
            }

            try {
                SharedPreferences.Editor editor = null;
                String lastFullName = null;
                for (String[] x : tempPendingWrites) {
                    String fullName = x[0];
                    String key = x[1];
                    String value = x[2];

                    // Consecutive writes to one file share an editor, and a change of file applies
                    // the previous editor first. Example: writes to A, A, B, A use three editors,
                    // applied in the order A, B, A.
                    if (!fullName.equals(lastFullName)) {
                        if (editor != null) {
                            editor.apply();
                            editor = null;
                        }
                        lastFullName = fullName;
                    }

                    if (editor == null) {
                        editor = context.getSharedPreferences(fullName, Context.MODE_PRIVATE).edit();
                    }

                    if (key != null && value != null) {
                        editor.putString(key, value);
                    } else {
                        // A triple with a null key or value clears the whole file through this
                        // editor.
                        editor.clear();
                    }
                }

                if (editor != null) {
                    editor.apply();
                    editor = null;
                }
            } catch (Throwable t) {
                SandboxLog.logErrorWithThrowable("AsyncSharedPreferences", "operator SharedPreferences exception", t);
            }
        }
    }

}
