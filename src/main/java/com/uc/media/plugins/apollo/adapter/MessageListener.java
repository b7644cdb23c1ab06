/*
 * Adapts any object that declares onMessage(String, int, int, Object) to MessageHandler by looking
 * that method up once through Reflection and forwarding every onMessage call to it. The wrapped
 * object and the found Method are the only state. The one-argument constructor sets both.
 * Otherwise the type adapter creates an empty instance and fills them through fromJson, and toJson
 * writes them back under field indices 76 and 78.
 */
package com.uc.media.plugins.apollo.adapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.plugin.api.MessageHandler;
import com.uc.media.util.Reflection;

import java.io.IOException;
import java.lang.reflect.Method;

public final class MessageListener
implements MessageHandler
{

    @Override
    public final void onMessage(String str, int i, int j, Object obj)
    {
        // Arguments are boxed in the order of the String, int, int, Object signature looked up in
        // the constructor, and the result is discarded as Void.
        Reflection.invokeMethod(Void.TYPE, listener, onMessageMethod, new Object[] {
            str, Integer.valueOf(i), Integer.valueOf(j), obj
        });
    }

    public MessageListener(Object obj)
    {
        listener = obj;
        // Only that exact parameter list matches, so an onMessage taking Integer or long
        // parameters is not found.
        onMessageMethod = Reflection.getMethod(obj.getClass(), "onMessage", new Class[] {
            String.class, Integer.TYPE, Integer.TYPE, Object.class
        });
        // A null lookup fails construction at once, so an instance built this way always has a
        // method to call.
        if(onMessageMethod == null)
        {
            throw new RuntimeException((new StringBuilder()).append(obj).append(" must implement Object onMessage(String msgID, int arg1, int arg2, Object obj)").toString());
        } else
        {
            return;
        }
    }

    /**
     * Leaves both fields null until fromJson fills them, so onMessage must not be called before
     * then.
     */
    public MessageListener()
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
        boolean flag;
        // Checked before dispatch so each known field can take its null branch and consume the
        // null token itself.
        flag = reader.peek() != JsonToken.NULL;
        switch(i)
        {
        case 76: // 'L'
            if(flag)
            {
                listener = gson.getAdapter(Object.class).read(reader);
                return;
            } else
            {
                listener = null;
                reader.nextNull();
                return;
            }

        case 78: // 'N'
            if(flag)
            {
                onMessageMethod = gson.getAdapter(Method.class).read(reader);
                return;
            } else
            {
                onMessageMethod = null;
                reader.nextNull();
                return;
            }

        // Index 77 and any unknown index have their value skipped, leaving the reader on the next
        // name.
        case 77: // 'M'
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

    protected final void toJsonBody(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
        throws IOException
    {
        // Names are written by index through optimizedWriter, matching the indices fromJsonField
        // reads.
        if(this != listener)
        {
            optimizedWriter.writeName(writer, 76);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Object.class, listener).write(writer, listener);
        }
        if((Object)this != onMessageMethod)
        {
            optimizedWriter.writeName(writer, 78);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Method.class, onMessageMethod).write(writer, onMessageMethod);
        }
    }

    private Object listener;
    private Method onMessageMethod;
}
