/*
 * Keeps the views and bindable values of a banner card, and converts them to and from a JSON
 * object keyed by integer indices. writeBinding wraps writeBaseFields in an object. readFields
 * turns each name into an id and hands it to readBaseField, whose switch cases match the written
 * ids. The setters are abstract, so a subclass stores their values. Ids 3541, 2427 and 3553 are
 * the same numbers BannerCardImageItemBinding uses for its root, presenter and article.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.BannerItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Abstract binding for a banner card: four views plus the bindable item, presenter and visible
 * values.
 */
public abstract class BannerCardItemBinding extends ViewDataBinding {

   /**
    * Written under 3553 and read back with the BannerItem adapter.
    */
   @Bindable

	protected BannerItem item;
	@Bindable

	protected FeedsChannelPresenter presenter;
	@NonNull
	public RoundConstraintLayout bannerRoot;
	@NonNull
	public RoundImageView bannerImage;
   @NonNull
   public ImageView iconView;
   @NonNull
   public TextView titleView;
   /**
    * visible is a boxed Boolean, so unlike a primitive it can be null. A null is written as JSON
    * null and read back as null.
    */
   @Bindable
   protected Boolean visible;

   /**
    * localFieldCount is ignored and the superclass receives 0. The four views are stored as given.
    */
   protected BannerCardItemBinding(Object dataBindingComponent, View root,
		    int localFieldCount,
		    RoundConstraintLayout bannerRoot,
		    RoundImageView bannerImage,
		    ImageView iconView,
		    TextView titleView) {
	   super(dataBindingComponent, root, 0);
	   this.bannerRoot = bannerRoot;
	   this.bannerImage = bannerImage;
	   this.iconView = iconView;
	   this.titleView = titleView;
	 }
	
	  /**
	   * The layout is inflated with the given attachToRoot flag, so the returned view is added to
	   * root by this call only when that flag is true.
	   */
	  @NonNull
	  public static BannerCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
	    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
	    // Unlike BannerCardImageItemBinding.inflate, this one passes attachToRoot through
	    // unchanged.
	    return (BannerCardItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.banner_card_item, root, attachToRoot, defaultComponent);
	  }

   /**
    * readBaseField assigns visible, item and presenter directly, without calling these setters.
    */
   public abstract void setVisible(@Nullable Boolean visible);

   public abstract void setItem(@Nullable BannerItem item);

   public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

/**
 * Each field is written under a numeric id passed to nameWriter.writeName, and each id must equal a case
 * label in readBaseField.
 */
protected final void writeBaseFields(Gson gson, JsonWriter out, _OptimizedJsonWriter nameWriter) throws IOException {
    // Views come first, then presenter, item and visible. Reading does not depend on this order,
    // because readBaseField dispatches by id.
    if ((Object) this != bannerRoot) {
      nameWriter.writeName(out, 3541);
      _GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, bannerRoot).write(out, bannerRoot);
    }
    if ((Object) this != bannerImage) {
      nameWriter.writeName(out, 3753);
      _GsonUtil.getTypeAdapter(gson, RoundImageView.class, bannerImage).write(out, bannerImage);
    }
    if ((Object) this != iconView) {
      nameWriter.writeName(out, 4194);
      _GsonUtil.getTypeAdapter(gson, ImageView.class, iconView).write(out, iconView);
    }
    if ((Object) this != titleView) {
      nameWriter.writeName(out, 1500);
      _GsonUtil.getTypeAdapter(gson, TextView.class, titleView).write(out, titleView);
    }

    if ((Object) this != presenter) {
      nameWriter.writeName(out, 2427);
      _GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, presenter).write(out, presenter);
    }
    if ((Object) this != item) {
      nameWriter.writeName(out, 3553);
      _GsonUtil.getTypeAdapter(gson, BannerItem.class, item).write(out, item);
    }
    // JsonWriter writes a null Boolean as JSON null, which the matching case in readBaseField sets
    // back to null.
    if ((Object) this != visible) {
      nameWriter.writeName(out, 11);
      out.value(visible);
    }
  }

  /**
   * Precondition: the reader sits on the value of the field named by id. Each branch consumes
   * exactly one value so the reading loop stays aligned. Unknown ids are skipped.
   */
  protected final void readBaseField(Gson gson, JsonReader in, int id) throws IOException {
    // The null check runs once for every id, known or unknown, before the switch.
    final boolean notNull = in.peek() != JsonToken.NULL;
    switch (id) {
      case 3541: {
        if (notNull) {
          bannerRoot = (RoundConstraintLayout) gson.getAdapter(RoundConstraintLayout.class).read(in);
        } else {
          bannerRoot = null;
          // skipValue consumes the null token, so the next hasNext in readFields starts at a name.
          in.skipValue();
        }
        break;
      }
      case 3753: {
        if (notNull) {
          bannerImage = (RoundImageView) gson.getAdapter(RoundImageView.class).read(in);
        } else {
          bannerImage = null;
          in.skipValue();
        }
        break;
      }
      case 4194: {
        if (notNull) {
          iconView = (ImageView) gson.getAdapter(ImageView.class).read(in);
        } else {
          iconView = null;
          in.skipValue();
        }
        break;
      }
      case 1500: {
        if (notNull) {
          titleView = (TextView) gson.getAdapter(TextView.class).read(in);
        } else {
          titleView = null;
          in.skipValue();
        }
        break;
      }
      case 2427: {
        if (notNull) {
          presenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(in);
        } else {
          presenter = null;
          in.skipValue();
        }
        break;
      }
      case 3553: {
        if (notNull) {
          item = (BannerItem) gson.getAdapter(BannerItem.class).read(in);
        } else {
          item = null;
          in.skipValue();
        }
        break;
      }
      case 11: {
        if (notNull) {
          // Read with the Boolean adapter, while writeBaseFields writes this value with
          // JsonWriter.value under id 11.
          visible = gson.getAdapter(Boolean.class).read(in);
        } else {
          visible = null;
          in.skipValue();
        }
        break;
      }
      default: {
        in.skipValue();
        break;
      }
    }
  }

  /**
   * writeBaseFields writes only name/value pairs, so the braces come from here.
   */
  public final void writeBinding(Gson gson, JsonWriter out, _OptimizedJsonWriter nameWriter) throws IOException {
    out.beginObject();
    writeBaseFields(gson, out, nameWriter);
    out.endObject();
  }

  /**
   * Reads name/value pairs until the object ends. Each name is mapped to an id by bindingReader.nextFieldIndex
   * and handled by readBaseField.
   */
  public final void readFields(Gson gson, JsonReader in, _OptimizedJsonReader bindingReader) throws IOException {
    in.beginObject();
    while (in.hasNext()) {
      final int id = bindingReader.nextFieldIndex(in);
      readBaseField(gson, in, id);
    }
    // endObject succeeds only if readBaseField consumed every value.
    in.endObject();
  }
/**
 * Every field starts null with a null root and a local field count of 0, until readFields assigns
 * values.
 */
public BannerCardItemBinding() {
        super((Object) null, null, 0);
    }
}
