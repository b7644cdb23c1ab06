/*
 * Flutter method channel front end for media uploads. addTask turns a task id, media paths, biz id
 * and media type into upload beans, opens a per-task event stream and starts the upload through
 * MusUploader. It keeps the returned runnable under the task id, and cancelTask removes and
 * cancels that runnable. Upload callbacks are reposted to mHandler, where they send events through
 * the task's stream handler. registerWith must run before addTask, because the static registrar
 * supplies the messenger for every event channel.
 */
package com.uc.musuploader.flutter;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.musuploader.MusUploader;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.UploadRunnable;
import com.uc.musuploader.upload.bean.MusUploadBean;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusUploadPlugin
implements MethodCallHandler {

    /**
     * Shared by all instances; each call to registerWith overwrites it.
     */
    private static Registrar registrar;
    /**
     * Keyed by task id; a second addTask with the same id replaces the earlier entry, so
     * cancelTask reaches only the newest runnable.
     */
    private Map<String, UploadRunnable> uploadTasks;
    private Handler mHandler;


    public MusUploadPlugin() {
        uploadTasks = new HashMap<String, UploadRunnable>();
        // A Handler built with no arguments binds to the looper of the constructing thread. Every
        // posted callback runs on that thread, and construction fails on a thread without a
        // looper.
        mHandler = new Handler();
    }

    /**
     * Plugin registration.
     */
    public static void registerWith(Registrar registrar) {
        MusUploadPlugin.registrar = registrar;
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "ump.flutter.io/mus_uploader");
        channel.setMethodCallHandler(new MusUploadPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (call.method.equals("addTask")) {
            final String taskId = (String) call.argument("taskId");
            List<String> mediaPaths = (List<String>) call.argument("mediaPaths");
            String bizId = (String) call.argument("bizId");
            // Casting an Object to int unboxes through Integer, so a missing mediaType throws
            // NullPointerException.
            int mediaType = (int) call.argument("mediaType");
            final List<MusUploadBean> beans = new ArrayList<>();
            // count is fixed before the loop, one per media path, and becomes the callback's
            // starting remaining count.
            final int count = mediaPaths.size();
            for (String path : mediaPaths) {
                MusUploadBean bean = MusUploadBean.obtainDefault(bizId, path);
                // mediaType 1 sets video; any other value, including 0, sets image.
                if (mediaType == 1) {
                    bean.setMineType("video");
                } else {
                    bean.setMineType("image");
                }
                beans.add(bean);
            }

            // The event channel is registered before startUpload, so it exists before any callback
            // can post events.
            final MusEventStreamHandler handler = new MusEventStreamHandler(taskId);
            handler.registerWith(registrar.messenger());

            UploadRunnable runnable = MusUploader.getInstance().startUpload(beans, new UploadCallback() {
                // Counts beans that still have no success or failure event, and is changed only
                // inside runnables on mHandler's thread. For example, with three paths, a success
                // batch of two takes it from 3 to 1 and a failure of one takes it to 0, which
                // sends taskComplete after that bean's own event.
                private int remaining = count;
                @Override
                public void onProgress(final int successCount, final int index, final long currentSize, final long totalSize) {
                    new StringBuilder("onUploadProgress , successCount : ")
                            .append(successCount)
                            .append(" index : ")
                            .append(index)
                            .append(" currentSize : ")
                            .append(currentSize)
                            .append("totalSize : ")
                            .append(totalSize);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception while looking up the bean or sending the event, such
                            // as an index past the end of beans, is caught and dropped, so only
                            // that one progress event is lost.
                            try {
                                MusUploadBean bean = beans.get(index);
                                if (bean != null) {
                                    // For example, 512 of 2048 bytes gives 25.0, sent as 25.
                                    double ratio = ((double) currentSize) / ((double) totalSize);
                                    handler.eventSink.success(handler.mediaProgressUpdateDic(bean.getPath(), index, ratio * 100));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        }
                    });
                }

                @Override
                public void onSuccess(final List<MusUploadBean> beanList) {
                    // A null list sends nothing and leaves remaining unchanged.
                    if (beanList == null) {
                        return;
                    }
                    // Posting moves event delivery and the remaining decrement onto mHandler's
                    // thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (MusUploadBean bean : beanList) {
                                handler.eventSink.success(handler.mediaCompleteUpdateDic(bean));
                                remaining--;
                                if (remaining == 0) {
                                    handler.eventSink.success(handler.taskFinishUpdateDic());
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final List<MusUploadBean> beanList, final String errorCode, final String errorMessage) {
                    if (beanList == null) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (MusUploadBean bean : beanList) {
                                // Every bean in a failed batch gets the same error code and
                                // message.
                                handler.eventSink.success(handler.mediaFaildUpdateDict(bean, errorMessage, errorCode));
                                remaining--;
                                if (remaining == 0) {
                                    handler.eventSink.success(handler.taskFinishUpdateDic());
                                }
                            }
                        }
                    });
                }
            });

            uploadTasks.put(taskId, runnable);

            // Replies true as soon as the upload starts; per-media outcomes arrive later on the
            // event channel.
            result.success(true);
        } else if (call.method.equals("cancelTask")) {
            String taskId = (String) call.argument("taskId");
            // The entry is removed before cancelling, so a second cancel for the same id finds
            // nothing and just replies null.
            UploadRunnable runnable = uploadTasks.remove(taskId);
            if (runnable != null) {
                MusUploader.getInstance().cancelUpload(runnable);
            }
            result.success(null);
        } else {
            result.notImplemented();
        }

    }

    // Writes the upload task map and the handler as a JSON object.
    public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        out.beginObject();
        if ((Object) this != this.uploadTasks) {
            // Indexes 3190 and 2103 must match the cases in readFields for uploadTasks and
            // mHandler.
            optimizedJsonWriter.writeName(out, 3190);
            // The TypeToken subclass keeps the full Map<String, UploadRunnable> type, so Gson
            // resolves an adapter for that generic map rather than a raw Map.
            MusUploadTaskMapTypeToken typeToken = new MusUploadTaskMapTypeToken();
            Map<String, UploadRunnable> uploadTasks = this.uploadTasks;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, uploadTasks).write(out, uploadTasks);
        }
        if ((Object) this != this.mHandler) {
            optimizedJsonWriter.writeName(out, 2103);
            Handler mHandler = this.mHandler;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Handler.class, mHandler).write(out, mHandler);
        }
        out.endObject();
    }

    // Reads the upload task map and the handler from a JSON object; unknown fields are skipped.
    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int key = optimizedJsonReader.nextFieldIndex(in);
            boolean isNotNull;
            do {
                isNotNull = in.peek() != JsonToken.NULL;
            } while (key == 77);
            switch (key) {
                case 3190:
                    if (isNotNull) {
                        // The same token type as in writeFields, so the map is read back with the
                        // adapter that wrote it.
                        uploadTasks = gson.getAdapter(new MusUploadTaskMapTypeToken()).read(in);
                    } else {
                        uploadTasks = null;
                        in.nextNull();
                    }
                    break;
                case 2103:
                    if (isNotNull) {
                        mHandler = gson.getAdapter(Handler.class).read(in);
                    } else {
                        mHandler = null;
                        in.nextNull();
                    }
                    break;
                default:
                    // Unknown indexes are skipped so extra fields do not break reading.
                    in.skipValue();
            }
        }
        in.endObject();
    }
}
