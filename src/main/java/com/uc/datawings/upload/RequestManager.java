/*
 * Bridges native upload requests to Java: native code calls onUpload and onEncrypt, and each
 * upload runs as an UploadTask on the UploadExecutor. The task builds the URL and sends through
 * the environment's RequestAdapter up to three times. It hands the payload to
 * MatcherHelper.handleResponse on MatcherHelper's handler, then reports size, code and processed
 * bytes to native on one shared response thread. In debug environments it also writes the request
 * body to app-specific external storage and deletes earlier no-response logs for the same vid.
 */
package com.uc.datawings.upload;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.uc.datawings.DataWingsEnv;
import com.uc.datawings.XSdkInner;
import com.uc.datawings.debug.DebugCache;
import com.uc.datawings.match.MatcherHelper;
import com.uc.datawings.nativelib.DataWingsNative;
import com.uc.datawings.util.GzipUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RequestManager {

    /**
     * Request type codes from native; anything other than 1 or 2 is treated as realtime.
     */
    private static int TYPE_TIMING = 1;
    private static int TYPE_REALTIME = 0;
    private static int TYPE_RETRY = 2;

    // 保存了native对象指针。
    private long nativeHandle;

    @NonNull
    private DataWingsEnv env;
    private RequestAdapter adapter;

    /**
     * Invoked from native with its object pointer, which every onResponseNative call passes back.
     */
    @Keep
    private RequestManager(long handle, String envName) {
        nativeHandle = handle;
        env = DataWingsEnv.getInstance(envName);
        adapter = env.getUploadConfig().getUploadAdapter();
        // Created by the first instance and shared by later ones, so responses from every manager
        // are delivered one at a time on a single thread.
        if (sHandler == null) {
            HandlerThread handlerThread = new HandlerThread("dws_respnse");
            handlerThread.start();
            sHandler = new Handler(handlerThread.getLooper());
        }
    }

    private static Handler sHandler;

    /**
     * One upload request; its fields hold what native passed to onUpload.
     */
    final class UploadTask implements Runnable {

        private String appId;
        int mIndex;
        private int reqType;
        private String vid;
        private String compression;
        private String encryption;
        private String pkgUploadType;
        /**
         * Request body from native; the debug dump may replace it with the config store's buffer.
         */
        private byte[] mData;

        public UploadTask(String appId, int index, int reqType,
                          String vid, String compression, String encryption, String plt, byte[] data) {
            this.appId = appId;
            this.mIndex = index;
            this.reqType = reqType;
            this.vid = vid;
            this.compression = compression;
            this.encryption = encryption;
            this.pkgUploadType = plt;
            this.mData = data;
        }

        @Override
        public final void run() {
            // A URL held in DebugCache overrides the adapter's URL.
            String url = adapter.mUrl;
            if (DebugCache.hasValue()) {
                url = DebugCache.getValue();
            }

            String vid2 = null;
            // Only timing requests carry the second vid, and only once upload has started.
            if ( reqType == TYPE_TIMING && XSdkInner.isUploadStarted()) {
                vid2 = MatcherHelper.getVid(appId);
            }

            final String requestUrl = RequestBuilder.build(url, adapter.mAppName, vid, adapter.getVersion(), encryption,
                    compression, vid2, pkgUploadType);

            // 执行请求
            DataWingsEnv.EnvConfig.Result result = null;
            // A null URL skips sending, so result stays null and size and code are reported as -1.
            if (requestUrl != null) {
                // Stops early only on code 200 with a non-null payload; after three failures
                // result holds the last attempt.
                for (int requestCount = 0; requestCount < 3; requestCount++) {
                    result = adapter.sendRequest(requestUrl, mData);
                    new StringBuilder("请求返回，index = ").append(mIndex).append(", 返回code = ").append(result == null ? -1 : result.mCode).append(", ")
                            .append("返回内容长度 = ").append(((result == null || result.payload == null) ? 0 : result.payload.length));
                    if (result != null && result.mCode == 200 && result.payload != null) {
                        break;
                    }
                }
            }

            // Copied to finals so the posted runnables can capture them.
            final int resultSize = result == null ? -1 : result.size;
            final int resultCode = result == null ? -1 : result.mCode;

            final byte[] resultPayload = result == null ? null : result.payload;
            if (env.isDebug()) {
                String type = "realtime";
                if (reqType == TYPE_TIMING) {
                    type = "timing";
                } else if (reqType == TYPE_RETRY){
                    type = "retry";
                }
                StringBuilder builder = new StringBuilder().append("同步请求，index = ").append(mIndex)
                        .append(", req_type = ").append(type)
                        .append(", req_vid = ").append(vid2)
                        .append(", req_zip = ").append(compression)
                        .append(", req_enc = ").append(encryption)
                        .append(", req_size = ").append(mData == null ? 0 : mData.length)
                        .append(", rsp_code = ").append(result == null ? "null" : String.valueOf(result.mCode))
                        .append(", rsp_size = ").append(resultPayload == null ? "null" : String.valueOf(resultPayload.length))
                        .append(", rsp_data = ").append(resultPayload == null ? "null" : new String(resultPayload));
            }

            // hand the response to the native side
            MatcherHelper.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    // Response processing runs on MatcherHelper's handler and the native callback
                    // is then posted to sHandler, so native receives the processed bytes, or null
                    // with length 0.
                    final byte[] bytes = MatcherHelper.handleResponse(env.name, resultPayload);
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The original mIndex lets native pair this response with its request.
                            onResponseNative(nativeHandle, mIndex, resultSize, resultCode, bytes,
                                    bytes == null ? 0 : bytes.length);
                        }
                    });
                }
            });

            // debug: dump the request data to external storage
            if (env.isDebug()) {
                DataWingsEnv.EnvConfig.ConfigStore configStore = env.getSource();
                byte[] data = mData;
                // When the encryption name equals the config store's key, the store's payload
                // buffer is dumped instead of the encrypted body.
                if (configStore != null && encryption != null) {
                    if (encryption.equals(configStore.getKey())) {
                        data = configStore.getPayload().buffer;
                    }
                }
                // A null compression throws NullPointerException here; gzip bodies are unzipped
                // before writing.
                if (compression.equals("gzip")) {
                    data = GzipUtil.gunzip(data);
                }

                String req_data = new String(data);

                File req_data_dir =  DataWingsEnv.getGlobalConfig().mApplication.getExternalFilesDir(null);
                // Without external storage the dump is skipped; the response has already been
                // posted.
                if (req_data_dir == null) {
                    new StringBuilder("获取sdcard路径失败, index = ").append(mIndex);
                    return;
                }

                req_data_dir = new File(req_data_dir.getPath() + "/datawings/" + env.name);
                if (!req_data_dir.exists()) {
                    req_data_dir.mkdirs();
                }

                // Covers both a null result and a result without payload.
                boolean noResponse = result == null || result.payload == null;
                String log_data_sample = null;
                if (!noResponse) {
                    String str = new String(result.payload);
                    // Backticks become underscores and text after "body=" is cut, since this
                    // string goes into the file name.
                    str = str.replace('`', '_');
                    if (str.contains("body=")) {
                        str = str.substring(0, str.indexOf("body=")) + "body=...";
                    }
                    log_data_sample = str;
                }
                String type = "realtime";
                if (reqType == TYPE_TIMING) {
                    type = "timing";
                } else if (reqType == TYPE_RETRY){
                    type = "retry";
                }
                String dirPath = req_data_dir.getPath();
                // e.g. vid "7", timing, no response gives wa_upload_7.timing.rspnull.log.
                String fileName = "wa_upload_" + vid + "." + type + "." + (noResponse ? "rspnull" : log_data_sample) + ".log";

                // 输出请求数据
                new StringBuilder("debug 输出请求数据，index = ").append(mIndex)
                        .append(", upload file = ").append(dirPath).append("/").append(fileName)
                        .append(", data.size = ").append(req_data.length());
                new File(dirPath).mkdirs();
                File file = new File(dirPath+"/"+fileName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    fos.write(data);
                    fos.write("\n".getBytes());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // remove earlier logs of requests that got no response
                if (!noResponse || "retry".equals(type)) {
                    // A response, or any retry, removes the realtime and timing rspnull logs for
                    // this vid; only a response removes the retry one.
                    File willDelete = new File(dirPath+"/"+"wa_upload_"+vid+"."+"realtime"+"."+"rspnull"+".log");
                    willDelete.delete();
                }
                if (!noResponse || "retry".equals(type)) {
                    File willDelete = new File(dirPath+"/"+"wa_upload_"+vid+"."+"timing"+"."+"rspnull"+".log");
                    willDelete.delete();
                }
                if (!noResponse) {
                    File willDelete = new File(dirPath+"/"+"wa_upload_"+vid+"."+"retry"+"."+"rspnull"+".log");
                    willDelete.delete();
                }
            }
        }
    }

    // 入口调用。
    @Keep
    private void onUpload(final String appId, final int index, final int reqType, final String vid, final String compression,
                             final String encryption, final String plt, final byte[] data) {
        // Type codes: 1 timing, 2 retry, anything else realtime.
        final String str_type = reqType == TYPE_TIMING ? "timing" : (reqType == TYPE_RETRY ? "retry" : "realtime") ;
        new StringBuilder("异步上传!, req index = ").append(index).append(", type = ").append(str_type)
                .append(", pkg upload type = ").append(plt);

        // Returns at once; sending and the native callback happen on other threads.
        UploadExecutor.getExecutor().execute(new UploadTask(appId, index, reqType, vid, compression, encryption, plt, data));
    }

    /**
     * Called from native before upload; the adapter chooses both the encryptType tag and the
     * encrypted bytes.
     */
    @Keep
    @Nullable
    private RequestAdapter.EncryptStruct onEncrypt(byte[] data) {
        // Returns null when there is no adapter.
        return adapter != null ? adapter.encrypt(data) : null;
    }

    // passes the response of one upload request back to native code
    private void onResponseNative(long handle, int index, int respSize, int respCode, @Nullable byte[] data,
                                         int len) { DataWingsNative.onResponse(handle, index, respSize, respCode, data, len); }
}
