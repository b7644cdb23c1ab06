/*
 * Runs one upload task on a worker thread. It reports the start, collects the process's log files
 * for the date, and builds a single target file in the log directory. It then deletes the sources,
 * prepends a header when ULog is initialized, and hands the file to the retrying upload. Every
 * failure path calls onTaskFailed and returns early.
 */
package com.rallevo.upload;

import android.text.TextUtils;

import com.uc.sdk.ulog.LogImpl;
import com.uc.sdk.ulog.LogInternal;
import com.uc.sdk.ulog.ULogSetup;
import com.g.util.FileUtils;
import com.g.util.LogHeaderBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class UploadTaskRunner implements Runnable {

    final UploadTask task;
    final ULogUploader uploader;

    public UploadTaskRunner(ULogUploader uploader, UploadTask task) {
        this.uploader = uploader;
        this.task = task;
    }

    @Override
    public final void run() {
        UploadTask uploadTask = this.task;
        uploadTask.callback.onProcessStart(uploadTask.mProcessName, uploadTask.dateText);
        String logPrefix = uploadTask.mProcessName + "_" + uploadTask.dateText;
        //找到日志条目
        List<File> logFiles = uploadTask.listLogFiles(logPrefix);
        if (logFiles.isEmpty()) {
            uploadTask.callback.onTaskFailed(uploadTask.mProcessName, uploadTask.dateText);
            LogInternal.w("ULog.UploadTask", "no suitable log file for process:%s, date:%s", uploadTask.mProcessName, uploadTask.date.toString());
            return;
        }
        // The task's file list is replaced with these sources so they can be deleted after
        // merging, whether the merge succeeds or fails.
        uploadTask.files.clear();
        uploadTask.files.addAll(logFiles);
        StringBuilder pathBuilder = new StringBuilder().append(uploadTask.logDir).append("/");
        String dateTag = uploadTask.dateText;
        String format = new SimpleDateFormat("HHmmss").format(new Date());
        String dateTime = dateTag + format;
        StringBuilder nameBuilder = new StringBuilder().append(uploadTask.logInfo.product).append("_").append(uploadTask.logInfo.appVersion).append("_").append(uploadTask.logInfo.buildSeq).append("_").append(uploadTask.logInfo.model).append("_").append(uploadTask.logInfo.rom).append("_");
        String userId = uploadTask.logInfo.userId;
        // Builds
        // logDir/product_appVersion_buildSeq_model_rom_userId_dateHHmmss_process_userlog.ulog.
        // Slashes in the user id become underscores so they cannot add a folder level. Spaces
        // become "-" only in the name part, not in logDir.
        String finalTargetFile = pathBuilder.append(nameBuilder.append(TextUtils.isEmpty(userId) ? "" : userId.replace("/", "_")).append("_").append(dateTime).append("_").append(uploadTask.mProcessName).append("_userlog.ulog").toString().replace(" ", "-")).toString();

        boolean isTargetFileReady = false;
        // The 0 to 24 range means the whole day, so the files are joined in full. Any narrower
        // range goes through mergeSegments.
        if (uploadTask.startTime == 0 && uploadTask.endTime == 24) {
            if (logFiles == null || logFiles.isEmpty()) {
                isTargetFileReady = false;
            } else {
                File mergedFile = new File(finalTargetFile);
                int size = logFiles.size();
                if (size == 1) {
                    // A single file needs no merge and is simply moved to the target name.
                    isTargetFileReady = logFiles.get(0).renameTo(mergedFile);
                } else {
                    uploadTask.sortFiles(logFiles);
                    // After ordering, all files are merged in order into the target, using
                    // temporary intermediate files between steps.
                    File merged = logFiles.get(0);
                    isTargetFileReady = true;
                    // Merges step by step, e.g. with three files: f0+f1 goes to .part1, then
                    // .part1+f2 goes to the target. Each part file is deleted once it has been
                    // consumed (i > 1). The first source is left for the later deleteFiles call.
                    for (int i = 1; i < size && isTargetFileReady; i++) {
                        File out = i == size - 1 ? mergedFile : new File(finalTargetFile + ".part" + i);
                        isTargetFileReady = UploadTask.mergeFiles(merged, logFiles.get(i), out);
                        if (i > 1) {
                            merged.delete();
                        }
                        merged = out;
                    }
                    // After a failed step, the newest part file is removed, but the target path
                    // itself is left alone.
                    if (!isTargetFileReady && merged != mergedFile) {
                        merged.delete();
                    }
                }
            }
            if (!isTargetFileReady) {
                uploadTask.callback.onTaskFailed(uploadTask.mProcessName, uploadTask.dateText);
                LogInternal.e("ULog.UploadTask", "try generate target log file %s fail!", finalTargetFile);
                FileUtils.deleteFiles(uploadTask.files);
                return;
            }
        } else if (!uploadTask.mergeSegments(finalTargetFile, logFiles)) {
            uploadTask.callback.onTaskFailed(uploadTask.mProcessName, uploadTask.dateText);
            LogInternal.e("ULog.UploadTask", "try generate target log file %s fail!", finalTargetFile);
            FileUtils.deleteFiles(uploadTask.files);
            return;
        }
        // This runs only on success; the merged target is a separate file, so deleting the sources
        // does not touch it.
        FileUtils.deleteFiles(uploadTask.files);
        File targetFile = new File(finalTargetFile);
        // A header is written into the target with the configured public key, but only when ULog
        // is set up and a log implementation is present.
        if (ULogSetup.isInitialized() && targetFile.exists()) {
            String header = LogHeaderBuilder.buildLogHeader(uploadTask.logInfo.context, uploadTask.extraInfo, uploadTask.mProcessName);
            String absolutePath = targetFile.getAbsolutePath();
            ULogSetup logConfig = ULogSetup.getInstance();
            LogImpl impl = LogInternal.getImpl();
            if (impl != null) {
                impl.addExtraInfo2File(header, absolutePath, logConfig.publicKey);
            }
        }
        FileUtils.uploadWithRetry(targetFile, uploadTask.logInfo, uploadTask.callback, uploadTask.mProcessName, uploadTask.dateText);
    }
}
