/*
 * Converts BMHandler to and from JSON. write hands a non-null object to its toJson$762, and read
 * creates an empty BMHandler and fills it through fromJson$762. The gson field and the reader and
 * writer helpers come from the constructor and are passed unchanged to every such call.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedBMHandlerTypeAdapter
extends m
implements f {

    private d           gson;
    private b_2         optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedBMHandlerTypeAdapter(d gson, b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }


    // Implementations for m.

    public void write(com.google.gson.stream.b_2 jsonWriter, Object object) throws IOException {
        // A null object goes to yG() instead, and no BMHandler method is called.
        if (object == null) {
            jsonWriter.yG();
        }
        else {
            ((BMHandler)object).toJson$762(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    public Object read(a_2 jsonReader) throws IOException {
        // When yw() reports JsonToken.NULL, hz() is called and null is returned, so no empty
        // BMHandler is built for a JSON null.
        if (jsonReader.yw() == JsonToken.NULL) {
            jsonReader.hz();
            return null;
        }
        BMHandler object = new BMHandler();
        ((BMHandler)object).fromJson$762(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }

}
