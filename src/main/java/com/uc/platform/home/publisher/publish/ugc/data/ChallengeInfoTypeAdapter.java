/*
 * Gson adapter that turns ChallengeInfo objects into JSON and back by handing the streaming writer
 * or reader to the object's own writeFields and readFields. The constructor stores the Gson
 * instance and the two name helpers once, and every call passes them on, so the nested work uses
 * the same Gson configuration. Null is handled here rather than in ChallengeInfo: a null object
 * becomes JSON null, and a JSON null becomes a null result.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ChallengeInfoTypeAdapter extends TypeAdapter
        implements _OptimizedTypeAdapter {

    public ChallengeInfoTypeAdapter(
        Gson                                        gson,
        _OptimizedJsonReader                                         optimizedJsonReader,
        _OptimizedJsonWriter                                           optimizedJsonWriter
    ) {
        this.gson                                         = gson;
        this.optimizedJsonReader                          = optimizedJsonReader;
        this.optimizedJsonWriter                          = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null object is written as JSON null, so writeFields is never called on null.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }

        ChallengeInfo challengeInfo = (ChallengeInfo)object;

        challengeInfo.writeFields(
            gson, jsonWriter, optimizedJsonWriter
        );
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed before returning so that the caller's reader is left past
        // this value instead of still sitting on it.
        if (jsonReader.peek() ==
            JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        // readFields fills a fresh instance, so fields absent from the JSON keep their default
        // values.
        ChallengeInfo challengeInfo = new ChallengeInfo();

        challengeInfo.readFields(
            gson, jsonReader, optimizedJsonReader
        );

        return challengeInfo;
    }

    private Gson                                        gson;
    private _OptimizedJsonReader                                         optimizedJsonReader;
    private _OptimizedJsonWriter                                           optimizedJsonWriter;
}
