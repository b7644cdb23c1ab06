/*
 * Captures Map<Class<?>, Object> as a Gson TypeToken through subclassing.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class co extends TypeToken<Map<Class<?>, Object>>
{
    
}
