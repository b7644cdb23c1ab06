/*
 * Carries a video's path, title and link as three mutable strings and supports two encodings. One
 * is Parcel, through writeToParcel and the Parcel constructor. The other is Gson streaming,
 * through toJson and fromJson using integer field keys from the indexed writer and reader. Both
 * encodings carry all three fields, and the no-arg constructor gives an empty instance for
 * fromJson to fill.
 */
package com.uc.platform.home.publisher.publish.content.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Entity class, mapped to data model for display.
 */
public class PublishVideoData implements Parcelable{

    private String videoPath;
    private String videoTitle;
    private String videoLink;

    public PublishVideoData(String videoPath, String videoTitle, String videoLink) {
        this.videoPath = videoPath;
        this.videoTitle = videoTitle;
        this.videoLink = videoLink;
    }

    /**
     * Reads path, title and link in exactly the order writeToParcel writes them; the two must
     * change together.
     */
    protected PublishVideoData(Parcel in) {
        videoPath = in.readString();
        videoTitle = in.readString();
        videoLink = in.readString();
    }

    /**
     * Required by Parcelable to recreate instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<PublishVideoData> CREATOR = new Creator<PublishVideoData>() {
        @Override
        public PublishVideoData createFromParcel(Parcel in) {
            return new PublishVideoData(in);
        }

        @Override
        public PublishVideoData[] newArray(int size) {
            return new PublishVideoData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are contained, so no special content flags are reported.
        return 0;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoPath);
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoLink);
    }

    /**
     * Leaves every field null; VideoDataTypeAdapter.read relies on it before calling fromJson.
     */
    public PublishVideoData() {
    }

    /**
     * The ints passed to optimizedJsonWriter.writeName must stay paired with the case labels in fromJson.
     * Change them together.
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // this is never the same reference as a String field, so all three names are written on
        // every call.
        if ((Object) this != videoPath) { optimizedJsonWriter.writeName(jsonWriter, 3713); jsonWriter.value(videoPath); }
        if ((Object) this != videoTitle) { optimizedJsonWriter.writeName(jsonWriter, 1946); jsonWriter.value(videoTitle); }
        if ((Object) this != videoLink) { optimizedJsonWriter.writeName(jsonWriter, 1958); jsonWriter.value(videoLink); }
        jsonWriter.endObject();
    }

    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // The null check is taken once, after the field index is read, and reused by each
            // case.
            boolean isNull = jsonReader.peek() == JsonToken.NULL;
            switch (fieldIndex) {
                case 3713: {
                    if (isNull) {
                        videoPath = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    // A JSON boolean becomes "true" or "false"; strings and numbers come back as
                    // text from nextString, while an object or array here makes nextString throw.
                    videoPath = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                case 1946: {
                    if (isNull) {
                        videoTitle = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    videoTitle = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                case 1958: {
                    if (isNull) {
                        videoLink = null;
                        jsonReader.nextNull();
                        continue;
                    }
                    videoLink = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                default: {
                    // Unmapped keys are skipped along with their whole value, so unknown fields,
                    // nested ones included, do not break parsing.
                    jsonReader.skipValue(); continue;
                }
            }
        }
        // Fields whose keys never appear keep their previous values, which are null for an
        // instance from the no-arg constructor.
        jsonReader.endObject();
    }
}
