/*
 * Serializes TlsVersion constants as integer value indices through the optimized writer, and turns
 * indices read through the optimized reader back into constants. Each constant's index in write
 * must equal its case label in read. Otherwise a written value comes back as a different constant
 * or as null.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ck
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader   optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public ck(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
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
        // Matching is by identity, as for enum constants. TLS_1_2, for example, is written as 3080
        // and read back by case 3080. A non-null object outside the five listed is written with
        // -1.
        this.optimizedJsonWriter.writeValue(jsonWriter,
                                         (object == TlsVersion.SSL_3_0  ) ? 4738 :
                                         (object == TlsVersion.TLS_1_1  ) ? 3092 :
                                         (object == TlsVersion.TLS_1_0  ) ? 3094 :
                                         (object == TlsVersion.TLS_1_3  ) ? 3079 :
                                         (object == TlsVersion.TLS_1_2  ) ? 3080 : -1);
    }
    
    
    @Override
    public final Object read(JsonReader jsonReader)
        throws IOException
    {
        Object object;
        switch (this.optimizedJsonReader.nextValueIndex(jsonReader))
        {
            case 3079: object = TlsVersion.TLS_1_3;  break;
            case 3080: object = TlsVersion.TLS_1_2;  break;
            case 3092: object = TlsVersion.TLS_1_1;  break;
            case 3094: object = TlsVersion.TLS_1_0;  break;
            case 4738: object = TlsVersion.SSL_3_0;  break;
            // Unknown indices, such as -1, give null instead of an error.
            default:   object = null;                break;
        }
        
        return object;
    }
}
