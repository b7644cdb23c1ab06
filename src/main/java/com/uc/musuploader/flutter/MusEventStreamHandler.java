/*
 * Per-task Flutter event stream for upload results. The constructor derives a channel name from
 * the task id, and registerWith opens an EventChannel under that name. onListen and onCancel keep
 * or release the sink that Dart listens through. The map builders create event payloads, each with
 * an event name and, except for task completion, a data map; MusUploadPlugin sends them through
 * eventSink. writeFields and readFields serialize the task id, channel name and sink with Gson.
 */
package com.uc.musuploader.flutter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.musuploader.upload.bean.MusUploadBean;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.EventChannel.StreamHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MusEventStreamHandler implements StreamHandler {

    /**
     * Name that Dart must subscribe to; for task id abc it becomes
     * ump.flutter.io/mus_uploader/events_abc.
     */
    String channelName;
    /**
     * Package-private because MusUploadPlugin sends events through it directly. It is null before
     * Dart starts listening and after onCancel.
     */
    EventSink eventSink = null;
    private String taskId;
    /**
     * A null task id is appended as the text null, which gives the name
     * ump.flutter.io/mus_uploader/events_null.
     */
    MusEventStreamHandler(String taskId) {
        channelName = "ump.flutter.io/mus_uploader/events_";
        this.taskId = taskId;
        channelName += taskId;
    }

    @Override
    public void onListen(Object o, EventSink eventSink) {
        new StringBuilder("onListen : ").append(eventSink);
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {
        new StringBuilder("onCancel : ").append(o);
        // endOfStream is sent only while a sink is held, and the field is cleared, so a repeated
        // cancel does nothing.
        if (eventSink != null) {
            eventSink.endOfStream();
            eventSink = null;
        }
    }

    public void registerWith(BinaryMessenger messenger) {
        new StringBuilder("registerWith : ").append(channelName);
        EventChannel channel = new EventChannel(messenger, channelName);
        // The handler registers itself, so this channel's listen and cancel requests arrive in
        // onListen and onCancel.
        channel.setStreamHandler(this);
    }

    public Map<String, Object> mediaProgressUpdateDic(String mediaPath, int index, double progress) {
        Map<String, Object> ret = new HashMap<>();
        ret.put("event", "mediaProgressUpdate");

        Map<String, Object> infoDic = new HashMap<>();
        infoDic.put("mediaPath", mediaPath);
        infoDic.put("index", index);
        // Progress is expected as a percentage and is cast to int, which truncates: 42.9 becomes
        // 42.
        infoDic.put("progress", (int) progress);

        ret.put("data", infoDic);

        return ret;
    }

    public Map<String, Object> mediaFaildUpdateDict(MusUploadBean result, String errorMessage, String errorCode) {
        Map<String, Object> ret = new HashMap<>();
        ret.put("event", "mediaFaild");

        Map<String, Object> infoDic = new HashMap<>();

        // With a null result, the data map stays empty and errorMessage and errorCode are dropped.
        if (result != null) {
            new StringBuilder("uploadFail, ").append(errorMessage);
            new StringBuilder("uploadFail, ").append(errorCode);
            infoDic.put("mediaPath", result.getPath());
            infoDic.put("errorMessage", errorMessage);
            infoDic.put("errorCode", errorCode);
        }

        ret.put("data", infoDic);

        return ret;
    }

    public Map<String, Object> mediaCompleteUpdateDic(MusUploadBean result) {
        Map<String, Object> ret = new HashMap<>();
        ret.put("event", "mediaComplete");

        Map<String, Object> infoDic = new HashMap<>();

        if (result != null) {
            String objectId, imageUrl, uploadId;
            // Videos report getUmsId as objectId with an empty accessUrl; other media report
            // getOssObjectId and getRemoteUrl. Both cases use the local path as mediaPath.
            if (result.isVideo()) {
                objectId = result.getUmsId();
                uploadId = result.getPath();
                imageUrl = "";
            } else {
                objectId = result.getOssObjectId();
                imageUrl = result.getRemoteUrl();
                uploadId = result.getPath();
            }
            new StringBuilder("onUploadSuccess, ").append(objectId);
            new StringBuilder("onUploadSuccess, ").append(imageUrl);
            new StringBuilder("onUploadSuccess, ").append(uploadId);

            infoDic.put("mediaPath", uploadId);
            infoDic.put("objectId", objectId);
            infoDic.put("accessUrl", imageUrl);
        }
        // With a null result, data is an empty map rather than missing.
        ret.put("data", infoDic);
        return ret;
    }

    /**
     * Has no data key; MusUploadPlugin sends it once a task's remaining count reaches zero.
     */
    public Map<String, Object> taskFinishUpdateDic() {
        Map<String, Object> ret = new HashMap<>();
        ret.put("event", "taskComplete");
        return ret;
    }

    // Writes the task id, channel name and event sink as a JSON object.
    public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        out.beginObject();
        if ((Object) this != taskId) {
            // Indexes 441, 4499 and 2334 must match the cases in readFields for taskId,
            // channelName and eventSink, or a round trip loses those fields.
            optimizedJsonWriter.writeName(out, 441);
            out.value(taskId);
        }
        if ((Object) this != channelName) {
            optimizedJsonWriter.writeName(out, 4499);
            out.value(channelName);
        }
        if ((Object) this != this.eventSink) {
            optimizedJsonWriter.writeName(out, 2334);
            EventSink eventSink = this.eventSink;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, EventSink.class, eventSink).write(out, eventSink);
        }
        out.endObject();
    }

    // Reads the task id, channel name and event sink from a JSON object; unknown fields are skipped.
    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int key = optimizedJsonReader.nextFieldIndex(in);
            // Null is detected before the switch so each known field can consume the null token
            // with nextNull and set itself to null.
            boolean isNotNull = in.peek() != JsonToken.NULL;
            switch (key) {
                case 441:
                    if (isNotNull) {
                        // A boolean token is stored as its text, true or false; other tokens go
                        // through nextString, which also accepts numbers.
                        taskId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        taskId = null;
                        in.nextNull();
                    }
                    break;
                case 2334:
                    if (isNotNull) {
                        eventSink = gson.getAdapter(EventSink.class).read(in);
                    } else {
                        eventSink = null;
                        in.nextNull();
                    }
                    break;
                case 4499:
                    if (isNotNull) {
                        channelName = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        channelName = null;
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



    /**
     * Used by MusEventChannelTypeAdapter.read; readFields then fills the fields.
     */
    public MusEventStreamHandler() {
    }
}
