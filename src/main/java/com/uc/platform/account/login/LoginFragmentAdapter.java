package com.uc.platform.account.login;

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
 * Gson adapter for LoginFragment.LoginFragmentJsonAdapter; no fields are written, so output is
 * always "{}" or null.
 */
public final class LoginFragmentAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public LoginFragmentAdapter(Gson gson, b_2 nameReader, d nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = nameReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        // A null bean is written as JSON null, not as an empty object.
        if (obj == null) {
            out.nullValue();

            return;
        }
        // The cast throws ClassCastException for any other type passed in.
        LoginFragment.LoginFragmentJsonAdapter bean = (LoginFragment.LoginFragmentJsonAdapter) obj;
        Gson gson = this.gson;
        d nameWriter = this.optimizedJsonWriter;
        out.beginObject();

        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // JSON null is consumed so the reader moves past it before null is returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();

            return null;
        }

        LoginFragment.LoginFragmentJsonAdapter bean = new LoginFragment.LoginFragmentJsonAdapter();
        // The reader and its name mapping are shared, so this bean's readJson must consume the
        // whole object.
        bean.readJson(this.gson, in, this.optimizedJsonReader);

        return bean;
    }
}
