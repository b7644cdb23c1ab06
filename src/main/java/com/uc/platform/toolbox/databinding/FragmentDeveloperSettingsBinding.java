/*
 * Holds the fifteen views of a developer settings screen as public fields and copies them to and
 * from JSON with Gson. Each field is tied to one fixed integer index. writeFieldsToJson passes
 * that index to an _OptimizedJsonWriter to emit the entry name. readFromJson gets an index back
 * for each name from an _OptimizedJsonReader and lets readField choose the field. Reading only
 * works if both sides use the same table of indices. Values go through type adapters for the
 * declared view types, so the JSON form of each view depends on the adapters the Gson instance
 * supplies.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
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
 * Abstract, and the view fields are public and non-final, so a concrete binding supplies them
 * through the constructor and readField may replace any of them later.
 */
public abstract class FragmentDeveloperSettingsBinding extends ViewDataBinding {
    /**
     * Filled by the constructor from the layout, but readField may still set it to null when the
     * JSON holds null under index 2423; the same holds for every field below.
     */
    @NonNull
    public Switch enableUnetLog;
    @NonNull
    public Spinner spinnerAccountEvn;
    @NonNull
    public Spinner spinnerBizEvn;
    @NonNull
    public Spinner spinnerUpaasEnv;
    @NonNull
    public Switch switchCmsTestEnv;
    @NonNull
    public Switch switchDebugSecureNo;
    @NonNull
    public TextView tvAccountEvn;
    @NonNull
    public TextView tvBizEvn;
    @NonNull
    public TextView tvCopyUtdid;
    @NonNull
    public TextView tvOpenDevSetting;
    @NonNull
    public TextView tvOpenFlutterShareDialog;
    @NonNull
    public TextView tvShowCmsList;
    @NonNull
    public TextView tvShowUcacheList;
    @NonNull
    public TextView tvTitle;
    @NonNull
    public TextView tvUpaasEnv;

    /**
     * Takes the views in field declaration order after the component, root and count; the super
     * constructor receives 0 as its local field count whatever _localFieldCount holds.
     */
    protected FragmentDeveloperSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Switch enableUnetLog,
      Spinner spinnerAccountEvn, Spinner spinnerBizEvn, Spinner spinnerUpaasEnv, Switch switchCmsTestEnv,
      Switch switchDebugSecureNo, TextView tvAccountEvn, TextView tvBizEvn, TextView tvCopyUtdid,
      TextView tvOpenDevSetting, TextView tvOpenFlutterShareDialog, TextView tvShowCmsList,
      TextView tvShowUcacheList, TextView tvTitle, TextView tvUpaasEnv) {
        // Only the component and the root reach ViewDataBinding; the views are then kept in this
        // class's own fields.
        super(_bindingComponent, _root, 0);
        this.enableUnetLog = enableUnetLog;
        this.spinnerAccountEvn = spinnerAccountEvn;
        this.spinnerBizEvn = spinnerBizEvn;
        this.spinnerUpaasEnv = spinnerUpaasEnv;
        this.switchCmsTestEnv = switchCmsTestEnv;
        this.switchDebugSecureNo = switchDebugSecureNo;
        this.tvAccountEvn = tvAccountEvn;
        this.tvBizEvn = tvBizEvn;
        this.tvCopyUtdid = tvCopyUtdid;
        this.tvOpenDevSetting = tvOpenDevSetting;
        this.tvOpenFlutterShareDialog = tvOpenFlutterShareDialog;
        this.tvShowCmsList = tvShowCmsList;
        this.tvShowUcacheList = tvShowUcacheList;
        this.tvTitle = tvTitle;
        this.tvUpaasEnv = tvUpaasEnv;
    }

    /**
     * Builds a binding with no component and no root view, so every field stays null until
     * readField or a subclass assigns it.
     */
    public FragmentDeveloperSettingsBinding() { super((Object) null, null, 0);
}

/**
 * Reads one JSON value into the field chosen by _fieldIndex. Each index stands for exactly one
 * field and must equal the index writeFieldsToJson uses; for example, enableUnetLog is written
 * under 2423 and read back from 2423. Any index with no case here is skipped.
 */
protected final void readField(Gson gson, JsonReader reader, int _fieldIndex) throws IOException {
          // True when the next token is anything but JSON null; peek consumes nothing, so the
          // chosen branch below still reads or skips exactly one value.
          boolean nextNull = reader.peek() != JsonToken.NULL;
          // Each case reads with Gson's adapter for its field's declared type; for example, index
          // 2804 reads a Spinner into spinnerAccountEvn and 2423 reads a Switch into
          // enableUnetLog.
          switch (_fieldIndex) {
            case 2423:
            {
              if (nextNull) {
                this.enableUnetLog = gson.getAdapter(Switch.class).read(reader);
                // This break leaves the switch at once, while the else branch falls to the shared
                // break after it, so both paths end the same way.
                break;
              }
              else {
                // On a JSON null the field is cleared and skipValue then consumes the null token,
                // so the next name is read from the right place.
                this.enableUnetLog = null;
                reader.skipValue();
              }
              // Reached only by the null branch, since the non-null branch has already broken out
              // above.
              break;
            }
            case 2804:
            {
              if (nextNull) {
                this.spinnerAccountEvn = gson.getAdapter(Spinner.class).read(reader);
                break;
              }
              else {
                this.spinnerAccountEvn = null;
                reader.skipValue();
              }
              break;
            }
            case 4440:
            {
              if (nextNull) {
                this.spinnerBizEvn = gson.getAdapter(Spinner.class).read(reader);
                break;
              }
              else {
                this.spinnerBizEvn = null;
                reader.skipValue();
              }
              break;
            }
            case 2609:
            {
              if (nextNull) {
                this.spinnerUpaasEnv = gson.getAdapter(Spinner.class).read(reader);
                break;
              }
              else {
                this.spinnerUpaasEnv = null;
                reader.skipValue();
              }
              break;
            }
            case 4837:
            {
              if (nextNull) {
                this.switchCmsTestEnv = gson.getAdapter(Switch.class).read(reader);
                break;
              }
              else {
                this.switchCmsTestEnv = null;
                reader.skipValue();
              }
              break;
            }
            case 3434:
            {
              if (nextNull) {
                this.switchDebugSecureNo = gson.getAdapter(Switch.class).read(reader);
                break;
              }
              else {
                this.switchDebugSecureNo = null;
                reader.skipValue();
              }
              break;
            }
            // Cases are not in numeric order; the switch matches by value, so their order here has
            // no effect.
            case 1327:
            {
              if (nextNull) {
                this.tvAccountEvn = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.tvAccountEvn = null;
                reader.skipValue();
              }
              break;
            }
            case 375:
            {
              if (nextNull) {
                this.tvBizEvn = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.tvBizEvn = null;
                reader.skipValue();
              }
              break;
            }
            case 155:
            {
              if (nextNull) {
                this.tvCopyUtdid = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.tvCopyUtdid = null;
                reader.skipValue();
              }
              break;
            }
            case 455:
            {
              if (nextNull) {
                this.tvOpenDevSetting = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.tvOpenDevSetting = null;
                reader.skipValue();
              }
              break;
            }
            case 594:
            {
              if (nextNull) {
                this.tvOpenFlutterShareDialog = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.tvOpenFlutterShareDialog = null;
                reader.skipValue();
              }
              break;
            }
            case 1985:
            {
              if (nextNull) {
                this.tvShowCmsList = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.tvShowCmsList = null;
                reader.skipValue();
              }
              break;
            }
            case 2106:
            {
              if (nextNull) {
                this.tvShowUcacheList = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.tvShowUcacheList = null;
                reader.skipValue();
              }
              break;
            }
            // 425 is also the index RmbTestBinding gives titleTxt; an index must be distinct only
            // within this switch, since each class reads with its own readField.
            case 425:
            {
              if (nextNull) {
                this.tvTitle = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.tvTitle = null;
                reader.skipValue();
              }
              break;
            }
            case 813:
            {
              if (nextNull) {
                this.tvUpaasEnv = gson.getAdapter(TextView.class).read(reader);
                break;
              }
              else {
                this.tvUpaasEnv = null;
                reader.skipValue();
              }
              break;
            }
            default:
            {
              // An unknown index has its whole value consumed, even a nested object or array, so
              // readFromJson can go on with the next name instead of failing.
              reader.skipValue();
              break;
            }
          }
        }

/**
 * Reads a whole JSON object. Each name is dispatched with the index indexReader.nextFieldIndex returns for it,
 * so an index with no case in readField takes the default branch rather than failing here.
 */
public final void readFromJson(Gson gson, JsonReader reader,
      _OptimizedJsonReader indexReader) throws IOException {
          // The reader must be at the start of an object; JsonReader throws otherwise, before any
          // field is changed.
          reader.beginObject();
          // An empty object runs no iterations and leaves every field as it was, and fields whose
          // names are absent also keep their current values.
          while (reader.hasNext()) {
            // Names are handled in JSON order, so a name that appears twice is read twice and its
            // later value replaces the earlier one.
            readField(gson, reader, indexReader.nextFieldIndex(reader));
          }
          reader.endObject();
        }

        /**
         * Opens and closes the object around writeFieldsToJson; the Impl's writeAllToJson opens
         * its own object instead so it can add entries before these fields.
         */
        public final void writeToJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
          writer.beginObject();
          writeFieldsToJson(gson, writer,  nameWriter);
          writer.endObject();
        }

        /**
         * Writes every field under the index that readField expects, in declaration order.
         * The guard skips a field only when it refers to this object
         * itself, so null fields still pass it.
         */
        protected final void writeFieldsToJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {
          // No object can be both this binding and a Switch or other view, so for these view
          // fields the test always passes and all fifteen entries are written.
          if ((Object) this != this.enableUnetLog) {
                  // If the writer and the reader share one name table, the name written for 2423
                  // leads readField back to enableUnetLog, so a write followed by a read restores
                  // this field.
                  nameWriter.writeName(writer, 2423);
                  final Switch value = this.enableUnetLog;
                  // The adapter is looked up from both Switch.class and the value itself; a null
                  // field is passed to it too rather than left out.
                  _GsonUtil.getTypeAdapter(gson, Switch.class, value).write(writer, value);
                }
if ((Object) this != this.spinnerAccountEvn) {
                  nameWriter.writeName(writer, 2804);
                  final Spinner value = this.spinnerAccountEvn;
                  _GsonUtil.getTypeAdapter(gson, Spinner.class, value).write(writer, value);
                }
if ((Object) this != this.spinnerBizEvn) {
                  nameWriter.writeName(writer, 4440);
                  final Spinner value = this.spinnerBizEvn;
                  _GsonUtil.getTypeAdapter(gson, Spinner.class, value).write(writer, value);
                }
if ((Object) this != this.spinnerUpaasEnv) {
                  nameWriter.writeName(writer, 2609);
                  final Spinner value = this.spinnerUpaasEnv;
                  _GsonUtil.getTypeAdapter(gson, Spinner.class, value).write(writer, value);
                }
if ((Object) this != this.switchCmsTestEnv) {
                  nameWriter.writeName(writer, 4837);
                  final Switch value = this.switchCmsTestEnv;
                  _GsonUtil.getTypeAdapter(gson, Switch.class, value).write(writer, value);
                }
// Entries follow field declaration order, not the layout's id order, so switchDebugSecureNo comes
// after switchCmsTestEnv here.
if ((Object) this != this.switchDebugSecureNo) {
                  nameWriter.writeName(writer, 3434);
                  final Switch value = this.switchDebugSecureNo;
                  _GsonUtil.getTypeAdapter(gson, Switch.class, value).write(writer, value);
                }
if ((Object) this != this.tvAccountEvn) {
                  nameWriter.writeName(writer, 1327);
                  final TextView value = this.tvAccountEvn;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
if ((Object) this != this.tvBizEvn) {
                  nameWriter.writeName(writer, 375);
                  final TextView value = this.tvBizEvn;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
// Each block declares its own final local named value, and the braces keep these locals from
// clashing across the blocks.
if ((Object) this != this.tvCopyUtdid) {
                  nameWriter.writeName(writer, 155);
                  final TextView value = this.tvCopyUtdid;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
if ((Object) this != this.tvOpenDevSetting) {
                  nameWriter.writeName(writer, 455);
                  final TextView value = this.tvOpenDevSetting;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
if ((Object) this != this.tvOpenFlutterShareDialog) {
                  nameWriter.writeName(writer, 594);
                  final TextView value = this.tvOpenFlutterShareDialog;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
if ((Object) this != this.tvShowCmsList) {
                  nameWriter.writeName(writer, 1985);
                  final TextView value = this.tvShowCmsList;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
if ((Object) this != this.tvShowUcacheList) {
                  nameWriter.writeName(writer, 2106);
                  final TextView value = this.tvShowUcacheList;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
if ((Object) this != this.tvTitle) {
                  nameWriter.writeName(writer, 425);
                  final TextView value = this.tvTitle;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
// Last entry; closing the object is left to the caller, writeToJson or the Impl's writeAllToJson,
// so this method can be embedded in a larger object.
if ((Object) this != this.tvUpaasEnv) {
                  nameWriter.writeName(writer, 813);
                  final TextView value = this.tvUpaasEnv;
                  _GsonUtil.getTypeAdapter(gson, TextView.class, value).write(writer, value);
                }
              }
}
