/*
 * Gson type adapter for UserPwdLoginFragment.ActionHandler, built with the Gson instance and the
 * name reader and writer it later passes on. Writing a non-null handler emits just {}. Reading
 * creates a new fragment solely to host a new inner handler, and then lets that handler's
 * readFields skip every field. The returned handler therefore always belongs to a fresh fragment
 * whose view has not been created.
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

public final class UserPwdLoginFragmentAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public UserPwdLoginFragmentAdapter(Gson gson, _OptimizedJsonReader nameReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = nameReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        // Null maps to JSON null in both directions.
        if (obj == null) {
            out.nullValue();

            return;
        }
        UserPwdLoginFragment.ActionHandler bean = (UserPwdLoginFragment.ActionHandler) obj;
        Gson gson = this.gson;
        _OptimizedJsonWriter nameWriter = this.optimizedJsonWriter;
        // Only the braces are written, so any handler serializes as {}.
        out.beginObject();

        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();

            return null;
        }

        // ActionHandler is an inner class and needs an enclosing instance. This fragment is new,
        // and nothing here calls createView on it, so its binding stays null.
        UserPwdLoginFragment.ActionHandler bean = new UserPwdLoginFragment().new ActionHandler();
        bean.readFields(this.gson, in, this.optimizedJsonReader);

        return bean;
    }
}
