/*
 * Concrete binding for a CMS test screen. It locates the layout's views, attaches four click
 * listeners that all route through one onItemClick callback, and runs presenter actions when the
 * buttons are clicked. A bit mask guarded by this object's lock tracks pending work: invalidateAll
 * and setPresenter set bits and request a rebind, while executeBindings takes and clears the mask
 * and attaches the listeners when bit 0x2 is set. The listeners read the presenter at click time,
 * so replacing it needs no rebinding of the buttons. toJsonWithBindings and fromJsonWithBindings
 * extend the inherited JSON scheme with this class's private fields.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.service.module.cms.ICMSHelper;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.toolbox.BindingIds;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.cms.CMSTestPresenter;
import com.uc.platform.toolbox.cms.CMSTestPresenter$4;
import com.uc.platform.toolbox.cms.CMSTestPresenter$5;
import com.uc.platform.toolbox.click.PositionClickListener;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.IOException;

public class FragmentTestCmsBinding extends CMSTestBinding implements PositionClickListener.Callback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only these three views are looked up by id: tv_evn fills slot 5 (titleText), tv_info fills
    // slot 6 (descriptionText) and iv_image fills slot 7 (imageView). The root and the buttons
    // fill slots 0 to 4 without entries here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_evn, 5);
    sViewsWithIds.put(R.id.tv_info, 6);
    sViewsWithIds.put(R.id.iv_image, 7);
  }

  @NonNull
  private LinearLayout rootLayout;
  @Nullable
  private View.OnClickListener firstClickListener;
  @Nullable
  private View.OnClickListener secondClickListener;
  @Nullable
  private View.OnClickListener thirdClickListener;
  @Nullable
  private View.OnClickListener fourthClickListener;
  /**
   * Bit 0x1 marks a new presenter and bit 0x2 a full rebind; any non-zero value means bindings are
   * pending. It is read and written only inside synchronized(this), except in the JSON methods.
   */
  private long dirtyFlags;

  public FragmentTestCmsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an eight-slot array with one slot per bound view, and the private
    // constructor unpacks it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentTestCmsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order runs opposite to the button names: slot 4 is firstButton and slot 1 is
    // fourthButton.
    super(bindingComponent, root, 0, (Button) bindings[4]
        , (Button) bindings[3]
        , (Button) bindings[2]
        , (Button) bindings[1]
        , (ImageView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    // Starts with every bit set; invalidateAll below then replaces the mask with 0x2.
    this.dirtyFlags = -1;
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.thirdButton.setTag(null);
    this.fourthButton.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    this.secondClickListener = new PositionClickListener(this, 3);
    this.firstClickListener = new PositionClickListener(this, 4);
    this.fourthClickListener = new PositionClickListener(this, 1);
    this.thirdClickListener = new PositionClickListener(this, 2);
    invalidateAll();
  }

  /**
   * Leaves the views, the listeners and the mask unset; only the JSON methods can fill them.
   */
  public FragmentTestCmsBinding() {}

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings only acts on 0x2
      // anyway.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the presenter variable is accepted; any other id returns false and the value is
    // ignored.
    if (BindingIds.presenter == variableId) {
      setPresenter((CMSTestPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setPresenter(@Nullable CMSTestPresenter Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.presenter);
    // When only 0x1 is set, executeBindings does no view work, because the listeners look up the
    // presenter on each click.
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the mask in one locked step means a change made while bindings run sets
    // new bits that the next pass handles.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.firstButton.setOnClickListener(this.firstClickListener);
      this.secondButton.setOnClickListener(this.secondClickListener);
      this.thirdButton.setOnClickListener(this.thirdClickListener);
      this.fourthButton.setOnClickListener(this.fourthClickListener);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onItemClick(int position) {
    // When no presenter is set, every case does nothing. Cases 1 and 2 call static methods and use
    // the presenter only as a gate.
    switch(position) {
      case 1: {
        // localize variables for thread safety
        CMSTestPresenter presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          CMSTestPresenter.openCmsDataDetailPage();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        CMSTestPresenter presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          CMSTestPresenter.openCmsMockPage();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        CMSTestPresenter presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Starts a forced update check of all CMS data, passing a CMSTestPresenter$4 built
          // around the current presenter.
          CMSService.getInstance().forceCheckUpdateAll(new CMSTestPresenter$4(presenter));
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        CMSTestPresenter presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // toggles the CMS environment between test and production
          ICMSHelper helper = ServiceLocator.getInstance().getService(ICMSHelper.class);
          String message;
          if (helper != null) {
            // Switches to the opposite of the current environment: test passes false, otherwise
            // true.
            if (helper.isTestEnv()) {
              helper.changeEnv(false);
              message = "\u6b63\u5207\u6362\u5230\u6b63\u5f0f\u73af\u5883\uff0cCMS\u6570\u636e\u6e05\u9664\u540e\u8bf7\u91cd\u542f\u5e94\u7528";
            } else {
              helper.changeEnv(true);
              message = "\u6b63\u5207\u6362\u5230\u6d4b\u8bd5\u73af\u5883\uff0cCMS\u6570\u636e\u6e05\u9664\u540e\u8bf7\u91cd\u542f\u5e94\u7528";
            }
          } else {
            message = "CMS\u670d\u52a1\u672a\u521d\u59cb\u5316";
          }
          // The environment change has already happened on the clicking thread; only the message,
          // together with the presenter, goes through BackgroundExecutor.post in a
          // CMSTestPresenter$5.
          BackgroundExecutor.post(2, new CMSTestPresenter$5(presenter, message));
        }
        break;
      }
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every change, as no observable fields are registered.
    return false;
  }

  /**
   * Writes one object holding rootLayout, the four listeners and dirtyFlags, then the inherited
   * fields through toJsonBody. dirtyFlags has no check and is always written as a long under id
   * 28.
   */
  public final void toJsonWithBindings(final Gson gson, final JsonWriter jsonWriter,
      final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    jsonWriter.beginObject();
    if ((Object) this != this.rootLayout) {
      nameWriter.writeName(jsonWriter, 4407);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.rootLayout).write(jsonWriter, this.rootLayout);
    }
    if ((Object) this != this.secondClickListener) {
      nameWriter.writeName(jsonWriter, 2319);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.secondClickListener).write(jsonWriter, this.secondClickListener);
    }
    if ((Object) this != this.firstClickListener) {
      nameWriter.writeName(jsonWriter, 2318);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.firstClickListener).write(jsonWriter, this.firstClickListener);
    }
    if ((Object) this != this.fourthClickListener) {
      nameWriter.writeName(jsonWriter, 2322);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.fourthClickListener).write(jsonWriter, this.fourthClickListener);
    }
    if ((Object) this != this.thirdClickListener) {
      nameWriter.writeName(jsonWriter, 2320);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.thirdClickListener).write(jsonWriter, this.thirdClickListener);
    }
    nameWriter.writeName(jsonWriter, 28);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, this.dirtyFlags).write(jsonWriter, this.dirtyFlags);
    toJsonBody(gson, jsonWriter, nameWriter);
    jsonWriter.endObject();
  }

  /**
   * Handles this class's own ids and sends any other id to readField, which covers the inherited
   * fields and skips the rest.
   */
  public final void fromJsonWithBindings(final Gson gson, final JsonReader jsonReader,
      final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      final int serializedName = fieldIndexReader.nextFieldIndex(jsonReader);
      final boolean jsonValueNotNull = jsonReader.peek() != JsonToken.NULL;
      switch (serializedName) {
        case 28: {
          if (jsonValueNotNull) {
            // A JSON null for id 28 leaves dirtyFlags as it was, unlike the other ids, which set
            // their field to null.
            this.dirtyFlags = gson.getAdapter(Long.class).read(jsonReader);
            break;
          } else {
            jsonReader.nextNull();
            break;
          }
        }
        // Ids 280 and 430 are read past without storing anything.
        case 280: 
        case 430: {
          jsonReader.skipValue();
          break;
        }
        case 2318: {
          if (jsonValueNotNull) {
            this.firstClickListener = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
            break;
          } else {
            this.firstClickListener = null;
            jsonReader.nextNull();
            break;
          }
        }
        case 2319: {
          if (jsonValueNotNull) {
            this.secondClickListener = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
            break;
          } else {
            this.secondClickListener = null;
            jsonReader.nextNull();
            break;
          }
        }
        case 2320: {
          if (jsonValueNotNull) {
            this.thirdClickListener = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
            break;
          } else {
            this.thirdClickListener = null;
            jsonReader.nextNull();
            break;
          }
        }
        case 2322: {
          if (jsonValueNotNull) {
            this.fourthClickListener = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
            break;
          } else {
            this.fourthClickListener = null;
            jsonReader.nextNull();
            break;
          }
        }
        case 4407: {
          if (jsonValueNotNull) {
            this.rootLayout = gson.getAdapter(LinearLayout.class).read(jsonReader);
            break;
          } else {
            this.rootLayout = null;
            jsonReader.nextNull();
            break;
          }
        }
        default: {
          readField(gson, jsonReader, serializedName);
          break;
        }
      }
    }
    jsonReader.endObject();
  }
}
