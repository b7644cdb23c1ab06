package proguard.optimize.gson;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a field name, or the text of an enum value, that the optimized toJson methods give
 * only by its index in the field name table.
 */
public interface _OptimizedJsonWriter
{
    /**
     * Writes the name at the given index as the next property name.
     */
    public void writeName(JsonWriter jsonWriter, int fieldValue) throws IOException;


    /**
     * Writes the name at the given index as a string value.
     */
    public void writeValue(JsonWriter jsonWriter, int fieldValue) throws IOException;
}
