/*
 * Declares the data-binding base for the item_case layout, holding a description text view and a
 * bindable CaseItem, and also moves those two fields to and from JSON. inflate builds the concrete
 * ItemCaseBindingImpl over a freshly inflated view. For JSON, readFromJson walks an object,
 * turning each property name into an ordinal through the optimized reader and handing it to
 * readField, while writeToJson wraps writeFields in an object. Both sides share one ordinal table,
 * so a change to one must be made in the other.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.settings.model.CaseItem;

import java.io.IOException;

public abstract class ItemCaseBinding extends ViewDataBinding {

    @NonNull
    public TextView descriptionView;
    /**
     * getSettingsItem returns this field exactly as the subclass setter left it.
     */
    @Bindable
    protected CaseItem settingsItem;


    protected ItemCaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView descriptionView
    ) {
        super(_bindingComponent, _root, 0);
        this.descriptionView = descriptionView;

    }

    public abstract void setSettingsItem(@Nullable CaseItem settingsItem);

    @Nullable
    public final CaseItem getSettingsItem() {
        return settingsItem;
    }


    @NonNull
    public static ItemCaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The view is inflated with attachToRoot false so viewGroup only supplies layout params.
        // The root is then added by hand only when attaching is asked for and a parent exists, so
        // a null viewGroup leaves the view detached.
        View root = inflater.inflate(R.layout.item_case, viewGroup, false);
        if (attachToRoot && viewGroup != null) {
            viewGroup.addView(root);
        }
        // The returned binding is the Impl subclass, wired to the default binding component.
        return new ItemCaseBindingImpl(DataBindingUtil.getDefaultComponent(),
            root);
    }

    /**
     * Null component and root give a binding with no view, whose fields can then be filled by
     * readFromJson.
     */
    public ItemCaseBinding() { super((Object) null, null, 0);
    }

    /**
     * Ordinals must match those writeFields emits: 3121 is descriptionView and 3553 is
     * settingsItem. Other ordinals are skipped. A JSON null sets the field to null,
     * and nextNull consumes the token.
     */
    protected final void readField(Gson gson, JsonReader jr, int ordinal) throws IOException {
        // Peeked once before the switch. Every branch must consume exactly one value (adapter
        // read, nextNull or skipValue), or the loop in readFromJson loses its place in the stream.
        boolean notNull = jr.peek() != JsonToken.NULL;
        switch (ordinal) {
            case 3121:
                if (notNull) {
                    this.descriptionView = gson.getAdapter(TextView.class).read(jr);
                } else {
                    this.descriptionView = null;
                    jr.nextNull();
                }
                break;
            case 3553:
                if (notNull) {
                    this.settingsItem = gson.getAdapter(CaseItem.class).read(jr);
                } else {
                    this.settingsItem = null;
                    jr.nextNull();
                }
                break;
            default:
                jr.skipValue();
        }
    }

    public final void readFromJson(Gson gson, JsonReader jr, proguard.optimize.gson._OptimizedJsonReader reader)
        throws IOException {
        jr.beginObject();
        // The loop stops at the object's closing brace. An empty object leaves both fields as they
        // were.
        while (jr.hasNext()) {
            int ordinal = reader.nextFieldIndex(jr);
            readField(gson, jr, ordinal);
        }
        jr.endObject();
    }

    public final void writeToJson(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter writer) throws IOException {
        jw.beginObject();
        // writeFields emits bare name/value pairs, so the enclosing object must be opened and
        // closed here.
        writeFields(gson, jw, writer);
        jw.endObject();
    }

    /**
     * Writes descriptionView, then settingsItem. readField
     * must accept every ordinal written here.
     */
    protected final void writeFields(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter writer)
        throws IOException {
        // A TextView can never be this binding, so descriptionView is written on every call, null
        // included.
        if ((Object) this != this.descriptionView) {
            writer.writeName(jw, 3121);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.descriptionView).write(jw, this.descriptionView);
        }
        // A null settingsItem passes this guard too, so its name is still emitted.
        if ((Object) this != this.settingsItem) {
            writer.writeName(jw, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CaseItem.class, this.settingsItem).write(jw, this.settingsItem);
        }
    }
}
