/*
 * Holds two texture ids and converts them to and from a JSON object whose names are
 * _OptimizedJsonWriter and _OptimizedJsonReader indexes: 3085 for mTextureId and 180 for
 * outputTextureId. TextureStateTypeAdapter creates instances and calls these methods. Both methods
 * must use the same two indexes.
 */
package com.bririlin.quaramera.render;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TextureState {

    /**
     * -1 stays in place when the JSON omits a field or gives it as null.
     */
    int mTextureId = -1;
    int outputTextureId = -1;

    public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        optimizedJsonWriter.writeName(writer, 3085);
        writer.value(this.mTextureId);
        optimizedJsonWriter.writeName(writer, 180);
        writer.value(this.outputTextureId);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            boolean isOutputTexture;
            // Fields may arrive in any order. An index other than 180 or 3085 has its value
            // skipped, whatever its type.
            int optimizedJsonName = optimizedJsonReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (optimizedJsonName != 180) {
                if (optimizedJsonName != 3085) {
                    reader.skipValue();
                    continue;
                } else {
                    isOutputTexture = false;
                }
            } else {
                isOutputTexture = true;
            }
            // A number that is not an exact int, such as 1.5, makes nextInt throw
            // NumberFormatException, which is rethrown as JsonSyntaxException.
            if (hasValue) {
                if (isOutputTexture) {
                    try {
                        this.outputTextureId = reader.nextInt();
                        continue;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }

                } else {
                    try {
                        this.mTextureId = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
            } else {
                // Consuming the null keeps the reader in step for the next name and leaves the
                // field at its current value.
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
