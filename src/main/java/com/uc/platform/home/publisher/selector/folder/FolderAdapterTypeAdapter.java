/*
 * Connects Gson to FolderAdapter. A JSON null is read and written here. Any other value is
 * delegated to FolderAdapter.toJson or fromJson with the Gson instance and numeric-name writer or
 * reader given at construction.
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

public final class FolderAdapterTypeAdapter
    extends TypeAdapter
    implements _OptimizedTypeAdapter
{
    /**
     * Handed to FolderAdapter so that its list and listener fields can resolve their own adapters.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public FolderAdapterTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj)
        throws IOException
    {
        // Null is written as a JSON null literal, so toJson only runs on a real adapter.
        if(obj == null)
        {
            jsonWriter.nullValue();
        } else
        {
            FolderAdapter folderAdapter = (FolderAdapter)obj;
            folderAdapter.toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader)
        throws IOException
    {
        // After consuming a null token, null is returned. Otherwise the no-argument constructor is
        // used, so the restored adapter has only the fields fromJson finds, and selectedPosition
        // stays 0 if absent.
        if(jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        FolderAdapter folderAdapter = new FolderAdapter();
        folderAdapter.fromJson(gson, jsonReader, optimizedJsonReader);
        return folderAdapter;
    }
}
