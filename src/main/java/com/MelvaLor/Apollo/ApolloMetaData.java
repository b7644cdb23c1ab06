/*
 * Holds playback metadata (bitrate, ip, header and a list of tracks) and converts it between three
 * forms: a JSON string parsed with org.json in the constructor, an Android Parcel, and a Gson
 * stream keyed by integer field indices. The string constructor never throws on bad input; it
 * falls back to zero, empty strings and an empty list. The Parcel methods write and read the
 * fields in one fixed order. The Gson methods map each index to one field and skip every other
 * index. TrackInfo follows the same three forms for each track and classifies it by its type code.
 */
package com.MelvaLor.Apollo;

import android.os.Parcel;
import android.os.Parcelable;

import com.MelvaLor.Apollo.util.ApolloLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import proguard.optimize.gson._OptimizedJsonReader;

public class ApolloMetaData implements Parcelable {
    /**
     * Taken from "bitrate"; it is 0 when the key is missing or the string does not parse.
     */
    public int bitrate;
    public String ip;
    public String header;
    /**
     * After the string constructor this list is unmodifiable, either empty or wrapping the parsed
     * tracks; after unparceling or a Gson read it may be a modifiable list or null.
     */
    public List<TrackInfo> trackList;

    /**
     * Gives the same defaults as an unparsable string: bitrate 0, empty ip and header, and no
     * tracks.
     */
    public ApolloMetaData() {
        this((String) null);
    }

    /**
     * A null or malformed string is not an error: a malformed one is logged and the fields get
     * defaults. Missing keys also fall back, since optInt gives 0 and optString gives an empty
     * string.
     */
    public ApolloMetaData(String metaDataStr) {
        JSONObject json = null;
        if (metaDataStr != null) {
            try {
                json = new JSONObject(metaDataStr);
            } catch (JSONException e) {
                ApolloLog.e("ApolloMetaData", "invalid json string: " + metaDataStr);
            }
        }

        if (json == null) {
            bitrate = 0;
            ip = "";
            header = "";
            // Collections.emptyList is immutable, so no track can be added to a default instance.
            trackList = Collections.emptyList();
        } else {
            bitrate = json.optInt("bitrate");
            ip = json.optString("ip");
            header = json.optString("header");
            List<TrackInfo> trackList = new ArrayList<>();
            JSONArray tracks = json.optJSONArray("tracks");
            if (tracks != null) {
                // Entries of "tracks" that are not JSON objects, such as a number or null, are
                // dropped, so [{...}, 5, {...}] yields two tracks.
                for (int i = 0; i < tracks.length(); i++) {
                    JSONObject track = tracks.optJSONObject(i);
                    if (track != null) {
                        trackList.add(new TrackInfo(track));
                    }
                }
            }
            this.trackList = Collections.unmodifiableList(trackList);
        }
    }

    @Override
    public String toString() {
        return "ApolloMetaData{" +
                "bitrate=" + bitrate +
                ", ip='" + ip + '\'' +
                ", header='" + header + '\'' +
                ", trackList=" + trackList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (int, string, string, typed list) must match the read order in the Parcel
     * constructor; reordering either side shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bitrate);
        dest.writeString(this.ip);
        dest.writeString(this.header);
        dest.writeTypedList(this.trackList);
    }

    /**
     * The list comes back as a new list built with TrackInfo.CREATOR, so unlike the one from the
     * string constructor it can be modified.
     */
    protected ApolloMetaData(Parcel in) {
        this.bitrate = in.readInt();
        this.ip = in.readString();
        this.header = in.readString();
        this.trackList = in.createTypedArrayList(TrackInfo.CREATOR);
    }

    public static final Parcelable.Creator<ApolloMetaData> CREATOR = new Parcelable.Creator<ApolloMetaData>() {
        @Override
        public ApolloMetaData createFromParcel(Parcel source) {
            return new ApolloMetaData(source);
        }

        @Override
        public ApolloMetaData[] newArray(int size) {
            return new ApolloMetaData[size];
        }
    };

    /**
     * Reads one JSON object. For each name, fieldIndexer yields an index, and fromJsonField must
     * consume exactly one value for it, or the reader falls out of step and endObject fails.
     * Fields absent from the stream keep their current values.
     */
    public void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, _OptimizedJsonReader fieldIndexer) throws java.io.IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, fieldIndexer.nextFieldIndex(reader));
        }
        reader.endObject();
    }
    
    /**
     * Each index selects one field: 426 bitrate, 2052 ip, 3354 header and 3124 trackList; 681 and
     * any unknown index are skipped. The do-while body runs only once, because the 681 case
     * returns before the loop test is reached.
     */
    protected void fromJsonField(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, int fieldIndex) throws java.io.IOException {
        boolean notNull;
        do {
            // Peeked once up front; notNull tells each branch whether to consume a JSON null
            // instead of a value.
            notNull = !reader.peek().equals(com.google.gson.stream.JsonToken.NULL);
            if (681 == fieldIndex) {
                // Not read; its value is skipped so reading can continue.
                reader.skipValue();
                return;
            }
            if (426 == fieldIndex) {
                // A null bitrate is consumed but keeps the previous value, since an int cannot
                // hold null.
                if (!notNull) {
                    reader.nextNull();
                    return;
                }
                try {
                    // nextInt also accepts a numeric string such as "128", but 1.5 or "abc" throws
                    // NumberFormatException, which is rethrown as Gson's JsonSyntaxException.
                    this.bitrate = reader.nextInt();
                } catch (NumberFormatException ex) {
                    throw new com.google.gson.JsonSyntaxException(ex);
                }
                return;
            }
        } while (681 == fieldIndex);
        if (2052 != fieldIndex) {
            if (3124 == fieldIndex) {
                if (notNull) {
                    // The adapter is looked up from gson through the List<TrackInfo> token, so the
                    // elements are read by whatever adapter gson holds for TrackInfo.
                    this.trackList = (List<ApolloMetaData.TrackInfo>) gson.getAdapter(new ApolloMetaDatatrackListTypeToken()).read(reader);
                    return;
                }
                // Unlike bitrate, a JSON null clears this reference field.
                this.trackList = null;
                reader.nextNull();
                return;
            }
            if (3354 != fieldIndex) {
                // Unknown indices are skipped, so extra fields in the stream do not break reading.
                reader.skipValue();
            } else {
                if (!notNull) {
                    this.header = null;
                    reader.nextNull();
                    return;
                }
                // A boolean is kept as text, so true becomes "true"; a number goes through
                // nextString and keeps its text, so 42 becomes "42".
                if (reader.peek().equals(com.google.gson.stream.JsonToken.BOOLEAN)) {
                    this.header = Boolean.toString(reader.nextBoolean());
                    return;
                }
                this.header = reader.nextString();
            }
        } else {
            // Same rules as header: null clears the field, booleans become "true" or "false", and
            // other scalars are read as text.
            if (!notNull) {
                this.ip = null;
                reader.nextNull();
                return;
            }
            if (reader.peek().equals(com.google.gson.stream.JsonToken.BOOLEAN)) {
                this.ip = Boolean.toString(reader.nextBoolean());
                return;
            }
            this.ip = reader.nextString();
        }
    }
    
    /**
     * Mirrors fromJson by wrapping the body in one object; nameWriter writes the name for each
     * index.
     */
    public void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }
    
    /**
     * Writes bitrate, ip, header and trackList in that order, under the same indices fromJsonField
     * reads, so a written object reads back into the same fields.
     */
    protected void toJsonBody(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
        nameWriter.writeName(writer, 426);
        writer.value(this.bitrate);
        // These checks are always true, so null values are written as well
        if ((Object) this != this.ip) {
            nameWriter.writeName(writer, 2052);
            writer.value(this.ip);
        }
        if ((Object) this != this.header) {
            nameWriter.writeName(writer, 3354);
            writer.value(this.header);
        }
        if ((Object) this != this.trackList) {
            nameWriter.writeName(writer, 3124);
            ApolloMetaDatatrackListTypeToken type = new ApolloMetaDatatrackListTypeToken();
            // The adapter comes from _GsonUtil, given gson, the List<TrackInfo> token and the list
            // itself.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, this.trackList).write(writer, this.trackList);
        }
    }


    /**
     * One track of the media, with a type code, a position, a title and a language, built from a
     * "tracks" entry, a Parcel or a Gson stream.
     */
    public static class TrackInfo implements Parcelable {
        private static final int TRACK_TYPE_UNKNOWN                     = -1;
        /**
         * Codes compared against type by the is* checks; for example, type 2 makes isAudio true
         * and the other two false.
         */
        private static final int TRACK_TYPE_VIDEO                       = 1;
        private static final int TRACK_TYPE_AUDIO                       = 2;
        private static final int TRACK_TYPE_SUBTITLE                    = 3;

        public int type;
        public int index;
        public String title;
        public String language;

        /**
         * Reads the track_* keys. A missing key becomes 0 or "", so a track without track_type
         * gets type 0, which none of the is* checks match.
         */
        private TrackInfo(JSONObject json) {
            this.type = json.optInt("track_type");
            this.index = json.optInt("track_index");
            this.title = json.optString("track_title");
            this.language = json.optString("track_language");
        }

        public boolean isVideo() {
            return this.type == TrackInfo.TRACK_TYPE_VIDEO;
        }

        public boolean isAudio() {
            return this.type == TrackInfo.TRACK_TYPE_AUDIO;
        }

        public boolean isSubtitle() {
            return this.type == TrackInfo.TRACK_TYPE_SUBTITLE;
        }

        @Override
        public String toString() {
            return "TrackInfo{" +
                    "type=" + type +
                    ", index=" + index +
                    ", title='" + title + '\'' +
                    ", language='" + language + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in the same order as the reads in the Parcel constructor below.
            dest.writeInt(this.type);
            dest.writeInt(this.index);
            dest.writeString(this.title);
            dest.writeString(this.language);
        }

        protected TrackInfo(Parcel in) {
            this.type = in.readInt();
            this.index = in.readInt();
            this.title = in.readString();
            this.language = in.readString();
        }

        /**
         * Leaves type and index at 0 and title and language null until they are set.
         */
        public TrackInfo() {}

        public static final Parcelable.Creator<TrackInfo> CREATOR = new Parcelable.Creator<TrackInfo>() {
            @Override
            public TrackInfo createFromParcel(Parcel source) {
                return new TrackInfo(source);
            }

            @Override
            public TrackInfo[] newArray(int size) {
                return new TrackInfo[size];
            }
        };

        /**
         * Same contract as the outer fromJson: exactly one value is consumed for each name.
         */
        public void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, _OptimizedJsonReader fieldIndexer) throws java.io.IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField(gson, reader, fieldIndexer.nextFieldIndex(reader));
            }
            reader.endObject();
        }
        
        /**
         * Index 2348 sets type, 2053 index, 784 title and 1969 language. A null int keeps its old
         * value, while a null string clears its field. Every path returns, so the loop ends in its
         * first pass.
         */
        protected void fromJsonField(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, int fieldIndex) throws java.io.IOException {
            while (true) {
                boolean notNull = !reader.peek().equals(com.google.gson.stream.JsonToken.NULL);
                if (681 != fieldIndex) {
                    if (784 != fieldIndex) {
                        if (1401 == fieldIndex) {
                            // Not read, like 681, 2539, 3448 and 4234; its value is skipped.
                            reader.skipValue();
                            return;
                        }
                        if (1969 != fieldIndex) {
                            if (2053 != fieldIndex) {
                                if (2348 != fieldIndex) {
                                    // Any other index is skipped, and the return below ends the
                                    // call.
                                    reader.skipValue();
                                } else {
                                    if (!notNull) {
                                        reader.nextNull();
                                        return;
                                    }
                                    try {
                                        this.type = reader.nextInt();
                                    } catch (NumberFormatException ex) {
                                        throw new com.google.gson.JsonSyntaxException(ex);
                                    }
                                }
                            } else {
                                if (!notNull) {
                                    reader.nextNull();
                                    return;
                                }
                                try {
                                    this.index = reader.nextInt();
                                } catch (NumberFormatException ex) {
                                    throw new com.google.gson.JsonSyntaxException(ex);
                                }
                            }
                        } else {
                            if (!notNull) {
                                this.language = null;
                                reader.nextNull();
                                return;
                            }
                            if (reader.peek().equals(com.google.gson.stream.JsonToken.BOOLEAN)) {
                                this.language = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            this.language = reader.nextString();
                        }
                    } else {
                        if (!notNull) {
                            this.title = null;
                            reader.nextNull();
                            return;
                        }
                        if (reader.peek().equals(com.google.gson.stream.JsonToken.BOOLEAN)) {
                            this.title = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.title = reader.nextString();
                    }
                    return;
                }
                // Index 681 reaches here and its value is skipped.
                reader.skipValue();
                return;
            }
        }
        
        public void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
            writer.beginObject();
            toJsonBody(gson, writer, nameWriter);
            writer.endObject();
        }
        
        /**
         * The two ints go first, then the two strings, under the indices fromJsonField reads back.
         */
        protected void toJsonBody(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
            nameWriter.writeName(writer, 2348);
            writer.value(this.type);
            nameWriter.writeName(writer, 2053);
            writer.value(this.index);
            // These checks are always true, so null values are written as well
            if ((Object) this != this.title) {
                nameWriter.writeName(writer, 784);
                writer.value(this.title);
            }
            if ((Object) this != this.language) {
                nameWriter.writeName(writer, 1969);
                writer.value(this.language);
            }
        }
    }
}
