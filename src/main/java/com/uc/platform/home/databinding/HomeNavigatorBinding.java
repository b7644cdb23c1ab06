/*
 * Holds the views of a navigator layout, plus a presenter and an index set through data binding,
 * and converts these fields to and from one JSON object with Gson. writeJson opens the object and
 * hands off to writeJsonFields, which emits each field under a numeric key through nameWriter.
 * readJson walks the object's entries and asks fieldIndexReader for each entry's number. It then
 * passes that number to readJsonField, which switches on it to assign one field. Writer and reader
 * share only these key numbers, so the number written for a field must match the case that reads
 * it back.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.presenter.FeedsPresenter;

import java.io.IOException;

/**
 * The view fields are public and non-final because readJsonField replaces them in place, and it
 * stores null in any of them when the JSON value is null.
 */
public abstract class HomeNavigatorBinding extends ViewDataBinding {
  @NonNull
  public View constraintIndicator;

  @NonNull
  public ConstraintLayout firstNavigatorLayout;

  @NonNull
  public ConstraintLayout secondNavigatorLayout;

  @NonNull
  public ConstraintLayout thirdNavigatorLayout;

  @NonNull
  public ConstraintLayout rootNavigatorLayout;

  @NonNull
  public ImageView navigatorFirstImage;

  @NonNull
  public ImageView imageView2;

  @NonNull
  public ImageView operateImage;

  @NonNull
  public LottieAnimationView operateLottie;

  @NonNull
  public TextView titleText;

  @NonNull
  public TextView subtitleText;

  @NonNull
  public ConstraintLayout twentyFourLayout;

  @NonNull
  public TextView captionText;

  /**
   * Written under key 2427 and read back by the FeedsPresenter adapter in readJsonField.
   */
  @Bindable
  protected FeedsPresenter presenter;

  /**
   * Boxed so it can be null; written under key 1662 and read back by Gson's Integer adapter.
   */
  @Bindable
  protected Integer index;

  /**
   * Stores each view in its field. The count given to the base is always 2, not _localFieldCount.
   * HomeNavigatorBindingImpl registers observables under local ids 0 and 1.
   */
  protected HomeNavigatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View constraintIndicator, ConstraintLayout firstNavigatorLayout,
      ConstraintLayout secondNavigatorLayout, ConstraintLayout thirdNavigatorLayout,
      ConstraintLayout rootNavigatorLayout, ImageView navigatorFirstImage, ImageView imageView2,
      ImageView operateImage, LottieAnimationView operateLottie, TextView titleText,
      TextView subtitleText, ConstraintLayout twentyFourLayout, TextView captionText) {
    super(_bindingComponent, _root, 2);
    this.constraintIndicator = constraintIndicator;
    this.firstNavigatorLayout = firstNavigatorLayout;
    this.secondNavigatorLayout = secondNavigatorLayout;
    this.thirdNavigatorLayout = thirdNavigatorLayout;
    this.rootNavigatorLayout = rootNavigatorLayout;
    this.navigatorFirstImage = navigatorFirstImage;
    this.imageView2 = imageView2;
    this.operateImage = operateImage;
    this.operateLottie = operateLottie;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.twentyFourLayout = twentyFourLayout;
    this.captionText = captionText;
  }

  /**
   * Passes a null component, a null root and zero local fields, so every view field here stays
   * null until readJsonField or a subclass assigns it.
   */
  public HomeNavigatorBinding() {
        super((Object) null, null, 0);
    }

  /**
   * readJsonField assigns the presenter field directly, so a JSON read does not go through this
   * setter.
   */
  public abstract void setPresenter(@Nullable FeedsPresenter presenter);

  /**
   * Like setPresenter, this setter is skipped when readJsonField restores index from JSON.
   */
  public abstract void setIndex(@Nullable Integer index);

  /**
   * Wraps writeJsonFields between w.beginObject() and w.endObject(). readJson is the matching reader.
   */
  public final void writeJson(Gson gson, JsonWriter w, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    // The bracketing here pairs with r.beginObject() and r.endObject() in readJson, so
    // writeJsonFields must emit only name and value pairs.
    w.beginObject();
    writeJsonFields(gson, w, nameWriter);
    w.endObject();
  }

  /**
   * Writes every view field, then presenter and index. A field is
   * skipped only when it refers to this binding itself, so null fields are still written with
   * their key. Each key number must equal the case readJsonField uses for the same field, e.g.
   * 4488 for constraintIndicator.
   */
  protected final void writeJsonFields(Gson gson,
      JsonWriter w, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    // The cast lets a field of any type be compared by identity with this. Example:
    // constraintIndicator is null, so null != this is true, and key 4488 is written followed by
    // the adapter's output for null.
    if ((Object) this != constraintIndicator) {
      nameWriter.writeName(w, 4488);
      final View value = constraintIndicator;
      // The writer looks up its adapter with both the declared class and the current value. The
      // reader, in contrast, asks gson.getAdapter for the declared class only.
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.class, value).write(w, value);
    }

    if ((Object) this != firstNavigatorLayout) {
      nameWriter.writeName(w, 3871);
      final ConstraintLayout value = firstNavigatorLayout;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, value).write(w, value);
    }

    if ((Object) this != secondNavigatorLayout) {
      nameWriter.writeName(w, 2331);
      final ConstraintLayout value = secondNavigatorLayout;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, value).write(w, value);
    }

    if ((Object) this != thirdNavigatorLayout) {
      nameWriter.writeName(w, 3850);
      final ConstraintLayout value = thirdNavigatorLayout;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, value).write(w, value);
    }

    if ((Object) this != rootNavigatorLayout) {
      nameWriter.writeName(w, 945);
      final ConstraintLayout value = rootNavigatorLayout;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, value).write(w, value);
    }

    if ((Object) this != navigatorFirstImage) {
      nameWriter.writeName(w, 1444);
      final ImageView value = navigatorFirstImage;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, value).write(w, value);
    }

    if ((Object) this != imageView2) {
      nameWriter.writeName(w, 1448);
      final ImageView value = imageView2;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, value).write(w, value);
    }

    if ((Object) this != operateImage) {
      nameWriter.writeName(w, 4218);
      final ImageView value = operateImage;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, value).write(w, value);
    }

    if ((Object) this != operateLottie) {
      nameWriter.writeName(w, 371);
      final LottieAnimationView value = operateLottie;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LottieAnimationView.class, value).write(w, value);
    }

    if ((Object) this != titleText) {
      nameWriter.writeName(w, 3875);
      final TextView value = titleText;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, value).write(w, value);
    }

    if ((Object) this != subtitleText) {
      nameWriter.writeName(w, 3778);
      final TextView value = subtitleText;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, value).write(w, value);
    }

    if ((Object) this != twentyFourLayout) {
      nameWriter.writeName(w, 1245);
      final ConstraintLayout value = twentyFourLayout;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, value).write(w, value);
    }

    if ((Object) this != captionText) {
      nameWriter.writeName(w, 3783);
      final TextView value = captionText;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, value).write(w, value);
    }

    // presenter and index come after all views. readJson dispatches by key rather than position,
    // so this order is not required when reading.
    if ((Object) this != presenter) {
      nameWriter.writeName(w, 2427);
      final FeedsPresenter value = presenter;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsPresenter.class, value).write(w, value);
    }

    if ((Object) this != index) {
      nameWriter.writeName(w, 1662);
      final Integer value = index;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, value).write(w, value);
    }

  }

  /**
   * Keeps handling entries while r.hasNext() is true. nextFieldIndex must consume the entry's
   * name, because readJsonField peeks next and expects to find the value rather than the name.
   */
  public final void readJson(Gson gson, JsonReader r, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    r.beginObject();
    while(r.hasNext()) {
      readJsonField(gson, r, fieldIndexReader.nextFieldIndex(r));
    }
    // Succeeds only if every value was consumed. Each case in readJsonField reads, nulls or skips
    // exactly one value, which keeps this true.
    r.endObject();
  }

  /**
   * Sets one field from the value at the reader's position. The null check is made before the
   * switch, so a JSON null clears the field and calls r.nextNull() instead of the Gson adapter.
   */
  protected final void readJsonField(Gson gson, JsonReader r, int fieldIndex) throws IOException {
    // Looking at the next token does not consume it, so the adapter or nextNull below still sees
    // the value. In the default case the flag goes unused and skipValue handles nulls too.
    final boolean valueNotNull = r.peek() != JsonToken.NULL;
    // Example: key 1662 followed by 3 gives index = 3 through the Integer adapter, while key 1662
    // followed by null gives index = null.
    switch (fieldIndex) {
      case 4488: {
        if (valueNotNull) {
          // Any exception from the adapter propagates out of readJson, leaving the fields read so
          // far already replaced.
          constraintIndicator = gson.getAdapter(View.class).read(r);
        } else {
          constraintIndicator = null;
          // Without consuming the null, the reader would still sit on this value, and the next
          // hasNext and nextFieldIndex in readJson would not reach the next name.
          r.nextNull();
        }
        break;
      }
      case 3871: {
        if (valueNotNull) {
          firstNavigatorLayout = gson.getAdapter(ConstraintLayout.class).read(r);
        } else {
          firstNavigatorLayout = null;
          r.nextNull();
        }
        break;
      }
      case 2331: {
        if (valueNotNull) {
          secondNavigatorLayout = gson.getAdapter(ConstraintLayout.class).read(r);
        } else {
          secondNavigatorLayout = null;
          r.nextNull();
        }
        break;
      }
      case 3850: {
        if (valueNotNull) {
          thirdNavigatorLayout = gson.getAdapter(ConstraintLayout.class).read(r);
        } else {
          thirdNavigatorLayout = null;
          r.nextNull();
        }
        break;
      }
      case 945: {
        if (valueNotNull) {
          rootNavigatorLayout = gson.getAdapter(ConstraintLayout.class).read(r);
        } else {
          rootNavigatorLayout = null;
          r.nextNull();
        }
        break;
      }
      case 1444: {
        if (valueNotNull) {
          navigatorFirstImage = gson.getAdapter(ImageView.class).read(r);
        } else {
          navigatorFirstImage = null;
          r.nextNull();
        }
        break;
      }
      case 1448: {
        if (valueNotNull) {
          imageView2 = gson.getAdapter(ImageView.class).read(r);
        } else {
          imageView2 = null;
          r.nextNull();
        }
        break;
      }
      case 4218: {
        if (valueNotNull) {
          operateImage = gson.getAdapter(ImageView.class).read(r);
        } else {
          operateImage = null;
          r.nextNull();
        }
        break;
      }
      case 371: {
        if (valueNotNull) {
          // LottieAnimationView gets its own adapter lookup, separate from the ImageView cases
          // above.
          operateLottie = gson.getAdapter(LottieAnimationView.class).read(r);
        } else {
          operateLottie = null;
          r.nextNull();
        }
        break;
      }
      case 3875: {
        if (valueNotNull) {
          titleText = gson.getAdapter(TextView.class).read(r);
        } else {
          titleText = null;
          r.nextNull();
        }
        break;
      }
      case 3778: {
        if (valueNotNull) {
          subtitleText = gson.getAdapter(TextView.class).read(r);
        } else {
          subtitleText = null;
          r.nextNull();
        }
        break;
      }
      case 1245: {
        if (valueNotNull) {
          twentyFourLayout = gson.getAdapter(ConstraintLayout.class).read(r);
        } else {
          twentyFourLayout = null;
          r.nextNull();
        }
        break;
      }
      case 3783: {
        if (valueNotNull) {
          captionText = gson.getAdapter(TextView.class).read(r);
        } else {
          captionText = null;
          r.nextNull();
        }
        break;
      }
      case 2427: {
        if (valueNotNull) {
          // The field is set directly, without calling setPresenter.
          presenter = gson.getAdapter(FeedsPresenter.class).read(r);
        } else {
          presenter = null;
          r.nextNull();
        }
        break;
      }
      case 1662: {
        if (valueNotNull) {
          // Reads the boxed value for index directly.
          index = gson.getAdapter(Integer.class).read(r);
        } else {
          index = null;
          r.nextNull();
        }
        break;
      }
      // Indices not declared here are skipped rather than raising an error.
      default: {
        // skipValue consumes a whole nested object or array as well as a single value, so the next
        // name in readJson lines up after an unknown key.
        r.skipValue();
        break;
      }
    }
  }
}
