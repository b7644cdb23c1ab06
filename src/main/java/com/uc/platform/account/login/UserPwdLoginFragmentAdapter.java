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
 * Gson adapter for UserPwdLoginFragment.ActionHandler; writing always emits an empty object.
 */
public final class UserPwdLoginFragmentAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public UserPwdLoginFragmentAdapter(Gson gson, b_2 nameReader, d nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = nameReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        // A null handler is written as JSON null.
        if (obj == null) {
            out.nullValue();

            return;
        }
        UserPwdLoginFragment.ActionHandler bean = (UserPwdLoginFragment.ActionHandler) obj;
        Gson gson = this.gson;
        d nameWriter = this.optimizedJsonWriter;
        out.beginObject();

        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // JSON null is consumed before returning null, which keeps the reader aligned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();

            return null;
        }

        // An inner handler needs an outer instance, so each read also creates a new
        // UserPwdLoginFragment.
        UserPwdLoginFragment.ActionHandler bean = new UserPwdLoginFragment().new ActionHandler();
        bean.readFields(this.gson, in, this.optimizedJsonReader);

        return bean;
    }
}
