/*
 * Gson type adapter for LoginFragment.LoginFragmentJsonAdapter, built with the Gson instance and
 * the name reader and writer it later passes on. Writing emits an empty JSON object for any
 * non-null bean, so no field ever reaches the output. Reading hands the object's contents to the
 * bean's own readJson.
 */
package com.uc.platform.account.login;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class LoginFragmentAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public LoginFragmentAdapter(Gson gson, _OptimizedJsonReader nameReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = nameReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        // A null bean becomes a JSON null rather than an empty object.
        if (obj == null) {
            out.nullValue();

            return;
        }
        LoginFragment.LoginFragmentJsonAdapter bean = (LoginFragment.LoginFragmentJsonAdapter) obj;
        Gson gson = this.gson;
        _OptimizedJsonWriter nameWriter = this.optimizedJsonWriter;
        // Only the braces are written, so any bean serializes as {}.
        out.beginObject();

        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed and read back as null. Otherwise a fresh bean is filled by
        // readJson, which has to consume the whole object so the outer reader stays in step.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();

            return null;
        }

        LoginFragment.LoginFragmentJsonAdapter bean = new LoginFragment.LoginFragmentJsonAdapter();
        bean.readJson(this.gson, in, this.optimizedJsonReader);

        return bean;
    }
}
