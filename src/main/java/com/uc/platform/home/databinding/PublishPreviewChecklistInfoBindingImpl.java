/*
 * Binds one ContentListItem to a list-row layout. setItem stores the item, sets dirty bit 0x1 and
 * asks for a rebind. executeBindings then takes and clears the bits under the lock, reads the
 * count, title, main image URL and three shop icon/name pairs from the item, and pushes them into
 * nine views. The constructor ends with invalidateAll, so the first pass binds every view even
 * before any item is set. The dirtyFlags field is also carried in a JSON object under id 28, next
 * to the fields written and read by the base binding.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.uc.platform.home.publisher.publish.content.list.ContentListItem;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

/**
 * Binding for the publish content list item. It fills the count, title, main image and up to three
 * shop icon/name pairs from one ContentListItem.
 */
public class PublishPreviewChecklistInfoBindingImpl extends PublishPreviewChecklistInfoBinding {

    /**
     * Null because the layout includes no other layouts; mapBindings receives it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its index in the array that mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewIdMap;

    static {
        sIncludes = null;
        // These views have ids but no binding expressions, so they take slots 10-18. Slot 0 is the
        // root and slots 1-9 are the bound views.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.background, 10);
        sViewIdMap.put(R.id.background1, 11);
        sViewIdMap.put(R.id.image_view1, 12);
        sViewIdMap.put(R.id.countDesc, 13);
        sViewIdMap.put(R.id.text_view, 14);
        sViewIdMap.put(R.id.checklist_item, 15);
        sViewIdMap.put(R.id.checklist_item1, 16);
        sViewIdMap.put(R.id.checklist_item2, 17);
        sViewIdMap.put(R.id.more, 18);
    }

    /**
     * Bit 0x1 means the item changed and bit 0x4 means rebind everything. The binding methods read
     * and write it only inside synchronized (this).
     */
    private long dirtyFlags;

    /**
     * mapBindings walks the view tree once and fills a 19-slot array, which the private
     * constructor then unpacks into typed fields.
     */
    public PublishPreviewChecklistInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0, the bound views at 1-9 and the id-mapped views at 10-18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewIdMap));
    }

    /**
     * The 0 passed to the base is the number of observed local fields, which matches onFieldChange
     * never reporting a change.
     */
    private PublishPreviewChecklistInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot's cast must match that view's type in the layout. The argument order must
        // match the base constructor's parameter order.
        super(bindingComponent, root, 0, (View) bindings[10], (View) bindings[11], (RoundConstraintLayout) bindings[0], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[17], (TextView) bindings[2], (TextView) bindings[13], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[8], (ImageView) bindings[1], (ImageView) bindings[12], (ImageView) bindings[18], (TextView) bindings[14], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9]);
        // All bits are set so nothing counts as clean until invalidateAll below sets the real bit.
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views.
        roundContainer.setTag(null);
        this.descText.setTag(null);
        this.icon.setTag(null);
        this.arrowIcon.setTag(null);
        this.leftIcon.setTag(null);
        statusIcon.setTag(null);
        titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        this.secondaryActionText.setTag(null);
        // Stores this binding on the root view, so the binding can later be found from that view.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the pass it schedules reads those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidate-all bit. It replaces any pending bits rather than OR-ing with
            // them. executeBindings tests 0x5, so this bit or the item bit 0x1 rebinds every view.
            dirtyFlags = 0x4;
        }
        // Runs outside the lock. It only schedules executeBindings and does not bind here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 set during construction.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not taken.
        if (BR.item == variableId) {
            setItem((ContentListItem) variable);
        } else if (BR.index == variableId) {
            // No expression reads index, so it is stored without setting a dirty bit or requesting
            // a rebind.
            this.mCount = (Integer) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ContentListItem Item) {
        // The item is stored before the bit is set, so the pass that the bit triggers sees the new
        // item.
        this.mItem = Item;
        synchronized (this) {
            // 0x1 marks the item as changed and is covered by the 0x5 mask in executeBindings.
            dirtyFlags |= 0x1;
        }
        // Lets observers of BR.item on this binding learn that it changed.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields here, so no field change ever triggers a rebind.
        switch (localFieldId) {
            case 0:
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        // This local shadows the field, so the rest of the pass works on a snapshot of the bits.
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setter running during binding then sets
        // fresh bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The item is read once into a local, so all nine values come from the same object even if
        // setItem runs during the pass.
        ContentListItem Item = this.mItem;
        // Every value starts as null. When neither 0x1 nor 0x4 is set, the second block below is
        // skipped too, and the views keep their current content.
        String shopIcon1 = null;
        String imageUrl = null;
        String shopName1Text = null;
        String count = null;
        String title = null;
        String shopIcon0 = null;
        String shopName2Text = null;
        String shopName0Text = null;
        String shopIcon2 = null;
        // The values are read only when the item (0x1) or invalidate-all (0x4) bit is set. A null
        // item leaves every value null. A non-null item must have a non-null checkList, or size()
        // throws. A list of 3 gives the text "3".
        if ((dirtyFlags & 0x5/* 000000000000000101 */) != 0) {
            // Read item.checkListShopIcon(1)
            shopIcon1 = Item == null ? null : Item.checkListShopIcon(1);
            // Read item.imageUrl
            imageUrl = (Item == null ? null : Item.imageUrl);
            // Read item.checkListShopName(1)
            shopName1Text = Item == null ? null : Item.checkListShopName(1);
            // Read item.checkList.size()
            count = Item == null ? null : "" + Item.items.size();
            // Read item.title
            title = (Item == null ? null : Item.title);
            // Read item.checkListShopIcon(0)
            shopIcon0 = Item == null ? null : Item.checkListShopIcon(0);
            // Read item.checkListShopName(2)
            shopName2Text = Item == null ? null : Item.checkListShopName(2);
            // Read item.checkListShopName(0)
            shopName0Text = Item == null ? null : Item.checkListShopName(0);
            // Read item.checkListShopIcon(2)
            shopIcon2 = Item == null ? null : Item.checkListShopIcon(2);
        }
        // Uses the same mask as the read block, so views are written only in a pass where the
        // values were just read.
        if ((dirtyFlags & 0x5/* 000000000000000101 */) != 0) {
            TextViewBindingAdapter.setText(this.descText, count);
            // Each of the three shop icons is loaded with the same size arguments, 20 and 25.
            ImageLoader.setImage(this.icon, shopIcon0, 20, 25);
            ImageLoader.setImage(this.arrowIcon, shopIcon1, 20, 25);
            ImageLoader.setImage(this.leftIcon, shopIcon2, 20, 25);
            // The main image uses size arguments 175 and 0, passed on unchanged.
            ImageLoader.setImage(statusIcon, imageUrl, 175, 0);
            TextViewBindingAdapter.setText(titleText, title);
            // Shop index 0, 1 and 2 go to subtitleText, actionText and secondaryActionText. Their
            // icons went to icon, arrowIcon and leftIcon in the same order.
            TextViewBindingAdapter.setText(this.subtitleText, shopName0Text);
            TextViewBindingAdapter.setText(this.actionText, shopName1Text);
            TextViewBindingAdapter.setText(this.secondaryActionText, shopName2Text);
        }
    }

    /**
     * dirtyFlags is written under name id 28 before the base class fields.
     */
    public final void writeJsonRoot(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // This field and the base fields from writeFields share one JSON object, so readJsonRoot
        // must read them back from that single object.
        writer.beginObject();
        nameWriter.writeName(writer, 28);
        // The adapter is looked up for primitive long with the current value and then writes that
        // value. The field is written even when it is 0.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long.TYPE, this.dirtyFlags).write(writer, this.dirtyFlags);
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Reads one name at a time. Id 28 sets dirtyFlags, ids 280 and 430 are discarded, and every
     * other id goes to the inherited readField, which must consume exactly one value.
     */
    public final void readJsonRoot(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int id = nameReader.nextFieldIndex(reader);
            // Every branch ends in break, so this loop body runs exactly once per name.
            while (true) {
                // The next token is peeked before dispatch, so a JSON null can be told apart
                // without consuming it.
                boolean present = reader.peek() != JsonToken.NULL;
                if (id != 28) {
                    // Values under ids 280 and 430 are read past and not stored.
                    if (id != 280 && id != 430) {
                        readField(gson, reader, id);
                        break;
                    }
                    reader.skipValue();
                    break;
                }
                if (present) {
                    // A null value for id 28 is skipped, and the current dirtyFlags is kept.
                    this.dirtyFlags = gson.getAdapter(Long.class).read(reader);
                    break;
                }
                // Consumes the null token, so the next hasNext/nextFieldIndex call starts at a
                // name.
                reader.skipValue();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Leaves dirtyFlags at 0, so hasPendingBindings returns false until a setter or invalidateAll
     * runs.
     */
    public PublishPreviewChecklistInfoBindingImpl() {
    }
}
