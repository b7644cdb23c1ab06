package com.uc.platform.account.binding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for UserPwdLoginBindingImpl. It delegates to the class's own field writer and reader,
 * using the name and index helpers passed to the constructor.
 */
public final class UserPwdLoginBindingTypeAdapter
extends TypeAdapter<Object>
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    // *********************************************************************************************
    // fields
    // *********************************************************************************************

    private Gson                gson;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;


    // *********************************************************************************************
    // constructors
    // *********************************************************************************************

    public UserPwdLoginBindingTypeAdapter(Gson                  gson,
                               proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                               proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // *********************************************************************************************
    // implementations
    // *********************************************************************************************

    @Override
    public void write(JsonWriter out, Object value) throws IOException
    {
        // A null value is written as JSON null. Any other value must be a UserPwdLoginBindingImpl, or
        // the cast throws ClassCastException.
        if(value == null)
        {
            out.nullValue();
            return;
        }

        // use the class' implementation of the JSON writer
        ((UserPwdLoginBindingImpl)value).writeFields(gson, out, optimizedJsonWriter);
    }


    /**
     * A JSON null yields null. Otherwise a new instance is built with the no-arg constructor and
     * its fields are filled from the stream.
     */
    @Override
    public Object read(JsonReader in) throws IOException
    {
        // check for a null value
        if(in.peek() == JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        // use the class' implementation of the JSON reader
        UserPwdLoginBindingImpl viewDataBinding = new UserPwdLoginBindingImpl();
        viewDataBinding.readFields(gson, in, optimizedJsonReader);
        return viewDataBinding;
    }
}
