/*
 * Reads and writes a JSON object with two string fields, resCode and data, through Gson's
 * streaming API. The optimized reader turns each field name into a numeric index, and the
 * optimized writer turns the index back into a name. fromJson loops over the object's fields and
 * hands each index to fromJsonField; toJson wraps toJsonBody in object brackets.
 */
package com.uc.sdk.cms.model.bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CMSDataItemDetail
{

    public CMSDataItemDetail()
    {
    }

    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
        throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) 
        {
            fromJsonField(gson, reader, optimizedReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    protected void fromJsonField(Gson gson, JsonReader reader, int i)
        throws IOException
    {
        // Computed once before the switch. A JSON null clears the field and must be consumed with
        // nextNull so the reader moves past it.
        boolean flag = reader.peek() != JsonToken.NULL;
        switch (i)
        {
        // Index used for resCode on both read and write. A boolean token is stored as the text
        // "true" or "false", and other tokens go through nextString.
        case 1887:
            if (flag)
            {
                if (reader.peek() == JsonToken.BOOLEAN)
                {
                    resCode = Boolean.toString(reader.nextBoolean());
                } else
                {
                    resCode = reader.nextString();
                }
            } else
            {
                resCode = null;
                reader.nextNull();
            }
            break;

        case 2435:
            if (flag)
            {
                if (reader.peek() == JsonToken.BOOLEAN)
                {
                    data = Boolean.toString(reader.nextBoolean());
                } else
                {
                    data = reader.nextString();
                }
            } else
            {
                data = null;
                reader.nextNull();
            }
            break;

        // Fields with any other index are skipped, so unknown keys do not break parsing.
        default:
            reader.skipValue();
            break;
        }
    }

    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
        throws IOException
    {
        writer.beginObject();
        toJsonBody(gson, writer, optimizedWriter);
        writer.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
        throws IOException
    {
        // A String reference can never be this object, so this test always passes and both fields
        // are written on every call, null ones included.
        if ((Object) resCode != this)
        {
            optimizedWriter.writeName(writer, 1887);
            writer.value(resCode);
        }
        if ((Object) data != this)
        {
            optimizedWriter.writeName(writer, 2435);
            writer.value(data);
        }
    }

    public String resCode;
    public String data;
}
