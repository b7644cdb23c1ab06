/*
 * Collects the file, stream, network and hashing helpers used by the log upload flow.
 * uploadWithRetry records per-process retry state in a properties file, then makes up to three
 * upload attempts through the uploader's config and deletes the file on success, with
 * deleteRecursively and safeDeleteFile handling removal. collectLogNames and getLogDir find the
 * day's .ulog files, readStream and md5 serve FileUploader, and fillPeriodInfo asks ULogSetup for
 * a log file's time range.
 */
package com.g.util;

import android.text.TextUtils;

import com.rallevo.upload.callback.UploadCallback;
import com.rallevo.upload.ULogUploader;
import com.rallevo.upload.UploadRetryManager;
import com.uc.sdk.ulog.LogInternal;
import com.uc.sdk.ulog.ULogSetup;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

public final class FileUtils {

    public static void disconnect(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Close errors are swallowed, so cleanup in finally blocks does not throw from here.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        if (closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Returns false only for a null or empty list; otherwise it returns true whatever each
     * deletion's outcome.
     */
    public final static boolean deleteFiles(List<File> files) {
        if (files == null || files.isEmpty()) {
            return false;
        }
        Iterator<File> iter = files.iterator();
        while (iter.hasNext()) {
            deleteRecursively(iter.next());
        }
        return true;
    }

    /**
     * The retry file is named after process inside retryer.retryDir and stores the keys name,
     * times and date. Retry bookkeeping is skipped when retrying is disabled or uploadFile is
     * missing, but the upload attempts below run in every case.
     */
    public static void uploadWithRetry(File uploadFile, ULogUploader u, UploadCallback listener, String process, String expire) {
        UploadRetryManager retryer = UploadRetryManager.getInstance(u);
        if (!retryer.enabled) {
            LogInternal.w("ULog.UpgradePatchRetry", "onLogUploadStart retry disabled, just return");
        } else {
            if (uploadFile != null && uploadFile.exists()) {
                UploadRetryManager.RetryInfo info = null;
                File infoFile = new File(retryer.retryDir, process);
                if (infoFile.exists()) {
                    info = UploadRetryManager.RetryInfo.fromFile(infoFile);
                    // An info file lacking any of the three keys is reset to this upload with a
                    // count of 1.
                    if (info.fileName == null || info.times == null || info.date == null) {
                        info.fileName = uploadFile.getAbsolutePath();
                        info.times = "1";
                        info.date = expire;
                    } else {
                        File prevFile = new File(info.fileName);
                        boolean prevExist = prevFile.exists();
                        // The same file is still pending: bump the count, or once it reaches
                        // retryLimit delete the file, report the process through onLogUrlResult
                        // and write no new info. With retryLimit 3, a stored "2" becomes "3" and
                        // the next call drops the file. times must hold a decimal integer;
                        // parseInt throws otherwise and nothing here catches it.
                        if (prevExist && prevFile.getName().equals(uploadFile.getName())) {
                            int times = Integer.parseInt(info.times);
                            if (times >= retryer.retryLimit) {
                                deleteRecursively(prevFile);
                                retryer.onLogUrlResult(process);
                                LogInternal.w("ULog.UpgradePatchRetry", "onLogUploadStart process: %s, retry more than max count, delete retry info file!", process);
                                info = null;
                            } else {
                                info.times = (String.valueOf(times + 1));
                            }
                        } else {
                            // A different file is now being uploaded, so the older pending file is
                            // removed and counting restarts at 1.
                            if (prevExist) {
                                LogInternal.w("ULog.UpgradePatchRetry", "onLogUploadStart, delete old log file: %s, process: %s", info.fileName, process);
                                deleteRecursively(prevFile);
                            }
                            info = new UploadRetryManager.RetryInfo(uploadFile.getAbsolutePath(), "1", expire);
                        }
                    }
                } else {
                    info = new UploadRetryManager.RetryInfo(uploadFile.getAbsolutePath(), "1", expire);
                }
                if (info != null) {
                    File parentFile = infoFile.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    Properties prop = new Properties();
                    prop.put("name", info.fileName);
                    prop.put("times", info.times);
                    prop.put("date", info.date);
                    FileOutputStream out = null;
                    try {
                        // Overwrites the info file instead of appending, so only the latest record
                        // is kept.
                        out = new FileOutputStream(infoFile, false);
                        prop.store(out, null);
                    } catch (Exception e) {
                        LogInternal.printErrStackTrace("ULog.UpgradePatchRetry", e, "retry write property fail");
                    } finally {
                        FileUtils.closeQuietly(out);
                    }
                }
            } else {
                LogInternal.w("ULog.UpgradePatchRetry", "onLogUploadStart uploadFile is not exist, just return");
            }
        }
        boolean success = false;
        int ret = 0;
        // up to three upload attempts; a result of 0 means success
        for (int i = 0; i < 3; ++i) {
            ret = u.config.uploadFile(uploadFile);
            success = ret == 0 ? true : false;
            if (success) {
                break;
            }
        }
        // The listener gets the last result either way. The file is deleted and onLogUrlResult is
        // called only on success, so a failed file stays in place for the next run's retry count.
        if (success) {
            if (listener != null) {
                listener.onUploaded(uploadFile, process, expire, ret);
            }
            FileUtils.deleteRecursively(uploadFile);
            UploadRetryManager.getInstance(u).onLogUrlResult(process);
        } else {
            if (listener != null) {
                listener.onUploaded(uploadFile, process, expire, ret);
            }
        }
    }



    /**
     * Matches names of the form <proc>_<day>...ulog, where <day> is formatDay(now); the "_<day>"
     * text must start at the first underscore and not at index 0. With D as today's day string,
     * "push_D.ulog" yields "push", while "my_app_D.ulog" is skipped because its first '_' comes
     * before "_D". The set drops duplicate process names.
     */
    public static HashSet<String> collectLogNames(ULogUploader u, Date now) {
        HashSet<String> procs = new HashSet<String>();
        String path = FileUtils.getLogDir(u);
        String expire = "_" + DateUtils.formatDay(now);
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                String fileName = file.getName();
                int indx1 = fileName.indexOf(expire), indx2 = fileName.indexOf('_');
                if (indx1 > 0 && indx1 == indx2) {
                    if (fileName.endsWith(".ulog")) {
                        procs.add(fileName.substring(0, indx1));
                    }
                }
            }
        }
        return procs;
    }

    /**
     * Returns true for null, for a missing file or after a successful delete. On failure the file
     * is queued for deletion at VM exit and false is returned.
     */
    private static boolean safeDeleteFile(File file) {
        if (file == null)
            return true;
        boolean result = true;
        if (file.exists()) {
            LogInternal.i("ULog.UploadUtils", "safeDeleteFile, try to delete path: " + file.getPath());
            result = file.delete();
            if (!result) {
                LogInternal.e("ULog.UploadUtils", "Failed to delete file, try to delete when exit. path: " + file.getPath());
                file.deleteOnExit();
            }
        }
        return result;
    }

    /**
     * Returns false only for null or a missing path, and true otherwise, even if some deletions
     * failed. Children are deleted first so each directory is empty when its own delete runs; if
     * listFiles returns null, the directory is left in place.
     */
    public final static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isFile()) {
            FileUtils.safeDeleteFile(file);
        } else if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files != null) {
                for (final File f : files) {
                    deleteRecursively(f);
                }
                FileUtils.safeDeleteFile(file);
            }
        }
        return true;
    }

    /**
     * Prefers the uploader's sdkName path when it exists and is readable, then ULogSetup's logPath
     * once it is initialized, and last the app's files dir plus /ulog.
     */
    public static String getLogDir(ULogUploader u)
    {
        File sd = new File(u.sdkName);
        String res;
        if (sd.canRead() && sd.exists()) {
            res = u.sdkName;
        } else {
            if (ULogSetup.isInitialized()) {
                ULogSetup manager = ULogSetup.getInstance();
                res = manager.logPath;
            } else {
                res = u.context.getFilesDir() + "/ulog";
            }
        }
        return res;
    }

    /**
     * Each line gets a trailing '\n', so an empty body yields "" and any other body ends in a
     * newline. On a read error the text read so far is returned, and the stream is closed in
     * finally.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            LogInternal.printErrStackTrace("ULog.UploadUtils", e, "");
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        return sb.toString();
    }

    /**
     * Succeeds only when the file exists, ULogSetup is initialized and getPeriodLogs returns JSON
     * with a nonzero code; begin and end are then copied into periodInfo. A code of 0, or a
     * missing code, which optInt reads as 0, is logged and treated as failure. The do-while(false)
     * block lets each check break out to return false.
     */
    public static boolean fillPeriodInfo(LogPeriodInfo periodInfo) {
        do {
            if (periodInfo.file == null || !periodInfo.file.exists()) {
                break;
            }
            if (!ULogSetup.isInitialized()) {
                break;
            }
            String data = ULogSetup.getPeriodLogs(periodInfo.file.getAbsolutePath(), periodInfo.periodFrom, periodInfo.periodTo);
            if (TextUtils.isEmpty(data)) {
                break;
            }
            LogInternal.d("ULog.UploadUtils", data);
            long begin, end;
            try {
                JSONObject json = new JSONObject(data);
                begin = json.optLong("begin");
                end = json.optLong("end");
                int code = json.optInt("code");
                String msg = json.optString("msg");
                if (code == 0) {
                    LogInternal.e("ULog.UploadUtils", msg);
                    break;
                }
            } catch (Throwable e) {
                LogInternal.printErrStackTrace("ULog.UploadUtils", e, "");
                break;
            }
            periodInfo.beginTime = begin;
            periodInfo.endTime = end;
            return true;
        } while (false);
        return false;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes, or null
     * for null input or a digest error. Each byte is masked to 0-255 and values under 16 get a
     * leading zero, so 0x0a becomes "0a", not "a".
     */
    public static String md5(String origin) {
        if (origin == null) {
            return null;
        }
        String resultString = null;
        byte[] btInput = origin.getBytes();
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            if (md != null && md.length > 0) {
                StringBuffer sb = new StringBuffer(md.length * 2);
                for (int i = 0; i < md.length; i++) {
                    if ((255 & md[i]) < 16) {
                        sb.append('0');
                    }
                    sb.append(Long.toString((255 & md[i]), 16));
                }
                resultString = sb.toString();
            }
        } catch (Exception exp) {
        }
        return resultString;
    }
}
