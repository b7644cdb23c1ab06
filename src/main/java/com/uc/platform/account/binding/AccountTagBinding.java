/*
 * Holds the two views of an account tag layout, an address container and a LinearLayout, and
 * converts them to and from a JSON object with Gson. toJson opens the object, lets toJsonFields
 * write each field under a numeric index handed to nameWriter, and then closes it. fromJson reads
 * keys until the object ends and passes each resolved index to fromJsonField. The writer and the
 * reader must agree on the indices 978 and 1201, since a value under any other index is skipped on
 * read.
 */
package com.uc.platform.account.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class AccountTagBinding extends ViewDataBinding {
    @NonNull
    public com.uc.platform.account.tags.AccountTagAddressContainer tagAddressContainer;
    @NonNull
    public LinearLayout tagLayout;

    /**
     * Stores the views supplied by a subclass's layout mapping; _localFieldCount is accepted, but
     * the superclass always receives 0 local fields.
     */
    protected AccountTagBinding(Object _bindingComponent, View _root, int _localFieldCount, com.uc.platform.account.tags.AccountTagAddressContainer tagAddressContainer, LinearLayout tagLayout) {
        super(_bindingComponent, _root, 0);
        this.tagAddressContainer = tagAddressContainer;
        this.tagLayout = tagLayout;
    }

    /**
     * Passes a null component and root, and leaves both view fields null until something such as
     * fromJson sets them.
     */
    public AccountTagBinding() {
        super((Object) null, null, 0);
    }

    public final void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        // Kept apart from toJsonFields so a subclass can place extra keys in the same object, as
        // AccountTagBindingImpl.toJsonDirty does.
        writer.beginObject();
        toJsonFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * The container is written under index 978 and the layout under 1201.
     */
    protected final void toJsonFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        // The guard skips only a field that refers back to this binding itself; a null field still
        // reaches the adapter.
        if ((Object) this != this.tagAddressContainer) {
            nameWriter.writeName(writer, 978);
            _GsonUtil.getTypeAdapter(gson, com.uc.platform.account.tags.AccountTagAddressContainer.class, this.tagAddressContainer).write(writer, this.tagAddressContainer);
        }
        if ((Object) this != this.tagLayout) {
            nameWriter.writeName(writer, 1201);
            _GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.tagLayout).write(writer, this.tagLayout);
        }
    }

    public final void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // nextFieldIndex consumes the key, so fromJsonField must consume exactly one value,
            // unknown and null ones included, before hasNext runs again.
            fromJsonField(gson, reader, fieldIndexReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    /**
     * A JSON null sets the field to null, and skipValue consumes the token so the next key can be
     * read. Indices other than 978 and 1201 are skipped.
     */
    protected final void fromJsonField(Gson gson, JsonReader reader, int index) throws IOException {
        boolean notNull = reader.peek() != JsonToken.NULL;
        if (index != 978) {
            if (index != 1201) {
                reader.skipValue();
                return;
            } else if (notNull) {
                this.tagLayout = (LinearLayout) gson.getAdapter(LinearLayout.class).read(reader);
                return;
            } else {
                this.tagLayout = null;
                reader.skipValue();
                return;
            }
        }
        if (notNull) {
            this.tagAddressContainer = (com.uc.platform.account.tags.AccountTagAddressContainer) gson.getAdapter(com.uc.platform.account.tags.AccountTagAddressContainer.class).read(reader);
            return;
        }
        this.tagAddressContainer = null;
        reader.skipValue();
    }
}
