/*
 * Holds an exam configuration delivered as CMS data: seven string settings plus whatever the base
 * CMS data carries. writeFields and readFields serialize it with Gson using numeric name indices
 * from the name writer and reader, one fixed index per field. Keys that have no case here go to
 * the base class through toJsonBody and fromJsonField. The fastjson @JSONField names give the keys
 * for fastjson parsing, while the Gson path goes through the index table.
 */
package com.uc.platform.account.login.exam;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ExamConfig extends BaseCMSBizData {

    /**
     * Kept as a string; a JSON boolean read into it is stored as "true" or "false".
     */
    @JSONField(name = "enable_exam")
    public String enableExam;

    @JSONField(name = "exam_title")
    public String examTitle;

    @JSONField(name = "exam_icon")
    public String examIcon;

    @JSONField(name = "exam_sub_title")
    public String examSubTitle;

    @JSONField(name = "exam_link")
    public String examLink;

    @JSONField(name = "exam_button_text")
    public String examButtonText;

    @JSONField(name = "exam_dialog_content")
    public String examDialogContent;

    /**
     * Null fields are omitted rather than written as null, so reading the output back leaves them
     * at their default null. Keys come out in this fixed order, which is not the declaration
     * order.
     */
    public final void writeFields(Gson gson, JsonWriter out, _OptimizedJsonWriter nameWriter) throws IOException {
        out.beginObject();
        if (this.enableExam != null) {
            // Each index here must match the case label for the same field in readFields, e.g.
            // 1380 for enableExam on both sides. Changing only one side would send the value to
            // the wrong field or to fromJsonField.
            nameWriter.writeName(out, 1380);
            out.value(this.enableExam);
        }

        if (this.examIcon != null) {
            nameWriter.writeName(out, 2861);
            out.value(this.examIcon);
        }

        if (this.examTitle != null) {
            nameWriter.writeName(out, 2480);
            out.value(this.examTitle);
        }

        if (this.examSubTitle != null) {
            nameWriter.writeName(out, 920);
            out.value(this.examSubTitle);
        }

        if (this.examLink != null) {
            nameWriter.writeName(out, 1259);
            out.value(this.examLink);
        }

        if (this.examButtonText != null) {
            nameWriter.writeName(out, 3282);
            out.value(this.examButtonText);
        }

        if (this.examDialogContent != null) {
            nameWriter.writeName(out, 707);
            out.value(this.examDialogContent);
        }

        // The base class's fields go inside the same object after this class's own fields, so this
        // call has to come before endObject.
        this.toJsonBody(gson, out, nameWriter);

        out.endObject();
    }

    /**
     * Reads one JSON object, dispatching each key by the index the name reader returns.
     */
    public final void readFields(Gson gson, JsonReader in, _OptimizedJsonReader nameReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int nextName = nameReader.nextFieldIndex(in);
            // Null is detected once per key before the switch, and each case then either reads the
            // value or consumes the null, so the reader moves past exactly one value.
            boolean nonNull = in.peek() != JsonToken.NULL;
            switch (nextName) {
                // With a duplicate key the last occurrence wins, because each case simply
                // overwrites the field.
                case 1380:
                    if (nonNull) {
                        // A boolean token is stored as its text, e.g. true becomes "true". Numbers
                        // and strings come back through nextString, while an object or array here
                        // makes nextString throw IllegalStateException.
                        this.enableExam = in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        // An explicit null clears any value that an earlier duplicate key had set.
                        this.enableExam = null;
                        in.nextNull();
                    }
                    break;
                case 2861:
                    if (nonNull) {
                        this.examIcon = in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        this.examIcon = null;
                        in.nextNull();
                    }
                    break;
                case 2480:
                    if (nonNull) {
                        this.examTitle = in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        this.examTitle = null;
                        in.nextNull();
                    }
                    break;
                case 920:
                    if (nonNull) {
                        this.examSubTitle = in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        this.examSubTitle = null;
                        in.nextNull();
                    }
                    break;
                case 1259:
                    if (nonNull) {
                        this.examLink = in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        this.examLink = null;
                        in.nextNull();
                    }
                    break;
                case 3282:
                    if (nonNull) {
                        this.examButtonText = in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        this.examButtonText = null;
                        in.nextNull();
                    }
                    break;
                case 707:
                    if (nonNull) {
                        this.examDialogContent = in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        this.examDialogContent = null;
                        in.nextNull();
                    }
                    break;
                default:
                    // Unknown indices go to the base class, which must consume the value itself;
                    // otherwise the next hasNext or nextFieldIndex call would misread the stream.
                    this.fromJsonField(gson, in, nextName);
                    break;
            }
        }
        in.endObject();
    }
}
