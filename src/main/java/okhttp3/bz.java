/*
 * Serializes Protocol constants as integer value indices through the optimized writer, and maps
 * indices read through the optimized reader back to the same constants. The write and read tables
 * must keep the same pairs, because a constant written under one index is recovered only by the
 * case with that index.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class bz
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader   optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public bz(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
        // Constants are matched by identity, which holds for enum constants. For example, HTTP_1_1
        // is written as 1538 and read back through case 1538. Any non-null object outside the six
        // listed is written with -1.
        this.optimizedJsonWriter.writeValue(jsonWriter,
                                         (object == Protocol.HTTP_1_0               ) ? 1533 :
                                         (object == Protocol.HTTP_1_1               ) ? 1538 :
                                         (object == Protocol.H2_PRIOR_KNOWLEDGE ) ?  141 :
                                         (object == Protocol.QUIC               ) ? 3990 :
                                         (object == Protocol.SPDY_3             ) ?  785 :
                                         (object == Protocol.HTTP_2             ) ? 3331 : -1);
    }
    
    
    @Override
    public final Object read(JsonReader jsonReader)
        throws IOException
    {
        Object object;
        switch (this.optimizedJsonReader.nextValueIndex(jsonReader))
        {
            case  141: object = Protocol.H2_PRIOR_KNOWLEDGE; break;
            case 1538: object = Protocol.HTTP_1_1;           break;
            case 1533: object = Protocol.HTTP_1_0;           break;
            case  785: object = Protocol.SPDY_3;             break;
            case 3331: object = Protocol.HTTP_2;             break;
            case 3990: object = Protocol.QUIC;               break;
            // An index with no case, such as -1, yields null rather than an exception.
            default:   object = null;                        break;
        }
        
        return object;
    }
}
