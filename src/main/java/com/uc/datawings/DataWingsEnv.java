/*
 * Keeps named recording environments for DataWings: a process-wide GlobalConfig set once through
 * init, and a registry of DataWingsEnv objects created by register and looked up by name. register
 * derives each environment's context, package name, pid, storage root and encoding key material
 * from the global config and the given RecordConfig, so init has to run first. The @Keep getters
 * expose these values, and several of them are computed on first use and then cached. Header maps
 * are flattened to string arrays through NativeLoader. RecordConfig and UploadConfig are abstract
 * callbacks the host supplies for headers, bodies and the upload adapter.
 */
package com.uc.datawings;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.uc.datawings.nativelib.NativeLoader;
import com.uc.datawings.runtime.RuntimeStates;
import com.uc.datawings.upload.RequestAdapter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataWingsEnv {
    /**
     * Process-wide settings passed once to init; register reads mApplication and rootDirName from
     * it.
     */
    public static final class GlobalConfig {
        public Application mApplication;
        public String appId;
        public Hooks.Marker exceptionHandler;
        public Hooks.LibraryProvider libraryProvider;
        /**
         * Default directory under the app's data dir; each environment's files go in a
         * subdirectory named after it.
         */
        public String rootDirName = "datawings";
    }



    public static final class EnvConfig {
        public interface ConfigStore {
            CachedConfig getPayload();

            String getKey();
        }

        public static final class CachedConfig {
            public byte[] buffer;
        }

        public static final class Result {
            public int mCode;

            public int size;
            public byte[] payload;
        }
    }
    public static final class Hooks {
        public interface Marker {
        }

        public interface LibraryProvider {
            boolean loadLibrary();
        }

        public interface DebugStore {
            boolean isAllowed();
        }
    }

    DataWings wings;
    public String name;
    HashMap<String, String> recordHeaders;
    private RuntimeStates runtimeStates;
    private String pid;
    private String mPackageName;
    private String mProcessName;
    private long lastUpdateTime;
    private String rootPath;
    private byte encodeVer;
    private byte[] encodeKey32Bytes;
    private byte[] encodeNonce8Bytes;
    private byte[] encodeSigma16Bytes;
    private RecordConfig recordConfig;
    private UploadConfig uploadConfig;
    private boolean debug;
    private Context mContext;
    public SessionInfo info;

    static Map<String, DataWingsEnv> getInstances() {
        return instances;
    }

    /**
     * Per-environment session data, kept exactly as given to register. getSource reads source from
     * it, so info must be non-null whenever getSource is called.
     */
    public static final class SessionInfo {
        @Nullable
        EnvConfig.ConfigStore source;
        public boolean release;
        public String pkg;
        public String defaultMatchFile;
        public String version;
    }

    /**
     * getInstance reads the map without locking. Writes happen only inside the synchronized
     * register, so its check and put cannot interleave with another register call.
     */
    private static volatile ConcurrentHashMap<String, DataWingsEnv> instances = new ConcurrentHashMap<>();
    private static boolean initialized = false;
    private static boolean globalFlag;
    private static GlobalConfig envConfig;

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static DataWingsEnv getInstance(String name) {
        return instances.get(name);
    }

    public static GlobalConfig getGlobalConfig() {
        return envConfig;
    }

    /**
     * Keeps the process-wide config; only the first call counts. It must run before an
     * environment is registered.
     */
    public static synchronized void init(GlobalConfig config) {
        // A second init is ignored, so the first GlobalConfig stays in effect for the life of the
        // process.
        if (!initialized) {
            envConfig = config;
            initialized = true;
        }
    }

    /**
     * Registers the environment that DataWings.getInstance(name) records into. A name that is
     * already registered keeps its first environment.
     */
    public static synchronized DataWingsEnv register(String name, SessionInfo info, RecordConfig recordConfig,
                                                     UploadConfig uploadConfig, boolean debug) {
        // A duplicate name returns the existing environment, and the newly passed info, configs
        // and debug flag are discarded.
        DataWingsEnv env = instances.get(name);
        if (env != null) {
            return env;
        }
        env = new DataWingsEnv();
        env.name = name;
        env.info = info;
        env.recordConfig = recordConfig;
        env.uploadConfig = uploadConfig;
        env.debug = debug;
        // Throws NullPointerException if init has not run yet, because envConfig is still null.
        env.mContext = envConfig.mApplication;
        env.mPackageName = env.mContext.getPackageName();
        env.pid = String.valueOf(android.os.Process.myPid());
        // every environment keeps its files (match rules cache, records) in a directory of its own
        env.rootPath = env.mContext.getApplicationInfo().dataDir + "/" + envConfig.rootDirName + "/" + name;
        // The version and the array references are taken once, here. A later setEncodeKey on the
        // same RecordConfig replaces that object's fields but does not change these.
        env.encodeVer = recordConfig.encodeVer;
        env.encodeKey32Bytes = recordConfig.encodeKey32Bytes;
        env.encodeNonce8Bytes = recordConfig.encodeNonce8Bytes;
        env.encodeSigma16Bytes = recordConfig.encodeSigma16Bytes;
        env.runtimeStates = new RuntimeStates();
        instances.put(name, env);
        return env;
    }

    @Keep
    public boolean isDebug() {
        return this.debug;
    }

    @Keep
    public String getPid() {
        return pid;
    }

    @Keep
    public String getPackageName() {
        return mPackageName;
    }

    @Keep
    public String getProcessName() {
        // Read on first use and cached. A failed read yields an empty string, which is not null,
        // so it is cached too and never read again.
        if (mProcessName == null) {
            mProcessName = readProcessName();
        }
        return mProcessName;
    }

    @Keep
    public long getLastUpdateTime() {
        // The package lookup is retried on every call until it yields a positive time. A failure
        // is printed and 0 is returned.
        if (lastUpdateTime <= 0) {
            try {
                lastUpdateTime = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).lastUpdateTime;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return lastUpdateTime;
    }

    private static String readProcessName() {
        BufferedReader reader = null;
        try {
            // 直接使用 /proc/self/cmdline
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName2 = new StringBuilder();
            // read returns 0 at the first NUL separator and -1 at end of file, so the loop keeps
            // only the first argument, which is the process name.
            while ((c = reader.read()) > 0) {
                processName2.append((char) c);
            }
            processName2.trimToSize();
            return processName2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception; callers get an empty name rather than null.
        return "";
    }

    @Keep
    public String getRootPath() {
        return rootPath;
    }

    @Keep
    public byte getEncodeVer() {
        return encodeVer;
    }

    @Keep
    public byte[] getEncodeKey32Bytes() {
        return encodeKey32Bytes;
    }

    @Keep
    public byte[] getEncodeNonce8Bytes() {
        return encodeNonce8Bytes;
    }

    @Keep
    public byte[] getEncodeSigma16Bytes() {
        return encodeSigma16Bytes;
    }

    @Keep
    public DataWingsEnv.RecordConfig getRecordConfig() {
        return recordConfig;
    }

    @Keep
    public String[] getRecordConfigHeaders() {
        // The header map is fetched once and cached, so later changes to what getRecordHeaders
        // returns are not seen. It is still flattened again on every call.
        if (recordHeaders == null) {
            recordHeaders = recordConfig.getRecordHeaders();
        }
        return NativeLoader.flattenMap(recordHeaders);
    }

    @Keep
    public abstract static class RecordConfig {
        public abstract HashMap<String, String> getRecordHeaders();

        public abstract HashMap<String, String> getRecordBodies(boolean hasAggr);

        private byte encodeVer;
        private byte[] encodeKey32Bytes;
        private byte[] encodeNonce8Bytes;
        private byte[] encodeSigma16Bytes;

        /**
         * A null key updates only the version and leaves any earlier key, nonce and sigma in
         * place. A non-null key also replaces the nonce and sigma with new 8-byte and 16-byte
         * arrays.
         */
        public RecordConfig setEncodeKey(byte encodeVer, byte[] encodeKey32Bytes) {
            this.encodeVer = encodeVer;
            if (encodeKey32Bytes != null) {
                this.encodeKey32Bytes = encodeKey32Bytes;
                this.encodeNonce8Bytes = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
                this.encodeSigma16Bytes = new byte[] {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
            }
            return this;
        }

        /**
         * Stores all four values as given, nulls included, with no length checks.
         */
        public RecordConfig setEncodeKey(byte encodeVer, byte[] encodeKey32Bytes, byte[] encodeNonce8Bytes, byte[] encodeSigma16Bytes) {
            this.encodeVer = encodeVer;
            this.encodeKey32Bytes = encodeKey32Bytes;
            this.encodeNonce8Bytes = encodeNonce8Bytes;
            this.encodeSigma16Bytes = encodeSigma16Bytes;
            return this;
        }
    }

    @Keep
    public String[] getUploadConfigHeaders() {
        // Unlike record headers, upload headers are fetched from UploadConfig again on every call.
        return NativeLoader.flattenMap(uploadConfig.getUploadHeaders());
    }

    @Keep
    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    @Keep
    public abstract static class UploadConfig {
        public abstract HashMap<String, String> getUploadHeaders();

        public abstract RequestAdapter getUploadAdapter();
    }

    @Keep
    public RuntimeStates getRuntimeStates() {
        return runtimeStates;
    }

    public final EnvConfig.ConfigStore getSource() {
        return info.source;
    }

}
