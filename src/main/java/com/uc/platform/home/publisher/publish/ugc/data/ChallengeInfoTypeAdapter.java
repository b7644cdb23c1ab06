package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Raw TypeAdapter that hands the JSON work for ChallengeInfo to the class's own writeFields and
 * readFields.
 */
public final class ChallengeInfoTypeAdapter extends TypeAdapter
        implements f {

    public ChallengeInfoTypeAdapter(
        Gson                                        gson,
        b_2                                         optimizedJsonReader,
        d                                           optimizedJsonWriter
    ) {
        this.gson                                         = gson;
        this.optimizedJsonReader                          = optimizedJsonReader;
        this.optimizedJsonWriter                          = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // Null is handled here, so writeFields is never called on a null value.
        if (object == null) {
            jsonWriter.Bp();
            return;
        }

        // An argument of any other type fails this cast with ClassCastException.
        ChallengeInfo challengeInfo = (ChallengeInfo)object;

        challengeInfo.writeFields(
            gson, jsonWriter, optimizedJsonWriter
        );
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // JSON null yields null rather than an empty ChallengeInfo.
        if (jsonReader.peek() ==
            JsonToken.NULL) {
            jsonReader.ko();
            return null;
        }

        ChallengeInfo challengeInfo = new ChallengeInfo();

        challengeInfo.readFields(
            gson, jsonReader, optimizedJsonReader
        );

        return challengeInfo;
    }

    private Gson                                        gson;
    private b_2                                         optimizedJsonReader;
    private d                                           optimizedJsonWriter;
}
