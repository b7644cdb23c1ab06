/*
 * Gson type adapter that turns CMSDataItemDetail into JSON and back by calling the object's own
 * streaming methods. It passes along the Gson instance and the reader and writer helpers given to
 * the constructor.
 */
package com.uc.sdk.cms.model.bean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedCMSDataItemDetailTypeAdapter extends TypeAdapter implements f
{

    public OptimizedCMSDataItemDetailTypeAdapter(Gson gson, b_2 optimizedJsonReader,
				   d optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object obj)
        throws IOException
    {
        // A null object is written as JSON null instead of an empty object.
        if (obj == null)
        {
            writer.nullValue();
            return;
        } else
        {
            ((CMSDataItemDetail)obj).toJson(gson, writer, optimizedJsonWriter);
            return;
        }
    }


    @Override
    public Object read(JsonReader reader)
        throws IOException
    {
        // A JSON null is consumed and yields null; otherwise a fresh instance is filled field by
        // field from the reader.
        if (reader.peek() == JsonToken.NULL)
        {
            reader.skipValue();
            return null;
        } else
        {
            CMSDataItemDetail cmsdataitemdetail = new CMSDataItemDetail();
            cmsdataitemdetail.fromJson(gson, reader, optimizedJsonReader);
            return cmsdataitemdetail;
        }
    }

    private Gson gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;
}
