/*
 * Holds three view references for a feed detail screen and moves them to and from a JSON object
 * through Gson. readJson opens the object and passes each entry to readField with an index that
 * fieldIndexReader produces for that entry. writeJson wraps writeFields, which emits each field
 * under a numeric index that nameWriter turns into a name. Each field uses the same index for
 * reading and writing: 1747 for rootLayout, 3824 for messageView and 3623 for toolbar, so what
 * writeFields emits reads back into the same fields.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public abstract class FragmentFeedDetailBinding extends ViewDataBinding {
  @NonNull
  public ConstraintLayout rootLayout;

  @NonNull
  public TextView messageView;

  @NonNull
  public Toolbar toolbar;

  /**
   * Keeps the caller's views as the starting field values, and readJson may later replace any of
   * them, including with null.
   */
  protected FragmentFeedDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView messageView, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.messageView = messageView;
    this.toolbar = toolbar;
  }

  /**
   * Sets one field from the next JSON value, chosen by index. A JSON null sets the field to null
   * without going through the Gson adapter. Unmatched indices are skipped.
   */
  protected final void readField(Gson $gson, JsonReader $reader, int $field) throws IOException {
    // Peeks once before the switch without consuming anything, so the token type decides null
    // handling for whichever field the index matches.
    boolean $isNil = $reader.peek() == JsonToken.NULL;
    switch ($field) {
      case 1747: {
        if (!$isNil) { 
          this.rootLayout = $gson.getAdapter(ConstraintLayout.class).read($reader);
        } else {
          this.rootLayout = null;
          $reader.nextNull();
        }
      }
      break;
      case 3824: {
        if (!$isNil) { 
          this.messageView = $gson.getAdapter(TextView.class).read($reader);
        } else {
          this.messageView = null;
          $reader.nextNull();
        }
      }
      break;
      case 3623: {
        if (!$isNil) { 
          this.toolbar = $gson.getAdapter(Toolbar.class).read($reader);
        } else {
          this.toolbar = null;
          $reader.nextNull();
        }
      }
      break;
      default: {
        $reader.skipValue();
        break;
      }
    }
  }

  public final void readJson(Gson $gson, JsonReader $reader, _OptimizedJsonReader fieldIndexReader)
      throws IOException {
    $reader.beginObject();
    while ($reader.hasNext()) {
      // Each readField call consumes exactly one value through read, nextNull or skipValue, which
      // keeps the reader lined up for the next entry.
      readField($gson, $reader, fieldIndexReader.nextFieldIndex($reader));
    }
    // endObject succeeds only after readField has consumed every value in the object.
    $reader.endObject();
  }

  public final void writeJson(Gson $gson, JsonWriter $writer, _OptimizedJsonWriter nameWriter)
      throws IOException {
    $writer.beginObject();
    writeFields($gson, $writer, nameWriter);
    $writer.endObject();
  }

  protected final void writeFields(Gson $gson, JsonWriter $writer, _OptimizedJsonWriter nameWriter)
      throws IOException {
    // A field is written only when it does not refer to this binding itself. Its indexed name goes
    // first, then its value through the adapter chosen for the declared type and current value.
    if (FragmentFeedDetailBinding.this != (Object) this.rootLayout) {
      nameWriter.writeName($writer, 1747);
      _GsonUtil.getTypeAdapter($gson, ConstraintLayout.class, this.rootLayout).write($writer, this.rootLayout);
    }

    if (FragmentFeedDetailBinding.this != (Object) this.messageView) {
      nameWriter.writeName($writer, 3824);
      _GsonUtil.getTypeAdapter($gson, TextView.class, this.messageView).write($writer, this.messageView);
    }

    if (FragmentFeedDetailBinding.this != (Object) this.toolbar) {
      nameWriter.writeName($writer, 3623);
      _GsonUtil.getTypeAdapter($gson, Toolbar.class, this.toolbar).write($writer, this.toolbar);
    }

  }

  /**
   * Passes null for both the binding component and the root view, so every field stays null until
   * readJson assigns it.
   */
  public FragmentFeedDetailBinding() {
        super((Object) null, null, 0);
    }
}
