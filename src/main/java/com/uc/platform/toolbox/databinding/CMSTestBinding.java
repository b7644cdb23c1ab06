/*
 * Holds the views of a screen with four buttons, an image and two texts, plus a bindable
 * presenter, and converts those eight references to and from JSON through Gson. fromJson opens an
 * object and, for each name, gets a numeric id from the _OptimizedJsonReader, which readField maps
 * to one field. toJson opens an object and lets toJsonBody write each field under its id through
 * the _OptimizedJsonWriter. Both switches use the same ids, so changing an id in one without the
 * other breaks round trips. Subclasses implement setPresenter and decide how a new presenter leads
 * to a rebind.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Button;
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
import com.uc.platform.toolbox.cms.CMSTestPresenter;

import java.io.IOException;

public abstract class CMSTestBinding extends ViewDataBinding {
  @Bindable
  protected CMSTestPresenter presenter;
  @NonNull
  public Button firstButton;
  @NonNull
  public Button secondButton;
  @NonNull
  public Button thirdButton;
  @NonNull
  public Button fourthButton;
  @NonNull
  public ImageView imageView;
  @NonNull
  public TextView titleText;
  @NonNull
  public TextView descriptionText;

  /**
   * Takes the views a subclass has located in the inflated layout and stores each in its public
   * field, in the order of the parameters.
   */
  protected CMSTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, Button thirdButton, Button fourthButton,
      ImageView imageView, TextView titleText, TextView descriptionText) {
    super(_bindingComponent, _root, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.imageView = imageView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  /**
   * Leaves every view field and the presenter null; fromJson can fill them later.
   */
  public CMSTestBinding() { super((Object) null, null, 0); }

  public abstract void setPresenter(@Nullable CMSTestPresenter presenter);

  /**
   * Reads exactly one JSON value per call, so fromJson's loop stays in step with the reader. For
   * example, id 2794 with a null value sets firstButton to null, and id 2794 sent twice keeps the
   * later value. An id with no case, such as 5, is consumed by skipValue so the next name can be
   * read.
   */
  protected final void readField(final Gson gson, final JsonReader jsonReader, final int serializedName) throws IOException {
    // Checked once up front. On a JSON null the field is set to null and the token goes to
    // jsonReader.nextNull() rather than to the adapter.
    final boolean jsonValueNotNull = jsonReader.peek() != JsonToken.NULL;
    switch (serializedName) {
      case 23: {
        if (jsonValueNotNull) {
          this.imageView = gson.getAdapter(ImageView.class).read(jsonReader);
          break;
        } else {
          this.imageView = null;
          jsonReader.nextNull();
          break;
        }
      }
      case 1174: {
        if (jsonValueNotNull) {
          this.fourthButton = gson.getAdapter(Button.class).read(jsonReader);
          break;
        } else {
          this.fourthButton = null;
          jsonReader.nextNull();
          break;
        }
      }
      case 2427: {
        if (jsonValueNotNull) {
          this.presenter = gson.getAdapter(CMSTestPresenter.class).read(jsonReader);
          break;
        } else {
          this.presenter = null;
          jsonReader.nextNull();
          break;
        }
      }
      case 2794: {
        if (jsonValueNotNull) {
          this.firstButton = gson.getAdapter(Button.class).read(jsonReader);
          break;
        } else {
          this.firstButton = null;
          jsonReader.nextNull();
          break;
        }
      }
      case 2842: {
        if (jsonValueNotNull) {
          this.secondButton = gson.getAdapter(Button.class).read(jsonReader);
          break;
        } else {
          this.secondButton = null;
          jsonReader.nextNull();
          break;
        }
      }
      case 3411: {
        if (jsonValueNotNull) {
          this.thirdButton = gson.getAdapter(Button.class).read(jsonReader);
          break;
        } else {
          this.thirdButton = null;
          jsonReader.nextNull();
          break;
        }
      }
      case 4088: {
        if (jsonValueNotNull) {
          this.descriptionText = gson.getAdapter(TextView.class).read(jsonReader);
          break;
        } else {
          this.descriptionText = null;
          jsonReader.nextNull();
          break;
        }
      }
      case 4492: {
        if (jsonValueNotNull) {
          this.titleText = gson.getAdapter(TextView.class).read(jsonReader);
          break;
        } else {
          this.titleText = null;
          jsonReader.nextNull();
          break;
        }
      }
      default: {
        jsonReader.skipValue();
        break;
      }
    }
  }

  /**
   * Only names present in the object reach readField, so fields whose names are absent keep their
   * current values. The reader must be at the start of an object, or beginObject throws.
   */
  public final void fromJson(final Gson gson, final JsonReader jsonReader,
      final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      readField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
    }
    jsonReader.endObject();
  }

  /**
   * Wraps toJsonBody in braces, so subclasses can reuse toJsonBody inside a larger object of their
   * own.
   */
  public final void toJson(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    jsonWriter.beginObject();
    toJsonBody(gson, jsonWriter, nameWriter);
    jsonWriter.endObject();
  }

  /**
   * Writes the fields in a fixed order: the four buttons, the image, the title, the description,
   * then the presenter. This order does not follow the id values. Each check excludes only a field
   * that refers to this binding itself, so a null field is still written under its name.
   * _GsonUtil.getTypeAdapter receives both the declared class and the runtime value.
   */
  protected final void toJsonBody(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    if ((Object) this != this.firstButton) {
      nameWriter.writeName(jsonWriter, 2794);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, this.firstButton).write(jsonWriter, this.firstButton);
    }
    if ((Object) this != this.secondButton) {
      nameWriter.writeName(jsonWriter, 2842);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, this.secondButton).write(jsonWriter, this.secondButton);
    }
    if ((Object) this != this.thirdButton) {
      nameWriter.writeName(jsonWriter, 3411);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, this.thirdButton).write(jsonWriter, this.thirdButton);
    }
    if ((Object) this != this.fourthButton) {
      nameWriter.writeName(jsonWriter, 1174);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, this.fourthButton).write(jsonWriter, this.fourthButton);
    }
    if ((Object) this != this.imageView) {
      nameWriter.writeName(jsonWriter, 23);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.imageView).write(jsonWriter, this.imageView);
    }
    if ((Object) this != this.titleText) {
      nameWriter.writeName(jsonWriter, 4492);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.titleText).write(jsonWriter, this.titleText);
    }
    if ((Object) this != this.descriptionText) {
      nameWriter.writeName(jsonWriter, 4088);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.descriptionText).write(jsonWriter, this.descriptionText);
    }
    if ((Object) this != this.presenter) {
      nameWriter.writeName(jsonWriter, 2427);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CMSTestPresenter.class, this.presenter).write(jsonWriter, this.presenter);
    }
  }
}
