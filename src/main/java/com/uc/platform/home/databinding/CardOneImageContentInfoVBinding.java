/*
 * Holds the view and variable fields of a one-image card binding and saves them to, or restores
 * them from, JSON through Gson. The constructor only stores the two views the subclass found; the
 * abstract setters leave dirty flags and rebinds to the subclass. writeJsonFields writes each
 * field under a numeric name id, and readJsonField switches on the same ids, so the two must
 * change together. toJson and fromJson wrap these fields in their own JSON object, while a
 * subclass can call them inside a larger object of its own.
 */
package com.uc.platform.home.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Base binding that holds the card views and the item, index and presenter variables that the
 * implementation binds.
 */
public abstract class CardOneImageContentInfoVBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Root layout of the card, received as bindings[0] from the subclass constructor;
     * readJsonField can replace this reference with a value read from JSON.
     */
    @NonNull
    public com.uc.platform.home.ui.RoundConstraintLayout contentLayout;
    /**
     * The single image view, received as bindings[1]; the subclass attaches the click listener and
     * loads the poster into it.
     */
    @NonNull
    public android.widget.ImageView image;




    /**
     * These variables are protected and not final, because the subclass setters assign them, its
     * executeBindings and onItemClick read them, and readJsonField overwrites them.
     */
    @Bindable
    protected com.uc.platform.home.feeds.presenter.FeedsChannelPresenter mPresenter;
    @Bindable
    protected com.uc.platform.home.feeds.data.bean.Article mItem;
    @Bindable
    protected java.lang.Integer mIndex;


    /**
     * The views arrive already cast from the subclass's mapBindings result, and only their
     * references are stored here; clearing tags and creating listeners happen in the subclass.
     */
    protected CardOneImageContentInfoVBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.uc.platform.home.ui.RoundConstraintLayout contentLayout
        , android.widget.ImageView image
        ) {
        // The local field count argument is ignored and 0 is always passed up.
        super(_bindingComponent, _root, 0);
        this.contentLayout = contentLayout;
        this.image = image;





    }

    /**
     * Each setter is implemented by the subclass, which stores the value, sets a dirty bit and
     * requests a rebind.
     */
    public abstract void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter);

    public abstract void setItem(@Nullable com.uc.platform.home.feeds.data.bean.Article Item);


    public abstract void setIndex(@Nullable java.lang.Integer Index);


    /**
     * Inflates card_one_image_content_info_v with the default binding component; the cast works
     * only because the binding for that layout extends this class, and otherwise it throws
     * ClassCastException.
     */
    @NonNull
    public static CardOneImageContentInfoVBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // the inflated view is attached to root only when attachToRoot is true
        return (CardOneImageContentInfoVBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater,
            com.uc.platform.home.R.layout.card_one_image_content_info_v
            , root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Writes only this class's fields and the superclass part, inside its own JSON object.
     */
    public final void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
    // This opens a new object. The subclass writer calls writeJsonFields directly instead, so its
    // own keys and these fields sit in one object.
    writer.beginObject();
    writeJsonFields(gson, writer, nameWriter);
    writer.endObject();
    }

    protected final void writeJsonFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
    // Each field is skipped only if it refers to this object itself; null values are still
    // written.
    if ((Object) this != this.contentLayout) {
    // The id given to writeName must equal a case label in readJsonField, here the contentLayout
    // case, or the value is skipped when read back.
    nameWriter.writeName(writer, 0xDDF);
    Class<com.uc.platform.home.ui.RoundConstraintLayout> type = com.uc.platform.home.ui.RoundConstraintLayout.class;
    com.uc.platform.home.ui.RoundConstraintLayout field = this.contentLayout;
    TypeAdapter<com.uc.platform.home.ui.RoundConstraintLayout> adapter = _GsonUtil.getTypeAdapter(gson, type, field);
    adapter.write(writer, field);
    }
    if ((Object) this != this.image) {
    nameWriter.writeName(writer, 0xF00);
    Class<android.widget.ImageView> type0 = android.widget.ImageView.class;
    android.widget.ImageView field0 = this.image;
    TypeAdapter<android.widget.ImageView> adapter0 = _GsonUtil.getTypeAdapter(gson, type0, field0);
    adapter0.write(writer, field0);
    }
    if ((Object) this != this.mPresenter) {
    nameWriter.writeName(writer, 0x97B);
    Class<com.uc.platform.home.feeds.presenter.FeedsChannelPresenter> type1 = com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class;
    com.uc.platform.home.feeds.presenter.FeedsChannelPresenter field1 = this.mPresenter;
    TypeAdapter<com.uc.platform.home.feeds.presenter.FeedsChannelPresenter> adapter1 = _GsonUtil.getTypeAdapter(gson, type1, field1);
    adapter1.write(writer, field1);
    }
    if ((Object) this != this.mItem) {
    nameWriter.writeName(writer, 0xDD9);
    Class<com.uc.platform.home.feeds.data.bean.Article> type2 = com.uc.platform.home.feeds.data.bean.Article.class;
    com.uc.platform.home.feeds.data.bean.Article field2 = this.mItem;
    TypeAdapter<com.uc.platform.home.feeds.data.bean.Article> adapter2 = _GsonUtil.getTypeAdapter(gson, type2, field2);
    adapter2.write(writer, field2);
    }
    if ((Object) this != this.mIndex) {
    nameWriter.writeName(writer, 0x67E);
    Class<java.lang.Integer> type3 = java.lang.Integer.class;
    java.lang.Integer field3 = this.mIndex;
    TypeAdapter<java.lang.Integer> adapter3 = _GsonUtil.getTypeAdapter(gson, type3, field3);
    adapter3.write(writer, field3);
    }
    }

    /**
     * Reads every name until the object ends; unknown names go to the superclass reader.
     */
    public final void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) throws IOException {
        // The reader must be at the start of an object; nameReader turns each name into an id and
        // readJsonField consumes the value after it, so the loop moves on by one entry each pass.
        reader.beginObject();
        while (reader.hasNext()) {
            readJsonField(gson, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    /**
     * fieldName is an id from nextFieldIndex, not a text name; the cases are exactly the five ids
     * that writeJsonFields writes, and their order does not matter.
     */
    protected final void readJsonField(Gson gson, JsonReader reader, int fieldName) throws IOException {
        // Null is peeked before the switch, so each case can clear its field and read past the
        // null token.
        boolean isNotNull = reader.peek() != JsonToken.NULL;
        switch (fieldName) {
        case 0xF00:
            if (isNotNull) {
                TypeAdapter<android.widget.ImageView> adapter = gson.getAdapter(android.widget.ImageView.class);
                // Only the field's reference is replaced; the ImageView held before is not
                // modified.
                this.image = adapter.read(reader);
            } else {
                this.image = null;
                reader.nextNull();
            }
            break;
        case 0x67E:
            if (isNotNull) {
                TypeAdapter<java.lang.Integer> adapter0 = gson.getAdapter(java.lang.Integer.class);
                this.mIndex = adapter0.read(reader);
            } else {
                this.mIndex = null;
                reader.nextNull();
            }
            break;
        case 0xDDF:
            if (isNotNull) {
                TypeAdapter<com.uc.platform.home.ui.RoundConstraintLayout> adapter1 = gson.getAdapter(com.uc.platform.home.ui.RoundConstraintLayout.class);
                this.contentLayout = adapter1.read(reader);
            } else {
                this.contentLayout = null;
                reader.nextNull();
            }
            break;
        case 0xDD9:
            if (isNotNull) {
                TypeAdapter<com.uc.platform.home.feeds.data.bean.Article> adapter2 = gson.getAdapter(com.uc.platform.home.feeds.data.bean.Article.class);
                this.mItem = adapter2.read(reader);
            } else {
                this.mItem = null;
                reader.nextNull();
            }
            break;
        case 0x97B:
            if (isNotNull) {
                TypeAdapter<com.uc.platform.home.feeds.presenter.FeedsChannelPresenter> adapter3 = gson.getAdapter(com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class);
                this.mPresenter = adapter3.read(reader);
            } else {
                this.mPresenter = null;
                reader.nextNull();
            }
            break;
        default:
            // Any other id is skipped: the superclass writes no fields.
            reader.skipValue();
            break;
        }
    }
    /**
     * Builds a binding with no component, root or views, so contentLayout and image stay null
     * until fromJson assigns them; no tags or listeners are touched.
     */
    public CardOneImageContentInfoVBinding() {
        super((Object) null, null, 0);
    }
}
