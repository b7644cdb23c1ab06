/*
 * Connects Gson to FolderFragment. A JSON null is handled here. Every non-null value is written or
 * read by FolderFragment.toJson or fromJson, using the Gson instance and numeric-name writer or
 * reader captured by the constructor.
 */
package com.uc.platform.home.publisher.selector.folder;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class FolderFragmentTypeAdapter
    extends TypeAdapter
    implements _OptimizedTypeAdapter
{
    /**
     * Given to FolderFragment so that each of its fields can look up its adapter from this same
     * Gson instance.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public FolderFragmentTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj)
        throws IOException
    {
        // A null fragment becomes a JSON null literal, so toJson is never reached with null.
        if(obj == null)
        {
            jsonWriter.nullValue();
        } else
        {
            FolderFragment folderFragment = (FolderFragment)obj;
            folderFragment.toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader)
        throws IOException
    {
        if(jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        // The fragment is built with its no-argument constructor and filled only from JSON.
        // onCreateView has not run, so its views and adapter are whatever fromJson restores.
        FolderFragment folderFragment = new FolderFragment();
        folderFragment.fromJson(gson, jsonReader, optimizedJsonReader);
        return folderFragment;
    }
}
