/*
 * Holds one download job (URL, target directory, file name, retry count and id) and writes or
 * reads it as a JSON object for Gson through the paired writeJson and readJson. Field names on the
 * wire are numeric keys resolved by the optimized writer and reader. readJson must map the same
 * keys that writeJson emits back onto the same fields.
 */
package com.uc.sdk.cms.download.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The Download Request
 *
 */
public class DownloadRequest {

    /**
     * Not set by either constructor shown, so it stays 0 unless readJson fills it.
     */
    public int id;
    public int maxRetries;
    public String url;
    public String savePath;
    public String fileName;

    public DownloadRequest(String url, String saveDir, String fileName) {
        // Only this constructor sets a retry count; the no-argument one leaves it at 0 until JSON
        // supplies a value.
        this.maxRetries = 3;
        this.url = url;
        this.savePath = saveDir;
        this.fileName = fileName;
    }

    /**
     * Writes id and maxRetries as numbers with the three strings between them; JsonWriter.value
     * writes a null string as a JSON null.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        jsonWriter.beginObject();
        optimizedJsonWriter.writeName(jsonWriter, 4123);
        jsonWriter.value(id);
        // reference check that is always true, so the name and value are always written
        if ((Object) this != url) {
            optimizedJsonWriter.writeName(jsonWriter, 888);
            jsonWriter.value(url);
        }
        if ((Object) this != savePath) {
            optimizedJsonWriter.writeName(jsonWriter, 3804);
            jsonWriter.value(savePath);
        }
        if ((Object) this != fileName) {
            optimizedJsonWriter.writeName(jsonWriter, 2806);
            jsonWriter.value(fileName);
        }
        optimizedJsonWriter.writeName(jsonWriter, 2347);
        jsonWriter.value(maxRetries);
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // fields are identified by their optimized index
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // Checked before the switch so each case can tell a JSON null from a real value.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 888:
                    if (notNull) {
                        // A boolean token is accepted for a string field and stored as "true" or
                        // "false"; any other non-null token is read with nextString.
                        url = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        // continue skips the nextNull at the bottom, which must run only after a
                        // null was seen.
                        continue;
                    }
                    url = null;
                    break;
                case 2347:
                    if (notNull) {
                        try {
                            maxRetries = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            // nextInt throws NumberFormatException for a number that does not fit
                            // an int; rethrowing it as JsonSyntaxException makes Gson report
                            // malformed input.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // On null the int field keeps its prior value, unlike the string fields, which
                    // are set to null.
                    break;
                case 2806:
                    if (notNull) {
                        fileName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    fileName = null;
                    break;
                case 3804:
                    if (notNull) {
                        savePath = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    savePath = null;
                    break;
                case 4123:
                    if (notNull) {
                        try {
                            id = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                default:
                    // Unknown keys are skipped whole, so extra fields do not stop reading.
                    jsonReader.skipValue();
                    continue;
            }
            // Consumes the null token that every null-valued known field leaves in the stream.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * Used by the type adapter before readJson fills the fields.
     */
    public DownloadRequest() {
    }
}
