/*
 * Keeps the three views of the main screen binding and converts them to and from a JSON object
 * whose names are integer field indices. writeJson opens the object and calls writeFields, which
 * emits one name/value pair per view. readJson walks the object and hands each index to readField,
 * which consumes exactly one value. The three indices tie writeFields to readField. Subclasses
 * call both methods to add their own fields to the same object.
 */
package com.uc.platform.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Base binding holding a RecyclerView, a FloatingActionButton and a Toolbar. It adds JSON field
 * reading and writing keyed by integer field indices.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    // views
    @NonNull
    public RecyclerView recyclerView;
    @NonNull
    public FloatingActionButton floatingActionButton;
    @NonNull
    public Toolbar toolbar;

    /**
     * localFieldCount is ignored and the superclass always receives 0. The views are stored as
     * given, and topToolbar becomes the toolbar field.
     */
    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , FloatingActionButton floatingActionButton
        , Toolbar topToolbar
    ) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.floatingActionButton = floatingActionButton;
        this.toolbar = topToolbar;
    }

    public ActivityMainBinding() {
        // The root is null and all views stay null until readJson fills them.
        super((Object) null, null, 0);
    }

    /**
     * Precondition: the reader has just read a field name and now sits on its value. The null
     * check runs once before dispatch, so a JSON null for any known index clears that field
     * without calling its adapter.
     */
    protected final void readField(Gson gson, JsonReader in, int index) throws IOException {
        boolean notNull = in.peek() != JsonToken.NULL;
        // Field indices are 1094 for recyclerView, 1753 for floatingActionButton and 3623 for
        // toolbar. They must match the indices used in writeFields.
        switch (index) {
            case 1094: // recyclerView
                if (notNull) {
                    // The value Gson's RecyclerView adapter returns replaces the reference; the
                    // view that was held before is not updated.
                    recyclerView = (RecyclerView) gson.getAdapter(RecyclerView.class).read(in);
                } else {
                    // A JSON null clears the field, and skipValue consumes the null token.
                    recyclerView = null;
                    in.skipValue();
                }
                break;
            case 1753: // floatingActionButton
                if (notNull) {
                    floatingActionButton = (FloatingActionButton) gson.getAdapter(FloatingActionButton.class).read(in);
                } else {
                    floatingActionButton = null;
                    in.skipValue();
                }
                break;
            case 3623: // toolbar
                if (notNull) {
                    toolbar = (Toolbar) gson.getAdapter(Toolbar.class).read(in);
                } else {
                    toolbar = null;
                    in.skipValue();
                }
                break;
            default:
                // Any other id is skipped: the superclass writes no fields.
                in.skipValue();
                break;
        }
    }

    /**
     * beginObject throws unless the next token starts an object. An empty object leaves every
     * field unchanged. A repeated name is read twice, and the later value wins.
     */
    public final void readJson(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        in.beginObject();
        while(in.hasNext()) {
            int index = fieldIndexReader.nextFieldIndex(in);
            // Each call must consume exactly one value. Otherwise the next hasNext and index read
            // would start in the middle of a value.
            readField(gson, in, index);
        }
        in.endObject();
    }

    /**
     * writeFields writes only name/value pairs, so the braces come from here. A subclass that
     * calls writeFields directly must add its own braces.
     */
    public final void writeJson(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        out.beginObject();
        writeFields(gson, out, nameWriter);
        out.endObject();
    }

    /**
     * The indices written here must match the cases in readField so that written output can be
     * read back.
     */
    protected final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException{
        // A view is skipped only when it refers to this binding itself. A null view is still
        // named, and its adapter is given null.
        if ((Object) this != recyclerView) {
            nameWriter.writeName(out, 1094);  // recyclerView
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RecyclerView.class, recyclerView).write(out, recyclerView);
        }
        if ((Object) this != floatingActionButton) {
            nameWriter.writeName(out, 1753);  // floatingActionButton
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FloatingActionButton.class, floatingActionButton).write(out, floatingActionButton);
        }
        if ((Object) this != toolbar) {
            nameWriter.writeName(out, 3623);  // toolbar
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Toolbar.class, toolbar).write(out, toolbar);
        }
    }
}
