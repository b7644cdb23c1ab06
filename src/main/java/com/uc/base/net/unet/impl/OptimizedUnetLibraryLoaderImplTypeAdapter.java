/*
 * Gson TypeAdapter for UnetLibraryLoaderImpl that hands reading and writing to the object's own
 * readJson and writeJson. Each call receives the Gson instance plus the reader or writer helper
 * given at construction.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedUnetLibraryLoaderImplTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedUnetLibraryLoaderImplTypeAdapter(Gson gson, b_2 optimizedJsonReader,
                                                     proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // A null value goes to out.yT(), and writeJson is not called.
        if (value == null) {
            out.yT();
        } else {
            ((UnetLibraryLoaderImpl) value).writeJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader in)
            throws IOException {
        // When the next token is NULL it is consumed with in.hm() and the result is null. Any
        // other token starts a new UnetLibraryLoaderImpl that readJson fills.
        if (in.yJ() == JsonToken.NULL) {
            in.hm();
            return null;
        } else {
            UnetLibraryLoaderImpl value = new UnetLibraryLoaderImpl();
            value.readJson(this.gson, in, this.optimizedJsonReader);
            return value;
        }
    }
}
