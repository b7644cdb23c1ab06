/*
 * Binds the account screen's root FrameLayout, which holds two included layouts: tags and
 * nickname. Setters store a value, set a bit in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, pushes clickHandler and nextBtnEnabled into the includes,
 * then runs the includes' own pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also act on both includes, so the three bindings stay in step. toJson3 and
 * fromJson3 add dirtyFlags to the fields that the base class serializes.
 */
package com.uc.platform.account.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.BindingIds;
import com.uc.platform.account.update.LoginNickNameFragment;

import java.io.IOException;

public class AccountFragmentBinding extends AccountFragmentBindingBase  {
  @Nullable
  private static final IncludedLayouts S_INCLUDES = new IncludedLayouts(3);

  @Nullable
  private static final SparseIntArray S_VIEWS_WITH_I_DS = null;

  /**
   * Bits 0x1, 0x2 and 0x4 come from onFieldChange for local fields 0 to 2, 0x8 from
   * setClickHandler, 0x20 from setNextBtnEnabled and 0x40 from invalidateAll; every access holds
   * the lock on this.
   */
  private long dirtyFlags;

  static {
    // Declares that the root (index 0) includes fragment_modify_tags and fragment_modify_nickname
    // in binding slots 1 and 2.
    S_INCLUDES.setIncludes(0,
        new String[] {"fragment_modify_tags", "fragment_modify_nickname"},
        new int[] {1, 2},
        new int[] {com.uc.platform.account.R.layout.fragment_modify_tags, com.uc.platform.account.R.layout.fragment_modify_nickname});
  }

  public AccountFragmentBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // bindIncludes has to run inside the this(...) call, because the private constructor needs the
    // finished binding array before it can call the base constructor.
    this(bindingComponent, root, bindIncludes(bindingComponent, root));
  }

  /**
   * With no generated binder mapper the two included layouts (the root's children, tags first)
   * are bound by their own constructors before this layout is mapped; that marks their roots as
   * bound, so mapping this layout leaves them alone.
   */
  private static Object[] bindIncludes(DataBindingComponent bindingComponent, View root) {
    android.view.ViewGroup group = (android.view.ViewGroup) root;
    StartLabelBinding tags = new StartLabelBindingImpl(bindingComponent, group.getChildAt(0));
    LoginNickNameBinding nickname = new LoginNickNameBindingImpl(bindingComponent, group.getChildAt(1));
    Object[] bindings = mapBindings(bindingComponent, root, 3, null, S_VIEWS_WITH_I_DS);
    bindings[1] = tags;
    bindings[2] = nickname;
    return bindings;
  }

  private AccountFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes the nickname include before the tags include, so slot 2 is passed
    // before slot 1.
    super(bindingComponent, root, 3
    , (FrameLayout) bindings[0]
    , (LoginNickNameBinding) bindings[2]
    , (StartLabelBinding) bindings[1]
    );
    // invalidateAll overwrites this value straight away with 0x40, so the first executeBindings
    // applies every value.
    this.dirtyFlags = -1;
    // Clears the plain tag that getDataBinder checked; setRootTag then links the root view to this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x40;
    }
    // The includes are invalidated before requestRebind, so they also reapply all their values
    // when this binding executes them.
    tagsInclude.invalidateAll();
    nicknameInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Its own flags are checked under the lock; the includes are asked afterwards, outside it.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (tagsInclude.hasPendingBindings()) {
        return true;
    }
    if (nicknameInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingIds.clickHandler == variableId) {
      setClickHandler((LoginNickNameFragment.NickNameActions) variable);
    }
    else if (BindingIds.index == variableId) {
      setIndex((Integer) variable);
    }
    else if (BindingIds.nextBtnEnable == variableId) {
      setNextBtnEnabled((Boolean) variable);
    }
    else if (BindingIds.ContentBinding == variableId) {
      // Stored with no dirty bit, no notification and no rebind.
      this.contentBinding = (ViewDataBinding) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setClickHandler(@Nullable LoginNickNameFragment.NickNameActions clickHandler) {
    this.clickHandler = clickHandler;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    // notifyPropertyChanged tells observers of this binding; requestRebind schedules
    // executeBindings.
    notifyPropertyChanged(BindingIds.clickHandler);
    super.requestRebind();
  }

  @Override
  public final void setIndex(@Nullable Integer index) {
    // Only sets the field: there is no dirty bit and no rebind, and executeBindings never reads
    // index.
    this.index = index;
  }

  @Override
  public final void setNextBtnEnabled(boolean nextBtnEnabled) {
    this.nextBtnEnabled = nextBtnEnabled;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BindingIds.nextBtnEnable);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The includes get the same owner, so they observe under the same lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    tagsInclude.setLifecycleOwner(lifecycleOwner);
    nicknameInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return markDirtyFlag1(fieldId);
      case 1 :
        return markDirtyFlag2(fieldId);
      case 2 :
        return markDirtyFlag4(fieldId);
    }
    return false;
  }

  private boolean markDirtyFlag1(int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean markDirtyFlag2(int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean markDirtyFlag4(int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Flags are copied and cleared in one locked step, so a setter that runs during this pass
    // leaves its bit for the next pass instead of losing it.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.uc.platform.account.update.LoginNickNameFragment.NickNameActions clickHandler = this.clickHandler;
    boolean nextBtnEnabled = this.nextBtnEnabled;
    // 0x48 is 0x40 | 0x8, so this runs after invalidateAll or setClickHandler. The same handler
    // becomes the nickname include's user and the tags include's click handler.
    if ((dirtyFlags & 0x48L) != 0) {
      this.nicknameInclude.setUser(clickHandler);
      this.tagsInclude.setClickHandler(clickHandler);
    }
    // 0x60 is 0x40 | 0x20, so after invalidateAll or setNextBtnEnabled, nextBtnEnabled becomes the
    // nickname include's loading value.
    if ((dirtyFlags & 0x60L) != 0) {
      this.nicknameInclude.setLoading(nextBtnEnabled);
    }
    // Runs after the includes have received their new values, so their own bindings show the
    // values set just above.
    executeBindingsOn(tagsInclude);
    executeBindingsOn(nicknameInclude);
  }

  /**
   * Writes dirtyFlags under name id 28, then the base-class fields through writeFields, all inside
   * one JSON object.
   */
  public final void toJson3(Gson gson, JsonWriter out,
      proguard.optimize.gson._OptimizedJsonWriter optimizedFieldNameWriter) throws IOException {
    out.beginObject();
    // the name of this field is written in the class' optimized JSON writer
    optimizedFieldNameWriter.writeName(out, 28);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long.TYPE, dirtyFlags).write(out, dirtyFlags);
    AccountFragmentBinding.this.writeFields(gson, out, optimizedFieldNameWriter);
    out.endObject();
  };

  public final void fromJson3(Gson gson, JsonReader in,
      proguard.optimize.gson._OptimizedJsonReader optimizedFieldIndexReader) throws IOException {
    in.beginObject();
    while (in.hasNext()) {
      int fieldIndex = optimizedFieldIndexReader.nextFieldIndex(in);
// The labelled loop makes a single pass per field, since every case ends with break checkNull.
checkNull:
      while(true) {
        boolean present = in.peek() != JsonToken.NULL;
        switch(fieldIndex) {
          // A JSON null here leaves dirtyFlags unchanged.
          case 28:
          {
            if(present) {
              this.dirtyFlags = gson.getAdapter(Long.class).read(in);
            }
            else {
              in.nextNull();
            }
            break checkNull;
          }
          // Values under ids 280 and 430 are read past and dropped.
          case 280:
          case 430:
          {
            in.skipValue();
            break checkNull;
          }
          default:
          {
            // Every other id, including the base-class fields, goes to readField, which skips any
            // id it does not know.
            AccountFragmentBinding.this.readField(gson, in, fieldIndex);
            break checkNull;
          }
        }
      }
    }
    in.endObject();
  }

  /**
   * Builds a binding with no root and no views; its fields stay null until fromJson3 or readField
   * sets them.
   */
  public AccountFragmentBinding() {
    super();
  }
}
