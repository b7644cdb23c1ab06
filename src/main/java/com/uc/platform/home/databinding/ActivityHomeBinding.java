/*
 * Holds three view references for a home screen binding and moves them to and from a JSON object
 * whose names are numeric field indices. readJson opens the object and passes each name's index to
 * readField, which fills or nulls the matching field. writeJson wraps writeFields, which emits
 * each field under its index through nameWriter. Both sides use the same Gson instance for the
 * view values.
 */
package com.uc.platform.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.widget.navigation.bottom.BottomNavigationView;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public ConstraintLayout rootLayout;

  @NonNull
  public BottomNavigationView navigation;

  @NonNull
  public ViewPager2 pager;

  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, BottomNavigationView navigation, ViewPager2 pager) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.navigation = navigation;
    this.pager = pager;
  }

  /**
   * Sets one field by index from the next JSON value. A JSON null sets the field to null without
   * going through the Gson adapter. Unmatched indices are skipped.
   */
  protected final void readField(Gson $gson, JsonReader $reader, int $field) throws IOException {
    // Peeking does not consume the token, so each case can branch on null and still leave the
    // token for the adapter or nextNull to take.
    boolean $isNil = $reader.peek() == JsonToken.NULL;
    switch ($field) {
      // Index 1747 is also used for rootLayout in FragmentFeedDetailBinding. Indices here must match
      // those in writeFields.
      case 1747: {
        if (!$isNil) { 
          // For example, a value under index 1747 is parsed by Gson's ConstraintLayout adapter and
          // replaces the current rootLayout.
          this.rootLayout = $gson.getAdapter(ConstraintLayout.class).read($reader);
        } else {
          this.rootLayout = null;
          // Consuming the null is required; if it were left in place, the next nextFieldIndex call
          // in readJson would meet a value instead of a name.
          $reader.nextNull();
        }
      }
      break;
      case 3932: {
        if (!$isNil) { 
          this.navigation = $gson.getAdapter(BottomNavigationView.class).read($reader);
        } else {
          this.navigation = null;
          $reader.nextNull();
        }
      }
      break;
      case 1452: {
        if (!$isNil) { 
          this.pager = $gson.getAdapter(ViewPager2.class).read($reader);
        } else {
          this.pager = null;
          $reader.nextNull();
        }
      }
      break;
      default: {
        // Any other id is skipped: the superclass writes no fields.
        $reader.skipValue();
        break;
      }
    }
  }

  /**
   * Names missing from the object leave their fields as they were, and a repeated name is read
   * twice, so its last value wins.
   */
  public final void readJson(Gson $gson, JsonReader $reader, _OptimizedJsonReader fieldIndexReader)
      throws IOException {
    $reader.beginObject();
    while ($reader.hasNext()) {
      readField($gson, $reader, fieldIndexReader.nextFieldIndex($reader));
    }
    $reader.endObject();
  }

  public final void writeJson(Gson $gson, JsonWriter $writer, _OptimizedJsonWriter nameWriter)
      throws IOException {
    $writer.beginObject();
    writeFields($gson, $writer, nameWriter);
    $writer.endObject();
  }

  /**
   * Writes only names and values with no braces, so it needs an already open object, which
   * writeJson provides; the output order is 1747, 3932, 1452.
   */
  protected final void writeFields(Gson $gson, JsonWriter $writer, _OptimizedJsonWriter nameWriter)
      throws IOException {
    // A field is skipped only when it points at this binding itself, so a null field is still
    // written through the adapter from _GsonUtil.getTypeAdapter.
    if (ActivityHomeBinding.this != (Object) this.rootLayout) {
      nameWriter.writeName($writer, 1747);
      _GsonUtil.getTypeAdapter($gson, ConstraintLayout.class, this.rootLayout).write($writer, this.rootLayout);
    }

    if (ActivityHomeBinding.this != (Object) this.navigation) {
      nameWriter.writeName($writer, 3932);
      _GsonUtil.getTypeAdapter($gson, BottomNavigationView.class, this.navigation).write($writer, this.navigation);
    }

    if (ActivityHomeBinding.this != (Object) this.pager) {
      nameWriter.writeName($writer, 1452);
      _GsonUtil.getTypeAdapter($gson, ViewPager2.class, this.pager).write($writer, this.pager);
    }
  }

  /**
   * All three views start null here, so an index absent from JSON read into such an instance stays
   * null.
   */
  public ActivityHomeBinding() {
    super((Object) null, null, 0);
  }
}
