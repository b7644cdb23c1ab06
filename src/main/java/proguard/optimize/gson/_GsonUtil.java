package proguard.optimize.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Finds the TypeAdapter that the optimized toJson methods use for a field value. As Gson's own
 * reflective serialization does, a non-null value whose declared type is a plain class, Object or
 * a type variable is written with the adapter of its runtime class, so subclass fields are kept.
 */
public class _GsonUtil
{
    public static TypeAdapter getTypeAdapter(Gson gson, Class declaredType, Object value)
    {
        // For example, a field declared as Animal that holds a Dog gets Dog's adapter.
        return gson.getAdapter(TypeToken.get(getRuntimeTypeIfMoreSpecific(declaredType, value)));
    }


    public static TypeAdapter getTypeAdapter(Gson gson, TypeToken declaredTypeToken, Object value)
    {
        return gson.getAdapter(TypeToken.get(getRuntimeTypeIfMoreSpecific(declaredTypeToken.getType(), value)));
    }


    private static Type getRuntimeTypeIfMoreSpecific(Type type, Object value)
    {
        // A null value keeps the declared type, as it has no runtime class. Parameterized types
        // are not Class instances, so their type arguments are kept.
        if (value != null &&
            (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>))
        {
            type = value.getClass();
        }
        return type;
    }
}
