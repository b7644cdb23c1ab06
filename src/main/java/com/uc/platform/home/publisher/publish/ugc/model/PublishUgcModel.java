/*
 * Holds the state of one UGC item that is still being published, and converts it to and from JSON
 * through Gson's streaming API. writeFields writes the five fields under numbered names through
 * the supplied writer. readFields maps the numbered names returned by the reader back onto the
 * same fields, so both sides must use the same number for each field. PublishUgcModelAdapter
 * creates instances and passes in the Gson, reader and writer.
 */
package com.uc.platform.home.publisher.publish.ugc.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.publish.model.adapters.Header;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 该 Model 为发布列表中表示正在发布的 Ugc Item 的数据模型
 */
public class PublishUgcModel {

    // 表示上传状态
    @UploadStatus
    public int uploadStatus;
    // 上传进度
    public float progress;
    // 表示一个 UGC 发布所上传的资源
    public Header.Attachment attachment;
    // 发布失败后的错误码
    public int errCode;
    //发布失败后的错误信息, 可为空
    public String errMsg;

    public @interface UploadStatus {
    }

    /**
     * Each name is emitted by number through writer.writeName, and the same numbers are the case
     * labels in readFields; for example, 4593 pairs with uploadStatus on both sides.
     */
    public final void writeFields(Gson gson, JsonWriter out, _OptimizedJsonWriter writer) throws IOException {
        out.beginObject();
        writer.writeName(out, 4593);
        out.value(uploadStatus);
        writer.writeName(out, 1252);
        Class<Float> floatType = float.class;
        Float boxedProgress = progress;
        _GsonUtil.getTypeAdapter(gson, floatType, boxedProgress).write(out, boxedProgress);
        if ((Object) this != attachment) {
            writer.writeName(out, 476);
            Class<Header.Attachment> attachmentType = Header.Attachment.class;
            Header.Attachment value = attachment;
            _GsonUtil.getTypeAdapter(gson, attachmentType, value).write(out, value);
        }
        writer.writeName(out, 3581);
        out.value(errCode);
        if ((Object) this != errMsg) {
            writer.writeName(out, 4072);
            out.value(errMsg);
        }
        out.endObject();
    }

    /**
     * Keys may come in any order. A key seen twice keeps its last value, and a key missing from
     * the input leaves its field at whatever value it already held.
     */
    public final void readFields(Gson gson, JsonReader in, _OptimizedJsonReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int field = reader.nextFieldIndex(in);
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch (field) {
                case 476:
                    if (hasValue) {
                        attachment = (Header.Attachment) gson.getAdapter(Header.Attachment.class).read(in);
                        continue;
                    }
                    attachment = null;
                    break;
                // A JSON null for progress, errCode or uploadStatus leaves the primitive field
                // unchanged, while a null for attachment or errMsg sets that field to null.
                case 1252:
                    if (hasValue) {
                        progress = (Float) gson.getAdapter(Float.class).read(in);
                        continue;
                    }
                    // break, unlike continue, reaches the nextNull call after the switch, which
                    // consumes the null token so the next loop turn starts at a name.
                    break;
                case 3581:
                    if (hasValue) {
                        // nextInt fails on values such as 1.5 or "abc", and the
                        // NumberFormatException is rethrown as Gson's JsonSyntaxException.
                        try {
                            errCode = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 4072:
                    if (hasValue) {
                        // A JSON boolean is stored as the text "true" or "false"; strings and
                        // numbers are taken by nextString, which returns a number as its text.
                        errMsg = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    errMsg = null;
                    break;
                case 4593:
                    if (hasValue) {
                        try {
                            uploadStatus = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                default:
                    // unknown field
                    in.skipValue();
                    continue;
            }
            // the value is a JSON null
            in.nextNull();
        }
        in.endObject();
    }
}
