package proguard.optimize.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a field name, or an enum value's text, read from the JsonReader back to its index in
 * FieldNameWriter's table, so that what FieldNameWriter writes for an index reads back as that
 * same index. A name that is not in the table gives -1.
 */
public final class FieldNameReader
implements   _OptimizedJsonReader
{
    private static final Map<String, Integer> fieldIndices = new HashMap<String, Integer>();

    static
    {
        // Positions match FieldNameWriter.fieldNames. A name listed twice keeps its last index.
        for (int index = 0; index < FieldNameWriter.fieldNames.length; index++)
        {
            fieldIndices.put(FieldNameWriter.fieldNames[index], index);
        }
    }


    // Implementations for _OptimizedJsonReader.

    @Override
    public int nextFieldIndex(JsonReader jsonReader) throws IOException
    {
        // The name is consumed even when unknown, so the caller's -1 case can skip its value.
        return indexOf(jsonReader.nextName());
    }


    @Override
    public int nextValueIndex(JsonReader jsonReader) throws IOException
    {
        return indexOf(jsonReader.nextString());
    }


    // Small utility methods.

    private static int indexOf(String name)
    {
        Integer index = fieldIndices.get(name);
        // Without this check, unboxing a null Integer would throw.
        return index != null ? index : -1;
    }
}
