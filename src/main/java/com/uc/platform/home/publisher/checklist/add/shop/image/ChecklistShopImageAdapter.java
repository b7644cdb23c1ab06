/*
 * Backs a RecyclerView grid of images held in `items`, where each entry's `type` chooses between a
 * resource cell and an "add" cell. Clicks go to `publishController`. Drag reordering goes through
 * `moveItem`, and dropping an item into a zone goes through `checkDeleteZone` and `deleteItem`;
 * both changes are repeated on `DraftKeys` at the same indices, so the draft order follows the
 * list. While an item is dragged, `postDragStateUpdate` compares its on-screen rectangle with
 * `dragBounds` to enlarge and fade it, and it vibrates once per entry into the zone through the
 * shared `hasVibrated` flag. `readFields` and `writeFields` move the fields to and from JSON by
 * numeric field index for the type adapter in this package.
 */
package com.uc.platform.home.publisher.checklist.add.shop.image;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.publish.content.PublishContentListener;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ChecklistShopImageAdapter extends RecyclerView.Adapter {
	/**
	 * These values are compared directly with `PublishImageData.type`, so they must match the type
	 * codes stored in the data.
	 */
	public static final int TYPE_RESOURCE_ITEM = 0;
	public static final int TYPE_ADD_ITEM = 1;

	/**
	 * Holds one entry per grid cell, in display order. When it is null the grid shows nothing,
	 * because `getItemCount` returns 0.
	 */
	public ArrayList<PublishImageData> items;
	/**
	 * This is the cell limit. `deleteItem` appends an add entry only while the size is below it.
	 * For example, with 9 and eight entries left after a delete, an add entry is appended if the
	 * last entry is not already one.
	 */
	public int maxImageCount = 9;
	/**
	 * Every use checks this for null, so it may be left unset.
	 */
	public PublishContentListener publishController;
	// Items dragged below the top of this area are marked for deletion.
	public Rect dragBounds; 
	/**
	 * The vibrator is fetched only on the first entry into the drag zone. `hasVibrated` blocks
	 * repeat vibration until the view leaves the zone again.
	 */
	private Vibrator vibrator;                      private boolean hasVibrated;                  
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// For any viewType other than 0 or 1, `itemView` stays null and `requireNonNull` throws.
		// `getItemViewType` only ever returns 0 or 1.
		ChecklistShopImageItemView itemView = null;
		if (viewType == TYPE_RESOURCE_ITEM) {
			itemView = new ChecklistShopImageResourceItemView(parent.getContext());
		} else if (viewType == TYPE_ADD_ITEM) {
			itemView = new ChecklistShopImageAddItemView(parent.getContext());
		}
		return new ImageViewHolder(Objects.requireNonNull(itemView));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
		PublishImageData publishImageData = null;
		// For an empty list or a position out of range, the holder is left unbound and keeps
		// whatever data and listener it had before.
		if (items != null && !items.isEmpty() && position >= 0 && position < items.size()) {
			publishImageData = items.get(position);
		}
		if (publishImageData != null) {
			((ChecklistShopImageItemView)imageViewHolder.itemView).setPublishImageData(publishImageData);
			// The listener reads the position from the holder at click time instead of capturing
			// `position`, so it stays correct after drag moves that did not rebind.
			imageViewHolder.itemView.setOnClickListener(view -> handleClickAction(imageViewHolder, view));
		}
	}

	private void handleClickAction(@NonNull ImageViewHolder imageViewHolder, View view) {
		int position = imageViewHolder.getBindingAdapterPosition();
		// `NO_POSITION` is returned for a holder that has been removed or is waiting on a pending
		// update, and such clicks are ignored.
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		new StringBuilder("handleClickAction: position is ").append(position);
		int viewType = getItemViewType(position);
		// A resource cell reports its own position. The add cell only signals `onContentChanged`,
		// with no position.
		if (viewType == TYPE_RESOURCE_ITEM) {
			if (publishController != null) {
				publishController.onImageClicked(position);
			}
		} else if (viewType == TYPE_ADD_ITEM) {
			if (publishController != null) {
				publishController.onContentChanged();
			}
		}
	}

	@Override
	public int getItemCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Missing, null or out-of-range entries, and any type other than 0 or 1, all fall back to
		// the resource view.
		if (items == null || items.isEmpty()) {
			return TYPE_RESOURCE_ITEM;
		}
		if (position >= items.size()) {
			return TYPE_RESOURCE_ITEM;
		}
		PublishImageData publishImageData = items.get(position);
		if (publishImageData == null) {
			return TYPE_RESOURCE_ITEM;
		}
		if (publishImageData.type == TYPE_RESOURCE_ITEM) {
			return TYPE_RESOURCE_ITEM;
		} else if (publishImageData.type == TYPE_ADD_ITEM) {
			return TYPE_ADD_ITEM;
		}
		return TYPE_RESOURCE_ITEM;
	}

	/**
	 * `ImageDragCallback.onMove` calls this for each step of a drag, and returning false refuses
	 * that step. For example, with [A,B,C,Add], moving 0 to 2 gives [B,C,A,Add], while any move to
	 * index 3 is refused because the last cell is the add cell.
	 */
	public boolean moveItem(int fromPos, int toPos) {
		new StringBuilder("move: fromPosition is ").append(fromPos);
		new StringBuilder("move: toPosition is ").append(toPos);
		if (items == null || items.isEmpty()) {
			return false;
		}
		int itemSize = items.size();
		if (fromPos < 0 || fromPos >= itemSize) {
			return false;
		}
		if (toPos < 0 || toPos >= itemSize) {
			return false;
		}
		int lastIndex = itemSize - 1;
		// The trailing "add" item cannot be displaced.
		if (getItemViewType(lastIndex) == TYPE_ADD_ITEM && toPos == lastIndex) {
			return false;
		}
		// Removing and then inserting shifts the entries in between. `DraftKeys` receives the same
		// from/to pair so its order stays in step with `items`.
		PublishImageData data = items.remove(fromPos);
		items.add(toPos, data);
		DraftKeys.getInstance().switchImageResourcePosition(fromPos, toPos);
		// A single move notification, not a full refresh, keeps the dragged view attached under
		// the finger.
		notifyItemMoved(fromPos,toPos);
		return true;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes whenever the item moves.
		return position;
	}

	
	/**
	 * Nothing happens until `dragBounds` is set. The check is posted so that the view's rectangle
	 * is read after `super.onChildDraw` has applied the current drag translation.
	 */
	public final void postDragStateUpdate(@NonNull RecyclerView.ViewHolder holder) {
		if (dragBounds == null) return;

		final View target = holder.itemView;
		target.post(() -> updateDragState(target, holder));             }


	
	private void updateDragState(View target, @NonNull RecyclerView.ViewHolder holder) {
		Rect viewRect = new Rect();
		target.getGlobalVisibleRect(viewRect);
		// Both rectangles are in screen coordinates. For example, a view bottom of 1500 against a
		// zone top of 1400 counts as inside the zone.
		boolean isInDragZone = viewRect.bottom > dragBounds.top;

		// Leaving the zone re-arms the vibration and restores normal size and opacity.
		if (!isInDragZone) {                            hasVibrated = false;
			resetItemAppearance(holder);
			return;
		}

		if (!hasVibrated) {
			if (vibrator == null) {
				vibrator = (Vibrator) AppContext.getInstance().mContext.getSystemService(Context.VIBRATOR_SERVICE);
			}
			// Vibrates for 200 ms, only once per entry into the zone.
			vibrator.vibrate(200); 		hasVibrated = true;
		}

		target.setScaleX(1.2f);
		target.setScaleY(1.2f);
		target.setAlpha(0.8f);
	}

	/**
	 * `ImageDragCallback` calls this once per drop. It uses the same bottom-versus-top test as
	 * `updateDragState`.
	 */
	public final void checkDeleteZone(@NonNull RecyclerView.ViewHolder holder) {
		PlatformLog.i("PublishAdapter", "checkDelete: ");
		if (dragBounds == null) return;

		final View target = holder.itemView;
		final Rect viewRect = new Rect();
		target.getGlobalVisibleRect(viewRect);

		if (viewRect.bottom > dragBounds.top) {
			ChecklistShopImageItemView adapter = (ChecklistShopImageItemView) holder.itemView;
			PublishImageData imageData = adapter.getPublishImageData();
			// The index is found by looking up the bound data, not the adapter position. A result
			// of -1 when nothing is found is ignored by `deleteItem`.
			int position = items.indexOf(imageData);
			// The deletion is posted so the list changes after the current draw pass, not during
			// `onChildDraw`.
			target.post(() -> deleteItemDeferred(position));
		}
	}

	private void deleteItemDeferred(int position) {
		deleteItem(position);
	}

	/**
	 * This is static so that `ImageDragCallback.clearView` can call it. It undoes the scale and
	 * alpha set by `updateDragState`.
	 */
	static void resetItemAppearance(@NonNull RecyclerView.ViewHolder holder) {
		final View target = holder.itemView;
		target.setScaleX(1.0F);
		target.setScaleY(1.0F);
		target.setAlpha(1.0F);
	}

	
	/**
	 * Removes the entry and the `DraftKeys` resource at the same index. For example, nine images
	 * with max 9 and no add cell leave eight after one is deleted; the last is a resource, so an
	 * add entry is appended, giving nine cells.
	 */
	public void deleteItem(int position) {
		PlatformLog.i("PublishAdapter", "deleteItem: position is " + position);
		if (position < 0 || position >= items.size()) {
			return;
		}
		items.remove(position);
		DraftKeys.getInstance().removeImageResource(position);
		int size = items.size();
		PlatformLog.i("PublishAdapter", "deleteItem: size is " + size);
		if (size <= 0) {
			return;
		}
		// Checking the last entry's type keeps the add entry from being appended twice.
		if (size < maxImageCount && items.get(size - 1).type != TYPE_ADD_ITEM) {
			items.add(new PublishImageData(TYPE_ADD_ITEM, null));
		}
		// A full refresh is used because every position after the removed one changes, and a cell
		// may have been appended.
		notifyDataSetChanged();
	}

	// Reads one field identified by its serialized index; unknown indices go to the superclass.
	public final void readField(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
		// Each branch consumes exactly one value, either reading it or calling `nextNull`, so the
		// reader stays aligned on the next field name.
		boolean hasValue = jsonReader.peek() != JsonToken.NULL;
		switch (fieldIndex) {
			case 390:
				if (hasValue) {
					dragBounds = gson.getAdapter(Rect.class).read(jsonReader);
				} else {
					dragBounds = null;
					jsonReader.nextNull();
				}
				break;
			case 1070:
				if (hasValue) {
					// A JSON null leaves `hasVibrated` unchanged, since the primitive cannot hold
					// null.
					hasVibrated = gson.getAdapter(Boolean.class).read(jsonReader);
				} else {
					jsonReader.nextNull();
				}
				break;
			case 1165:
				if (hasValue) {
					vibrator = gson.getAdapter(Vibrator.class).read(jsonReader);
				} else {
					vibrator = null;
					jsonReader.nextNull();
				}
				break;
			case 1796:
				if (hasValue) {
					publishController = gson.getAdapter(PublishContentListener.class).read(jsonReader);
				} else {
					publishController = null;
					jsonReader.nextNull();
				}
				break;
			case 3755:
				if (hasValue) {
					// The token carries the element type, so Gson builds `PublishImageData`
					// objects and not generic maps.
					items = gson.getAdapter(new ImageListTypeToken()).read(jsonReader);
				} else {
					items = null;
					jsonReader.nextNull();
				}
				break;
			case 4027:
				if (!hasValue) {
					jsonReader.nextNull();
					break;
				}
				try {
					// `nextInt` throws `NumberFormatException` for non-integer values, and this
					// rewraps it as Gson's syntax error.
					maxImageCount = jsonReader.nextInt();
				} catch (NumberFormatException e) {
					throw new JsonSyntaxException(e);
				}
				break;
			default:
				// `skipValue` discards the whole value, including nested objects or arrays, so
				// reading resumes at the next name.
				jsonReader.skipValue();
				break;
		}
	}

	/**
	 * Expects a JSON object. `nextFieldIndex` turns each name into the index that `readField`
	 * switches on. Fields absent from the JSON keep their defaults, for example `maxImageCount`
	 * stays 9.
	 */
	public final void readFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			readField(gson, jsonReader, fieldIndexReader.nextFieldIndex(jsonReader));
		}
		jsonReader.endObject();
	}

	/**
	 * Produces the object that `readFields` reads back.
	 */
	public final void writeJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
		jsonWriter.beginObject();
		writeFields(gson, jsonWriter, nameWriter);
		jsonWriter.endObject();
	}

	// Writes every field under its serialized index, then the superclass fields.
	public final void writeFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
		if ((Object) this != items) {
			nameWriter.writeName(jsonWriter, 3755);
			ImageListTypeToken typeToken = new ImageListTypeToken();
			ArrayList<PublishImageData> items = this.items;
			_GsonUtil.getTypeAdapter(gson, typeToken, items).write(jsonWriter, items);
		}
		if ((Object) this != publishController) {
			nameWriter.writeName(jsonWriter, 1796);
			PublishContentListener publishController = this.publishController;
			_GsonUtil.getTypeAdapter(gson, PublishContentListener.class, publishController).write(jsonWriter, publishController);
		}
		// `maxImageCount` and `hasVibrated` are primitives, so they are always written.
		nameWriter.writeName(jsonWriter, 4027);
		jsonWriter.value(maxImageCount);
		if ((Object) this != dragBounds) {
			nameWriter.writeName(jsonWriter, 390);
			Rect dragBounds = this.dragBounds;
			_GsonUtil.getTypeAdapter(gson, Rect.class, dragBounds).write(jsonWriter, dragBounds);
		}
		if ((Object) this != vibrator) {
			nameWriter.writeName(jsonWriter, 1165);
			Vibrator vibrator = this.vibrator;
			_GsonUtil.getTypeAdapter(gson, Vibrator.class, vibrator).write(jsonWriter, vibrator);
		}
		nameWriter.writeName(jsonWriter, 1070);
		jsonWriter.value(hasVibrated);
	}


	/**
	 * `onBindViewHolder` and `handleClickAction` cast the holder to this type and its `itemView`
	 * to `ChecklistShopImageItemView`.
	 */
	static final class ImageViewHolder extends RecyclerView.ViewHolder {

		public ImageViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}
}
