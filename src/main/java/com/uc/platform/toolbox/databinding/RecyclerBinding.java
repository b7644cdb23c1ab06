/*
 * Holds a layout's RecyclerView and reads and writes that one field as a JSON object through Gson.
 * readFields walks the object and turns each name into an integer index through names. It passes
 * the index to readField, which fills recyclerView for index 2865 and skips anything else. writeTo
 * wraps writeFields, which emits index 2865 followed by the view through a Gson type adapter.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class RecyclerBinding extends ViewDataBinding {

    @NonNull
    public RecyclerView recyclerView;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

    /**
     * Builds an instance with no component or root; recyclerView stays null until readField sets
     * it.
     */
    public RecyclerBinding() { super((Object) null, null, 0);
    }

    protected final void readField(Gson gson, JsonReader in, int name)
        throws IOException
    {
        // Peeked before the switch, so the cursor still sits on the value and each case can read
        // or consume it.
        boolean hasNext = in.peek() != JsonToken.NULL;

        switch (name)
        {
            case 2865:
            {
                if (hasNext)
                {
                    this.recyclerView = gson.getAdapter(RecyclerView.class).read(in);
                }
                else
                {
                    // A JSON null clears the field, and nextNull is still needed to move the
                    // reader past the token.
                    this.recyclerView = null;
                    in.nextNull();
                }
                break;
            }
            default:
                // Any other id is skipped: the superclass writes no fields.
                in.skipValue();
        }
    }

    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader names)
        throws IOException
    {
        in.beginObject();
        while (in.hasNext())
        {
            // Each iteration consumes exactly one name and its value, keeping the hasNext loop
            // aligned.
            readField(gson, in, names.nextFieldIndex(in));
        }
        in.endObject();
    }

    public final void writeTo(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter names)
        throws IOException
    {
        out.beginObject();
        writeFields(gson, out, names);
        out.endObject();
    }

    protected final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter names)
        throws IOException
    {
        if ((Object) this != this.recyclerView)
        {
            names.writeName(out, 2865);
            // The adapter is looked up from both the declared class and the current value.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson,
                RecyclerView.class,
                this.recyclerView).write(out, this.recyclerView);
        }
    }
}
