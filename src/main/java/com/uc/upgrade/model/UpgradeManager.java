/*
 * Drives an upgrade check and any download that follows it. checkUpgrade hands the request to an
 * UpgradeRequester, and the reply comes back through UpgradeCallback, which turns it into
 * UpgradeResponse objects for upgradeListener; with silentDownload set, each one carrying a new
 * version goes straight to startDownload. startDownload validates the task and the network, then
 * runs a DownloadTask whose DownloadTaskListener verifies the md5 and reports to downloadListener.
 * Downloads that fail while offline are parked in pendingTasks and restarted from
 * onNetworkChanged. The static init must run before any instance is built, since the constructor
 * reads the context it stores.
 */
package com.uc.upgrade.model;

import android.content.Context;
import android.text.TextUtils;

import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadEnvironment;
import com.uc.browser.download.downloader.impl.DownloadTask;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.log.PlatformLog;
import com.uc.upgrade.UpgradeLogger;
import com.uc.upgrade.UpgradeStatReporter;
import com.uc.upgrade.proto.UpgradeProto.PackageFile;
import com.uc.upgrade.proto.UpgradeProto.KeyValue;
import com.uc.upgrade.proto.UpgradeProto.UpgradeInfo;
import com.uc.upgrade.sdk.ComponentBase;
import com.uc.upgrade.sdk.UpgradeRequester;
import com.uc.upgrade.sdk.UpgradeParams;
import com.uc.upgrade.sdk.net.NetworkChangeListener;
import com.uc.upgrade.sdk.net.NetworkStateChangeReceiver;
import com.uc.upgrade.sdk.net.NetworkStatus;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * UpgradeManager, this is the entry to manage upgrade task.
 */
public class UpgradeManager implements NetworkChangeListener {

    /**
     * Log tag shared by the manager and its inner classes, e.g. "upgrade.UpgradeManager".
     */
    private static final String TAG = "upgrade." + UpgradeManager.class.getSimpleName();

    /**
     * When true, every response carrying a new version starts a download at once, without the
     * caller asking.
     */
    public boolean silentDownload = false;
    /**
     * Set by each startDownload that gets past the null, URL and connection checks, so it reflects
     * only the most recent task; onNetworkChanged reads it to decide which connection types may
     * restart parked tasks.
     */
    private boolean wifiOnly = false;

    /**
     * Tasks whose download failed while offline; touched only through the synchronized helpers
     * below, because download callbacks add to it and a background runnable drains it.
     */
    private List<ComponentInfo> pendingTasks = new ArrayList<>();

    /**
     * Bridges the requester's encryptor hooks to this manager: digest unwraps a received body via
     * decryptData, and cipher builds an outgoing one via encryptData.
     */
    private ByteCipher dataCodec = new ByteCipher() {
        @Override
        public byte[] digest(byte[] data) {
            return decryptData(data);
        }

        @Override
        public byte[] cipher(boolean needEncrypt, byte[] src) {
            return encryptData(needEncrypt, src);
        }

    };
    /**
     * One requester per manager; its listener is replaced on every checkUpgrade call.
     */
    private UpgradeRequester sdkClient = new UpgradeRequester();

    // download callback
    public DownloadListener downloadListener;
    // upgrade listener
    public UpgradeListener upgradeListener;

    /**
     * Set by init and shared by every instance; the constructor dereferences it, so it must not be
     * null by then.
     */
    private static Context sApplicationContext;
    private String downloadPath;
    /**
     * Passed to DownloadTask as its maximum retry count, not as a number of threads.
     */
    private int threadCount;

    /**
     * Routes upgrade logging to PlatformLog and sets up network tracking; call once with an
     * application context before constructing an UpgradeManager.
     */
    public static void init(Context context) {
        UpgradeLogger.setLogger(new UpgradeLogSink() {
            @Override
            public void info(String tag, String msg) {
                PlatformLog.i(tag, msg);
            }

            @Override
            public void warn(String tag, String msg) {
                PlatformLog.w(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                PlatformLog.e(tag, msg);
            }

            @Override
            public void logError(String tag, Throwable th, String msg) {
                PlatformLog.printErrStackTrace(tag, th, msg);
            }
        });

        UpgradeManager.sApplicationContext = context;
        // Both network helpers are set up here so the constructor can register with the receiver
        // singleton and later checks can query NetworkStatus.
        NetworkStatus.init(sApplicationContext);
        NetworkStateChangeReceiver.init(sApplicationContext);
    }

    public final void setNoCache(boolean noCache) {
        // Only sets the requester's encryptEnabled flag; nothing else in this class reads it.
        sdkClient.encryptEnabled = noCache;
    }

    public UpgradeManager() {
        // Installs the header-framing codec, so request and response bodies pass through
        // encryptData and decryptData.
        sdkClient.encryptor = this.dataCodec;
        NetworkStateChangeReceiver.getInstance().addListener(this);
        DownloadEnvironment.init(UpgradeManager.sApplicationContext);
        // With 4, a failing download may be retried up to four times before onTaskFailed is
        // reached.
        threadCount = 4;

        // 默认的断点续传路径
        downloadPath = UpgradeManager.sApplicationContext.getFilesDir() + File.separator + "upgrade_path";
        UpgradeLogger.info(TAG, "default download path:" + downloadPath);
        // No-op defaults let every callback site call the listeners without null checks; callers
        // overwrite these public fields with their own.
        upgradeListener = new UpgradeListener() {
            @Override
            public void onFailure(UpgradeParam param, int errCode, String errMsg) {
            }

            @Override
            public void onComponentReady(UpgradeParam param, ComponentInfo component) {
            }

            @Override
            public void onComponentsReady(UpgradeParam param, Map<String, ComponentInfo> components) {
            }
        };

        downloadListener = new DownloadListener() {
            @Override
            public void onSuccess(ComponentInfo task, File file) {
            }

            @Override
            public void onProgress(ComponentInfo fileInfo, File file, float progress) {
            }

            @Override
            public void onError(ComponentInfo task, int errCode, String errMsg) {
            }
        };
    }

    private synchronized boolean hasPendingTasks() {
        return !pendingTasks.isEmpty();
    }

    private synchronized void addPendingTask(ComponentInfo task) {
        pendingTasks.add(task);
    }

    /**
     * Copies and clears under one lock, so a task re-added by a failing restart lands in the fresh
     * list and is neither lost nor picked up twice by the same recovery loop.
     */
    private synchronized List<ComponentInfo> drainPendingTasks() {
        List<ComponentInfo> retList = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        return retList;
    }

    /**
     * Check if upgrade by upgrade param.
     */
    public final void checkUpgrade(UpgradeParam param) {
        UpgradeLogger.info(TAG, "--> upgrade, param:" + param.toString());
        // Stat 100 is reported for every request, and 101 when it is dropped for lack of a
        // network; the listener then gets code 103.
        UpgradeStatReporter.reportRequest(param, 100);

        if (!NetworkStatus.isNetworkConnected()) {
            UpgradeLogger.error(TAG, "upgrade --> not net connection.");
            upgradeListener.onFailure(param, 103, "no net connection");
            UpgradeStatReporter.reportRequest(param, 101);
            return;
        }
        // A new callback is attached before each request; it holds no per-request state, because
        // the request params come back with the reply.
        sdkClient.listener = new UpgradeCallback();
        sdkClient.requestUpgrade(param);
    }

    /**
     * Start download a task by the response info.
     */
    public final void startDownload(ComponentInfo task) {
        // Each early exit calls downloadListener.onError and returns without downloading. The code
        // given to the listener can differ from the stat code, e.g. 301 versus 303 for an empty
        // URL, or 307 versus 309 for the Wi-Fi rule.
        if (task == null) {
            UpgradeLogger.error(TAG, "startDownload get null upgradeResponse argument!");
            downloadListener.onError(null, 300, "startDownload(upgradeResponse = null)");
            return;
        }
        if (TextUtils.isEmpty(task.getDownloadUrl())) {
            UpgradeLogger.error(TAG, "startDownload download url is empty.");
            downloadListener.onError(task, 301, "download url is empty");
            UpgradeStatReporter.reportDownload(task, 303);
            return;
        }
        if (!NetworkStatus.isNetworkConnected()) {
            UpgradeLogger.error(TAG, "download no net connection");
            downloadListener.onError(task, 304, "download no net connection");
            UpgradeStatReporter.reportDownload(task, 304);
            return;
        }

        // A net_type extra of "2" restricts this task to Wi-Fi; any other value, including a
        // missing one, allows any connected network.
        String net_type = task.getExtra("net_type");
        if ("2".equals(net_type)) {
            wifiOnly = true;
            if (!NetworkStatus.isWifi()) {
                UpgradeLogger.error(TAG, "server limit wifi download type:" + net_type + ", but not wifi network");
                downloadListener.onError(task, 307, "server limit only wifi download but no wifi connection");
                UpgradeStatReporter.reportDownload(task, 309);
                return;
            }
        } else {
            wifiOnly = false;
        }

        // The file name is the task's name, so the md5 check here and the success check in
        // DownloadTaskListener look at this same path.
        File file = new File(downloadPath, task.getName());
        // Rejects names that resolve outside downloadPath, such as "../x", before anything is
        // written; code 305 sends no stat report.
        if (!isInDownloadPath(file)) {
            UpgradeLogger.error(TAG, "startDownload illegal file name:" + task.getName());
            downloadListener.onError(task, 305, "illegal file name");
            return;
        }
        // A file already present with the expected md5 counts as a finished download: onSuccess
        // fires at once, stat 306 is reported and no network request is made.
        if (isFileMd5Match(file, task.getMd5())) {
            UpgradeLogger.warn(TAG, "download file has exist:" + file.getAbsolutePath());
            downloadListener.onSuccess(task, file);
            UpgradeStatReporter.reportDownload(task, 306);
            return;
        }

        CreateTaskInfo info = new CreateTaskInfo(task.getDownloadUrl(), downloadPath, task.getName());
        // An existing file whose md5 did not match above is not deleted here; the downloader is
        // told to reuse it.
        info.existFileOperation = CreateTaskInfo.ExistFileOperation.REUSE;
        info.totalLength = task.getSize();
        DownloadTask downloadTask = new DownloadTask(info, new DownloadTaskListener(task));
        downloadTask.setMaxRetryCount(threadCount);
        // Stat 300 marks only the start; success, failure and progress arrive later through
        // DownloadTaskListener.
        downloadTask.start();
        UpgradeStatReporter.reportDownload(task, 300);
    }

    /**
     * Upgrade response callback implementation.
     */
    final class UpgradeCallback implements com.uc.upgrade.sdk.UpgradeListener {
        /**
         * Handles two request kinds. Types 1 and 2 describe one product and yield a single
         * UpgradeResponse through onComponentReady; type 3 covers a component list and yields a
         * name-to-response map through onComponentsReady. Any other type returns without calling
         * the listener. The casts to UpgradeParam assume the request was built from one, as
         * checkUpgrade's are.
         */
        @Override
        public void onSuccess(UpgradeParams requestParams, UpgradeInfo response) {
            if (1 == requestParams.getUpgradeType() || 2 == requestParams.getUpgradeType()) {
                UpgradeResponse info = new UpgradeResponse();
                // Only updateType 1 means a new version. Fields are copied as they stand: minSdk
                // becomes publishType, fileName the download URL and signature the md5, while the
                // product id becomes the name and so the download file name.
                if (1 == response.updateType) {
                    info.hasNewVersion = true;
                    info.publishType = response.minSdk;
                    info.name = requestParams.getProductId();
                    info.version = response.version_;
                    info.downloadUrl = response.fileName;
                    info.size = response.size;
                    info.md5 = response.signature;
                    if (response.getNotice() != null) {
                        info.upgradeNotice = response.getNotice().content;
                    }
                    // Server configs become customKeyValues; a repeated key keeps its last value.
                    List<KeyValue> keyValues = response.configs;
                    if (null != keyValues && !keyValues.isEmpty()) {
                        for (KeyValue kv : keyValues) {
                            info.customKeyValues.put(kv.key, kv.value);
                        }
                    }
                } else {
                    // With no new version, only the cut-peak flag is filled in, read from the same
                    // configs list.
                    info.hasNewVersion = false;
                    info.isCutPeak = hasCutPeakFlag(response);
                }
                UpgradeLogger.info(TAG, "response app success, response:" + info);
                UpgradeStatReporter.reportResponse(requestParams, info, 200);
                upgradeListener.onComponentReady((UpgradeParam) requestParams, info);
                // The download starts only after the listener has seen the response, and runs
                // inline on this callback's thread.
                if (silentDownload && info.hasNewVersion) {
                    UpgradeLogger.info(TAG, "silent download start for:" + info.name);
                    startDownload(info);
                }
            } else if (3 == requestParams.getUpgradeType()) {
                List<ComponentBase> requestComponents = requestParams.getComponents();
                Map<String, ComponentInfo> components = new HashMap<>();
                // Package files are used only with updateType 4 and a non-empty list; otherwise
                // every requested component is answered with no new version.
                if (4 == response.updateType && response.packageFiles != null && !response.packageFiles.isEmpty()) {
                    for (PackageFile item : response.packageFiles) {
                        UpgradeResponse info = new UpgradeResponse();
                        info.hasNewVersion = true;
                        info.isCutPeak = false;
                        info.publishType = -1;
                        info.name = item.name_;
                        // Fields map as the code gives them: checksum becomes version, savePath
                        // the URL, priority the size and signature the md5, and publishType is -1
                        // for every package file.
                        info.version = item.checksum;
                        info.downloadUrl = item.savePath;
                        info.size = item.priority;
                        info.md5 = item.signature;
                        List<KeyValue> keyValues = item.properties;
                        if (null != keyValues && !keyValues.isEmpty()) {
                            for (KeyValue kv : keyValues) {
                                info.customKeyValues.put(kv.key, kv.value);
                            }
                        }
                        // Keyed by name, so two package files with the same name leave only the
                        // later one in the map, although a stat is reported for each.
                        components.put(info.name, info);
                        UpgradeStatReporter.reportResponse(requestParams, info, 200);
                    }
                } else {
                    // The flag is read once from the whole response and copied to every requested
                    // component.
                    boolean cutPeak = hasCutPeakFlag(response);
                    for (ComponentBase component : requestComponents) {
                        UpgradeResponse info = new UpgradeResponse();
                        info.hasNewVersion = false;
                        info.isCutPeak = cutPeak;
                        info.name = component.getName();
                        components.put(info.name, info);
                        UpgradeStatReporter.reportResponse(requestParams, info, 200);
                    }
                }
                UpgradeLogger.info(TAG, "response components success:" + components.toString());
                upgradeListener.onComponentsReady((UpgradeParam) requestParams, components);
                // Iterates the map values, so a duplicate name dropped above is not downloaded,
                // and the order follows the HashMap rather than the server's list.
                if (silentDownload) {
                    for (ComponentInfo component : components.values()) {
                        if (component.hasNewVersion()) {
                            UpgradeLogger.info(TAG, "silent download start for:" + component.getName());
                            startDownload(component);
                        }
                    }
                }
            }
        }

        /**
         * True only when some config has key "cutpeak" and value exactly "true"; a null or empty
         * configs list gives false.
         */
        private boolean hasCutPeakFlag(UpgradeInfo response) {
            List<KeyValue> keyValues = response.configs;
            if (null != keyValues && !keyValues.isEmpty()) {
                for (KeyValue kv : keyValues) {
                    if (TextUtils.equals(kv.key, "cutpeak") && TextUtils.equals(kv.value, "true")) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onError(UpgradeParams upgradeParam, int errCode, String msg) {
            // Failures go out as a "response" stat with ev_id 201 plus the error code and message,
            // then reach upgradeListener unchanged.
            Map<String, String> reportInfo = UpgradeStatReporter.buildRequestParams(upgradeParam);
            reportInfo.put("err_code", String.valueOf(errCode));
            reportInfo.put("err_msg", msg);
            reportInfo.put("ev_id", "201");
            UpgradeStatReporter.reportStat("response", reportInfo);
            UpgradeLogger.error(TAG, "onFail, errorCode:" + errCode + ", msg:" + msg);
            upgradeListener.onFailure((UpgradeParam) upgradeParam, errCode, msg);
        }
    }


    /**
     * NetworkChangeListener implementation.
     */
    @Override
    public final void onNetworkChanged(boolean connected, int connectType) {
        // wifi-only downloads are only recovered on connect type 0
        boolean recover = connected && (!wifiOnly || 0 == connectType);
        // Example: with wifiOnly set, a connection of type 1 returns here and the tasks stay
        // parked until a type 0 connection arrives or a later startDownload without the Wi-Fi rule
        // clears the flag.
        if (!recover || !hasPendingTasks()) {
            return;
        }
        // Restarts are posted to BackgroundExecutor rather than run inline; the empty check above
        // is only a shortcut, and the drain inside is what actually takes the tasks.
        BackgroundExecutor.post(1, new Runnable() {
            @Override
            public void run() {
                // Each restart passes through every startDownload check again, so it may end in
                // onError instead of a download; stat 307 is reported whatever the outcome.
                for (ComponentInfo downloadTask : drainPendingTasks()) {
                    UpgradeLogger.info(TAG, "recover download task:" + downloadTask.getName());
                    startDownload(downloadTask);
                    UpgradeStatReporter.reportDownload(downloadTask, 307);
                }
            }
        });
    }

    /**
     * DownloadTaskListener implementation.
     */
    public class DownloadTaskListener implements DownloadTask.TaskListener {
        /**
         * The component this download belongs to; every callback reports against it and rebuilds
         * the file path from downloadPath and its name.
         */
        private ComponentInfo task;

        DownloadTaskListener(ComponentInfo downloadTask) {
            this.task = downloadTask;
        }

        /* ---------------------TaskListener----------------------*/

        @Override
        public void onTaskPaused(DownloadTask downloadTask) {
        }

        @Override
        public void onTaskSuccess(DownloadTask downloadTask) {
            UpgradeLogger.info(TAG, "onDownloadTaskSuccess, info:" + task.toString());
            
            // check file md5
            File file = new File(downloadPath, task.getName());
            // The downloader's success is confirmed against the expected md5; a mismatch is
            // reported as error 302, and this code does not delete the file.
            if (isFileMd5Match(file, task.getMd5())) {
                UpgradeLogger.info(TAG, "onDownloadTaskSuccess, md5 check success.");
                downloadListener.onSuccess(task, file);
                UpgradeStatReporter.reportDownload(task, 301);
            } else {
                UpgradeLogger.error(TAG, "onDownloadTaskSuccess, md5 check fail");
                downloadListener.onError(task, 302, "download file md5 mismatch");
                UpgradeStatReporter.reportDownloadError(task, 302);
            }
        }

        @Override
        public void onTaskFailed(DownloadTask downloadTask) {
            UpgradeLogger.error(TAG, "onDownloadTaskFailed, info:" + task.toString()
                    + ", --> error:" + downloadTask.errCode + ", msg:" + downloadTask.errorMsg);
            // Connectivity is checked when the failure arrives: offline, the task is parked for
            // onNetworkChanged and reported as 306; online, the downloader's own code and message
            // are passed on and nothing restarts the task.
            if (!NetworkStatus.isNetworkConnected()) {
                UpgradeLogger.error(TAG, "network change disconnect, add this task to recover list.");
                addPendingTask(task);
                downloadListener.onError(task, 306, "net was disconnect");
                UpgradeStatReporter.reportDownloadError(task, 306);
            } else {
                downloadListener.onError(task, downloadTask.errCode, downloadTask.errorMsg);
                UpgradeStatReporter.reportDownloadError(task, downloadTask.errCode);
            }
        }

        @Override
        public void onFileExists(CreateTaskInfo info) {
        }

        @Override
        public void onProgress(DownloadTask downloadTask) {
            long totalSize = downloadTask.getTotalSize();
            long currSize = downloadTask.getWroteLength();
            UpgradeLogger.info(TAG, "onDownloadTaskSpeedChanged, totalSize:" + totalSize + ", currSize:" + currSize);
            
            File file = new File(downloadPath, task.getName());
            // Progress is the written fraction, e.g. 250000 of 1000000 bytes gives 0.25; the
            // division is in float, so a total of 0 yields infinity or NaN rather than an
            // exception.
            downloadListener.onProgress(task, file, (float) currSize / totalSize);
        }

        @Override
        public void onDataReceived(DownloadTask downloadTask) {
        }

        @Override
        public void onHttpResponse(DownloadTask downloadTask) {
        }

        @Override
        public void onReceiving(DownloadTask downloadTask) {
        }

        @Override
        public void onRetry(DownloadTask downloadTask, int retryCount) {
            // Retries are only logged; their limit was set through setMaxRetryCount.
            UpgradeLogger.info(TAG, "retryCount:" + retryCount + " for:" + task.toString());
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The target must start with
     * the base plus a separator, so a sibling such as upgrade_path2/x is refused; if either path
     * cannot be resolved the result is false.
     */
    private boolean isInDownloadPath(File file) {
        try {
            String base = new File(downloadPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            UpgradeLogger.logWithThrowable(TAG, e, "resolve download file path fail.");
            return false;
        }
    }

    /**
     * False when the file is absent, when the hashes differ or when hashing throws; the hash
     * string is compared exactly, so its case must match the expected value.
     */
    private static boolean isFileMd5Match(File file, String md5) {
        try {
            if (file.exists()) {
                String fileMd5 = FileUtils.computeMd5(file, 1000L);
                if (TextUtils.equals(fileMd5, md5)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            UpgradeLogger.logWithThrowable(TAG, e, "check Md5 fail.");
        }
        return false;
    }

    /**
     * Unwraps a received body made of a 16-byte header followed by the payload. Returns null for
     * input shorter than the header, for a rejected header, or when decryption fails.
     */
    private byte[] decryptData(byte[] src) {
        int headerSize = 16;
        if (src.length < headerSize) {
            UpgradeLogger.error(TAG, "decryptData headerSize < " + headerSize + ", illegal.");
            return null;
        }
        // Rejected only when byte 0 is not 0x60 and byte 3 is not 0xD0 together; either one
        // matching lets the data through.
        if (!(src[0] == 0x60 || src[3] == (byte) 0xD0)) {
            UpgradeLogger.error(TAG, "decryptData, found byte[0],byte[3] is illegal.");
            return null;
        }
        // Byte 1 equal to 0x01 marks a gzipped payload and byte 2 equal to 0x1f an encrypted one;
        // any other values mean plain. The remaining header bytes are ignored.
        boolean dataZip = (src[1] == 0x01);
        boolean dataEncrypt = (src[2] == 0x1f);

        // Example: a 100-byte input yields an 84-byte body copied from offset 16.
        byte[] body = new byte[src.length - headerSize];
        System.arraycopy(src, headerSize, body, 0, body.length);
        byte[] dest = null;
        if (dataEncrypt) {
            UpgradeLogger.info(TAG, "wsg encrypt data");
            try {
                dest = PlatformInnerAPI.decrypt(body);
            } catch (Exception e) {
                UpgradeLogger.logWithThrowable(TAG, e, "decrypt exception.");
            }
        } else {
            UpgradeLogger.info(TAG, "data no encrypt");
            dest = body;
        }
        // Decryption runs before decompression; a failed decrypt leaves dest null, which skips
        // gunzip and returns null.
        if (dest != null && dataZip) {
            UpgradeLogger.info(TAG, "upgrade data zip");
            dest = gunzip(dest);
        }
        return dest;
    }

    /**
     * Builds the outgoing frame: a 16-byte header, zero apart from bytes 0, 2 and 3, followed by
     * the payload, encrypted when asked. Any exception, including one from encryption, gives null.
     */
    private byte[] encryptData(boolean encrypt, byte[] src) {
        try {
            int headerSize = 16;
            byte[] header = new byte[headerSize];
            Arrays.fill(header, (byte) 0x00);
            header[0] = 0x5f;
            
            // not support compress
            header[1] = 0x00;
            // Byte 2 is 0x1f for an encrypted payload and 0x00 otherwise, the same flag
            // decryptData tests.
            if (encrypt) {
                UpgradeLogger.info(TAG, "encrypt upgrade data");
                header[2] = 0x1f;
                src = PlatformInnerAPI.encrypt(src);
            } else {
                UpgradeLogger.info(TAG, "upgrade data no encrypt");
                header[2] = 0x00;
            }
            header[3] = (byte) 0xce;
            // Example: a 50-byte payload after encryption gives a 66-byte result.
            byte[] totalData = new byte[headerSize + src.length];
            System.arraycopy(header, 0, totalData, 0, headerSize);
            System.arraycopy(src, 0, totalData, headerSize, src.length);
            return totalData;
        } catch (Exception e) {
            UpgradeLogger.logWithThrowable(TAG, e, "encrypt exception.");
            return null;
        }
    }

    /**
     * Returns null for null or empty input, and when reading the gzip stream throws, since b is
     * assigned only after the whole stream has been read.
     */
    private static byte[] gunzip(byte[] data) {
        byte[] b = null;
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int offset;
            // Reads 4096-byte chunks until the stream ends, so the output size is not limited by
            // the buffer.
            while ((offset = ungzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            ungzip.close();
            b = out.toByteArray();
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
