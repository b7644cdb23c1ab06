/*
 * Binds a banner article to a card. Each setter stores a value, sets a dirty bit and requests a
 * rebind. executeBindings copies the bits and clears them under the lock, then updates only the
 * views whose bits were set. The root view carries an ItemClickListener that calls back
 * onItemClick, which passes the article and index to the presenter. writeJsonRoot and readJsonRoot
 * add clickListener and dirtyFlags to the base JSON object and leave every other index to
 * writeFields and readField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Binding for a home banner article item. It also receives the item's click callback.
 */
public class BannerCardImageItemBindingImpl extends BannerCardImageItemBinding implements ItemClickListener.ItemClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewIdMap;
	static
	{
		sIncludes = null;
		sViewIdMap = new SparseIntArray();
		// Only imageView3 has no expression. It sits in slot 5, and slots 1-4 are the bound views.
		sViewIdMap.put(R.id.imageView3, 5);
	}
	/**
	 * Built once in the constructor. It is attached to root only when the 0x10 bit is processed.
	 */
	@Nullable
	private android.view.View.OnClickListener clickListener;
	/**
	 * Read and written only inside synchronized (this). The -1 set in the constructor is replaced
	 * by 0x10 when invalidateAll runs.
	 */
	private long dirtyFlags;

	public BannerCardImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewIdMap));
	}

	private BannerCardImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots map as 0 root, 1 divider, 2 cover, 3 badge, 4 title and 5 icon. A different order
		// here would store the wrong view or fail a cast.
		super(bindingComponent, root, 0, (RoundConstraintLayout) bindings[0], (RoundImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[3], (View) bindings[1], (TextView) bindings[4]);
		this.dirtyFlags = -1L;
		// icon is not in this list; it is the one view without a binding expression.
		this.root.setTag(null);
		this.cover.setTag(null);
		this.badge.setTag(null);
		this.divider.setTag(null);
		this.title.setTag(null);
		setRootTag(root);
		// listeners
		this.clickListener = new ItemClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x10 is the invalidate-all bit. The other bits are item 0x1, presenter 0x2, isFirst
			// 0x4 and index 0x8.
			dirtyFlags = 0x10;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An unknown id returns false. A value of the wrong type for a known id throws
	 * ClassCastException at the cast.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (BR.item == variableId) {
			setArticle((Article) variable);
		} else if (BR.presenter == variableId) {
			setPresenter((FeedsChannelPresenter) variable);
		} else if (BR.isFirst == variableId) {
			setEnabled((Boolean) variable);
		} else if (BR.index == variableId) {
			setPosition((Integer) variable);
		} else
			variableSet = false;
		return variableSet;
	}

	@Override
	public final void setArticle(@Nullable Article Item) {
		this.article = Item;
		synchronized (this) {
			// Bit 0x1 later selects the cover, badge and title updates. The field is assigned
			// before the lock is taken.
			dirtyFlags |= 0x1;
		}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}

	@Override
	public final void setPresenter(@Nullable FeedsChannelPresenter presenter) {
		this.presenter = presenter;
		synchronized (this) {
			// The presenter bit 0x2 is in none of the masks in executeBindings. The presenter is
			// read only when a click happens.
			dirtyFlags |= 0x2;
		}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}

	@Override
	public final void setEnabled(@Nullable Boolean IsFirst) {
		this.enabled = IsFirst;
		synchronized (this) {
			dirtyFlags |= 0x4;
		}
		notifyPropertyChanged(BR.isFirst);
		super.requestRebind();
	}

	@Override
	public final void setPosition(@Nullable Integer Index) {
		this.position = Index;
		synchronized (this) {
			// The index bit 0x8 triggers no view update either. The index is read only in
			// onItemClick.
			dirtyFlags |= 0x8;
		}
		notifyPropertyChanged(BR.index);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		default:
			return false;
		}
	}

	/**
	 * For example, after setArticle alone the copied bits are 0x1. Since 0x1 & 0x11 is nonzero,
	 * cover, badge and title are reloaded. Since 0x1 & 0x14 is 0, the divider keeps its visibility
	 * and the listener is not attached again.
	 */
	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Copying and clearing happen together under the lock. A setter that runs after this block
		// leaves its bit set for the next pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// The fields are read after the lock is released, so the values used can be newer than the
		// copied bits.
		Article Item = this.article;
		Boolean isFirst = this.enabled;
		int firstVisibility = View.VISIBLE;
		String stringValueOfItemThumbnailUrl0 = null;
		String itemTitle = null;
		String stringValueOfItemOpMarkIcon = null;
		// 0x11 means the item changed or everything was invalidated. A null item gives null text
		// and null image URLs.
		if ((dirtyFlags & 0x11/* 000000000000000010001 */) != 0) {
			// read item.thumbnailUrl(0)
			stringValueOfItemThumbnailUrl0 = (Item == null) ? null : Item.thumbnailUrl(0);
			// read item.title
			itemTitle = (Item == null) ? null : Item.getTitle();
			// read item.opMarkIcon()
			stringValueOfItemOpMarkIcon = (Item == null) ? null : Item.opMarkIcon();
		}
		long firstFlags = dirtyFlags & 0x14;
		if (firstFlags != 0) {
			// A null isFirst unboxes to false, so the spacer becomes GONE.
			boolean isFirstValue = ViewDataBinding.safeUnbox(isFirst);
			if (firstFlags != 0) {
				// Records which branch was taken as 0x40 (true) or 0x20 (false). Nothing later in
				// this method reads these bits.
				dirtyFlags |= isFirstValue ? 0x40 : 0x20;
			}
			if (!isFirstValue) {
				firstVisibility = View.GONE;
			}
		}
		if ((dirtyFlags & 0x10/* 000000000000000010000 */) != 0) {
			// The listener is attached only on a full invalidate, because it never changes.
			this.root.setOnClickListener(clickListener);
		}
		if ((dirtyFlags & 0x11/* 000000000000000010001 */) != 0) {
			// The thumbnail and mark icon are each loaded with fixed size arguments, passed on
			// unchanged.
			ImageLoader.setImage(this.cover, stringValueOfItemThumbnailUrl0, 120, 60);
			// The mark icon goes through setSrcImage, while the thumbnail above goes through
			// setImage.
			ImageLoader.setSrcImage(this.badge, stringValueOfItemOpMarkIcon, 18, 23);
			TextViewBindingAdapter.setText(this.title, itemTitle);
		}
		// Spacer visibility is updated when isFirst changes or on a full invalidate.
		if ((dirtyFlags & 0x14/* 000000000000000010100 */) != 0) {
			this.divider.setVisibility(firstVisibility);
		}
	}

	/**
	 * The presenter receives this.position, not the position argument. item may be null and is
	 * passed on unchanged.
	 */
	@Override
	public final void onItemClick(int position, android.view.View callbackArg_0) {
		// presenter != null
		boolean presenterJavaLangObjectNull = false;
		// presenter
		FeedsChannelPresenter presenter = this.presenter;
		// index
		Integer index = this.position;
		// item
		Article item = this.article;

		presenterJavaLangObjectNull = (presenter != null);
		if (presenterJavaLangObjectNull) {
			// Runs only when a presenter is set. The index is unboxed, so it must be set before a
			// click, or this throws.
			presenter.openTopicPage(item, index.intValue(), "home_banner_item");
		}
	}

	public final void writeJsonRoot(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
		writer.beginObject();
		// clickListener is written under id 2315 unless it is this object itself. dirtyFlags
		// follows under id 28, then the base fields.
		if (this != this.clickListener) {
			nameWriter.writeName(writer, 2315);
			proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.clickListener).write(writer, this.clickListener);
		}
		nameWriter.writeName(writer, 28);
		// The long is boxed here. readJsonRoot reads it back with the Long adapter under the same
		// index 28.
		proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long.TYPE, this.dirtyFlags).write(writer, this.dirtyFlags);
		writeFields(gson, writer, nameWriter);
		writer.endObject();
	}

	public final void readJsonRoot(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
		int id;
		boolean present;

		reader.beginObject();
		while (reader.hasNext()) {
			id = nameReader.nextFieldIndex(reader);
			while (true) {
				present = reader.peek() != JsonToken.NULL;
				if (id != 28) {
					// As in ActivityMainBindingImpl, 280 and 430 are dropped unread.
					if (id == 280 || id == 430) {
						reader.skipValue();
						break;
					}
					if (id != 2315) {
						readField(gson, reader, id);
						break;
					}
					if (present) {
						this.clickListener = gson.getAdapter(View.OnClickListener.class).read(reader);
						break;
					}
					// A null value clears clickListener, and the skipValue below consumes the null
					// token.
					this.clickListener = null;
				} else if (present) {
					// This line is reached only when the value is not JSON null, so the Long that
					// is unboxed comes from a number.
					this.dirtyFlags = gson.getAdapter(Long.class).read(reader);
					break;
				}
				reader.skipValue();
				break;
			}
		}
		reader.endObject();
	}

	/**
	 * clickListener stays null and dirtyFlags stays 0. writeJsonRoot then writes a null listener
	 * and a zero flag unless readJsonRoot has filled them.
	 */
	public BannerCardImageItemBindingImpl() {
	}
}
