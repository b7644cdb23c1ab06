/*
 * Manages each environment's cached match-rule file. Server responses are parsed and decoded, and
 * when they carry a newer vid the payload is saved through the native library behind a 10-byte
 * header; later the file is loaded back to build match rules. The vid in each environment's
 * runtime state is the version gate, and -1 means the cache has not been read yet, so readers call
 * loadCache first. Cache loads and saves share the class lock. The class also provides a dedicated
 * handler thread and a persisted device identifier.
 */
package com.uc.datawings.match;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.uc.datawings.DataWingsEnv;
import com.uc.datawings.nativelib.DataWingsNative;
import com.uc.datawings.nativelib.NativeLoader;
import com.uc.datawings.util.GzipUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MatcherHelper {

    private static HandlerThread sHandlerThread;
    private static Handler handler;
    private static int emptyResponseCount = 0;
    /**
     * Set once and then reused; it is volatile so the unlocked fast path in getDeviceId sees a
     * value written inside the lock.
     */
    private static volatile String deviceId = null;


    static {
        // The thread is started at class load, so its looper is running before getHandler hands
        // out the handler.
        sHandlerThread = new HandlerThread("dws_matcher");
        sHandlerThread.start();
        handler = new Handler(sHandlerThread.getLooper());
    }

    /**
     * Prefers the cached file from native storage over the environment's default match file, and
     * returns null when neither exists. A cached body that is not valid JSON throws JSONException
     * instead of falling back to the default.
     */
    @Nullable
    public static MatchRules createMatcher(final DataWingsEnv env,
                                        String method, String service,
                                        boolean ddwaOnly) throws JSONException {
        byte[] cache = loadCache(env);
        JSONObject matchFile = null;
        if (cache != null) {
            // skip the 10-byte cache header
            matchFile = new JSONObject(new String(cache, 10, cache.length - 10));
        }
        if (matchFile == null) {
            String matchFileStr = env.info.defaultMatchFile;
            if (matchFileStr == null) {
                return null;
            }
            matchFile = new JSONObject(matchFileStr);
        }
        return new MatchRules(method, service, ddwaOnly, matchFile);
    }

    /**
     * Returns the vid as text, for example "42". It loads the cache only while the vid is still
     * the unread marker -1, and loading replaces -1 with 0 or with the header's vid.
     */
    @Nullable
    public static String getVid(String instanceName) {
        final DataWingsEnv env = DataWingsEnv.getInstance(instanceName);
        if (env.getRuntimeStates().getVid() == -1) {
            loadCache(env);
        }
        if (env.getRuntimeStates().getVid() == -1) {
            return null;
        }
        return String.valueOf(env.getRuntimeStates().getVid());
    }

    public static Handler getHandler() {
        return handler;
    }


    /**
     * Parses a backtick-separated key=value response, may save a newer rules payload, and hands
     * back only the retcode and retmsg pair. A null response, an unknown environment or a decoding
     * failure returns the response unchanged.
     */
    @Nullable
    public static byte[] handleResponse(String instanceName, @Nullable byte[] response) {
        if (response == null) {
            return response;
        }

        final DataWingsEnv env = DataWingsEnv.getInstance(instanceName);
        if (env == null) {
            return response;
        }

        // The stored vid must reflect the cache before it is compared with the response's vid
        // further down.
        if (env.getRuntimeStates().getVid() == -1) {
            loadCache(env);
        }

        String responseText;
        try {
            responseText = new String(response, "UTF-8");
        } catch (Throwable ignore) {
            return response;
        }

        // For example, "retcode=0`retmsg=ok`proto_ver=1`body=..." gives one piece per backtick.
        // Each piece is split at its first '=', so Base64 padding in the body survives, and
        // unknown keys or pieces without '=' are ignored.
        String[] pairs = responseText.split("`");

        String errorNo = null;
        String errorMsg = null;
        String protoVer = null;
        String rspEnc = null;
        String rspZip = null;
        String body = null;

        for (String s : pairs) {
            int equalPos = s.indexOf("=");
            if (equalPos != -1) {
                String key = s.substring(0, equalPos);
                String value = s.substring(equalPos + 1);
                switch (key) {
                    case "retcode": {
                        errorNo = value;
                        break;
                    }
                    case "retmsg": {
                        errorMsg = value;
                        break;
                    }
                    case "proto_ver": {
                        protoVer = value;
                        break;
                    }
                    case "rsp_enc": {
                        rspEnc = value;
                        break;
                    }
                    case "rsp_zip": {
                        rspZip = value;
                        break;
                    }
                    case "body": {
                        body = value;
                        break;
                    }
                }
            }
        }

        byte[] newResp = response;
        try {
            // A missing key is written as the text "null", for example "retcode=null`retmsg=null".
            newResp = ("retcode=" + errorNo + "`" + "retmsg=" + errorMsg).getBytes("UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }

        // Without proto_ver nothing is decoded or saved.
        if (protoVer == null) {
            return newResp;
        }

        // A non-numeric proto_ver leaves ver at 0, which later fails the version-1 check.
        int ver = 0;
        try {
            ver = Integer.valueOf(protoVer);
        } catch (Throwable ignore) {
        }


        // The counter is shared by all environments. An empty body resets it, and each consecutive
        // non-empty body raises it. From the 15th such response on, bodies are not decoded until
        // an empty body resets the count.
        if (body == null || body.length() == 0) {
            emptyResponseCount = 0;
        } else {
            emptyResponseCount++;
        }
        if (emptyResponseCount >= 15) {
            if (emptyResponseCount == 15 && DataWingsEnv.getGlobalConfig().exceptionHandler != null) {
                new Throwable("update matcher too many times !");
            }
            return newResp;
        }

        // Only protocol version 1 payloads are decoded.
        if (ver != 1) {
            return newResp;
        }

        byte[] ret = decodePayload(env, body, rspEnc, rspZip);
        if (ret == null) {
            return newResp;
        }

        // A payload is saved only when its vid is strictly greater than the stored one. For
        // example, stored 5 and received 5 keeps the old cache. A payload without hit.vid parses
        // as 0, so it is not saved once the stored vid is 0 or more.
        int vid = parseVid(ret);
        if (vid > env.getRuntimeStates().getVid()) {
            if (env != null) {
                synchronized (MatcherHelper.class) {
                    // header: magic "hcfg", encode version, proto version, vid (big-endian)
                    byte[] header = new byte[10];
                    byte PROTO_VER = (byte) ver;
                    // For example, vid 258 (0x00000102) splits into bytes 0, 0, 1, 2.
                    byte VID_1 = (byte) ((vid >> 24) & 0xFF);
                    byte VID_2 = (byte) ((vid >> 16) & 0xFF);
                    byte VID_3 = (byte) ((vid >> 8) & 0xFF);
                    byte VID_4 = (byte) ((vid >> 0) & 0xFF);
                    header[0] = 104;
                    header[1] = 99;
                    header[2] = 102;
                    header[3] = 103;
                    // On load, byte 4 must not exceed this environment's encode version and byte 5
                    // must be at most 1, or the cache is rejected.
                    header[4] = env.getEncodeVer();
                    header[5] = PROTO_VER;
                    header[6] = VID_1;
                    header[7] = VID_2;
                    header[8] = VID_3;
                    header[9] = VID_4;

                    byte[] content = new byte[ret.length + 10];
                    System.arraycopy(header, 0, content, 0, 10);
                    System.arraycopy(ret, 0, content, 10, ret.length);

                    NativeLoader.ensureLoaded();
                    boolean success = NativeLoader.isLoaded() && nativeSave(env.name, content, 10);
                    // The runtime vid advances only after a successful native save, so a failed
                    // save lets the next response try again.
                    if (success) {
                        env.getRuntimeStates().setVid(vid);
                    }
                }


            }
        }
        return newResp;
    }

    /**
     * Returns the bytes to cache, or null on failure. The body is decoded as URL-safe Base64 and
     * gunzipped when rsp_zip is "gzip"; any other rsp_zip value is rejected.
     */
    @Nullable
    private static byte[] decodePayload(DataWingsEnv env, @Nullable String body,
                                        @Nullable String rspEnc, @Nullable String rspZip) {
        if (body == null) {
            return null;
        }

        byte[] ret;
        try {
            ret = Base64.decode(body, Base64.URL_SAFE);
        } catch (Throwable ignore) {
            return null;
        }

        // When rsp_enc is present it must equal the store's key. The payload then comes from the
        // store's cached buffer instead of the decoded body, and rsp_zip is applied to that
        // buffer.
        DataWingsEnv.EnvConfig.ConfigStore cfgUtil = env.getSource();

        //non-encrypt
        if (rspEnc == null) {
            if (rspZip == null) {
                return ret;
            }

            if (rspZip.equals("gzip")) {
                byte[] out = GzipUtil.gunzip(ret);
                if (out == null) {
                    return null;
                }
                return out;
            }

            return null;
        }
        //encrypt

        if (!rspEnc.equals(cfgUtil.getKey())) {
            return null;
        }

        DataWingsEnv.EnvConfig.CachedConfig cachedConfig = cfgUtil.getPayload();
        if (cachedConfig == null || cachedConfig.buffer == null || cachedConfig.buffer.length == 0) {
            return null;
        }
        ret = cachedConfig.buffer;

        if (rspZip == null) {
            return ret;
        }

        if (rspZip.equals("gzip")) {
            byte[] out = GzipUtil.gunzip(ret);
            if (out == null) {
                return null;
            }
            return out;
        }

        return null;
    }

    /**
     * Reads hit.vid from the payload's JSON, so {"hit":{"vid":7}} gives 7. Malformed JSON, a
     * missing hit object or a missing vid each give 0.
     */
    private static int parseVid(byte[] response) {
        JSONObject root = null;
        try {
            root = new JSONObject(new String(response, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (root == null) {
            return 0;
        }
        JSONObject hit = root.optJSONObject("hit");
        if (hit == null) {
            return 0;
        }
        return hit.optInt("vid", 0);
    }

    /**
     * Reads the cached file and its 10-byte header through the native library, checks the header
     * and records its vid. Returns null when the library is not loaded or the content is short or
     * rejected.
     */
    @Nullable
    private static byte[] loadCache(@Nullable DataWingsEnv env) {
        if (env == null) {
            return null;
        }

        synchronized (MatcherHelper.class) {
            // Starts from the current vid. The finally block stores whatever vid remains and turns
            // -1 into 0, so a rejected or missing cache keeps the previous vid but still clears
            // the unread marker.
            int vid = env.getRuntimeStates().getVid();
            try {
                NativeLoader.ensureLoaded();
                if (!NativeLoader.isLoaded()) {
                    return null;
                }

                byte[] content = nativeLoad(env.name, 10);
                if (content == null || content.length < 10) {
                    return null;
                }
                if (content[0] != 104 && content[1] != 99 && content[2] != 102 &&
                        content[3] != 103) {
                    return null;
                }
                // A cache written with a newer encode version than this environment's is rejected,
                // as is one whose protocol byte is above 1.
                if (content[4] > env.getEncodeVer()) {
                    return null;
                }
                if (content[5] > 1) {
                    return null;
                }
                // Rebuilds the big-endian vid, masking each shifted byte so its sign extension
                // does not spill into higher bits. For example, bytes 0, 0, 1, 2 give 258.
                int loadedVid = ((content[6] << 24) & 0xFF000000) |
                        ((content[7] << 16) & 0xFF0000) |
                        ((content[8] << 8) & 0xFF00) |
                        ((content[9] << 0) & 0xFF);
                // A stored -1 (all four bytes 0xFF) becomes 0 so it is not read as the unread
                // marker.
                if (loadedVid == -1) {
                    loadedVid = 0;
                }
                vid = loadedVid;
                return content;
            } finally {
                env.getRuntimeStates().setVid(vid == -1 ? 0 : vid);
            }
        }
    }

    /**
     * Both callers check that the native library is loaded before calling these wrappers.
     */
    private static byte[] nativeLoad(String encodeKey, int headerLen) { return DataWingsNative.load(encodeKey, headerLen); }

    private static boolean nativeSave(String encodeKey, byte[] bytes, int cacheId) { return DataWingsNative.save(encodeKey, bytes, cacheId); }


    /**
     * Computes the identifier once under the class lock, with a double check on the volatile
     * field. It first reads the first line of file u in the gcfg folder under the app data
     * directory and root folder name. If that gives null, it tries the secure-settings Android ID,
     * then a random UUID, and writes the result back to the file.
     */
    public static String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }

        synchronized (MatcherHelper.class) {
            if (deviceId != null) {
                return deviceId;
            }

            final Context ctx = DataWingsEnv.getGlobalConfig().mApplication;

            String path = ctx.getApplicationInfo().dataDir + "/" + DataWingsEnv.getGlobalConfig().rootDirName + "/gcfg";
            File dir = new File(path);
            // Creating the folder first gives the later write a parent directory on first run.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir + "/u");
            if (file.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    deviceId = reader.readLine();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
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
            }

            if (deviceId == null || deviceId.length() <= 0) {
                if (deviceId == null) {
                    try {
                        deviceId = Settings.Secure.getString(ctx.getContentResolver(),
                                "android_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString();
                }

                if (deviceId == null) {
                    deviceId = "" + android.os.Process.myPid() + android.os.Process.myTid() + System.currentTimeMillis();
                }


                BufferedWriter out = null;
                try {
                    out = new BufferedWriter(new FileWriter(file));
                    out.write(deviceId);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return deviceId;
        }
    }
}
