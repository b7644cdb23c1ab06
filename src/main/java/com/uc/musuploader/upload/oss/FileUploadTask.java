/*
 * Uploads a list of MusUploadBean one file at a time. start copies the list into a queue and sums
 * the sizes. startNext then polls one bean and runs a SingleUploadTask whose callback is the
 * shared inner BatchCallback. That callback updates finishedCount and uploadedSize, reports the
 * result and calls startNext again, so uploads chain in sequence until the queue is empty. cancel
 * stops the running upload, empties the queue and drops the listener. writeFields and readFields
 * map every field to a numbered JSON name for the type adapters in this package.
 */
package com.uc.musuploader.upload.oss;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.musuploader.executor.AsyncExecutor;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.executor.UploadUtils;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.UploadTask;
import com.uc.musuploader.upload.bean.MusUploadBean;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileUploadTask extends UploadTask {
    /**
     * Counts only successful uploads; failures leave it unchanged, so it equals beans.size() only
     * when every file succeeded.
     */
    private volatile int finishedCount;
    private List<MusUploadBean> beans;
    private UploadCallback listener;
    private ConcurrentLinkedQueue<MusUploadBean> pendingBeans;
    private BatchCallback batchCallback;
    private SingleUploadTask currentTask;
    /**
     * Sum of the sizes of beans reported in success lists; progress adds the current file's bytes
     * on top of it.
     */
    private volatile int uploadedSize;
    /**
     * Sum of all bean sizes, added up by start; it is the denominator for progress.
     */
    private int totalSize;
    /**
     * When true, every per-file result is posted to the main handler; when false, only one final
     * result is posted, after the queue has emptied.
     */
    private boolean mainThreadCallback;

    public FileUploadTask(List<MusUploadBean> list, UploadCallback cb, boolean isMainThreadCallBack) {
        this.beans = list;
        this.listener = cb;
        this.mainThreadCallback = isMainThreadCallBack;
    }

    public FileUploadTask() {
    }

    @Override
    public final void start() {
        List<MusUploadBean> list = beans;
        // A null or empty list fails at once with code "1002"; no queue or BatchCallback is
        // created, so startNext is never reached.
        if (list == null || list.size() <= 0) {
            listener.onFailure(beans, "1002", "list is empty");
            return;
        }
        final List<MusUploadBean> cacheList = list;
        // 所有的文件的回调
        final UploadCallback cacheCb = listener;
        // 把剩余的都放到队列队列里面
        this.pendingBeans = new ConcurrentLinkedQueue<MusUploadBean>();
        // Beans are queued in list order, which fixes the upload order; equal beans are each
        // queued.
        for (int i = 0; i < cacheList.size(); i++) {
            MusUploadBean bean = cacheList.get(i);
            this.pendingBeans.add(bean);
            totalSize += bean.getSize();
        }
        // Created after the queue is full; it keeps its own reference to the listener captured
        // here.
        batchCallback = new BatchCallback(cacheCb);
        // 立即开始上传
        startNext();
    }

    @Override
    public final void cancel() {
        // The running upload is cancelled, and clearing the queue means the next startNext finds
        // nothing. Nulling listener here does not touch the reference BatchCallback already holds.
        if (currentTask != null) { // 如果当前已经开始上传，需要取消
            currentTask.cancel();
        }
        if (pendingBeans != null) {
            pendingBeans.clear();
        }
        listener = null;
    }

    /**
     * poll returns null once the queue is empty, which ends the chain. indexOf gives the first
     * equal element, so with beans [a, b, a] the third upload also gets index 0.
     */
    private void startNext() {
        MusUploadBean nextBean = pendingBeans.poll();
        if (nextBean != null) {
            // 回调接口和当前加到全局
            currentTask = new SingleUploadTask(beans.indexOf(nextBean), nextBean, batchCallback);
            currentTask.start();
        }
    }

    /**
     * Writes finishedCount first, then the reference fields, then the primitives. readFields
     * matches by number, so the order is not needed for reading. A null reference field still
     * passes each identity check and is handed to its adapter.
     */
    public final void writeFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 2027);
        jsonWriter.value(finishedCount);
        if (this != (Object) pendingBeans) {
            nameWriter.writeName(jsonWriter, 1907);
            _GsonUtil.getTypeAdapter(gson, new BeanQueueTypeToken(), pendingBeans).write(jsonWriter, pendingBeans);
        }
        if (this != (Object) batchCallback) {
            nameWriter.writeName(jsonWriter, 859);
            _GsonUtil.getTypeAdapter(gson, BatchCallback.class, batchCallback).write(jsonWriter, batchCallback);
        }
        if (this != (Object) beans) {
            nameWriter.writeName(jsonWriter, 67);
            _GsonUtil.getTypeAdapter(gson, new BeanListTypeToken(), beans).write(jsonWriter, beans);
        }
        if (this != (Object) listener) {
            nameWriter.writeName(jsonWriter, 3902);
            _GsonUtil.getTypeAdapter(gson, UploadCallback.class, listener).write(jsonWriter, listener);
        }
        if (this != (Object) currentTask) {
            nameWriter.writeName(jsonWriter, 3071);
            _GsonUtil.getTypeAdapter(gson, SingleUploadTask.class, currentTask).write(jsonWriter, currentTask);
        }
        nameWriter.writeName(jsonWriter, 3795);
        jsonWriter.value(mainThreadCallback);
        nameWriter.writeName(jsonWriter, 736);
        jsonWriter.value(totalSize);
        nameWriter.writeName(jsonWriter, 2046);
        jsonWriter.value(uploadedSize);
        jsonWriter.endObject();
    }

    /**
     * Each name is turned into a number and dispatched. A non-null value is read and the loop
     * continues. On a JSON null, reference fields are set to null and primitives keep their
     * current value, then the break leads to nextNull. Unknown numbers are skipped.
     */
    public final void readFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = fieldIndexReader.nextFieldIndex(jsonReader);
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (index) {
                case 67:
                    if (notNull) {
                        beans = gson.getAdapter(new BeanListTypeToken()).read(jsonReader);
                        continue;
                    }
                    beans = null;
                    break;
                case 736:
                    if (notNull) {
                        try {
                            // nextInt throws NumberFormatException for values such as 1.5 that do
                            // not fit an int; it is rethrown as JsonSyntaxException so callers see
                            // a Gson parse error.
                            totalSize = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 859:
                    if (notNull) {
                        batchCallback = gson.getAdapter(BatchCallback.class).read(jsonReader);
                        continue;
                    }
                    batchCallback = null;
                    break;
                case 1907:
                    if (notNull) {
                        pendingBeans = gson.getAdapter(new BeanQueueTypeToken()).read(jsonReader);
                        continue;
                    }
                    pendingBeans = null;
                    break;
                case 2027:
                    if (notNull) {
                        try {
                            finishedCount = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 2046:
                    if (notNull) {
                        try {
                            uploadedSize = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 3071:
                    if (notNull) {
                        currentTask = gson.getAdapter(SingleUploadTask.class).read(jsonReader);
                        continue;
                    }
                    currentTask = null;
                    break;
                case 3795:
                    if (notNull) {
                        // The notNull check prevents unboxing a null Boolean into the primitive
                        // field.
                        mainThreadCallback = gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    break;
                case 3902:
                    if (notNull) {
                        listener = gson.getAdapter(UploadCallback.class).read(jsonReader);
                        continue;
                    }
                    listener = null;
                    break;
                default:
                    jsonReader.skipValue();
                    continue;
            }
            // Reached only through break from a null case; it consumes the null token so the loop
            // can read the next name.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * Shared by every SingleUploadTask of one batch. It reads and updates the outer task's
     * counters, queue and flag, and its success and failure paths both trigger the next upload.
     */
    public class BatchCallback implements UploadCallback {
        // 用来map完成的回调
        private UploadCallback listener;

        public BatchCallback(UploadCallback cb) {
            this.listener = cb;
        }

        /**
         * Used when restoring from JSON, where the listener comes from readFields.
         */
        public BatchCallback() {
        }

        /**
         * Progress covers the whole batch: with totalSize 1000, uploadedSize 400 and pfCurrent
         * 100, it reports 500 of 1000 and logs percent 0.5. The log is skipped at totalSize 0,
         * where the float ratio would be Infinity or NaN. finishedCount is reported in place of
         * the current argument.
         */
        @Override
        public final void onProgress(int current, int totalTask, long pfCurrent, long pfTotal) {
            if (totalSize != 0) {
                Logger.debug("MusUploader", "current:" + (uploadedSize + pfCurrent) + " totalSize:" + totalSize + " percent:" + ((uploadedSize + pfCurrent) * 1f / totalSize));
            }
            UploadUtils.notifyUploadProgress(listener, finishedCount, totalTask, (uploadedSize + pfCurrent), totalSize);
        }

        /**
         * finishedCount is raised before notifyCallback, so the final all-succeeded check already
         * includes this file.
         */
        @Override
        public final void onSuccess(final List<MusUploadBean> list) {
            finishedCount++;
            if (list != null) {
                //记录下已经上传的大小
                for (MusUploadBean bean : list) {
                    uploadedSize += bean.getSize();
                }
            }
            //准备上传下一个
            notifyCallback(list, true, "", "");
            startNext();
        }

        /**
         * finishedCount is not raised, so any failure makes the final check report an error; the
         * batch still moves on to the next file.
         */
        @Override
        public final void onFailure(final List<MusUploadBean> list, final String code, final String msg) {
            notifyCallback(list, false, code, msg);
            startNext();
        }

        /**
         * In main-thread mode, each result is posted and the method returns, so the final-summary
         * branch is never used. Otherwise nothing is sent until the queue is empty, which is true
         * during the last file's callback because that bean was already polled, and also after
         * cancel clears it. For example, with 3 beans where the first fails and the rest succeed,
         * finishedCount is 2, and the error is sent with the last call's "" code and message.
         */
        private void notifyCallback(final List<MusUploadBean> list, final boolean isSuccess, final String code, final String msg) {
            // 主线程跑
            if (mainThreadCallback) {
                AsyncExecutor.initMainHandler();
                AsyncExecutor.mMainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (isSuccess) {
                            UploadUtils.notifyUploadList(listener, list);
                        } else {
                            UploadUtils.notifyUploadError(listener, list, code, msg);
                        }
                    }
                });
                return;
            }

            // 结束了
            if (pendingBeans.isEmpty()) {
                // Computed on the callback thread when posting, then captured by the Runnable.
                boolean all = beans.size() == finishedCount;
                AsyncExecutor.initMainHandler();
                AsyncExecutor.mMainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (all) {
                            UploadUtils.notifyUploadList(listener, list);
                        } else {
                            UploadUtils.notifyUploadError(listener, list, code, msg);
                        }
                    }
                });
            }
        }

        /**
         * Only the wrapped listener is written, under number 2304; the outer task's state is not
         * part of this object.
         */
        public final void writeFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
            jsonWriter.beginObject();
            if (this != (Object) listener) {
                nameWriter.writeName(jsonWriter, 2304);
                _GsonUtil.getTypeAdapter(gson, UploadCallback.class, listener).write(jsonWriter, listener);
            }
            jsonWriter.endObject();
        }

        /**
         * Any name other than 2304 is skipped. A null listener value sets the field to null and
         * consumes the null token.
         */
        public final void readFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int index = fieldIndexReader.nextFieldIndex(jsonReader);
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                if (index != 2304) {
                    jsonReader.skipValue();
                    continue;
                }
                if (notNull) {
                    listener = gson.getAdapter(UploadCallback.class).read(jsonReader);
                    continue;
                }
                listener = null;
                jsonReader.nextNull();
            }
            jsonReader.endObject();
        }
    }

}
