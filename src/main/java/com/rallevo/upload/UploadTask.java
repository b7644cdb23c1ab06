/*
 * Builds one log-upload job for a single process and day, and provides the file helpers that
 * prepare its log data. The constructor fixes the time window and log directory, and merges extra
 * info. It also wraps a weakly held callback so each event is forwarded only while that callback
 * is still reachable, and a set listener hears about terminal events. listLogFiles collects
 * candidate .ulog files, and sortFiles puts them in order. mergeSegments then copies each file's
 * in-period byte range into one target, while mergeFiles joins or moves two files. Two tasks are
 * equal when the upper-cased process name and formatted day match, whatever their window or
 * callbacks.
 */
package com.rallevo.upload;

import com.rallevo.upload.callback.UploadCallback;
import com.g.util.DateUtils;
import com.g.util.FileUtils;
import com.g.util.LogPeriodInfo;
import com.uc.sdk.ulog.LogInternal;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class UploadTask {
    /**
     * Called by the wrapper callback after onTaskFailed, onFileRead and onUploaded, but not after
     * onProcessStart or onTaskSkipped.
     */
    public interface UploadListener {
        void onFinished(UploadTask uploadTask);
    }

    /**
     * Assigned after construction; while it is null, finishing events go only to the weak
     * callback.
     */
    public UploadListener listener;
    final UploadCallback callback;
    /**
     * Not kept alive by the task; once its referent is cleared, every wrapper method drops the
     * event silently.
     */
    final WeakReference<UploadCallback> callbackRef;
    final String dateText;
    final Date date;
    /**
     * startTime and endTime become periodFrom and periodTo of every LogPeriodInfo built in
     * mergeSegments.
     */
    final int startTime;
    final int endTime;
    final String logDir;
    final ULogUploader logInfo;
    final String mProcessName;
    final List<File> files = new ArrayList();
    final Map<String, String> extraInfo;

    public UploadTask(final ULogUploader logInfo, String mProcessName, Date date, WeakReference<UploadCallback> callbackRef, int startTime, int endTime, Map<String, String> map) {
        this.startTime = startTime;
        this.endTime = endTime;
        // Upper-casing makes "main" and "MAIN" the same task for equals and hashCode; a null name
        // throws here.
        this.mProcessName = mProcessName.toUpperCase();
        this.date = date;
        this.callbackRef = callbackRef;
        // This day string, not the Date itself, takes part in equality, so two Dates on the same
        // day give equal tasks.
        this.dateText = DateUtils.formatDay(this.date);
        this.logDir = FileUtils.getLogDir(logInfo);
        this.logInfo = logInfo;
        // The uploader's extra info is copied first and the map's entries are added after it, so
        // the map wins when a key appears in both.
        this.extraInfo = new HashMap();
        this.extraInfo.putAll(logInfo.extraInfo);
        this.extraInfo.putAll(map);
        // Every UploadTask event path goes through this wrapper, which adds the listener
        // notification on top of plain forwarding.
        this.callback = new UploadCallback() {
            @Override
            public final void onProcessStart(String first, String second) {
                if (UploadTask.this.callbackRef.get() != null) {
                    UploadTask.this.callbackRef.get().onProcessStart(first, second);
                }
            }

            @Override
            public final void onTaskSkipped(String first, String second) {
                if (UploadTask.this.callbackRef.get() != null) {
                    UploadTask.this.callbackRef.get().onTaskSkipped(first, second);
                }
            }

            // The weak callback is told first and the listener second, so a listener that removes
            // the task runs after the caller has seen the failure.
            @Override
            public final void onTaskFailed(String first, String second) {
                if (UploadTask.this.callbackRef.get() != null) {
                    UploadTask.this.callbackRef.get().onTaskFailed(first, second);
                }
                if (UploadTask.this.listener != null) {
                    UploadTask.this.listener.onFinished(UploadTask.this);
                }
            }

            // A file read counts as the end of the task just as an upload or failure does.
            @Override
            public final void onFileRead(File file, String first, String second) {
                if (UploadTask.this.callbackRef.get() != null) {
                    UploadTask.this.callbackRef.get().onFileRead(file, first, second);
                }
                if (UploadTask.this.listener != null) {
                    UploadTask.this.listener.onFinished(UploadTask.this);
                }
            }

            @Override
            public final void onUploaded(File file, String first, String second, int code) {
                if (UploadTask.this.callbackRef.get() != null) {
                    UploadTask.this.callbackRef.get().onUploaded(file, first, second, code);
                }
                if (UploadTask.this.listener != null) {
                    UploadTask.this.listener.onFinished(UploadTask.this);
                }
            }
        };
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof UploadTask)) {
            UploadTask uploadTask = (UploadTask) obj;
            if (this.mProcessName.equals(uploadTask.mProcessName) && this.dateText.equals(uploadTask.dateText)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal tasks always hash alike in maps and sets.
        return 31 * this.mProcessName.hashCode() + this.dateText.hashCode();
    }

    /**
     * Returns an empty list when the directory is missing or cannot be listed. Matches keep
     * File.listFiles order, which is unspecified, so callers that need order sort afterwards.
     */
    List<File> listLogFiles(String prefix) {
        List<File> result = new ArrayList();
        File file = new File(this.logDir);
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File logFile : listFiles) {
                    String name = logFile.getName();
                    if (name.startsWith(prefix) && name.endsWith(".ulog")) {
                        result.add(logFile);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Leaves file3 holding the contents of file followed by those of file2. When only one input
     * exists, it is moved to file3 by rename instead of copied. Null inputs, or neither existing,
     * give false.
     */
    static boolean mergeFiles(File file, File file2, File file3) {
        if (file != null && file2 != null) {
            boolean exists = file.exists();
            boolean exists2 = file2.exists();
            if (!exists && !exists2) {
                LogInternal.e("ULog.UploadTask", "merge files, f1 %s and f2 %s is not exist, just return", file.getAbsolutePath(), file2.getAbsolutePath());
                return false;
            }
            if (exists && !exists2) {
                return file.renameTo(file3);
            }
            if (!exists && exists2) {
                return file2.renameTo(file3);
            }
            FileInputStream firstInput = null;
            FileInputStream secondInput = null;
            OutputStream outputStream = null;
            try {
                firstInput = new FileInputStream(file);
                outputStream = new BufferedOutputStream(new FileOutputStream(file3));
                int read;
                byte[] buffer = new byte[16384];
                while (true) {
                    read = firstInput.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                // The second input is opened only after the first has been fully copied, so the
                // output keeps the order file then file2.
                secondInput = new FileInputStream(file2);
                while (true) {
                    read = secondInput.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                FileUtils.closeQuietly(firstInput);
                FileUtils.closeQuietly(secondInput);
                FileUtils.closeQuietly(outputStream);
                return true;
            } catch (Throwable error) {
                try {
                    LogInternal.printErrStackTrace("ULog.UploadTask", error, "merge error");
                    // The output is closed before the partial file3 is deleted, so the
                    // half-written result is not left behind.
                    FileUtils.closeQuietly(outputStream);
                    if (file3.exists()) {
                        file3.delete();
                    }
                } finally {
                    FileUtils.closeQuietly(firstInput);
                    FileUtils.closeQuietly(secondInput);
                    FileUtils.closeQuietly(outputStream);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Sorts in place: unnumbered names come first in plain string order, then numbered segments
     * follow by the number after their last underscore.
     */
    void sortFiles(List<File> list) {
        if (list != null && !list.isEmpty()) {
            // Matches an underscore, up to nine digits, an underscore, up to nine digits and
            // ".ulog", anywhere in the name; "app_2_15.ulog" counts as numbered.
            final Pattern pattern = Pattern.compile("_\\d{0,9}_\\d{0,9}\\.ulog");
            // Each name is tested once here, so the comparator looks up a Boolean instead of
            // running the regex on every comparison; every compared name must be in this map.
            final Map matchCache = new HashMap();
            for (File file : list) {
                String name = file.getName();
                matchCache.put(name, pattern.matcher(name).find());
            }
            // Numbered segment files go after the others and are ordered by their trailing number.
            Collections.sort(list, new Comparator() {
                @Override
                public final int compare(Object left, Object right) {
                    int leftNumber;
                    File leftFile = (File) left;
                    File rightFile = (File) right;
                    int result = 0;
                    // Null entries sort before any file.
                    if (leftFile == null && rightFile == null) {
                        return 0;
                    }
                    if (leftFile == null) {
                        return -1;
                    }
                    if (rightFile == null) {
                        return 1;
                    }
                    String leftName = leftFile.getName();
                    String rightName = rightFile.getName();
                    if (leftName.equals(rightName)) {
                        return 0;
                    }
                    boolean leftNumbered = (Boolean) matchCache.get(leftName);
                    boolean rightNumbered = (Boolean) matchCache.get(rightName);
                    int leftUnderscore;
                    int rightUnderscore;
                    if (leftNumbered && rightNumbered) {
                        leftUnderscore = leftName.lastIndexOf('_');
                        rightUnderscore = rightName.lastIndexOf('_');
                        // leftName.length() - 5 strips the ".ulog" suffix, so the number after the
                        // last underscore is parsed: "a_1_7.ulog" gives 7.
                        leftNumber = Integer.parseInt(leftName.substring(leftUnderscore + 1, leftName.length() - 5));
                        int rightNumber = Integer.parseInt(rightName.substring(rightUnderscore + 1, rightName.length() - 5));
                        if (leftNumber != rightNumber) {
                            // Compares numerically, not as text: "a_1_3.ulog" comes before
                            // "a_1_12.ulog" because 3 < 12. Equal numbers, as in "a_1_3.ulog" and
                            // "b_9_3.ulog", compare as 0.
                            result = leftNumber >= rightNumber ? 1 : -1;
                        }
                        return result;
                    } else if (leftNumbered) {
                        return 1;
                    } else {
                        if (rightNumbered) {
                            return -1;
                        }
                        return leftName.compareTo(rightName);
                    }
                }
            });
        }
    }

    /**
     * Writes one target file from the in-period parts of the given files. It returns false for a
     * null or empty list, when no file gets period info, or on any I/O error.
     */
    boolean mergeSegments(String targetPath, List<File> list) {
        if (list != null && !list.isEmpty()) {
            // Sorting first makes the target follow segment order, because the copy loop walks
            // periodInfos in list order.
            sortFiles(list);
            List<LogPeriodInfo> periodInfos = new ArrayList();
            for (File file : list) {
                LogPeriodInfo logPeriodInfo = new LogPeriodInfo();
                logPeriodInfo.file = file;
                logPeriodInfo.periodFrom = this.startTime;
                logPeriodInfo.periodTo = this.endTime;
                // Only files that fillPeriodInfo accepts are copied; the rest are skipped without
                // error.
                if (FileUtils.fillPeriodInfo(logPeriodInfo)) {
                    periodInfos.add(logPeriodInfo);
                }
            }
            // When nothing is in the period, the method returns before any existing target is
            // touched.
            if (periodInfos.isEmpty()) {
                return false;
            }
            File targetFile = new File(targetPath);
            // An old target is removed so the new output does not mix with stale bytes.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            BufferedOutputStream outputStream = null;
            RandomAccessFile randomAccessFile = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
                int read;
                byte[] buffer = new byte[16384];
                // Copy only the byte range of each file that falls into the requested period.
                for (LogPeriodInfo logPeriodInfo2 : periodInfos) {
                    randomAccessFile = new RandomAccessFile(logPeriodInfo2.file, "r");
                    // beginTime and endTime act as byte offsets here: the copy starts at beginTime
                    // and takes at most endTime - beginTime bytes, or stops earlier at end of
                    // file.
                    randomAccessFile.seek(logPeriodInfo2.beginTime);
                    long length = logPeriodInfo2.endTime - logPeriodInfo2.beginTime;
                    long copied = 0;
                    while (true) {
                        read = randomAccessFile.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        copied += (long) read;
                        // Trims the last read. With length 20000, the first 16384 bytes are
                        // written whole; a second read of 16384 makes copied 32768, so 16384 -
                        // 12768 = 3616 bytes are written, 20000 in total. If copied equals length
                        // exactly, the next read writes 0 bytes and stops.
                        if (copied > length) {
                            outputStream.write(buffer, 0, (int) (((long) read) - (copied - length)));
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    FileUtils.closeQuietly(randomAccessFile);
                }
                FileUtils.closeQuietly(randomAccessFile);
                FileUtils.closeQuietly(outputStream);
                return true;
            } catch (Throwable error) {
                try {
                    LogInternal.printErrStackTrace("ULog.UploadTask", error, "merge error");
                    FileUtils.closeQuietly(outputStream);
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                } finally {
                    FileUtils.closeQuietly(randomAccessFile);
                    FileUtils.closeQuietly(outputStream);
                }
                return false;
            }
        }
        return false;
    }
}
