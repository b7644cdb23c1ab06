/*
 * Binds a stagger topic card whose root is a rounded container holding two included layouts and a
 * banner. Setters for presenter, item and index store the value, set a dirty bit and request a
 * rebind. executeBindings later copies and clears those bits under the object lock, forwards only
 * the changed values to the title include, then runs both includes. The dirty bits are the one
 * piece of state shared by the setters, the field-change callbacks and the binding pass. The JSON
 * methods wrap the base reader and writer and add the dirty bits under their own index.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

/**
 * Concrete binding for the stagger topic card. It maps the root container, two included layouts
 * and the banner, and passes index, item and presenter through to the title include.
 */
public class FeedsStaggerTopicCardBindingImpl extends FeedsStaggerTopicCardBinding {
	@Nullable
	private static final IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	static {
		// Four binding slots: 0 is the root card container, 1 and 2 are the included title and
		// watching-info layouts, and 3 is the banner found by its view id. These match the
		// bindings[] indexes in the private constructor.
		includedLayouts = new IncludedLayouts(4);
		// Both includes sit inside slot 0, the root container. The names, slot indexes and layout
		// ids line up by position, so the title layout lands in slot 1 and the watching-info
		// layout in slot 2.
		includedLayouts.setIncludes(0,
			new String[]{"stagger_card_title_info", "stagger_card_topic_watching_info"},
			new int[]{1, 2},
			new int[]{R.layout.stagger_card_title_info,
				R.layout.stagger_card_topic_watching_info});
		// The view with this id is placed in slot 3, which the private constructor casts to
		// Banner, so that id must belong to a Banner in the layout.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.card_content_container, 3);
	}
	
	/**
	 * Bit layout: 1, 2 and 4 are observed-field changes for slots 0 to 2; 8 is presenter, 16 item,
	 * 32 index, and 64 (0x40) means everything.
	 */
	private long dirtyFlags;
	
	public FeedsStaggerTopicCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
	                                    @NonNull View root) {
		// mapBindings walks the inflated root once and fills a four-element array by slot, then
		// hands it to the private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts
			, viewsWithIds));
	}
	
	private FeedsStaggerTopicCardBindingImpl(DataBindingComponent bindingComponent, View root,
	                                     Object[] bindings) {
		// The 3 is the local field count given to the base class. It matches slots 0 to 2, which
		// onFieldChange handles.
		super(bindingComponent, root, 3, (com.youth.banner.Banner) bindings[3],
			(com.uc.platform.home.databinding.StaggerCardTopicWatchingInfoBinding) bindings[2],
			(com.uc.platform.home.ui.RoundConstraintLayout) bindings[0],
			(com.uc.platform.home.databinding.StaggerCardTitleInfoBinding) bindings[1]
		);
		// The value -1 marks all bits dirty until invalidateAll below sets the full-rebind bit.
		this.dirtyFlags = -1L;
		// The tag used to find the container while mapping is cleared once the view is held in a
		// field.
		this.cardContainer.setTag(null);
		// This ties the binding to its root view so the binding can be looked up from that view
		// later.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x40 is combined with every variable bit in the masks in executeBindings, so a full
			// invalidation pushes all three variables to the title include.
			dirtyFlags = 0x40L;
		}
		// Included bindings are invalidated too, so a full rebind also refreshes their own views.
		titleInfo.invalidateAll();
		topicWatchingInfo.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// A pending change in either include also counts, so the card reports dirty until both
			// includes are bound too.
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		if (titleInfo.hasPendingBindings()) {
			return true;
		}
		if (topicWatchingInfo.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// An unknown id returns false, so a caller setting variables generically can tell the
		// layout has no such variable. A value of the wrong type fails at the cast.
		if (com.uc.platform.home.BR.presenter == variableId) {
			setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
		} else if (com.uc.platform.home.BR.item == variableId) {
			setItem((com.uc.platform.home.feeds.data.bean.Article) variable);
		} else if (com.uc.platform.home.BR.index == variableId) {
			setIndex((java.lang.Integer) variable);
		} else if (com.uc.platform.home.BR.ContentBinding == variableId) {
			// ContentBinding is only stored. It sets no dirty bit and requests no rebind, so it
			// has no effect until something else triggers binding.
			this.ContentBinding = (androidx.databinding.ViewDataBinding) variable;
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public final void setPresenter(@Nullable FeedsChannelPresenter presenter)
		{
		// Only the dirty bit is guarded by the lock, not the field write. requestRebind schedules
		// executeBindings rather than running it here, so several setter calls in a row can share
		// one binding pass.
		this.presenter = presenter;
		synchronized(this) {
							dirtyFlags |= 8;
				}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}

	@Override
	public final void setItem(@Nullable Article item)
		{
		this.item = item;
		synchronized(this) {
							dirtyFlags |= 16;
				}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}

	@Override
	public final void setIndex(@Nullable Integer index)
		{
		this.index = index;
		synchronized(this) {
							dirtyFlags |= 32;
				}
		notifyPropertyChanged(BR.index);
		super.requestRebind();
	}

@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The owner is passed on to both includes so anything they observe follows the same
		// lifecycle as this card.
		titleInfo.setLifecycleOwner(lifecycleOwner);
		topicWatchingInfo.setLifecycleOwner(lifecycleOwner);
			}

@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId)  {
		// The slot ids are the same as the ones passed to the base constructor. Only a change to
		// the whole object (BR._all) marks anything dirty.
		switch (localFieldId) {
			case 0 :
				return onRootBindingChanged(fieldId);
			case 1 :
				return onTitleInfoChanged(fieldId);
			case 2 :
				return onTopicInfoChanged(fieldId);
		}
		return false;
	}
/**
 * Any field id other than BR._all returns false, which tells the caller no rebind is wanted.
 */
private boolean onRootBindingChanged(int fieldId)  {
		switch (fieldId) {
			case BR._all: {
synchronized(this) {
										dirtyFlags |= 1;
							}
									return true;
				}
		}
		return false;
			}
private boolean onTitleInfoChanged(int fieldId)  {
		switch (fieldId) {
			case BR._all: {
synchronized(this) {
										dirtyFlags |= 2;
							}
									return true;
				}
		}
		return false;
			}
private boolean onTopicInfoChanged(int fieldId)  {
		switch (fieldId) {
			case BR._all: {
synchronized(this) {
										dirtyFlags |= 4;
							}
									return true;
				}
		}
		return false;
			}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Flags are copied and cleared under the lock, so setter calls made during binding
			// mark a fresh pass and are not lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Variables are read into locals once, so all three masks below use one snapshot. A setter
		// that runs after the copy sets its bit again for the next pass.
		com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
		com.uc.platform.home.feeds.data.bean.Article item = this.item;
		java.lang.Integer index = this.index;
		// 0x60 is index (32) plus full rebind (64). Similarly 0x50 is item plus full and 0x48 is
		// presenter plus full.
		if ((dirtyFlags & 0x60L) != 0) {
			titleInfo.setIndex(index);
		}
		// For example, after setItem alone the flags are 16. 16 & 0x60 is 0, 16 & 0x50 is 16 and
		// 16 & 0x48 is 0, so only setArticle runs.
		if ((dirtyFlags & 0x50L) != 0) {
			titleInfo.setArticle(item);
		}
		if ((dirtyFlags & 0x48L) != 0) {
			titleInfo.setPresenter(presenter);
		}
		// Included bindings run after their variables are set, so they bind the new values in this
		// same pass.
		executeBindingsOn(titleInfo);
		executeBindingsOn(topicWatchingInfo);
	}

	/**
	 * Like fromJson, but also restores dirtyFlags under index 28. Other indexes go through
	 * readJsonField.
	 */
	public final void fromJsonWithState(Gson gson, JsonReader jsonReader,
																			proguard.optimize.gson._OptimizedJsonReader fieldNameIndex)
		throws IOException {
		jsonReader.beginObject();

		while (jsonReader.hasNext()) {
			int fieldIndex = fieldNameIndex.nextFieldIndex(jsonReader);
			fieldLoop:
			while (true) {
				// The inner loop runs once per member, and every branch leaves it with a break, so
				// each JSON name consumes exactly one value.
				boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

				switch (fieldIndex) {
					case 28: {
						if (isNotNull) {
							// This assignment unboxes the value and is not done under the lock
							// that the setters use.
							dirtyFlags =
								gson.getAdapter(java.lang.Long.class).read(jsonReader);
						}
						else {
							jsonReader.nextNull();
						}
						break fieldLoop;
					}
					case 280:
					case 430: {
						// The value is skipped without being read into any field.
						jsonReader.skipValue();
						break fieldLoop;
					}
				}
				// readJsonField must consume the value itself, or the reader is left out of step
				// for the next name.
				readJsonField(gson, jsonReader, fieldIndex);
				break;
			}
		}
		jsonReader.endObject();
	}

	/**
	 * Writes dirtyFlags under index 28 first, then the regular fields, all in one object.
	 */
	public final void toJsonWithState(Gson gson, JsonWriter jsonWriter,
																		proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
		jsonWriter.beginObject();
		// Index 28 must match the case that fromJsonWithState checks for the dirty bits.
		nameWriter.writeName(jsonWriter, 28);
		java.lang.Long dirtyFlags = this.dirtyFlags;
		proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, dirtyFlags).write(jsonWriter, dirtyFlags);
		// writeJsonFields adds the base fields to the same open object, so the result is one flat
		// object with the dirty bits first.
		writeJsonFields(gson, jsonWriter, nameWriter);
		jsonWriter.endObject();
	}

	/**
	 * Runs no mapping and no initial invalidate, so dirtyFlags starts at 0 and the view and
	 * include fields stay null.
	 */
	public FeedsStaggerTopicCardBindingImpl() {
	}
}
