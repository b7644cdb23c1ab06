/*
 * Converts LoginGuideFragment.ActionHandler to and from JSON for Gson, using the Gson instance and
 * the optimized reader and writer given to the constructor. A null handler is written as a JSON
 * null, and any other handler is written as an empty object. When reading, a JSON null gives null;
 * otherwise a new handler is created and its readFields method parses the object's content.
 */
package com.uc.platform.account.login_guide;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

// Referenced classes of package com.uc.platform.account.login_guide:
//            LoginGuideFragment

public final class LoginGuideFragmentTypeAdapter extends TypeAdapter
    implements _OptimizedTypeAdapter
{

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    /**
     * Keeps the Gson and the optimized reader and writer for later use; read passes the Gson and
     * the reader on to readFields.
     */
    public LoginGuideFragmentTypeAdapter(Gson gson1, _OptimizedJsonReader optimizedjsonreader, _OptimizedJsonWriter optimizedjsonwriter)
    {
        gson = gson1;
        optimizedJsonReader = optimizedjsonreader;
        optimizedJsonWriter = optimizedjsonwriter;
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object obj)
        throws IOException
    {
        // A null handler must still produce a token, so JSON null is written and the method
        // returns without casting.
        if (obj == null)
        {
            jsonwriter.nullValue();
            return;
        } else
        {
            LoginGuideFragment.ActionHandler actionhandler = (LoginGuideFragment.ActionHandler)obj;
            Gson gson1 = gson;
            _OptimizedJsonWriter optimizedjsonwriter = optimizedJsonWriter;
            // The object is always written as {}, because no handler fields are emitted between
            // begin and end.
            jsonwriter.beginObject();
            jsonwriter.endObject();
            return;
        }
    }

    @Override
    public final Object read(JsonReader jsonreader)
        throws IOException
    {
        // A null token has to be consumed with nextNull so the reader moves past it before null is
        // returned.
        if (jsonreader.peek() == JsonToken.NULL)
        {
            jsonreader.nextNull();
            return null;
        } else
        {
            LoginGuideFragment.ActionHandler actionhandler = new LoginGuideFragment.ActionHandler();
            // The parsing of the object's content, including its begin and end, is left to
            // readFields on the new instance.
            actionhandler.readFields(gson, jsonreader, optimizedJsonReader);
            return actionhandler;
        }
    }
}
