/*
 * Holds the settings screen's two buttons, a list, three text views and a bindable show-status
 * flag, and converts them to and from a JSON object. toJsonSetting writes an object whose body
 * comes from toJsonSettingBody, which puts each field under a numeric id. fromJsonSetting reads
 * names, maps each one to an id with the field-index reader and lets fromJsonSettingField assign
 * the matching field. Reader and writer must agree on each id. The JSON reader assigns mShowStatus
 * directly, while changes meant to reach the views go through setShowStatus.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class FragmentSettingBinding extends ViewDataBinding {

    @NonNull
    public com.google.android.material.button.MaterialButton checkButton;
    @NonNull
    public com.google.android.material.button.MaterialButton logButton;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView caseList;
    @NonNull
    public android.widget.TextView firstText;
    @NonNull
    public android.widget.TextView secondText;
    @NonNull
    public android.widget.TextView thirdText;
    @Bindable
    protected boolean mShowStatus;

    protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton checkButton, com.google.android.material.button.MaterialButton logButton
        , androidx.recyclerview.widget.RecyclerView caseList, android.widget.TextView firstText
        , android.widget.TextView secondText, android.widget.TextView thirdText) {
        // _localFieldCount is ignored and no observable local fields are registered.
        super(_bindingComponent, _root, 0);
        this.checkButton = checkButton;
        this.logButton = logButton;
        this.caseList = caseList;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Builds an instance with no root and no component, and with every view field null.
     */
    public FragmentSettingBinding() { super((Object) null, null, 0); }

    // Reads a single field of this binding, selected by its JSON field index.
    protected final void fromJsonSettingField(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        int notNull;
        if (reader.peek() != JsonToken.NULL) {
            notNull = 1;
        } else {
            notNull = 0;
        }
        // Dispatch by id: 228 is firstText, 1094 is caseList, 1236 is checkButton, 2003 is
        // thirdText, 2762 is secondText, 3586 is logButton and 3597 is mShowStatus, and any other
        // id is skipped. The checks run in ascending id order, which differs from the write order;
        // this is harmless because matching is by id.
        if (fieldIndex != 228) {
            if (fieldIndex != 1094) {
                if (fieldIndex != 1236) {
                    if (fieldIndex != 2003) {
                        if (fieldIndex != 2762) {
                            if (fieldIndex != 3586) {
                                if (fieldIndex != 3597) {
                                    reader.skipValue();
                                    return;
                                }
                                if (notNull != 0) {
                                    // The Boolean read by the adapter is unboxed into the
                                    // primitive field. For example, id 3597 followed by true sets
                                    // mShowStatus to true.
                                    mShowStatus = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                    return;
                                }
                                // A JSON null for the flag only consumes the token, so mShowStatus
                                // keeps its earlier value. For example, a flag that is true stays
                                // true after reading id 3597 with null.
                                reader.nextNull();
                                return;
                            }
                            if (notNull != 0) {
                                logButton = (MaterialButton) gson.getAdapter(MaterialButton.class).read(reader);
                                return;
                            }
                            // Unlike the flag, a view field can hold null, so it is cleared before
                            // the peeked null token is consumed.
                            logButton = null;
                            reader.nextNull();
                            return;
                        }
                        if (notNull != 0) {
                            secondText = (TextView) gson.getAdapter(TextView.class).read(reader);
                            return;
                        }
                        secondText = null;
                        reader.nextNull();
                        return;
                    }
                    if (notNull != 0) {
                        thirdText = (TextView) gson.getAdapter(TextView.class).read(reader);
                        return;
                    }
                    thirdText = null;
                    reader.nextNull();
                    return;
                }
                if (notNull != 0) {
                    checkButton = (MaterialButton) gson.getAdapter(MaterialButton.class).read(reader);
                    return;
                }
                checkButton = null;
                reader.nextNull();
                return;
            }
            if (notNull != 0) {
                caseList = (RecyclerView) gson.getAdapter(RecyclerView.class).read(reader);
                return;
            }
            caseList = null;
            reader.nextNull();
            return;
        }
        if (notNull != 0) {
            firstText = (TextView) gson.getAdapter(TextView.class).read(reader);
            return;
        }
        firstText = null;
        reader.nextNull();
    }

    /**
     * The FragmentSettingBindingImpl implementation marks the change dirty and requests a rebind.
     * Assigning mShowStatus directly would not update the views.
     */
    public abstract void setShowStatus(boolean ShowStatus);

    /**
     * Produces exactly one JSON object around the body that toJsonSettingBody writes.
     */
    public final void toJsonSetting(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter)
            throws IOException {
        writer.beginObject();
        toJsonSettingBody(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    // Writes this binding's fields, without the enclosing object.
    protected final void toJsonSettingBody(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter)
            throws IOException {
        // Views are written in the order checkButton, logButton, caseList, firstText, secondText,
        // thirdText. The this-check never fails for them, so null views are written too.
        if ((Object) this != this.checkButton) {
            fieldNameWriter.writeName(writer, 1236);
            Class<MaterialButton> type = MaterialButton.class;
            MaterialButton checkButton = this.checkButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, checkButton).write(writer, checkButton);
        }
        if ((Object) this != this.logButton) {
            fieldNameWriter.writeName(writer, 3586);
            Class<MaterialButton> type = MaterialButton.class;
            MaterialButton logButton = this.logButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, logButton).write(writer, logButton);
        }
        if ((Object) this != this.caseList) {
            fieldNameWriter.writeName(writer, 1094);
            Class<RecyclerView> type = RecyclerView.class;
            RecyclerView caseList = this.caseList;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, caseList).write(writer, caseList);
        }
        if ((Object) this != this.firstText) {
            fieldNameWriter.writeName(writer, 228);
            Class<TextView> type = TextView.class;
            TextView firstText = this.firstText;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, firstText).write(writer, firstText);
        }
        if ((Object) this != this.secondText) {
            fieldNameWriter.writeName(writer, 2762);
            Class<TextView> type = TextView.class;
            TextView secondText = this.secondText;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, secondText).write(writer, secondText);
        }
        if ((Object) this != this.thirdText) {
            fieldNameWriter.writeName(writer, 2003);
            Class<TextView> type = TextView.class;
            TextView thirdText = this.thirdText;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, thirdText).write(writer, thirdText);
        }
        // The flag has no check: as a primitive it is always written, always last, and straight
        // through the writer rather than through an adapter.
        fieldNameWriter.writeName(writer, 3597);
        writer.value(mShowStatus);
    }

    /**
     * Each loop turn must consume one name and exactly one value. Fields whose names are absent
     * stay unchanged, and a name whose id matches no field has its value skipped.
     */
    public final void fromJsonSetting(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonSettingField(gson, reader, fieldIndexReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }
}
