package proguard.optimize.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads a field name, or the text of an enum value, from a JsonReader and hands back its index
 * in the field name table, so the optimized fromJson methods can switch on an int instead of
 * comparing strings. A name that the table does not hold gives -1, which the callers' default
 * case skips.
 */
public interface _OptimizedJsonReader
{
    /**
     * Consumes the next name of the current object and returns its index.
     */
    public int nextFieldIndex(JsonReader jsonReader) throws IOException;


    /**
     * Consumes the next string value and returns its index.
     */
    public int nextValueIndex(JsonReader jsonReader) throws IOException;
}
