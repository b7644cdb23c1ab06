/*
 * Holds three integer retry settings with defaults and reads and writes them as one JSON object,
 * naming each property through an integer id on the optimized writer and reader. writeFields emits
 * all three in a fixed order. readFields accepts them in any order, skips unknown ids, and keeps
 * the current value for any property that is absent or null. The ids 1833, 1803 and 1405 must
 * agree between the two methods for a round trip to restore the same values.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class RetryConfig
{
    /**
     * These initial values survive a read whenever the input omits a field, because readFields
     * only assigns the fields it finds.
     */
    public int retryCount = 3;
    int errorCount = 0;
    int timeoutMillis = 3000;

    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // All three fields are written even when they equal their defaults; a fresh instance gives
        // 3, 0 and 3000.
        jsonWriter.beginObject();
        optimizedJsonWriter.writeName(jsonWriter, 1833);
        jsonWriter.value(this.retryCount);
        optimizedJsonWriter.writeName(jsonWriter, 1803);
        jsonWriter.value(this.errorCount);
        optimizedJsonWriter.writeName(jsonWriter, 1405);
        jsonWriter.value(this.timeoutMillis);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = optimizedJsonReader.nextFieldIndex(jsonReader);
            // Checked before the switch so each case can consume a null with nextNull; calling
            // nextInt on a null token would fail.
            boolean isNull = jsonReader.peek() == JsonToken.NULL;
            // Unknown fields are skipped; null values are consumed and leave the default.
            switch (fieldId) {
                case 1405:
                    if (!isNull) {
                        try {
                            // A value that cannot be read as an int, such as 1.5, makes nextInt
                            // throw NumberFormatException, which is rethrown as
                            // JsonSyntaxException. A field that appears twice keeps the later
                            // value.
                            this.timeoutMillis = jsonReader.nextInt();
                        } catch (NumberFormatException localNumberFormatException3) {
                            throw new JsonSyntaxException(localNumberFormatException3);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 1803:
                    if (!isNull) {
                        try {
                            this.errorCount = jsonReader.nextInt();
                        } catch (NumberFormatException localNumberFormatException2) {
                            throw new JsonSyntaxException(localNumberFormatException2);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 1833:
                    if (!isNull) {
                        try {
                            this.retryCount = jsonReader.nextInt();
                        } catch (NumberFormatException localNumberFormatException1) {
                            throw new JsonSyntaxException(localNumberFormatException1);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }
}
