/*
 * Holds one bundle resource (an id, type, version, URL and two host lists) and streams it to and
 * from a JSON object for ResourceInfoTypeAdapter. writeTo emits each field under a numeric index
 * that the name writer turns into the field's key. readFrom asks the index reader for the same
 * numbers and branches on them, so the index used to write a field must match the one readFrom
 * tests for it. ResourceParser builds entries from manifest JSON instead, and BundleInfoProvider
 * keeps the resulting list as a bundle's workers.
 */
package com.uc.application.plworker.bundle;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BundleEntry {
    /**
     * Hosts from a manifest resource whose hostType is not "white". For a parsed entry, exactly
     * one of the two host arrays comes from splitting the hosts string and the other is an empty
     * array.
     */
    public String[] blackHosts;
    public String resId;
    public String mType;
    public String mVersion;
    public String[] whiteHosts;
    /**
     * ResourceParser never sets url, so it is filled only when an entry is read back through
     * readFrom.
     */
    public String url;

    // The identity checks always pass, so every field is written, nulls included.
    public final void writeTo(Gson gson, JsonWriter optimizedJsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        optimizedJsonWriter.beginObject();
        if ((Object) this != this.resId) {
            // The name goes through nameWriter rather than a plain name call, using the same index
            // that readFrom matches for resId.
            nameWriter.writeName(optimizedJsonWriter, 4241);
            optimizedJsonWriter.value(this.resId);
        }
        if ((Object) this != this.mVersion) {
            nameWriter.writeName(optimizedJsonWriter, 4370);
            optimizedJsonWriter.value(this.mVersion);
        }
        if ((Object) this != this.blackHosts) {
            nameWriter.writeName(optimizedJsonWriter, 975);
            Class type = String[].class;
            String[] hosts = this.blackHosts;
            // Arrays are written with the adapter that _GsonUtil.getTypeAdapter returns for
            // String[] and the actual value; readFrom reads them back with
            // gson.getAdapter(String[].class).
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, hosts).write(optimizedJsonWriter, hosts);
        }
        if ((Object) this != this.whiteHosts) {
            nameWriter.writeName(optimizedJsonWriter, 1160);
            Class type = String[].class;
            String[] hosts = this.whiteHosts;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, hosts).write(optimizedJsonWriter, hosts);
        }
        if ((Object) this != this.url) {
            nameWriter.writeName(optimizedJsonWriter, 2460);
            optimizedJsonWriter.value(this.url);
        }
        if ((Object) this != this.mType) {
            nameWriter.writeName(optimizedJsonWriter, 572);
            optimizedJsonWriter.value(this.mType);
        }
        optimizedJsonWriter.endObject();
    }

    public final void readFrom(Gson gson, JsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        boolean hasValue;
        optimizedJsonReader.beginObject();
        while (optimizedJsonReader.hasNext()) {
            // The field index is taken before peeking, so hasValue describes that field's value. A
            // JSON null makes every known branch store null and consume the token with nextNull.
            int fieldIndex = fieldIndexReader.nextFieldIndex(optimizedJsonReader);
            if (optimizedJsonReader.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            if (fieldIndex != 572) {
                if (fieldIndex != 975) {
                    if (fieldIndex != 1160) {
                        if (fieldIndex != 2460) {
                            if (fieldIndex != 4241) {
                                if (fieldIndex != 4370) {
                                    // An index that none of the six fields uses skips its whole
                                    // value, nested arrays or objects included, so unknown keys
                                    // are ignored rather than failing the read.
                                    optimizedJsonReader.skipValue();
                                } else if (hasValue) {
                                    // String fields also accept a boolean token and store its
                                    // text, so a JSON true for the version becomes "true". Any
                                    // other token goes to nextString, which in Gson returns a
                                    // number's text (3 as "3") and throws for an object or array.
                                    this.mVersion = optimizedJsonReader.peek() != JsonToken.BOOLEAN ? optimizedJsonReader.nextString() : Boolean.toString(optimizedJsonReader.nextBoolean());
                                } else {
                                    this.mVersion = null;
                                    optimizedJsonReader.nextNull();
                                }
                            } else if (hasValue) {
                                this.resId = optimizedJsonReader.peek() != JsonToken.BOOLEAN ? optimizedJsonReader.nextString() : Boolean.toString(optimizedJsonReader.nextBoolean());
                            } else {
                                this.resId = null;
                                optimizedJsonReader.nextNull();
                            }
                        } else if (hasValue) {
                            this.url = optimizedJsonReader.peek() != JsonToken.BOOLEAN ? optimizedJsonReader.nextString() : Boolean.toString(optimizedJsonReader.nextBoolean());
                        } else {
                            this.url = null;
                            optimizedJsonReader.nextNull();
                        }
                    } else if (hasValue) {
                        this.whiteHosts = (String[]) gson.getAdapter(String[].class).read(optimizedJsonReader);
                    } else {
                        this.whiteHosts = null;
                        optimizedJsonReader.nextNull();
                    }
                } else if (hasValue) {
                    this.blackHosts = (String[]) gson.getAdapter(String[].class).read(optimizedJsonReader);
                } else {
                    this.blackHosts = null;
                    optimizedJsonReader.nextNull();
                }
            } else if (hasValue) {
                this.mType = optimizedJsonReader.peek() != JsonToken.BOOLEAN ? optimizedJsonReader.nextString() : Boolean.toString(optimizedJsonReader.nextBoolean());
            } else {
                this.mType = null;
                optimizedJsonReader.nextNull();
            }
        }
        optimizedJsonReader.endObject();
    }
}
