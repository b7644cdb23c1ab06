/*
 * Holds the views of a username-and-password login screen and a bindable action handler, and
 * leaves setHandler to a subclass. Its JSON support follows the same split as UpdateTagBinding.
 * writeJsonBody emits each field under a numeric id, and readJsonField assigns one value by id.
 * writeJsonFields and readJsonFields wrap those calls in a complete object.
 */
package com.uc.platform.account.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.uc.platform.account.login.UserPwdLoginFragment;

import java.io.IOException;

public abstract class UserPwdLoginBinding extends ViewDataBinding {
    @NonNull
    public EditText accountEdit;
    @NonNull
    public ImageView backButton;
    @NonNull
    public Button loginButton;
    @NonNull
    public EditText passwordEdit;
    @NonNull
    public TextView tipText;
    @Bindable
    protected UserPwdLoginFragment.ActionHandler handler;

    protected UserPwdLoginBinding(final Object o, final View view, final int n, final ImageView backButton, final Button loginButton, final TextView tipText, final EditText accountEdit, final EditText passwordEdit) {
        // The n argument is ignored and no observable slots are declared.
        super(o, view, 0);
        this.backButton = backButton;
        this.loginButton = loginButton;
        this.tipText = tipText;
        this.accountEdit = accountEdit;
        this.passwordEdit = passwordEdit;
    }

    public UserPwdLoginBinding() {
        // Every view field stays null until readJsonField or a caller sets it.
        super((Object) null, null, 0);
    }

    public abstract void setHandler(@Nullable final UserPwdLoginFragment.ActionHandler handler);

    /**
     * Reads keys until the object ends, mapping each key to an id and passing it to readJsonField.
     */
    public final void readJsonFields(final Gson gson, final JsonReader jsonReader, final proguard.optimize.gson._OptimizedJsonReader fieldReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            this.readJsonField(gson, jsonReader, fieldReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    /**
     * For standalone use; a subclass adding its own fields would call writeJsonBody inside its own
     * object.
     */
    public final void writeJsonFields(final Gson gson, final JsonWriter jsonWriter, final proguard.optimize.gson._OptimizedJsonWriter fieldWriter) throws IOException {
        jsonWriter.beginObject();
        this.writeJsonBody(gson, jsonWriter, fieldWriter);
        jsonWriter.endObject();
    }

    /**
     * Ids 1670 and 3729 are the same ones UpdateTagBinding uses for its back button and handler.
     * Each field goes through the adapter Gson picks for its runtime value.
     */
    protected final void writeJsonBody(final Gson gson, final JsonWriter jsonWriter, final proguard.optimize.gson._OptimizedJsonWriter fieldWriter) throws IOException {
        if ((Object) this != this.backButton) {
            fieldWriter.writeName(jsonWriter, 1670);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.backButton).write(jsonWriter, this.backButton);
        }
        if ((Object) this != this.loginButton) {
            fieldWriter.writeName(jsonWriter, 1692);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, this.loginButton).write(jsonWriter, this.loginButton);
        }
        if ((Object) this != this.tipText) {
            fieldWriter.writeName(jsonWriter, 448);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.tipText).write(jsonWriter, this.tipText);
        }
        if ((Object) this != this.accountEdit) {
            fieldWriter.writeName(jsonWriter, 2335);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, EditText.class, this.accountEdit).write(jsonWriter, this.accountEdit);
        }
        if ((Object) this != this.passwordEdit) {
            fieldWriter.writeName(jsonWriter, 127);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, EditText.class, this.passwordEdit).write(jsonWriter, this.passwordEdit);
        }
        if ((Object) this != this.handler) {
            fieldWriter.writeName(jsonWriter, 3729);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UserPwdLoginFragment.ActionHandler.class, this.handler).write(jsonWriter, this.handler);
        }
    }

    protected final void readJsonField(final Gson gson, final JsonReader jsonReader, final int n) throws IOException {
        // Peeked before the switch, so each case can tell a JSON null from a value without
        // consuming it.
        final boolean b = jsonReader.peek() != JsonToken.NULL;
        switch (n) {
            default: {
                // Any other id is skipped: the superclass writes no fields.
                jsonReader.skipValue();
                break;
            }
            case 3729: {
                if (b) {
                    this.handler = (UserPwdLoginFragment.ActionHandler) gson.getAdapter(UserPwdLoginFragment.ActionHandler.class).read(jsonReader);
                    break;
                }
                // A null clears the field and nextNull consumes the token; otherwise the adapter
                // consumes the value.
                this.handler = null;
                jsonReader.nextNull();
                break;
            }
            case 2335: {
                if (b) {
                    this.accountEdit = (EditText) gson.getAdapter(EditText.class).read(jsonReader);
                    break;
                }
                // Every reference case follows this pattern, so a JSON null leaves that view field
                // null.
                this.accountEdit = null;
                jsonReader.nextNull();
                break;
            }
            case 1692: {
                if (b) {
                    this.loginButton = (Button) gson.getAdapter(Button.class).read(jsonReader);
                    break;
                }
                this.loginButton = null;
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
            case 448: {
                if (b) {
                    this.tipText = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                    break;
                }
                this.tipText = null;
                jsonReader.nextNull();
                break;
            }
            case 127: {
                if (b) {
                    this.passwordEdit = (EditText) gson.getAdapter(EditText.class).read(jsonReader);
                    break;
                }
                this.passwordEdit = null;
                jsonReader.nextNull();
                break;
            }
        }
    }
}
