/*
 * Binding base for a screen with a back button, a code EditText and five TextViews, all public
 * fields that can be copied to and from JSON with Gson. writeFieldsToJson writes each field under
 * a fixed index through an _OptimizedJsonWriter. readFromJson gets an index for each name from an
 * _OptimizedJsonReader, and readField uses it to fill or clear one field. The two methods must
 * share the same seven indices for a round trip to restore the views.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * Abstract with public non-final fields, so a concrete binding supplies the views and readField
 * can replace them.
 */
public abstract class RmbTestBinding extends ViewDataBinding {
    @NonNull
    public Button backBtn;
    @NonNull
    public EditText codeEditTxt;
    @NonNull
    public TextView codeTxt;
    @NonNull
    public TextView errorTxt;
    /**
     * Declared as a TextView, not an EditText, so readField reads it with the TextView adapter,
     * unlike codeEditTxt.
     */
    @NonNull
    public TextView phoneEditTxt;
    @NonNull
    public TextView phoneTxt;
    @NonNull
    public TextView titleTxt;

    /**
     * Views arrive in declaration order; the super constructor always gets 0 as the local field
     * count, whatever _localFieldCount is.
     */
    protected RmbTestBinding(Object _bindingComponent, View _root, int _localFieldCount, Button backBtn,
      EditText codeEditTxt, TextView codeTxt, TextView errorTxt, TextView phoneEditTxt, TextView phoneTxt,
      TextView titleTxt) {
        super(_bindingComponent, _root, 0);
        this.backBtn = backBtn;
        this.codeEditTxt = codeEditTxt;
        this.codeTxt = codeTxt;
        this.errorTxt = errorTxt;
        this.phoneEditTxt = phoneEditTxt;
        this.phoneTxt = phoneTxt;
        this.titleTxt = titleTxt;
    }

    /**
     * No component or root view; all seven fields stay null until readField fills them.
     */
    public RmbTestBinding() { super((Object) null, null, 0);
}

/**
 * Sets the field chosen by _fieldIndex from the next JSON value. A non-null value goes through
 * Gson's adapter for the field's declared type, a JSON null clears the field, and an index with no
 * case is skipped. 425 selects titleTxt here, while FragmentDeveloperSettingsBinding uses 425 for
 * tvTitle, since each class reads with its own switch.
 */
protected final void readField(Gson gson, JsonReader reader, int _fieldIndex) throws IOException {
          // peek only looks at the token, so after this test the branch still reads or skips the
          // one value.
          boolean nextNull = reader.peek() != JsonToken.NULL;
          switch (_fieldIndex) {
            case 639:
            {
              // For example, index 639 with a non-null value builds backBtn with the Button
              // adapter.
              if (nextNull) {
                this.backBtn = gson.getAdapter(Button.class).read(reader);
                break;
              }
              else {
                // skipValue consumes the null that was only peeked, so the next name is read from
                // the right place.
                this.backBtn = null;
                reader.skipValue();
              }
              break;
            }
            case 3311:
            {
              if (nextNull) {
                this.codeEditTxt = gson.getAdapter(EditText.class).read(reader);
                break;
              }
              else {
                this.codeEditTxt = null;
                reader.skipValue();
              }
              break;
            }
            case 3787:
            {
              if (nextNull) {
                this.codeTxt = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.codeTxt = null;
                reader.skipValue();
              }
              break;
            }
            case 2344:
            {
              if (nextNull) {
                this.errorTxt = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.errorTxt = null;
                reader.skipValue();
              }
              break;
            }
            case 4859:
            {
              if (nextNull) {
                this.phoneEditTxt = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.phoneEditTxt = null;
                reader.skipValue();
              }
              break;
            }
            case 1498:
            {
              if (nextNull) {
                this.phoneTxt = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.phoneTxt = null;
                reader.skipValue();
              }
              break;
            }
            case 425:
            {
              if (nextNull) {
                this.titleTxt = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.titleTxt = null;
                reader.skipValue();
              }
              break;
            }
            default:
            {
              // Consumes an unknown value whole, nested objects included, so reading carries on.
              reader.skipValue();
              break;
            }
          }
        }

/**
 * Every name in the object goes through readField with the index indexReader.nextFieldIndex returns.
 */
public final void readFromJson(Gson gson, JsonReader reader,
      _OptimizedJsonReader indexReader) throws IOException {
          reader.beginObject();
          while (reader.hasNext()) {
            // Runs once per name in the object; an absent name leaves its field as it was, and a
            // repeated one is read again.
            readField(gson, reader, indexReader.nextFieldIndex(reader));
          }
          reader.endObject();
        }

        /**
         * Wraps the seven entries in one JSON object.
         */
        public final void writeToJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
          writer.beginObject();
          writeFieldsToJson(gson, writer,  nameWriter);
          writer.endObject();
        }

        /**
         * Uses the same seven indices as readField, in declaration order.
         * A null field still passes the guard, which only rejects a field that refers to
         * this object itself.
         */
        protected final void writeFieldsToJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
          // A Button can never be this binding, so this test and the ones below always pass and
          // all seven entries are written, null views included.
          if ((Object) this != this.backBtn) {
                  nameWriter.writeName(writer, 639);
                  final Button value = this.backBtn;
                  _GsonUtil.getTypeAdapter(gson, Button.class, value).write(writer, value);
                }
if ((Object) this != this.codeEditTxt) {
                  nameWriter.writeName(writer, 3311);
                  final EditText value = this.codeEditTxt;
                  _GsonUtil.getTypeAdapter(gson, EditText.class, value).write(writer, value);
                }
if ((Object) this != this.codeTxt) {
                  nameWriter.writeName(writer, 3787);
                  final TextView value = this.codeTxt;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
if ((Object) this != this.errorTxt) {
                  nameWriter.writeName(writer, 2344);
                  final TextView value = this.errorTxt;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
// phoneEditTxt is written with the TextView adapter, matching how readField reads it under 4859.
if ((Object) this != this.phoneEditTxt) {
                  nameWriter.writeName(writer, 4859);
                  final TextView value = this.phoneEditTxt;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
if ((Object) this != this.phoneTxt) {
                  nameWriter.writeName(writer, 1498);
                  final TextView value = this.phoneTxt;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
// Last entry; the caller closes the object.
if ((Object) this != this.titleTxt) {
                  nameWriter.writeName(writer, 425);
                  final TextView value = this.titleTxt;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
              }
}
