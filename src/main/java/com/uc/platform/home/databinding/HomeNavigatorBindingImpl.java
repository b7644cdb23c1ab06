/*
 * Binds the home navigator bar to a FeedsPresenter and an Integer index. The title shows the
 * presenter's city name, one of two views is visible depending on whether a city is available, two
 * text colours follow whether index is 0, and four click listeners route taps back to the
 * presenter. Setters and observable callbacks OR bits into dirtyFlags under the lock and request a
 * rebind. executeBindings takes and clears those bits, re-registers the presenter's two
 * observables in listener slots 0 and 1, and updates only the views whose bits are set. Clicks
 * reach onItemClick together with the listener id. writeJson2 and readJson2 copy the listeners,
 * the flags and the base fields through JSON keyed by numeric indexes.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;

import java.io.IOException;

/**
 * Binding for the home navigator layout. The dirtyFlags bits are: 0x1 presenter.cityAvailable
 * changed, 0x2 presenter.cityName changed, 0x4 presenter set, 0x8 index set, 0x10 full
 * invalidation. Higher bits are set only on the local copy inside executeBindings.
 */
public class HomeNavigatorBindingImpl extends HomeNavigatorBinding implements com.uc.platform.home.adapter.ItemClickListener.ItemClickCallback {
  /**
   * No layouts are included, so mapBindings gets null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views found by id rather than by layout tag, each with its slot in the bindings array (8 to
    // 12). The other slots, 0 to 7, are filled from view tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_view_2, 8);
    sViewsWithIds.put(R.id.twenty_four_constraint_layout_1, 9);
    sViewsWithIds.put(R.id.constraint_indicator, 10);
    sViewsWithIds.put(R.id.iv_home_naviagtor_operate, 11);
    sViewsWithIds.put(R.id.lottie_home_naviagtor_operate, 12);
  }
  /**
   * The four click listeners are created once in the constructor and attached to views only on a
   * full invalidation. Each one forwards to onItemClick with its own id.
   */
  @Nullable
  private View.OnClickListener navigatorClickFirst;

  @Nullable
  private View.OnClickListener navigatorClickSecond;

  @Nullable
  private View.OnClickListener navigatorClickThird;

  @Nullable
  private View.OnClickListener navigatorClickFourth;

  /**
   * Pending-rebind bits, read and written only under the lock on this object in the binding
   * methods.
   */
  private long dirtyFlags;
  public HomeNavigatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the size of the bindings array, slots 0 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private HomeNavigatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the views by slot. The order must match the HomeNavigatorBinding constructor
    // parameters, e.g. slot 0 is the root layout and slot 10 the indicator.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[11]
        , (com.airbnb.lottie.LottieAnimationView) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.TextView) bindings[7]
        );
    this.dirtyFlags = -1L;
    // Views located by tag get their tag cleared once they are mapped.
    this.firstNavigatorLayout.setTag(null);
    this.secondNavigatorLayout.setTag(null);
    this.thirdNavigatorLayout.setTag(null);
    this.rootNavigatorLayout.setTag(null);
    this.navigatorFirstImage.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.captionText.setTag(null);
    setRootTag(root);
    // Listener ids select the onItemClick branch: 1 and 2 open city selection, 3 selects tab 1, 4
    // selects tab 0.
    this.navigatorClickFirst = new com.uc.platform.home.adapter.ItemClickListener(this, 1);
    this.navigatorClickSecond = new com.uc.platform.home.adapter.ItemClickListener(this, 4);
    this.navigatorClickThird = new com.uc.platform.home.adapter.ItemClickListener(this, 2);
    this.navigatorClickFourth = new com.uc.platform.home.adapter.ItemClickListener(this, 3);
    // Replaces the -1L set above with the full-invalidation bit alone.
    invalidateAll();
  }
  /**
   * Assigns rather than ORs, so other pending bits are dropped. Nothing is lost, because every
   * mask tested in executeBindings includes 0x10.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including one raised by an observable change.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for unknown variable ids, so the caller can tell the variable does not belong
    // to this layout.
    boolean variableSet = true;
    if (BR.presenter == variableId) {
      setPresenter((com.uc.platform.home.feeds.presenter.FeedsPresenter) variable);
    }
    else if (BR.index == variableId) {
      // The cast accepts null, and setIndex stores it. executeBindings then colours null the same
      // way as 0.
      setIndex((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsPresenter presenter) {
    // The field is set before the flag, so the scheduled rebind reads the new presenter.
    this.presenter = presenter;
    synchronized(this) {
      // 0x4 reaches the visibility step through mask 0x15 and the title step through mask 0x16.
      dirtyFlags |= 0x4L;
    }
    // This notifies property callbacks before the rebind is requested, as setIndex also does.
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  @Override
  public final void setIndex(@Nullable java.lang.Integer index) {
    this.index = index;
    synchronized(this) {
      // 0x8 is covered only by mask 0x18, so a new index recolours the two texts and leaves the
      // rest alone.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.index);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers match the updateRegistration calls in executeBindings. Slot 0 is
    // presenter.isLocationShow() and slot 1 is presenter.getCityName().
    switch (localFieldId) {
      case 0 :
        return onPresenterBoolChanged(fieldId);
      case 1 :
        return onPresenterTextChanged(fieldId);
    }
    return false;
  }
  /**
   * Only a whole-object notification (BR._all) counts. Returning true makes the framework schedule
   * a rebind, which reaches the visibility step through mask 0x15.
   */
  private boolean onPresenterBoolChanged(int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * 0x2 is covered only by mask 0x16, so a city name change refreshes the title alone.
   */
  private boolean onPresenterTextChanged(int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bits are copied and cleared under the lock. A change arriving while binding runs therefore
   * sets fresh bits and schedules another pass.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The fields are copied into locals so the whole pass works on one presenter and one index,
    // even if a setter runs meanwhile.
    com.uc.platform.home.feeds.presenter.FeedsPresenter presenter = this.presenter;
    java.lang.Integer index = this.index;
    ObservableBoolean presenterCityAvailableObservable = null;
    ObservableField<java.lang.String> presenterCityNameObservable = null;
    java.lang.String presenterCityName = null;
    boolean presenterCityAvailabel = false;
    boolean presenterCityAvailableViewVISIBLEViewGONE = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxIndexIntInteger = false;
    int colorCaptionText = 0;
    int colorSubtitleText = 0;
    int presenterCityAvailableViewGONEViewVISIBLEInt0 = 0;
    int presenterCityAvailableViewVISIBLEViewGONEInt0 = 0;

    // 0x17 covers everything that depends on the presenter: full invalidation, a new presenter, or
    // either observable.
    if ((dirtyFlags & 0x17L) != 0) {
        // 0x15 means a full invalidation, a new presenter or a cityAvailable change. A city name
        // change alone (0x2) skips this part.
        if ((dirtyFlags & 0x15L) != 0) {
          if(presenter != null) {
            // read presenter.cityAvailable
            presenterCityAvailableObservable = presenter.isLocationShow();
          }
          // Moves listener slot 0 to the current presenter's observable, or to none when presenter
          // is null, so an old presenter no longer triggers rebinds.
          updateRegistration(0, presenterCityAvailableObservable);
          // With no presenter or observable the flag stays false, which shows navigatorFirstImage
          // and hides thirdNavigatorLayout.
          if(presenterCityAvailableObservable != null) {
            // read presenter.cityAvailable.get()
            presenterCityAvailabel = presenterCityAvailableObservable.get();
          }
        if((dirtyFlags & 0x15L) != 0) {
          if(presenterCityAvailabel) {
            dirtyFlags |= 0x40L;
          }
          else {
            dirtyFlags |= 0x20L;
          }
        }
            // read !presenter.cityAvailable.get()
            presenterCityAvailableViewVISIBLEViewGONE = !presenterCityAvailabel;
            // read presenter.cityAvailable.get() ? View.GONE : View.VISIBLE
            presenterCityAvailableViewVISIBLEViewGONEInt0 = ((presenterCityAvailabel) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // Example: with cityAvailable true, the negation is false. navigatorFirstImage was given
        // GONE above, and thirdNavigatorLayout gets VISIBLE below.
        if((dirtyFlags & 0x15L) != 0) {
          if(presenterCityAvailableViewVISIBLEViewGONE) {
            dirtyFlags |= 0x1000L;
          }
          else {
            dirtyFlags |= 0x800L;
          }
        }
            // read !presenter.cityAvailable.get() ? View.GONE : View.VISIBLE
            presenterCityAvailableViewGONEViewVISIBLEInt0 = ((presenterCityAvailableViewVISIBLEViewGONE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x16 means a full invalidation, a new presenter or a city name change. A cityAvailable
        // change alone (0x1) skips this part.
        if ((dirtyFlags & 0x16L) != 0) {
          if(presenter != null) {
            // read presenter.cityName
            presenterCityNameObservable = presenter.getCityName();
          }
          // Same for slot 1 and presenter.cityName. With no presenter the title text is set to
          // null.
          updateRegistration(1, presenterCityNameObservable);
          // A null presenter, observable or value leaves presenterCityName null, and the title is
          // then set to null text.
          if(presenterCityNameObservable != null) {
            // read presenter.cityName.get()
            presenterCityName = presenterCityNameObservable.get();
          }
        }
    }
    // safeUnbox turns a null index into 0, so null is coloured like index 0. Index 0 gives a white
    // caption and black subtitle; any other index gives a black caption and white subtitle.
    if ((dirtyFlags & 0x18L) != 0) {
          // read androidx.databinding.ViewDataBinding.safeUnbox(index) == 0
          androidxDatabindingViewDataBindingSafeUnboxIndexIntInteger = androidx.databinding.ViewDataBinding.safeUnbox(index) == 0;
        if((dirtyFlags & 0x18L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxIndexIntInteger) {
            dirtyFlags |= 0x100L;
          }
          else {
            dirtyFlags |= 0x80L;
          }
        }
        if((dirtyFlags & 0x18L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxIndexIntInteger) {
            dirtyFlags |= 0x400L;
          }
          else {
            dirtyFlags |= 0x200L;
          }
        }
            // read safeUnbox(index) == 0 ? @color/default_white : @color/default_black
            colorCaptionText = ((androidxDatabindingViewDataBindingSafeUnboxIndexIntInteger) ? (getColorFromResource(captionText, R.color.default_white)) : (getColorFromResource(captionText, R.color.default_black)));
            // read safeUnbox(index) == 0 ? @color/default_black : @color/default_white
            colorSubtitleText = ((androidxDatabindingViewDataBindingSafeUnboxIndexIntInteger) ? (getColorFromResource(subtitleText, R.color.default_black)) : (getColorFromResource(subtitleText, R.color.default_white)));
    }
    // The click listeners are created once in the constructor, so they are attached only on a full
    // invalidation. firstNavigatorLayout gets navigatorClickFourth (id 3) and navigatorFirstImage
    // gets navigatorClickFirst (id 1).
    if ((dirtyFlags & 0x10L) != 0) {
      this.firstNavigatorLayout.setOnClickListener(navigatorClickFourth);
      this.secondNavigatorLayout.setOnClickListener(navigatorClickSecond);
      this.thirdNavigatorLayout.setOnClickListener(navigatorClickThird);
      this.navigatorFirstImage.setOnClickListener(navigatorClickFirst);
    }
    // Exactly one of the two views is visible. cityAvailable true shows thirdNavigatorLayout and
    // hides navigatorFirstImage; false does the reverse.
    if ((dirtyFlags & 0x15L) != 0) {
      this.thirdNavigatorLayout.setVisibility(presenterCityAvailableViewGONEViewVISIBLEInt0);
      this.navigatorFirstImage.setVisibility(presenterCityAvailableViewVISIBLEViewGONEInt0);
    }
    if ((dirtyFlags & 0x16L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, presenterCityName);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // Both colours are computed under the same 0x18 test, so their zero defaults never reach the
      // views.
      this.subtitleText.setTextColor(colorSubtitleText);
      this.captionText.setTextColor(colorCaptionText);
    }
  }
  // Listener Stub Implementations
      @Override
      public final void onItemClick(int status, android.view.View view) {
        // Dispatches by listener id. The presenter is read at click time, so a click while no
        // presenter is bound does nothing. Ids other than 1 to 4 are ignored.
        if (status != 1) {
          if (status != 2) {
            if (status != 3) {
              // Id 4 comes from navigatorClickSecond on secondNavigatorLayout and selects tab 0
              // with the source "nav".
              if (status == 4) {
                // OnItemClick presenter != null
                boolean presenterJavaLangObjectNull = false;
                // OnItemClick presenter
                com.uc.platform.home.feeds.presenter.FeedsPresenter presenter = this.presenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                  // Callback presenter.onTabSelected(0, "nav")
                  presenter.onTabSelected(0, "nav");
                }
              }
            }
            else {
              // OnItemClick presenter != null
              boolean presenterJavaLangObjectNull = false;
              // OnItemClick presenter
              com.uc.platform.home.feeds.presenter.FeedsPresenter presenter = this.presenter;



              // Id 3 comes from navigatorClickFourth on firstNavigatorLayout and selects tab 1
              // with the source "nav".
              presenterJavaLangObjectNull = (presenter) != (null);
              if (presenterJavaLangObjectNull) {


                // Callback presenter.onTabSelected(1, "nav")
                presenter.onTabSelected(1, "nav");
              }
            }
          }
          else {
            // OnItemClick presenter != null
            boolean presenterJavaLangObjectNull = false;
            // OnItemClick presenter
            com.uc.platform.home.feeds.presenter.FeedsPresenter presenter = this.presenter;



            // Id 2 comes from navigatorClickThird on thirdNavigatorLayout and passes the tapped
            // view to onSelectCityClick.
            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


              // Callback presenter.onSelectCityClick(view)
              presenter.onSelectCityClick(view);
            }
          }
        }
        else {
          // OnItemClick presenter != null
          boolean presenterJavaLangObjectNull = false;
          // OnItemClick presenter
          com.uc.platform.home.feeds.presenter.FeedsPresenter presenter = this.presenter;



          // Id 1 comes from navigatorClickFirst on navigatorFirstImage. It makes the same call as
          // id 2, so both the image and thirdNavigatorLayout open city selection.
          presenterJavaLangObjectNull = (presenter) != (null);
          if (presenterJavaLangObjectNull) {


            // Callback presenter.onSelectCityClick(view)
            presenter.onSelectCityClick(view);
          }
        }
      }

  /**
   * Writes the listeners and dirtyFlags under their own keys, then the base fields through
   * writeJsonFields, all inside one object so readJson2 can take them back in any order.
   */
  public final void writeJson2(Gson gson, JsonWriter w, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    w.beginObject();
    if (this != navigatorClickFirst) {
      // Each listener is written under its own index: 2680 for first, 2648 for second, 2650 for
      // third and 2649 for fourth. readJson2 reads the same pairs back.
      nameWriter.writeName(w, 2680);
      final View.OnClickListener value = navigatorClickFirst;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, value).write(w, value);
    }

    if (this != navigatorClickSecond) {
      nameWriter.writeName(w, 2648);
      final View.OnClickListener value = navigatorClickSecond;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, value).write(w, value);
    }

    if (this != navigatorClickThird) {
      nameWriter.writeName(w, 2650);
      final View.OnClickListener value = navigatorClickThird;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, value).write(w, value);
    }

    if (this != navigatorClickFourth) {
      nameWriter.writeName(w, 2649);
      final View.OnClickListener value = navigatorClickFourth;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, value).write(w, value);
    }

    nameWriter.writeName(w, 28);
    // Boxed to Long to pass through the adapter obtained for long.class.
    final Long dirtyFlagsValue = this.dirtyFlags;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, dirtyFlagsValue).write(w, dirtyFlagsValue);
    // writeJsonFields adds the HomeNavigatorBinding fields to the same object, after the flags.
    writeJsonFields(gson, w, nameWriter);
    w.endObject();
  }

  /**
   * Reads an object written by writeJson2, key by key and in any order, handling each key once.
   * Listener values are assigned directly, so they replace the ones the constructor created, and a
   * JSON null clears a listener field. Nothing here marks the binding dirty or requests a rebind.
   */
  public final void readJson2(Gson gson, JsonReader r, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
    r.beginObject();
    while(r.hasNext()) {
      int fieldIndex = fieldIndexReader.nextFieldIndex(r);
      // The value is peeked before the switch, so nothing has been consumed when a branch chooses
      // between read and nextNull.
      final boolean valueNotNull = r.peek() != JsonToken.NULL;
      switch(fieldIndex) {
        case 2649: {
          if(valueNotNull) {
            navigatorClickFourth = gson.getAdapter(View.OnClickListener.class).read(r);
          }
          else {
            navigatorClickFourth = null;
            // nextNull consumes the null token so that the next name can be read. The same step
            // appears in each null branch.
            r.nextNull();
          }
          break;
        }
        case 2648: {
          if(valueNotNull) {
            navigatorClickSecond = gson.getAdapter(View.OnClickListener.class).read(r);
          }
          else {
            navigatorClickSecond = null;
            r.nextNull();
          }
          break;
        }
        case 2650: {
          if(valueNotNull) {
            navigatorClickThird = gson.getAdapter(View.OnClickListener.class).read(r);
          }
          else {
            navigatorClickThird = null;
            r.nextNull();
          }
          break;
        }
        case 2680: {
          if(valueNotNull) {
            navigatorClickFirst = gson.getAdapter(View.OnClickListener.class).read(r);
          }
          else {
            navigatorClickFirst = null;
            r.nextNull();
          }
          break;
        }
        // A JSON null leaves dirtyFlags as it was, unlike the object fields, which are cleared.
        case 28: {
          if(valueNotNull) {
            // The Long adapter's result is unboxed into the primitive field.
            dirtyFlags = gson.getAdapter(Long.class).read(r);
          }
          else {
            r.nextNull();
          }
          break;
        }
        // values under these indices are not stored by this binding
        case 280: {
          r.skipValue();
          break;
        }
        case 430: {
          r.skipValue();
          break;
        }
        // Every other key, including the base class fields, goes to readJsonField.
        default: {
          readJsonField(gson, r, fieldIndex);
          break;
        }
      }
    }
    r.endObject();
  }
  /**
   * The no-argument constructor leaves the listeners null, dirtyFlags at 0 and no views mapped.
   */
  public HomeNavigatorBindingImpl() {
  }
}
