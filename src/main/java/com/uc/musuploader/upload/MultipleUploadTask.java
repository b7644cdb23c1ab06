/*
 * Runs one batch upload by splitting MusUploadBean files into two groups. Video files go to the
 * upload factory from MusUploader, and all other files go to an OSS FileUploadTask, with this
 * object registered as the UploadCallback of both. Each sub-task's onSuccess or onFailure moves
 * its beans from the pending list into the succeeded or failed list. Once nothing is pending,
 * checkComplete posts one final result to the outer callback on the main handler, while progress
 * is forwarded as it arrives. writeJson and readJson save and restore the whole state through Gson
 * under numeric field keys.
 */
package com.uc.musuploader.upload;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.musuploader.MusUploader;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.musuploader.executor.AsyncExecutor;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.executor.StringUtils;
import com.uc.musuploader.executor.UploadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Mus批量上传请求
 */
public class MultipleUploadTask extends UploadTask implements UploadCallback {

    /**
     * Outer listener for progress and the final result; cancel sets it to null.
     */
    private UploadCallback callback;

    /**
     * 文件任务
     */
    private com.uc.musuploader.upload.oss.FileUploadTask fileTask;

    /**
     * 待上传视频文件列表
     */
    private List<MusUploadBean> videoBeans;
    /**
     * 待上传的其他文件列表
     */
    private List<MusUploadBean> otherBeans;
    /**
     * 批量上传成功的文件列表
     */
    private List<MusUploadBean> succeededBeans;
    /**
     * 批量上传失败的文件列表
     */
    private List<MusUploadBean> failedBeans;
    /**
     * 待上传的文件列表
     */
    private List<MusUploadBean> pendingBeans;

    /**
     * Size of the input list; the batch counts as a success only when succeededBeans reaches
     * exactly this size.
     */
    private int totalCount; //需要上传的总数
    /**
     * Counts onSuccess calls, not beans, and is sent as the index of every progress notification,
     * so after the first sub-task succeeds, later progress is reported with index 1.
     */
    private int successBatchCount; //批量上传的次数

    /**
     * Every input bean is added to pendingBeans and to exactly one of videoBeans or otherBeans;
     * only the elements are kept, not the list passed in.
     */
    public MultipleUploadTask(List<MusUploadBean> musBeans, UploadCallback callback) {
        videoBeans = new ArrayList<>();
        otherBeans = new ArrayList<>();
        succeededBeans = new ArrayList<>();
        failedBeans = new ArrayList<>();
        pendingBeans = new ArrayList<>();
        this.callback = callback;
        totalCount = musBeans.size();

        for (int i = 0; i < musBeans.size(); ++i) {
            MusUploadBean musBean = musBeans.get(i);
            // Stores the bean's index in the input list as a string; for example, the third bean
            // gets position "2".
            musBean.putExtInfoValue("position", String.valueOf(i));
            pendingBeans.add(musBean);

            // 视频文件走Mus上传
            if (musBean != null && StringUtils.isNotEmpty(musBean.getMineType()) && musBean.getMineType().startsWith("video")) {
                // A bean is treated as video only when its mime type is non-empty and begins with
                // "video", for example "video/mp4"; an empty type or "image/png" falls to the OSS
                // list.
                videoBeans.add(musBean);
            } else { // 其他文件走OSS上传
                otherBeans.add(musBean);
            }
        }
    }

    /**
     * Both sub-tasks may run at once and neither waits for the other; the final result comes from
     * whichever callback empties the pending list.
     */
    @Override
    public final void start() {
        //有效判断
        if (pendingBeans.isEmpty()) {
            // An empty input still produces a callback: with nothing pending, checkComplete posts
            // an error with code "1002" and an empty failed list.
            checkComplete(false, "1002", "list is empty");
            return;
        }

        if (!videoBeans.isEmpty()) {
            // The instance returned here is discarded; the video list is passed to the static
            // factory's createTask with this object as its callback.
            MusUploader.getInstance();
            MusUploader.getUploadFactory().createTask(videoBeans, this);
        }

        if (!otherBeans.isEmpty()) {
            // Kept in a field so cancel can reach it.
            fileTask = new com.uc.musuploader.upload.oss.FileUploadTask(otherBeans, this, true);
            fileTask.start();
        }
    }

    @Override
    public final void cancel() {
        // Only the OSS file task is cancelled here; this class keeps no reference to the video
        // upload.
        MusUploader.getInstance();
        if (fileTask != null) {
            fileTask.cancel();
        }

        // Notifications that still arrive from the sub-tasks are then made with a null callback,
        // and a result already posted to the main handler reads this field when it runs, so it
        // sees null too.
        callback = null;
    }

    @Override
    public final void onProgress(int index, int preSize, long currSize, long total) {
        Logger.debug("MusUploader", "current:" + preSize + " currentSize:" + currSize + " totalSize:" + total);
        // The index passed on is the count of successful batches so far, not the index supplied by
        // the sub-task.
        UploadUtils.notifyUploadProgress(callback, successBatchCount, preSize, currSize, total);
    }

    @Override
    public final void onSuccess(List<MusUploadBean> success) {
        // Incremented once per call, even when the list is null or empty.
        ++successBatchCount;
        if (success != null && success.size() > 0) {
            for (MusUploadBean sbean : success) {
                // contains relies on MusUploadBean equality, so a bean reported twice is recorded
                // once.
                if (!succeededBeans.contains(sbean)) {
                    succeededBeans.add(sbean);
                }
            }
        }

        // Pending must shrink before checkComplete, which reports only when nothing is left
        // pending.
        removePending(success);

        checkComplete(true, "", "");
    }

    @Override
    public final void onFailure(List<MusUploadBean> failure, String code, String message) {
        if (failure != null && failure.size() > 0) {
            for (MusUploadBean sbean : failure) {
                // Same de-duplication by equality as in onSuccess.
                if (!failedBeans.contains(sbean)) {
                    failedBeans.add(sbean);
                }
            }
        }

        removePending(failure);

        // This failure's code and message are the ones reported if it happens to empty the pending
        // list.
        checkComplete(false, code, message);
    }

    private void removePending(List<MusUploadBean> processed) {
        if (processed != null && processed.size() > 0) {
            // removeAll matches by equals; beans that were not pending are ignored.
            pendingBeans.removeAll(processed);
        }
    }

    /**
     * Reports an error if this call came from a failure or if the succeeded count differs from
     * totalCount; otherwise it reports the succeeded list. Example with three beans: a video
     * failure arrives first, leaving two pending. The OSS success for the other two then empties
     * the list with success true, but 2 != 3, so an error is posted with the video bean in the
     * failed list and the empty code and message from that success call.
     */
    private void checkComplete(boolean success, final String code, final String message) {
        // While any bean is pending this does nothing, so partial results never reach the outer
        // callback.
        if (pendingBeans.size() <= 0) {
            if (!success || succeededBeans.size() != totalCount) {
                Logger.debug("MusUploader", "MultipleOssRequest checkComplete fail:" + code + " msg:" + message);
                // Creates the main handler if needed before posting; both outcomes are delivered
                // on it rather than on the calling thread.
                AsyncExecutor.initMainHandler();
                AsyncExecutor.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UploadUtils.notifyUploadError(callback, failedBeans, code, message);
                    }
                });
                return;
            }

            Logger.debug("MusUploader", "MultipleOssRequest checkComplete notifySuccess");
            AsyncExecutor.initMainHandler();
            AsyncExecutor.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UploadUtils.notifyUploadList(callback, succeededBeans);
                }
            });
        }
    }

    /**
     * Writes each field under a fixed numeric key through the optimized writer. readJson
     * recognises the same keys, so a key changed on one side must change on the other. Each list
     * uses the adapter for its own type-token subclass, and the two counters are written as plain
     * numbers.
     */
    public final void writeJson(Gson gson, JsonWriter _out, proguard.optimize.gson._OptimizedJsonWriter _writer) throws IOException {
        _out.beginObject();
        if (this != this.callback) {
            _writer.writeName(_out, 4499);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UploadCallback.class, this.callback).write(_out, this.callback);
        }
        if (this != this.videoBeans) {
            _writer.writeName(_out, 1274);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new VideoBeanListType(), this.videoBeans).write(_out, this.videoBeans);
        }
        if (this != this.otherBeans) {
            _writer.writeName(_out, 2439);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new OtherBeanListType(), this.otherBeans).write(_out, this.otherBeans);
        }
        _writer.writeName(_out, 2027);
        _out.value(successBatchCount);
        _writer.writeName(_out, 948);
        _out.value(totalCount);
        if (this != this.succeededBeans) {
            _writer.writeName(_out, 491);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new SuccessBeanListType(), this.succeededBeans).write(_out, this.succeededBeans);
        }
        if (this != this.failedBeans) {
            _writer.writeName(_out, 1505);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new FailedBeanListType(), this.failedBeans).write(_out, this.failedBeans);
        }
        if (this != this.pendingBeans) {
            _writer.writeName(_out, 1624);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new PendingBeanListType(), this.pendingBeans).write(_out, this.pendingBeans);
        }
        if (this != (Object) this.fileTask) {
            _writer.writeName(_out, 2591);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.musuploader.upload.oss.FileUploadTask.class, this.fileTask)
                    .write(_out, this.fileTask);
        }
        _out.endObject();
    }

    /**
     * Keys may arrive in any order, and unknown keys are skipped. On a JSON null, a reference
     * field is set to null and the switch breaks to nextNull, which consumes the token, while the
     * two int fields keep their values. A non-null value is read and the loop continues without
     * calling nextNull.
     */
    public final void readJson(Gson gson, JsonReader _in, proguard.optimize.gson._OptimizedJsonReader _reader) throws IOException {
        _in.beginObject();
        while (_in.hasNext()) {
            int fieldIndex = _reader.nextFieldIndex(_in);
            boolean isNotNull = _in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 491:
                    if (isNotNull) {
                        succeededBeans = gson.getAdapter(new SuccessBeanListType()).read(_in);
                        continue;
                    }
                    succeededBeans = null;
                    break;
                case 948:
                    if (isNotNull) {
                        try {
                            totalCount = _in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            // A number that cannot be read as an int is rethrown as a Gson syntax
                            // error.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1274:
                    if (isNotNull) {
                        videoBeans = gson.getAdapter(new VideoBeanListType()).read(_in);
                        continue;
                    }
                    videoBeans = null;
                    break;
                case 1505:
                    if (isNotNull) {
                        failedBeans = gson.getAdapter(new FailedBeanListType()).read(_in);
                        continue;
                    }
                    failedBeans = null;
                    break;
                case 1624:
                    if (isNotNull) {
                        pendingBeans = gson.getAdapter(new PendingBeanListType()).read(_in);
                        continue;
                    }
                    pendingBeans = null;
                    break;
                case 2027:
                    if (isNotNull) {
                        try {
                            successBatchCount = _in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2439:
                    if (isNotNull) {
                        otherBeans = gson.getAdapter(new OtherBeanListType()).read(_in);
                        continue;
                    }
                    otherBeans = null;
                    break;
                case 2591:
                    if (isNotNull) {
                        fileTask = gson.getAdapter(com.uc.musuploader.upload.oss.FileUploadTask.class).read(_in);
                        continue;
                    }
                    fileTask = null;
                    break;
                case 4499:
                    if (isNotNull) {
                        callback = gson.getAdapter(UploadCallback.class).read(_in);
                        continue;
                    }
                    callback = null;
                    break;
                default:
                    _in.skipValue();
                    continue;
            }
            // 字段值为 null
            _in.nextNull();
        }
        _in.endObject();
    }

    /**
     * Used by the type adapter before readJson; every list stays null until its key is read, so
     * calling start first would dereference a null pendingBeans.
     */
    public MultipleUploadTask() {
    }
}
