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

/**
 * Base for the settings screen binding. It holds six view references plus the bindable
 * mShowStatus, each read and written under a numeric JSON field index.
 */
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
        // Always registers zero local fields, whatever _localFieldCount is, so no view here is
        // observed.
        super(_bindingComponent, _root, 0);
        this.checkButton = checkButton;
        this.logButton = logButton;
        this.caseList = caseList;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public FragmentSettingBinding() {}

    // Reads a single field of this binding, selected by its JSON field index.
    protected final void fromJsonSettingField(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        int notNull;
        if (reader.peek() != JsonToken.NULL) {
            notNull = 1;
        } else {
            notNull = 0;
        }
        // Index map: 228 firstText, 1094 caseList, 1236 checkButton, 2003 thirdText, 2762
        // secondText, 3586 logButton, 3597 mShowStatus. Other indexes go to the superclass reader.
        // The write order in toJsonSettingBody differs, so reading relies only on indexes, never
        // on position.
        if (fieldIndex != 228) {
            if (fieldIndex != 1094) {
                if (fieldIndex != 1236) {
                    if (fieldIndex != 2003) {
                        if (fieldIndex != 2762) {
                            if (fieldIndex != 3586) {
                                if (fieldIndex != 3597) {
                                    fromJsonField$913(gson, reader, fieldIndex);
                                    return;
                                }
                                if (notNull != 0) {
                                    mShowStatus = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                    return;
                                }
                                // A JSON null leaves mShowStatus unchanged, because a boolean
                                // cannot hold null. For the view fields a null sets them to null
                                // instead.
                                reader.Bi();
                                return;
                            }
                            if (notNull != 0) {
                                logButton = (MaterialButton) gson.getAdapter(MaterialButton.class).read(reader);
                                return;
                            }
                            logButton = null;
                            reader.Bi();
                            return;
                        }
                        if (notNull != 0) {
                            secondText = (TextView) gson.getAdapter(TextView.class).read(reader);
                            return;
                        }
                        secondText = null;
                        reader.Bi();
                        return;
                    }
                    if (notNull != 0) {
                        thirdText = (TextView) gson.getAdapter(TextView.class).read(reader);
                        return;
                    }
                    thirdText = null;
                    reader.Bi();
                    return;
                }
                if (notNull != 0) {
                    checkButton = (MaterialButton) gson.getAdapter(MaterialButton.class).read(reader);
                    return;
                }
                checkButton = null;
                reader.Bi();
                return;
            }
            if (notNull != 0) {
                caseList = (RecyclerView) gson.getAdapter(RecyclerView.class).read(reader);
                return;
            }
            caseList = null;
            reader.Bi();
            return;
        }
        if (notNull != 0) {
            firstText = (TextView) gson.getAdapter(TextView.class).read(reader);
            return;
        }
        firstText = null;
        reader.Bi();
    }

    /**
     * The FragmentSettingBinding2 implementation marks the change dirty and requests a rebind.
     * Assigning mShowStatus directly would not update the views.
     */
    public abstract void setShowStatus(boolean ShowStatus);

    public final void toJsonSetting(Gson gson, JsonWriter writer, proguard.optimize.gson.d fieldNameWriter)
            throws IOException {
        writer.Bn();
        toJsonSettingBody(gson, writer, fieldNameWriter);
        writer.Bo();
    }

    // Writes this binding's fields, without the enclosing object.
    protected final void toJsonSettingBody(Gson gson, JsonWriter writer, proguard.optimize.gson.d fieldNameWriter)
            throws IOException {
        // This is an identity check against this object, so null views are still written.
        if ((Object) this != this.checkButton) {
            fieldNameWriter.a(writer, 1236);
            Class<MaterialButton> type = MaterialButton.class;
            MaterialButton checkButton = this.checkButton;
            proguard.optimize.gson.a_2.a(gson, type, checkButton).write(writer, checkButton);
        }
        if ((Object) this != this.logButton) {
            fieldNameWriter.a(writer, 3586);
            Class<MaterialButton> type = MaterialButton.class;
            MaterialButton logButton = this.logButton;
            proguard.optimize.gson.a_2.a(gson, type, logButton).write(writer, logButton);
        }
        if ((Object) this != this.caseList) {
            fieldNameWriter.a(writer, 1094);
            Class<RecyclerView> type = RecyclerView.class;
            RecyclerView caseList = this.caseList;
            proguard.optimize.gson.a_2.a(gson, type, caseList).write(writer, caseList);
        }
        if ((Object) this != this.firstText) {
            fieldNameWriter.a(writer, 228);
            Class<TextView> type = TextView.class;
            TextView firstText = this.firstText;
            proguard.optimize.gson.a_2.a(gson, type, firstText).write(writer, firstText);
        }
        if ((Object) this != this.secondText) {
            fieldNameWriter.a(writer, 2762);
            Class<TextView> type = TextView.class;
            TextView secondText = this.secondText;
            proguard.optimize.gson.a_2.a(gson, type, secondText).write(writer, secondText);
        }
        if ((Object) this != this.thirdText) {
            fieldNameWriter.a(writer, 2003);
            Class<TextView> type = TextView.class;
            TextView thirdText = this.thirdText;
            proguard.optimize.gson.a_2.a(gson, type, thirdText).write(writer, thirdText);
        }
        // mShowStatus is written on every call, after the six views and before the superclass
        // fields.
        fieldNameWriter.a(writer, 3597);
        writer.aN(mShowStatus);
        toJsonBody$913(gson, writer, fieldNameWriter);
    }

    public final void fromJsonSetting(Gson gson, JsonReader reader, proguard.optimize.gson.b_2 fieldIndexReader)
            throws IOException {
        reader.kj();
        // Fields may arrive in any order, because each one is dispatched by its index.
        while (reader.hasNext()) {
            fromJsonSettingField(gson, reader, fieldIndexReader.m(reader));
        }
        reader.endObject();
    }
}
