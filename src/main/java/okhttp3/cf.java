/*
 * Gson adapter for cm that delegates serialization to the object. Write passes the writer, the
 * Gson instance and the optimized writer to pd. Read constructs a new cm and passes the reader to
 * oo.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class cf
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public cf(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson               = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    // Implementations for TypeAdapter.
    
    @Override
    public final void write(JsonWriter jsonWriter, Object object)
        throws IOException
    {
        if (object == null)
        {
            jsonWriter.nullValue();
            return;
        }
        
        ((cm)object).pd(this.gson, jsonWriter, this.optimizedJsonWriter);
    }
    
    
    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // A JSON null token is consumed and yields null, so oo sees only non-null input and nulls
        // round-trip.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        
        cm object = new cm();
        object.oo(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
