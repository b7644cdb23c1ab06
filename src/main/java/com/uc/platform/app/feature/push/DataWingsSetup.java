/*
 * Sets up and registers one DataWings environment for the app. install first initialises the
 * global config, then builds the session info, the per-record headers and bodies, and an upload
 * adapter whose requests go out through post. The upload URL is read once inside install, so
 * setUploadUrl must run before install to take effect. install is synchronized, so concurrent
 * calls run one after another, and each repeats the init and the register.
 */
package com.uc.platform.app.feature.push;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.uc.datawings.DataWingsEnv;
import com.uc.datawings.nativelib.DataWingsNative;
import com.uc.datawings.upload.RequestAdapter;
import com.ut.device.UTDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Registers the app's DataWings environment under the package name, the instance that the push
 * client's DataWingsReporter and the Flutter DataWingsPlugin record into. Records go to the upload
 * URL, a setting: setUploadUrl, else the system property "chihuo.datawings.url"; with none, nothing
 * is sent.
 */
public final class DataWingsSetup {
    /**
     * volatile, so a URL set on one thread is seen by install running on another.
     */
    private static volatile String sUploadUrl;

    public static void setUploadUrl(String url) {
        sUploadUrl = url;
    }

    public static synchronized void install(final Application app) {
        DataWingsEnv.GlobalConfig global = new DataWingsEnv.GlobalConfig();
        global.mApplication = app;
        global.appId = app.getPackageName();
        // the native core of this host
        global.libraryProvider = DataWingsNative.LIBRARY;
        DataWingsEnv.init(global);

        // The version name is read once and shared by the session info, the record headers and the
        // adapter.
        final String version = versionName(app);
        DataWingsEnv.SessionInfo info = new DataWingsEnv.SessionInfo();
        info.pkg = app.getPackageName();
        info.version = version;
        // release is true unless the app's flags mark it debuggable.
        info.release = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;

        DataWingsEnv.RecordConfig recordConfig = new DataWingsEnv.RecordConfig() {
            @Override
            public HashMap<String, String> getRecordHeaders() {
                // A new map is built on each call, so the utdid is looked up each time.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("pkg", app.getPackageName());
                headers.put("ver", version);
                headers.put("utdid", UTDevice.getUtdid(app));
                return headers;
            }

            @Override
            public HashMap<String, String> getRecordBodies(boolean hasAggr) {
                HashMap<String, String> bodies = new HashMap<>();
                // The body carries only the current time in milliseconds, and hasAggr is not
                // consulted.
                bodies.put("tm", String.valueOf(System.currentTimeMillis()));
                return bodies;
            }
        };

        final RequestAdapter adapter = new RequestAdapter() {
            @Override
            public EncryptStruct encrypt(byte[] data) {
                // The data is handed back unchanged, with null in the struct's first argument.
                return new EncryptStruct(null, data);
            }

            @Override
            public String getVersion() {
                return version;
            }

            @Override
            public DataWingsEnv.EnvConfig.Result sendRequest(String url, byte[] data) {
                return post(url, data);
            }
        };
        // A URL set through setUploadUrl wins over the system property, and with neither, mUrl
        // stays null.
        adapter.mUrl = sUploadUrl != null ? sUploadUrl : System.getProperty("chihuo.datawings.url");
        adapter.mAppName = app.getPackageName();

        DataWingsEnv.UploadConfig uploadConfig = new DataWingsEnv.UploadConfig() {
            @Override
            public HashMap<String, String> getUploadHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // This matches the content type that post sets on each connection.
                headers.put("Content-Type", "application/octet-stream");
                return headers;
            }

            @Override
            public RequestAdapter getUploadAdapter() {
                return adapter;
            }
        };
        // The environment is registered under the package name, the same value used for
        // global.appId and info.pkg.
        DataWingsEnv.register(app.getPackageName(), info, recordConfig, uploadConfig, false);
    }

    private static String versionName(Application app) {
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // A null versionName and a package that cannot be found both yield the empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Posts one package; a failed connection gives null, which the uploader counts as a failed try.
     */
    private static DataWingsEnv.EnvConfig.Result post(String url, byte[] data) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading each wait at most 10 seconds before the call throws and post
            // returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            DataWingsEnv.EnvConfig.Result result = new DataWingsEnv.EnvConfig.Result();
            result.mCode = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream, so a 500, for example, still
            // returns its body instead of throwing from getInputStream.
            InputStream in = result.mCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // getErrorStream can be null when there is no body, and the payload is then an empty
            // array.
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            result.payload = bytes.toByteArray();
            // size counts the bytes sent, not the bytes received.
            result.size = data.length;
            return result;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                // The connection is released on both success and failure.
                connection.disconnect();
            }
        }
    }
}
