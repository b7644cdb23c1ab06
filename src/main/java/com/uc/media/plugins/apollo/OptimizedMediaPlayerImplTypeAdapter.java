/*
 * Serialises MediaPlayerImpl to and from JSON for Gson by delegating to the object's own toJson
 * and fromJson. It passes along the Gson instance and the optimized reader and writer given at
 * construction. write emits a JSON null for a null object. read consumes a null token and returns
 * null; otherwise it builds an instance with the no-argument constructor and fills it from the
 * object that follows.
 */
package com.uc.media.plugins.apollo;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public class OptimizedMediaPlayerImplTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedMediaPlayerImplTypeAdapter(Gson pGson, _OptimizedJsonReader pOptimizedJsonReader, _OptimizedJsonWriter pOptimizedJsonWriter)
    {
        super();
        this.gson = pGson;
        this.optimizedJsonReader = pOptimizedJsonReader;
        this.optimizedJsonWriter = pOptimizedJsonWriter;
        return;
    }

    @Override
    public void write(JsonWriter pJsonWriter, Object pObject)
    throws IOException
    {
        if (pObject == null) {
            pJsonWriter.nullValue();
            return;
        }
        ((MediaPlayerImpl) pObject).toJson(this.gson, pJsonWriter, this.optimizedJsonWriter);
        return;
    }

    @Override
    public Object read(JsonReader pJsonReader)
    throws IOException
    {
        MediaPlayerImpl lMediaPlayerImpl;

        if (pJsonReader.peek() == JsonToken.NULL) {
            pJsonReader.skipValue();
            lMediaPlayerImpl = null;
        } else {
            // This instance gets no player callbacks; its state comes only from the restored
            // fields.
            lMediaPlayerImpl = new MediaPlayerImpl();
            lMediaPlayerImpl.fromJson(this.gson, pJsonReader, this.optimizedJsonReader);
        }
        return lMediaPlayerImpl;
    }
}
