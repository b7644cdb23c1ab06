/*
 * Holds nineteen public view references (six EditTexts, nine TextViews, two RadioButtons, a
 * RadioGroup and a Button) and copies them to and from JSON through Gson. Each field is tied to a
 * fixed integer id: writeFields emits a name for that id through the name writer and then the
 * value, and readField sends a value read back under the same id to the same field. readJson and
 * writeJson wrap these two in a JSON object of their own, while subclasses call readField and
 * writeFields directly to mix their own fields into one object. Round trips hold only while each
 * field keeps the same id and adapter class in both methods.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public abstract class EnvPanelBinding extends ViewDataBinding {

  @NonNull
  public EditText bidInput;

  @NonNull
  public TextView bidLabel;

  @NonNull
  public EditText cityInput;

  @NonNull
  public TextView cityLabel;

  @NonNull
  public RadioGroup envGroup;

  @NonNull
  public TextView infoLabel;

  @NonNull
  public EditText ipInput;

  @NonNull
  public TextView ipLabel;

  @NonNull
  public EditText ispInput;

  @NonNull
  public TextView ispLabel;

  @NonNull
  public EditText provInput;

  @NonNull
  public TextView provLabel;

  @NonNull
  public RadioButton releaseRadio;

  @NonNull
  public RadioButton testRadio;

  @NonNull
  public TextView titleLabel;

  @NonNull
  public Button updateCmsButton;

  /**
   * Declared as TextView, so readField and writeFields use the TextView adapter for it, not the
   * Button adapter that updateCmsButton uses.
   */
  @NonNull
  public TextView utdidButton;

  @NonNull
  public EditText utdidInput;

  @NonNull
  public TextView utdidLabel;

  /**
   * Subclasses must pass views in this parameter order, which differs from the field order above;
   * for example, the fourth view argument is cityInput, not bidLabel.
   */
  protected EnvPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button updateCmsButton, TextView utdidButton, EditText bidInput, EditText cityInput,
      EditText ipInput, EditText ispInput, EditText provInput, EditText utdidInput,
      RadioButton releaseRadio, RadioButton testRadio, RadioGroup envGroup, TextView bidLabel,
      TextView cityLabel, TextView infoLabel, TextView ipLabel, TextView ispLabel,
      TextView provLabel, TextView titleLabel, TextView utdidLabel) {
    // _localFieldCount is not forwarded: the superclass always receives 0 here.
    super(_bindingComponent, _root, 0);
    this.updateCmsButton = updateCmsButton;
    this.utdidButton = utdidButton;
    this.bidInput = bidInput;
    this.cityInput = cityInput;
    this.ipInput = ipInput;
    this.ispInput = ispInput;
    this.provInput = provInput;
    this.utdidInput = utdidInput;
    this.releaseRadio = releaseRadio;
    this.testRadio = testRadio;
    this.envGroup = envGroup;
    this.bidLabel = bidLabel;
    this.cityLabel = cityLabel;
    this.infoLabel = infoLabel;
    this.ipLabel = ipLabel;
    this.ispLabel = ispLabel;
    this.provLabel = provLabel;
    this.titleLabel = titleLabel;
    this.utdidLabel = utdidLabel;
  }

  /**
   * Leaves every view field null until readJson or readField assigns it.
   */
  public EnvPanelBinding() { super((Object) null, null, 0); }

  /**
   * Reads one value whose key is already resolved to _id. Each id must equal the id writeFields
   * uses for the same field; for example, utdidButton is 2285 on both sides. If only one side
   * changes, the value lands in another field or is skipped.
   */
  protected final void readField(Gson gson, JsonReader reader, int _id) throws IOException {

    // _null is true when the next token is anything but JSON null; peek does not consume it, so
    // the chosen branch still reads or skips exactly one value.
    boolean _null = reader.peek() != JsonToken.NULL;

    // The ids are distinct, so the order of these branches has no effect. A key's position in the
    // JSON object does not matter either, and if an id appears twice, the later value overwrites
    // the earlier one.
    if (_id == 2285) {
      if (_null) {
        utdidButton = gson.getAdapter(TextView.class).read(reader);
      }
      else {
        // A JSON null sets the field to null and then calls reader.nextNull(). Every branch below
        // follows this same pattern.
        utdidButton = null;
        reader.nextNull();
      }
    }
    else if (_id == 1519) {
      if (_null) {
        bidLabel = gson.getAdapter(TextView.class).read(reader);
      }
      else {
        bidLabel = null;
        reader.nextNull();
      }
    }
    else if (_id == 4088) {
      if (_null) {
        infoLabel = gson.getAdapter(TextView.class).read(reader);
      }
      else {
        infoLabel = null;
        reader.nextNull();
      }
    }
    else if (_id == 1217) {
      if (_null) {
        cityLabel = gson.getAdapter(TextView.class).read(reader);
      }
      else {
        cityLabel = null;
        reader.nextNull();
      }
    }
    else if (_id == 3) {
      if (_null) {
        // Each EditText field is read with the EditText adapter; changing a field's declared type
        // means changing the class here and in writeFields together.
        bidInput = gson.getAdapter(EditText.class).read(reader);
      }
      else {
        bidInput = null;
        reader.nextNull();
      }
    }
    else if (_id == 3739) {
      if (_null) {
        cityInput = gson.getAdapter(EditText.class).read(reader);
      }
      else {
        cityInput = null;
        reader.nextNull();
      }
    }
    else if (_id == 979) {
      if (_null) {
        ipInput = gson.getAdapter(EditText.class).read(reader);
      }
      else {
        ipInput = null;
        reader.nextNull();
      }
    }
    else if (_id == 747) {
      if (_null) {
        ispInput = gson.getAdapter(EditText.class).read(reader);
      }
      else {
        ispInput = null;
        reader.nextNull();
      }
    }
    else if (_id == 1029) {
      if (_null) {
        provInput = gson.getAdapter(EditText.class).read(reader);
      }
      else {
        provInput = null;
        reader.nextNull();
      }
    }
    else if (_id == 4847) {
      if (_null) {
        utdidInput = gson.getAdapter(EditText.class).read(reader);
      }
      else {
        utdidInput = null;
        reader.nextNull();
      }
    }
    else if (_id == 3294) {
      if (_null) {
        // The two RadioButton fields use the RadioButton adapter, not the TextView one, although
        // RadioButton is a TextView subclass.
        releaseRadio = gson.getAdapter(RadioButton.class).read(reader);
      }
      else {
        releaseRadio = null;
        reader.nextNull();
      }
    }
    else if (_id == 1129) {
      if (_null) {
        testRadio = gson.getAdapter(RadioButton.class).read(reader);
      }
      else {
        testRadio = null;
        reader.nextNull();
      }
    }
    else if (_id == 4275) {
      if (_null) {
        // The group and its two buttons are separate JSON values; nothing in this method links the
        // buttons to the group.
        envGroup = gson.getAdapter(RadioGroup.class).read(reader);
      }
      else {
        envGroup = null;
        reader.nextNull();
      }
    }
    else if (_id == 1073) {
      if (_null) {
        utdidLabel = gson.getAdapter(TextView.class).read(reader);
      }
      else {
        utdidLabel = null;
        reader.nextNull();
      }
    }
    else if (_id == 3919) {
      if (_null) {
        provLabel = gson.getAdapter(TextView.class).read(reader);
      }
      else {
        provLabel = null;
        reader.nextNull();
      }
    }
    else if (_id == 1926) {
      if (_null) {
        ispLabel = gson.getAdapter(TextView.class).read(reader);
      }
      else {
        ispLabel = null;
        reader.nextNull();
      }
    }
    else if (_id == 4804) {
      if (_null) {
        ipLabel = gson.getAdapter(TextView.class).read(reader);
      }
      else {
        ipLabel = null;
        reader.nextNull();
      }
    }
    else if (_id == 425) {
      if (_null) {
        titleLabel = gson.getAdapter(TextView.class).read(reader);
      }
      else {
        titleLabel = null;
        reader.nextNull();
      }
    }
    else if (_id == 1839) {
      if (_null) {
        // updateCmsButton is the only field read with the Button adapter.
        updateCmsButton = gson.getAdapter(Button.class).read(reader);
      }
      else {
        updateCmsButton = null;
        reader.nextNull();
      }
    }
    else {
      // Any other id is skipped: the superclass writes no fields.
      reader.skipValue();
    }
  }

  /**
   * Reads a whole JSON object. fieldIndexReader.nextFieldIndex turns each key into an integer id, and readField
   * dispatches on it until the object has no more entries.
   */
  public final void readJson(Gson gson, JsonReader reader,
      _OptimizedJsonReader fieldIndexReader) throws IOException {

    reader.beginObject();

    // For an empty object {}, the loop never runs and every field keeps the value it had before
    // the call.
    while (reader.hasNext()) {
      // readField expects the reader on a value, so nextFieldIndex must have consumed the key.
      int _id = fieldIndexReader.nextFieldIndex(reader);
      readField(gson, reader, _id);
    }

    reader.endObject();
  }

  public final void writeJson(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {

    // Unlike writeFields, this wraps the pairs in their own braces, so its output cannot take
    // extra fields; subclasses open their object themselves and call writeFields instead.
    writer.beginObject();
    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }

  /**
   * Writes name/value pairs without opening or closing an object, so a subclass can put its own
   * fields and these into one object. Names are emitted by id through nameWriter.writeName, and each id
   * must match readField.
   */
  protected final void writeFields(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {

    // Pairs are written in this order, updateCmsButton first and utdidLabel last; readField
    // dispatches by id and does not rely on this order.
    if ((Object) this != this.updateCmsButton) {
      nameWriter.writeName(writer, 1839);
      // The same local reference goes to getTypeAdapter and to write, so the adapter is picked for
      // the exact value being written.
      Button _v_updateCmsButton = updateCmsButton;

      _GsonUtil.getTypeAdapter(gson, Button.class, _v_updateCmsButton)
          .write(writer, _v_updateCmsButton);
    }

    if ((Object) this != this.utdidButton) {
      nameWriter.writeName(writer, 2285);
      TextView _v_utdidButton = utdidButton;

      _GsonUtil.getTypeAdapter(gson, TextView.class, _v_utdidButton)
          .write(writer, _v_utdidButton);
    }

    if ((Object) this != this.bidInput) {
      nameWriter.writeName(writer, 3);
      EditText _v_bidInput = bidInput;

      _GsonUtil.getTypeAdapter(gson, EditText.class, _v_bidInput)
          .write(writer, _v_bidInput);
    }

    if ((Object) this != this.cityInput) {
      nameWriter.writeName(writer, 3739);
      EditText _v_cityInput = cityInput;

      _GsonUtil.getTypeAdapter(gson, EditText.class, _v_cityInput)
          .write(writer, _v_cityInput);
    }

    if ((Object) this != this.ipInput) {
      nameWriter.writeName(writer, 979);
      EditText _v_ipInput = ipInput;

      _GsonUtil.getTypeAdapter(gson, EditText.class, _v_ipInput)
          .write(writer, _v_ipInput);
    }

    if ((Object) this != this.ispInput) {
      nameWriter.writeName(writer, 747);
      EditText _v_ispInput = ispInput;

      _GsonUtil.getTypeAdapter(gson, EditText.class, _v_ispInput)
          .write(writer, _v_ispInput);
    }

    if ((Object) this != this.provInput) {
      nameWriter.writeName(writer, 1029);
      EditText _v_provInput = provInput;

      _GsonUtil.getTypeAdapter(gson, EditText.class, _v_provInput)
          .write(writer, _v_provInput);
    }

    if ((Object) this != this.utdidInput) {
      nameWriter.writeName(writer, 4847);
      EditText _v_utdidInput = utdidInput;

      _GsonUtil.getTypeAdapter(gson, EditText.class, _v_utdidInput)
          .write(writer, _v_utdidInput);
    }

    // releaseRadio, testRadio and envGroup are written as three independent values under ids 3294,
    // 1129 and 4275.
    if ((Object) this != this.releaseRadio) {
      nameWriter.writeName(writer, 3294);
      RadioButton _v_releaseRadio = releaseRadio;

      _GsonUtil.getTypeAdapter(gson, RadioButton.class, _v_releaseRadio)
          .write(writer, _v_releaseRadio);
    }

    if ((Object) this != this.testRadio) {
      nameWriter.writeName(writer, 1129);
      RadioButton _v_testRadio = testRadio;

      _GsonUtil.getTypeAdapter(gson, RadioButton.class, _v_testRadio)
          .write(writer, _v_testRadio);
    }

    if ((Object) this != this.envGroup) {
      nameWriter.writeName(writer, 4275);
      RadioGroup _v_envGroup = envGroup;

      _GsonUtil.getTypeAdapter(gson, RadioGroup.class, _v_envGroup)
          .write(writer, _v_envGroup);
    }

    if ((Object) this != this.bidLabel) {
      nameWriter.writeName(writer, 1519);
      TextView _v_bidLabel = bidLabel;

      _GsonUtil.getTypeAdapter(gson, TextView.class, _v_bidLabel)
          .write(writer, _v_bidLabel);
    }

    if ((Object) this != this.cityLabel) {
      nameWriter.writeName(writer, 1217);
      TextView _v_cityLabel = cityLabel;

      _GsonUtil.getTypeAdapter(gson, TextView.class, _v_cityLabel)
          .write(writer, _v_cityLabel);
    }

    if ((Object) this != this.infoLabel) {
      nameWriter.writeName(writer, 4088);
      TextView _v_infoLabel = infoLabel;

      _GsonUtil.getTypeAdapter(gson, TextView.class, _v_infoLabel)
          .write(writer, _v_infoLabel);
    }

    if ((Object) this != this.ipLabel) {
      nameWriter.writeName(writer, 4804);
      TextView _v_ipLabel = ipLabel;

      _GsonUtil.getTypeAdapter(gson, TextView.class, _v_ipLabel)
          .write(writer, _v_ipLabel);
    }

    if ((Object) this != this.ispLabel) {
      nameWriter.writeName(writer, 1926);
      TextView _v_ispLabel = ispLabel;

      _GsonUtil.getTypeAdapter(gson, TextView.class, _v_ispLabel)
          .write(writer, _v_ispLabel);
    }

    if ((Object) this != this.provLabel) {
      nameWriter.writeName(writer, 3919);
      TextView _v_provLabel = provLabel;

      _GsonUtil.getTypeAdapter(gson, TextView.class, _v_provLabel)
          .write(writer, _v_provLabel);
    }

    if ((Object) this != this.titleLabel) {
      nameWriter.writeName(writer, 425);
      TextView _v_titleLabel = titleLabel;

      _GsonUtil.getTypeAdapter(gson, TextView.class, _v_titleLabel)
          .write(writer, _v_titleLabel);
    }

    // utdidLabel is the last pair emitted; subclasses that call writeFields just before endObject
    // end their object with it.
    if ((Object) this != this.utdidLabel) {
      nameWriter.writeName(writer, 1073);
      TextView _v_utdidLabel = utdidLabel;

      _GsonUtil.getTypeAdapter(gson, TextView.class, _v_utdidLabel)
          .write(writer, _v_utdidLabel);
    }

  }

}
