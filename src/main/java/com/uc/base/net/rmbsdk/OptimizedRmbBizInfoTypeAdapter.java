/*
 * Converts RmbBizInfo to and from JSON. write passes a non-null object to its toJson$1317, and
 * read builds an instance with the public no-argument constructor and fills it through
 * fromJson$1317. The gson field and both helpers come from the constructor and are forwarded on
 * every call.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedRmbBizInfoTypeAdapter
extends m
implements f {

    private d           gson;
    private b_2         optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedRmbBizInfoTypeAdapter(d gson, b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }


    // Implementations for m.

    public void write(com.google.gson.stream.b_2 jsonWriter, Object object) throws IOException {
        // A null object is sent to yG(), and RmbBizInfo is never touched.
        if (object == null) {
            jsonWriter.yG();
        }
        else {
            ((RmbBizInfo)object).toJson$1317(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    public Object read(a_2 jsonReader) throws IOException {
        // A JsonToken.NULL from yw() is handled by calling hz() and returning null, so no empty
        // RmbBizInfo is created for it.
        if (jsonReader.yw() == JsonToken.NULL) {
            jsonReader.hz();
            return null;
        }
        RmbBizInfo object = new RmbBizInfo();
        ((RmbBizInfo)object).fromJson$1317(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }

}
