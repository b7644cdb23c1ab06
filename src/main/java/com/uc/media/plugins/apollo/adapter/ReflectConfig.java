/*
 * Exposes any object with get(String, T) methods as a ConfigProvider by looking those overloads up
 * once with Reflection and forwarding each typed getter to the matching one. The target and the
 * found methods are static fields, so every instance shares them, and the latest one-argument
 * construction replaces them for all. Each getter returns the caller's default when its overload
 * was not found. Reading JSON skips unknown fields, and writing produces an empty object.
 */
package com.uc.media.plugins.apollo.adapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.plugin.api.ConfigProvider;
import com.uc.media.util.Reflection;

import java.io.IOException;
import java.lang.reflect.Method;

public final class ReflectConfig
implements ConfigProvider
{

    @Override
    public final String getString(String s, String s1)
    {
        // Copied to a local so the null check and the call use the same Method even if another
        // construction replaces the static field meanwhile.
        Method method = getStringMethod;
        if(method == null)
            return s1;
        s = Reflection.invokeMethod(String.class, target, method, new Object[] {
            s, s1
        });
        return s;
    }

    @Override
    public final int getInt(String s, int i)
    {
        if(getIntMethod == null)
        {
            return i;
        } else
        {
            // The default is passed to the target, so the target's own get decides what a missing
            // key yields, and the Integer result is unboxed.
            i = Reflection.invokeMethod(Integer.TYPE, target, getIntMethod, new Object[] {
                s, Integer.valueOf(i)
            }).intValue();
            return i;
        }
    }

    @Override
    public final float getFloat(String s, float f)
    {
        if(getFloatMethod == null)
        {
            return f;
        } else
        {
            f = Reflection.invokeMethod(Float.TYPE, target, getFloatMethod, new Object[] {
                s, Float.valueOf(f)
            }).floatValue();
            return f;
        }
    }

    public ReflectConfig(Object obj)
    {
        target = obj;
        // Each lookup needs an exact parameter list such as String with primitive int, so a
        // get(String, Integer) overload is not found and the matching getter returns its default.
        getBooleanMethod = Reflection.getMethod(obj.getClass(), "get", new Class[] {
            String.class, Boolean.TYPE
        });
        getIntMethod = Reflection.getMethod(obj.getClass(), "get", new Class[] {
            String.class, Integer.TYPE
        });
        getFloatMethod = Reflection.getMethod(obj.getClass(), "get", new Class[] {
            String.class, Float.TYPE
        });
        getStringMethod = Reflection.getMethod(obj.getClass(), "get", new Class[] {
            String.class, String.class
        });
    }

    public ReflectConfig()
    {
    }

    public final void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
        throws IOException
    {
        reader.beginObject();
        while(reader.hasNext()) 
            fromJsonField(gson, reader, optimizedReader.nextFieldIndex(reader));
        reader.endObject();
    }

    protected final void fromJsonField(Gson gson, JsonReader reader, int i)
        throws IOException
    {
        reader.peek();
        switch(i)
        {
        case 76: // 'L'
        case 78: // 'N'
        case 80: // 'P'
        case 83: // 'S'
        case 84: // 'T'
            // the known fields are static and are not filled from JSON
            return;

        // Unknown field values are skipped, leaving the reader on the next name.
        default:
            reader.skipValue();
            return;
        }
    }

    public final void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
        throws IOException
    {
        writer.beginObject();
        toJsonBody(gson, writer, optimizedWriter);
        writer.endObject();
    }

    /**
     * Writes nothing, so toJson always emits {} whatever the static state holds.
     */
    protected final void toJsonBody(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
    {
    }

    static Object target;
    static Method getBooleanMethod;
    static Method getIntMethod;
    static Method getFloatMethod;
    static Method getStringMethod;
}
