/*
 * Holds the views, includes and bindable variables of the account screen binding, and serializes
 * them with Gson. writeFields writes each field under a numeric name id, and readField reads those
 * same ids back into the same fields, so the ids in the two methods must match pair by pair.
 * Subclasses supply the setters and call writeFields and readField from their own JSON methods, as
 * toJson and fromJson do here.
 */
package com.uc.platform.account.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.update.LoginNickNameFragment;

import java.io.IOException;

public abstract class AccountFragmentBindingBase extends ViewDataBinding {
  @NonNull
  public FrameLayout rootLayout;

  @Bindable
  protected ViewDataBinding contentBinding;

  @Bindable
  protected LoginNickNameFragment.NickNameActions clickHandler;

  @Bindable
  protected Integer index;

  /**
   * A primitive, so it starts as false and a JSON null cannot clear it.
   */
  @Bindable
  protected boolean nextBtnEnabled;

  @NonNull
  public LoginNickNameBinding nicknameInclude;

  @NonNull
  public StartLabelBinding tagsInclude;

  /**
   * setContainedBinding makes this binding the containing binding of each include, so an include's
   * rebind requests go through this one.
   */
  protected AccountFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, LoginNickNameBinding nicknameInclude, StartLabelBinding tagsInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nicknameInclude = nicknameInclude;
    setContainedBinding(this.nicknameInclude);
    this.tagsInclude = tagsInclude;
    setContainedBinding(this.tagsInclude);
  }

  public abstract void setClickHandler(
      @Nullable LoginNickNameFragment.NickNameActions clickHandler);

  @Nullable
  public final Integer getIndex() {
    return index;
  }

  public abstract void setNextBtnEnabled(boolean nextBtnEnabled);

  public abstract void setIndex(@Nullable Integer index);

  /**
   * Passes a null component, a null root and zero local fields, giving an object with no views
   * whose fields stay null until readField sets them.
   */
  public AccountFragmentBindingBase() {
        super((Object) null, null, 0);
    }

  /**
   * Wraps the fields from writeFields in one JSON object and adds nothing of its own.
   */
  public final void toJson(Gson gson, JsonWriter out,
      proguard.optimize.gson._OptimizedJsonWriter optimizedFieldNameWriter) throws IOException {
    out.beginObject();
    AccountFragmentBindingBase.this.writeFields(gson, out, optimizedFieldNameWriter);
    out.endObject();
  };

  protected final void writeFields(Gson gson, JsonWriter out,
      proguard.optimize.gson._OptimizedJsonWriter optimizedFieldNameWriter) throws IOException {
    // A field is skipped only when it is this very binding, which keeps an object from being
    // written inside itself; a null field still passes the check and goes to its type adapter.
    if ((Object) AccountFragmentBindingBase.this != rootLayout) {
      // the name of this field is written in the class' optimized JSON writer
      optimizedFieldNameWriter.writeName(out, 4174);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, rootLayout).write(out, rootLayout);
    };
    if ((Object) AccountFragmentBindingBase.this != nicknameInclude) {
      // the name of this field is written in the class' optimized JSON writer
      optimizedFieldNameWriter.writeName(out, 4496);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LoginNickNameBinding.class, nicknameInclude).write(out, nicknameInclude);
    };
    if ((Object) AccountFragmentBindingBase.this != tagsInclude) {
      // the name of this field is written in the class' optimized JSON writer
      optimizedFieldNameWriter.writeName(out, 4439);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, StartLabelBinding.class, tagsInclude).write(out, tagsInclude);
    };
    if ((Object) AccountFragmentBindingBase.this != clickHandler) {
      // the name of this field is written in the class' optimized JSON writer
      optimizedFieldNameWriter.writeName(out, 3729);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LoginNickNameFragment.NickNameActions.class, clickHandler).write(out, clickHandler);
    };
    // Always written with no identity check, since a boolean cannot refer to this binding; e.g.
    // true is written as name id 1036 followed by true.
    optimizedFieldNameWriter.writeName(out, 1036);
    out.value(nextBtnEnabled);
    if ((Object) AccountFragmentBindingBase.this != index) {
      // the name of this field is written in the class' optimized JSON writer
      optimizedFieldNameWriter.writeName(out, 1662);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, index).write(out, index);
    };
    if ((Object) AccountFragmentBindingBase.this != contentBinding) {
      // the name of this field is written in the class' optimized JSON writer
      optimizedFieldNameWriter.writeName(out, 812);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ViewDataBinding.class, contentBinding).write(out, contentBinding);
    };
  };

  /**
   * Reads an object of id/value pairs in any order; the optimized reader resolves each name to an
   * id and readField applies it.
   */
  public final void fromJson(Gson gson, JsonReader in,
      proguard.optimize.gson._OptimizedJsonReader optimizedFieldIndexReader) throws IOException {
    in.beginObject();
    while (in.hasNext()) {
      int fieldIndex = optimizedFieldIndexReader.nextFieldIndex(in);
      AccountFragmentBindingBase.this.readField(gson, in, fieldIndex);
    }
    in.endObject();
  }

  protected final void readField(Gson gson, JsonReader in, int fieldIndex) throws IOException {
    // Peeked before the switch, so each case can tell a JSON null from a value without consuming
    // the token.
    boolean present = in.peek() != JsonToken.NULL;
    switch(fieldIndex) {
      case 4174: {
        if(present) {
          this.rootLayout = gson.getAdapter(FrameLayout.class).read(in);
        }
        else {
          // A JSON null clears a reference field, and nextNull consumes the token so the reader
          // stays aligned for the next name.
          this.rootLayout = null;
          in.nextNull();
        }
        break;
      }
      case 4496: {
        if(present) {
          this.nicknameInclude = gson.getAdapter(LoginNickNameBinding.class).read(in);
        }
        else {
          this.nicknameInclude = null;
          in.nextNull();
        }
        break;
      }
      case 4439: {
        if(present) {
          this.tagsInclude = gson.getAdapter(StartLabelBinding.class).read(in);
        }
        else {
          this.tagsInclude = null;
          in.nextNull();
        }
        break;
      }
      case 3729: {
        if(present) {
          this.clickHandler = gson.getAdapter(LoginNickNameFragment.NickNameActions.class).read(in);
        }
        else {
          this.clickHandler = null;
          in.nextNull();
        }
        break;
      }
      case 1036: {
        if(present) {
          this.nextBtnEnabled = gson.getAdapter(Boolean.class).read(in);
        }
        else {
          // A JSON null is consumed and nextBtnEnabled keeps its old value, since a primitive
          // cannot hold null.
          in.nextNull();
        }
        break;
      }
      case 1662: {
        if(present) {
          this.index = gson.getAdapter(Integer.class).read(in);
        }
        else {
          this.index = null;
          in.nextNull();
        }
        break;
      }
      case 812: {
        if(present) {
          this.contentBinding = gson.getAdapter(ViewDataBinding.class).read(in);
        }
        else {
          this.contentBinding = null;
          in.nextNull();
        }
        break;
      }
      // Any other id is skipped: the superclass writes no fields.
      default: in.skipValue();
    }
  };
}
