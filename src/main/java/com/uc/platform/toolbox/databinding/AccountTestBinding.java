/*
 * Holds the fifteen views of an account test screen and three bindable variables, and copies all
 * eighteen fields to and from a single JSON object through Gson. readFromJson opens the object,
 * asks the _OptimizedJsonReader for a numeric index per member, and hands that index to
 * readFieldFromJson. readFieldFromJson maps the index to one field and reads it with the adapter
 * for that field's declared type. writeToJson opens an object and lets writeFields emit every
 * field under the same index through the _OptimizedJsonWriter. A round trip holds only while each
 * field keeps one index on both sides, for example detailText under 1350. Subclasses implement the
 * three setters.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.toolbox.account.AccountTestFragment;

import java.io.IOException;

public abstract class AccountTestBinding extends ViewDataBinding {
  /**
   * Like every view field below, this is set by the constructor and replaced by readFieldFromJson
   * when its index is read; a JSON null member stores null here.
   */
  @NonNull
  public TextView detailText;

  @NonNull
  public Button firstButton;

  @NonNull
  public EditText inputField;

  @NonNull
  public TextView titleText;

  @NonNull
  public Button clearButton;

  @NonNull
  public Button secondButton;

  @NonNull
  public TextView statusText;

  @NonNull
  public TextView subtitleText;

  @NonNull
  public TextView valueText;

  @NonNull
  public Button logoutButton;

  @NonNull
  public Button submitButton;

  @NonNull
  public TextView nameText;

  @NonNull
  public TextView footerText;

  @NonNull
  public TextView infoText;

  @NonNull
  public TextView hintText;

  /**
   * Three states: null, true or false. readFieldFromJson keeps a JSON null as null, and jw.value
   * writes a null Boolean back as a JSON null, so the null state survives a round trip.
   */
  @Bindable
  protected Boolean mFlag;

  /**
   * Index 4287; its JSON shape is whatever Gson's adapter for AccountInfo reads and writes.
   */
  @Bindable
  protected AccountInfo mAccountInfo;

  /**
   * Index 4748; serialized through Gson's adapter for AccountTestFragment.AccountActions, like any
   * other field.
   */
  @Bindable
  protected AccountTestFragment.AccountActions mPresenter;

  /**
   * The parameters run in a different order from the field declarations above, with inputField
   * sixth and hintText seventh, so a subclass must pass the views in exactly this sequence or they
   * land in the wrong fields. ViewDataBinding always receives 0 as its count, whatever
   * _localFieldCount holds.
   */
  protected AccountTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailText, Button firstButton, TextView titleText, Button secondButton,
      TextView statusText, EditText inputField, TextView hintText, Button submitButton,
      TextView subtitleText, TextView valueText, Button clearButton, TextView nameText,
      TextView infoText, TextView footerText, Button logoutButton) {
    super(_bindingComponent, _root, 0);
    this.detailText = detailText;
    this.firstButton = firstButton;
    this.titleText = titleText;
    this.secondButton = secondButton;
    this.statusText = statusText;
    this.inputField = inputField;
    this.hintText = hintText;
    this.submitButton = submitButton;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.clearButton = clearButton;
    this.nameText = nameText;
    this.infoText = infoText;
    this.footerText = footerText;
    this.logoutButton = logoutButton;
  }

  /**
   * No root view and no binding component: every view and variable stays null until readFromJson
   * fills it.
   */
  public AccountTestBinding() { super((Object) null, null, 0);
  }

  public abstract void setFlag(@Nullable Boolean flag);

  public abstract void setAccountInfo(@Nullable AccountInfo accountInfo);

  public abstract void setPresenter(@Nullable AccountTestFragment.AccountActions presenter);


  /**
   * Peeks before the switch so that a JSON null never reaches an adapter; instead the matching
   * field is set to null and nextNull consumes the token. Otherwise the value is read with Gson's
   * adapter for the field's declared class and cast to it. Every case returns, so no case falls
   * through to the next.
   */
  protected final void readFieldFromJson(Gson gson, JsonReader _jr, int fieldIndex) throws IOException {
    boolean nextIsNotNull = _jr.peek() != JsonToken.NULL;
    switch (fieldIndex) {
      // mFlag is read through the Boolean adapter, while writeFields writes it with jw.value instead.
      case 930: {
          mFlag = nextIsNotNull
            ? (Boolean) gson.getAdapter(Boolean.class).read(_jr)
            : null;
          // Without nextNull the null token would stay unread, and the caller's next
          // nextFieldIndex call would meet a value where it expects a member name.
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 1737: {
          firstButton = nextIsNotNull
            ? (Button) gson.getAdapter(Button.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 4287: {
          // Example: index 4287 with an object value reads an AccountInfo; with null, mAccountInfo
          // becomes null and the reader moves past the null.
          mAccountInfo = nextIsNotNull
            ? (AccountInfo) gson.getAdapter(AccountInfo.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 4748: {
          mPresenter = nextIsNotNull
            ? (AccountTestFragment.AccountActions) gson.getAdapter(AccountTestFragment.AccountActions.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 1322: {
          secondButton = nextIsNotNull
            ? (Button) gson.getAdapter(Button.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 3539: {
          titleText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 2962: {
          logoutButton = nextIsNotNull
            ? (Button) gson.getAdapter(Button.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 630: {
          valueText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 1938: {
          statusText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 1713: {
          clearButton = nextIsNotNull
            ? (Button) gson.getAdapter(Button.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 1350: {
          detailText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 3774: {
          nameText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 689: {
          footerText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 1348: {
          inputField = nextIsNotNull
            ? (EditText) gson.getAdapter(EditText.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 712: {
          infoText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 448: {
          hintText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 413: {
          submitButton = nextIsNotNull
            ? (Button) gson.getAdapter(Button.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      case 3453: {
          subtitleText = nextIsNotNull
            ? (TextView) gson.getAdapter(TextView.class).read(_jr)
            : null;
          if (!nextIsNotNull) _jr.nextNull();
          return;
        }
      default: {
        // Any index not listed above is skipped whole, nested objects or arrays included, so no
        // field changes and the reader still ends before the next member name.
        _jr.skipValue();
      }
    }
  }

  /**
   * Reads one JSON object. Members may come in any order, because each is dispatched by the index
   * _fir.nextFieldIndex returns, not by its position.
   */
  public final void readFromJson(Gson gson, JsonReader _jr, proguard.optimize.gson._OptimizedJsonReader _fir) throws IOException {
    _jr.beginObject();

    // hasNext turns false at the closing brace, so {} leaves every field as it was. A field whose
    // index never appears keeps its value, and a repeated index overwrites the earlier read.
    while (_jr.hasNext()) {
      int next = _fir.nextFieldIndex(_jr);
      readFieldFromJson(gson, _jr, next);
    }
    // endObject expects the closing brace next, which holds because each member value was read,
    // nulled or skipped.
    _jr.endObject();
  }

  public final void writeToJson(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter nw) throws IOException {
    // Pairs with readFromJson: the object carries the indexes readFieldFromJson dispatches on, so
    // reading it back sets those fields again.
    jw.beginObject();
    writeFields(gson, jw, nw);
    jw.endObject();
  }

  /**
   * Writes each view, then the three variables, each under its numeric index.
   * A null field is not skipped: its index and adapter are still called, with null
   * as the value.
   */
  protected final void writeFields(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter nw) throws IOException {
    // a field only is skipped when it refers back to this binding
    if ((Object) this != this.detailText) {
      nw.writeName(jw, 1350);
      // getTypeAdapter is given the current value as well as the declared class TextView, and the
      // raw adapter it returns writes that value after the name.
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, detailText);
      adapter.write(jw, detailText);
    }
    if ((Object) this != this.firstButton) {
      nw.writeName(jw, 1737);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, firstButton);
      adapter.write(jw, firstButton);
    }
    if ((Object) this != this.titleText) {
      nw.writeName(jw, 3539);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, titleText);
      adapter.write(jw, titleText);
    }
    if ((Object) this != this.secondButton) {
      nw.writeName(jw, 1322);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, secondButton);
      adapter.write(jw, secondButton);
    }
    if ((Object) this != this.statusText) {
      nw.writeName(jw, 1938);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, statusText);
      adapter.write(jw, statusText);
    }
    if ((Object) this != this.inputField) {
      nw.writeName(jw, 1348);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, EditText.class, inputField);
      adapter.write(jw, inputField);
    }
    if ((Object) this != this.hintText) {
      nw.writeName(jw, 448);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, hintText);
      adapter.write(jw, hintText);
    }
    if ((Object) this != this.submitButton) {
      nw.writeName(jw, 413);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, submitButton);
      adapter.write(jw, submitButton);
    }
    if ((Object) this != this.subtitleText) {
      nw.writeName(jw, 3453);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, subtitleText);
      adapter.write(jw, subtitleText);
    }
    if ((Object) this != this.valueText) {
      nw.writeName(jw, 630);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, valueText);
      adapter.write(jw, valueText);
    }
    if ((Object) this != this.clearButton) {
      nw.writeName(jw, 1713);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, clearButton);
      adapter.write(jw, clearButton);
    }
    if ((Object) this != this.nameText) {
      nw.writeName(jw, 3774);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, nameText);
      adapter.write(jw, nameText);
    }
    if ((Object) this != this.infoText) {
      nw.writeName(jw, 712);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, infoText);
      adapter.write(jw, infoText);
    }
    if ((Object) this != this.footerText) {
      nw.writeName(jw, 689);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, footerText);
      adapter.write(jw, footerText);
    }
    if ((Object) this != this.logoutButton) {
      nw.writeName(jw, 2962);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, logoutButton);
      adapter.write(jw, logoutButton);
    }
    if ((Object) this != this.mAccountInfo) {
      // The variables follow all fifteen views. readFromJson dispatches by index, so this order
      // can change as long as the indexes stay.
      nw.writeName(jw, 4287);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AccountInfo.class, mAccountInfo);
      adapter.write(jw, mAccountInfo);
    }
    // mFlag is written directly with jw.value instead of through a type adapter. Its index 930 must
    // stay in step with the read side.
    if ((Object) this != this.mFlag) {
      nw.writeName(jw, 930);
      jw.value(mFlag);
    }
    if ((Object) this != this.mPresenter) {
      // mPresenter goes last, under 4748, the same index readFieldFromJson maps back to
      // mPresenter.
      nw.writeName(jw, 4748);
      TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AccountTestFragment.AccountActions.class, mPresenter);
      adapter.write(jw, mPresenter);
    }
  }
}
