/*
 * Binding base for a screen with two buttons, two EditTexts and a bindable listener of type
 * LoginWithSmsCodeFragment.LoginActions. Each of the five fields has a fixed index.
 * writeFieldsToJson writes all of them, the listener included, and readFromJson routes every
 * incoming name through readField, which fills or clears the matching field. The listener is set
 * through the abstract setListener, while the views come from the constructor.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.account.LoginWithSmsCodeFragment;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Abstract: a concrete subclass must supply the views and a body for setListener.
 */
public abstract class LoginWithSmsCodeBinding extends ViewDataBinding {
    @NonNull
    public Button codeGetButton;
    @NonNull
    public Button codeSubmitButton;
    @NonNull
    public EditText editSmsCode;
    @NonNull
    public EditText editSmsPhone;
    /**
     * Protected, so outside subclasses it changes only through setListener or readField; it is
     * written under 3729 along with the views.
     */
    @Bindable
    protected LoginWithSmsCodeFragment.LoginActions mListener;

    /**
     * Only the four views are passed in; mListener stays null until setListener or readField sets
     * it, and the super constructor gets 0 local fields.
     */
    protected LoginWithSmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button codeGetButton,
      Button codeSubmitButton, EditText editSmsCode, EditText editSmsPhone) {
        super(_bindingComponent, _root, 0);
        this.codeGetButton = codeGetButton;
        this.codeSubmitButton = codeSubmitButton;
        this.editSmsCode = editSmsCode;
        this.editSmsPhone = editSmsPhone;
    }

    /**
     * With no component and no root, all five fields start null.
     */
    public LoginWithSmsCodeBinding() { super((Object) null, null, 0);
}

/**
 * Declared without a body here, so each concrete binding decides how the listener is stored.
 */
public abstract void setListener(
      @Nullable
      LoginWithSmsCodeFragment.LoginActions listener);

/**
 * Maps each index to one field: 2546 to codeGetButton, 1692 to codeSubmitButton, 4300 to
 * editSmsCode, 3504 to editSmsPhone and 3729 to mListener. These must equal the indices in
 * writeFieldsToJson; any other index is skipped.
 */
protected final void readField(Gson gson, JsonReader reader, int _fieldIndex) throws IOException {
          // True for any token but JSON null; peek leaves the token in place for the branch that
          // follows.
          boolean nextNull = reader.peek() != JsonToken.NULL;
          switch (_fieldIndex) {
            case 2546:
            {
              if (nextNull) {
                this.codeGetButton = gson.getAdapter(Button.class).read(reader);
                break;
              }
              else {
                this.codeGetButton = null;
                reader.skipValue();
              }
              break;
            }
            case 1692:
            {
              if (nextNull) {
                this.codeSubmitButton = gson.getAdapter(Button.class).read(reader);
                break;
              }
              else {
                this.codeSubmitButton = null;
                reader.skipValue();
              }
              break;
            }
            case 4300:
            {
              if (nextNull) {
                this.editSmsCode = gson.getAdapter(EditText.class).read(reader);
                break;
              }
              else {
                this.editSmsCode = null;
                reader.skipValue();
              }
              break;
            }
            case 3504:
            {
              if (nextNull) {
                this.editSmsPhone = gson.getAdapter(EditText.class).read(reader);
                break;
              }
              else {
                this.editSmsPhone = null;
                reader.skipValue();
              }
              break;
            }
            case 3729:
            {
              if (nextNull) {
                // Looked up by the interface type, so whatever adapter the Gson instance has for
                // LoginActions decides the object built.
                this.mListener = gson.getAdapter(LoginWithSmsCodeFragment.LoginActions.class).read(reader);
                break;
              }
              else {
                // A JSON null drops the listener, and skipValue consumes the null, keeping the
                // reader in step.
                this.mListener = null;
                reader.skipValue();
              }
              break;
            }
            default:
            {
              // Consumes the whole value of an unknown index so the loop can move on to the next
              // name.
              reader.skipValue();
              break;
            }
          }
        }

/**
 * Dispatches every name in the object through readField using the index indexReader.nextFieldIndex returns.
 */
public final void readFromJson(Gson gson, JsonReader reader,
      _OptimizedJsonReader indexReader) throws IOException {
          reader.beginObject();
          // An empty object leaves all five fields unchanged, and a repeated name is applied
          // again, with its last value winning.
          while (reader.hasNext()) {
            readField(gson, reader, indexReader.nextFieldIndex(reader));
          }
          reader.endObject();
        }

        /**
         * Puts the five entries inside one JSON object, since writeFieldsToJson alone writes no
         * braces.
         */
        public final void writeToJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
          writer.beginObject();
          writeFieldsToJson(gson, writer,  nameWriter);
          writer.endObject();
        }

        /**
         * Writes all five fields, mListener included. Only a field that refers to this object
         * itself is skipped, so null values still pass the guard.
         */
        protected final void writeFieldsToJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
          if ((Object) this != this.codeGetButton) {
                  nameWriter.writeName(writer, 2546);
                  final Button value = this.codeGetButton;
                  _GsonUtil.getTypeAdapter(gson, Button.class, value).write(writer, value);
                }
if ((Object) this != this.codeSubmitButton) {
                  nameWriter.writeName(writer, 1692);
                  final Button value = this.codeSubmitButton;
                  _GsonUtil.getTypeAdapter(gson, Button.class, value).write(writer, value);
                }
if ((Object) this != this.editSmsCode) {
                  nameWriter.writeName(writer, 4300);
                  final EditText value = this.editSmsCode;
                  _GsonUtil.getTypeAdapter(gson, EditText.class, value).write(writer, value);
                }
if ((Object) this != this.editSmsPhone) {
                  nameWriter.writeName(writer, 3504);
                  final EditText value = this.editSmsPhone;
                  _GsonUtil.getTypeAdapter(gson, EditText.class, value).write(writer, value);
                }
// The views can never be this binding, but LoginActions is an interface, so this test could skip
// the listener only if a subclass implementing it were its own listener.
if ((Object) this != this.mListener) {
                  nameWriter.writeName(writer, 3729);
                  final LoginWithSmsCodeFragment.LoginActions value = this.mListener;
                  // Written with the adapter found for the interface type and this value; a null
                  // listener still reaches write.
                  _GsonUtil.getTypeAdapter(gson, LoginWithSmsCodeFragment.LoginActions.class, value).write(writer, value);
                }
              }
}
