package proguard.optimize.gson;

/**
 * Marks a TypeAdapter whose read and write hand the object to its own optimized fromJson and
 * toJson methods, with an _OptimizedJsonReader and an _OptimizedJsonWriter for the field names.
 */
public interface _OptimizedTypeAdapter
{
}
