/*
 * Holds the views and bindable values for the tag-update screen's binding, and leaves setHandler
 * to a subclass. It also gives those fields a JSON form. writeJsonBody emits each field under a
 * fixed numeric id, and readJsonField assigns one value by id. A subclass can therefore mix its
 * own ids into the same object. writeJsonFields and readJsonFields wrap these calls in a complete
 * object when this class's fields are all there is.
 */
package com.uc.platform.account.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.tags.AccountTagEditContainer;
import com.uc.platform.account.tags.AutoNextLineLayout;
import com.uc.platform.account.tags.edit.UserTagUpdateFragment;

import java.io.IOException;

public abstract class UpdateTagBinding extends ViewDataBinding {
    @NonNull
    public TextView addTagTip;
    @NonNull
    public ImageView backButton;
    @NonNull
    public AccountTagEditContainer availableTagContainer;
    @Bindable
    protected ViewDataBinding contentBinding;
    @NonNull
    public FrameLayout updateTagRoot;
    @Bindable
    protected UserTagUpdateFragment.ActionHandler handler;
    @NonNull
    public AutoNextLineLayout selectedTagContainer;
    @Bindable
    protected boolean nextBtnEnable;

    protected UpdateTagBinding(final Object o, final View view, final int n, final FrameLayout updateTagRoot, final TextView addTagTip, final ImageView backButton, final AccountTagEditContainer availableTagContainer, final AutoNextLineLayout selectedTagContainer) {
        // The n argument is ignored and one observable slot is always declared;
        // UpdateTagBindingImpl.onFieldChange handles it as index 0.
        super(o, view, 1);
        this.updateTagRoot = updateTagRoot;
        this.addTagTip = addTagTip;
        this.backButton = backButton;
        this.availableTagContainer = availableTagContainer;
        this.selectedTagContainer = selectedTagContainer;
    }

    public UpdateTagBinding() {
        // With no view and no slots, every view field stays null until readJsonField or a caller
        // assigns it.
        super((Object) null, null, 0);
    }

    /**
     * UpdateTagBindingImpl implements this and also marks a dirty bit and requests a rebind.
     */
    public abstract void setHandler(@Nullable final UserTagUpdateFragment.ActionHandler handler);

    /**
     * Each key is mapped to an id and dispatched. Ids not listed in readJsonField are
     * skipped.
     */
    public final void readJsonFields(final Gson gson, final JsonReader jsonReader, final proguard.optimize.gson._OptimizedJsonReader fieldReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            this.readJsonField(gson, jsonReader, fieldReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    /**
     * For use when the whole object belongs to this class; a subclass with extra fields calls
     * writeJsonBody inside its own object instead.
     */
    public final void writeJsonFields(final Gson gson, final JsonWriter jsonWriter, final proguard.optimize.gson._OptimizedJsonWriter fieldWriter) throws IOException {
        jsonWriter.beginObject();
        this.writeJsonBody(gson, jsonWriter, fieldWriter);
        jsonWriter.endObject();
    }

    /**
     * Keys appear in the output in this order; readJsonField dispatches by id and does not depend
     * on it.
     */
    protected final void writeJsonBody(final Gson gson, final JsonWriter jsonWriter, final proguard.optimize.gson._OptimizedJsonWriter fieldWriter) throws IOException {
        if ((Object) this != this.updateTagRoot) {
            fieldWriter.writeName(jsonWriter, 4174);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.updateTagRoot).write(jsonWriter, this.updateTagRoot);
        }
        if ((Object) this != this.addTagTip) {
            fieldWriter.writeName(jsonWriter, 2817);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.addTagTip).write(jsonWriter, this.addTagTip);
        }
        if ((Object) this != this.backButton) {
            fieldWriter.writeName(jsonWriter, 1670);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.backButton).write(jsonWriter, this.backButton);
        }
        if ((Object) this != this.availableTagContainer) {
            fieldWriter.writeName(jsonWriter, 3347);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AccountTagEditContainer.class, this.availableTagContainer).write(jsonWriter, this.availableTagContainer);
        }
        if ((Object) this != this.selectedTagContainer) {
            fieldWriter.writeName(jsonWriter, 3251);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AutoNextLineLayout.class, this.selectedTagContainer).write(jsonWriter, this.selectedTagContainer);
        }
        if ((Object) this != this.handler) {
            fieldWriter.writeName(jsonWriter, 3729);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UserTagUpdateFragment.ActionHandler.class, this.handler).write(jsonWriter, this.handler);
        }
        // A primitive, so it is written on every call, including when it is false.
        fieldWriter.writeName(jsonWriter, 1036);
        jsonWriter.value(this.nextBtnEnable);
        if (this != this.contentBinding) {
            fieldWriter.writeName(jsonWriter, 812);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ViewDataBinding.class, this.contentBinding).write(jsonWriter, this.contentBinding);
        }
    }

    protected final void readJsonField(final Gson gson, final JsonReader jsonReader, final int n) throws IOException {
        // Peeked once before the switch, so each case knows whether the next token is null without
        // consuming it.
        final boolean b = jsonReader.peek() != JsonToken.NULL;
        switch (n) {
            // Unknown ids have their value skipped, which keeps the reader on the next key.
            default: {
                jsonReader.skipValue();
                break;
            }
            case 4174: {
                if (b) {
                    this.updateTagRoot = (FrameLayout) gson.getAdapter(FrameLayout.class).read(jsonReader);
                    break;
                }
                // A null clears the reference and nextNull consumes the token; on the non-null
                // branch the adapter consumes the value itself.
                this.updateTagRoot = null;
                jsonReader.nextNull();
                break;
            }
            case 3729: {
                if (b) {
                    this.handler = (UserTagUpdateFragment.ActionHandler) gson.getAdapter(UserTagUpdateFragment.ActionHandler.class).read(jsonReader);
                    break;
                }
                this.handler = null;
                jsonReader.nextNull();
                break;
            }
            case 3347: {
                if (b) {
                    this.availableTagContainer = (AccountTagEditContainer) gson.getAdapter(AccountTagEditContainer.class).read(jsonReader);
                    break;
                }
                this.availableTagContainer = null;
                jsonReader.nextNull();
                break;
            }
            case 3251: {
                if (b) {
                    this.selectedTagContainer = (AutoNextLineLayout) gson.getAdapter(AutoNextLineLayout.class).read(jsonReader);
                    break;
                }
                this.selectedTagContainer = null;
                jsonReader.nextNull();
                break;
            }
            case 2817: {
                if (b) {
                    this.addTagTip = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                    break;
                }
                this.addTagTip = null;
                jsonReader.nextNull();
                break;
            }
            case 1670: {
                if (b) {
                    this.backButton = (ImageView) gson.getAdapter(ImageView.class).read(jsonReader);
                    break;
                }
                this.backButton = null;
                jsonReader.nextNull();
                break;
            }
            case 1036: {
                if (b) {
                    // The adapter's Boolean is unboxed into the primitive field.
                    this.nextBtnEnable = (boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    break;
                }
                // A null leaves nextBtnEnable at its previous value, unlike the reference cases,
                // which set null.
                jsonReader.nextNull();
                break;
            }
            case 812: {
                if (b) {
                    this.contentBinding = (ViewDataBinding) gson.getAdapter(ViewDataBinding.class).read(jsonReader);
                    break;
                }
                this.contentBinding = null;
                jsonReader.nextNull();
                break;
            }
        }
    }
}
