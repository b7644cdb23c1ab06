/*
 * Declares the view handles and variables shared by the topic card's binding, plus a factory that
 * inflates the layout into it. Concrete subclasses implement the three setters and decide when the
 * views refresh. Fields are also serialized by integer name indexes. fromJson and toJson wrap one
 * object around readJsonField and writeJsonFields, and subclasses reuse those two inside their own
 * objects to add more members. Reader and writer agree only through the indexes, so each field
 * must keep the same index in both.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Abstract data binding base for the topic article card. It holds eight view handles and the
 * presenter, item and index variables, and it reads and writes those fields as JSON.
 */
public abstract class FeedsTopicCardBinding extends ViewDataBinding{
    /**
     * Each view field is set once by the view-taking constructor. The JSON reader can later
     * replace it or set it to null.
     */
    @NonNull
    public ConstraintLayout cardRoot;
    @NonNull
    public TextView titleView;
    @NonNull
    public ImageView avatarView;
    @NonNull
    public RoundImageView coverImage;
    @NonNull
    public ImageView badgeIcon;
    @NonNull
    public FakeBoldTextView titleText;
    @NonNull
    public ConstraintLayout bottomBar;
    @NonNull
    public FakeBoldTextView tagText;
    /**
     * Because it is bindable, notifyPropertyChanged with the matching id reaches listeners
     * registered on this binding.
     */
    @Bindable
    protected FeedsChannelPresenter presenter;
    @Bindable
    protected Article item;
    /**
     * Starts at 0 and has no unset state, so a card that was never given an index reports position
     * 0 in click tracking.
     */
    @Bindable
    protected int mIndex;
    protected FeedsTopicCardBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, ConstraintLayout cardRoot, TextView titleView, ImageView avatarView, RoundImageView coverImage, ImageView badgeIcon, FakeBoldTextView titleText, ConstraintLayout bottomBar, FakeBoldTextView tagText
        ) {
        // The local field count argument is ignored and 0 is passed up, so this binding watches no
        // observable fields.
        super(_bindingComponent, _root, 0);
        // Arguments are stored in the order the parameters are declared. A subclass must pass its
        // views in that order, which is why the subclass casts its slots out of sequence.
        this.cardRoot = cardRoot;
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.coverImage = coverImage;
        this.badgeIcon = badgeIcon;
        this.titleText = titleText;
        this.bottomBar = bottomBar;
        this.tagText = tagText;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind. This class does nothing
     * with the value on its own.
     */
    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    /**
     * A null item is allowed. The subclass then clears the title and cover and hides the badge.
     */
    public abstract void setItem(@Nullable Article item);

    /**
     * Unlike the stagger card, index here is a primitive int, so it can't be null and defaults to
     * 0.
     */
    public abstract void setIndex(int index);

    @NonNull
    public static FeedsTopicCardBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout is attached to root only when attachToRoot is true.
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // The cast holds only if the feeds_topic_card layout is mapped to a subclass of this
        // binding.
        return (FeedsTopicCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feeds_topic_card, root, attachToRoot, bindingComponent);
    }

    /**
     * Built this way, every view field stays null even though each is marked NonNull.
     */
    public FeedsTopicCardBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Reads one JSON object and dispatches each member by its index. Members may come in any
     * order, and a member that is absent leaves its field unchanged.
     */
    public final void fromJson(Gson gson, JsonReader jsonReader,
                               proguard.optimize.gson._OptimizedJsonReader fieldNameIndex)
            throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            // The index is resolved from the name before the value is peeked, so readJsonField
            // always starts on a value token.
            int fieldIndex = fieldNameIndex.nextFieldIndex(jsonReader);
            readJsonField(gson, jsonReader, fieldIndex);
        }
        jsonReader.endObject();
    }

    /**
     * Each case must use the same index that writeJsonFields writes for that field. Indexes 2427,
     * 3553, 1662 and 2789 are shared with the stagger card binding.
     */
    protected final void readJsonField(Gson gson, JsonReader jsonReader, int fieldIndex)
            throws IOException {
        // The token is peeked once up front, so every case knows whether to read a value or
        // consume a null without reading twice.
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

        switch (fieldIndex) {
            // A JSON null clears the view field and still consumes the null token. Without
            // nextNull the reader would stay on the value and the next name read would fail.
            case 2789: {
                if (isNotNull) {
                    // The adapter is looked up by the declared field type, not by the runtime type
                    // of whatever was written.
                    cardRoot =
                            gson.getAdapter(androidx.constraintlayout.widget.ConstraintLayout.class).read(jsonReader);
                }
                else {
                    cardRoot = null;
                    jsonReader.nextNull();
                }
                return;
            }
            // Item and presenter are restored without notifyPropertyChanged or dirty bits, so
            // nothing rebinds until a setter or invalidateAll runs.
            case 3553: {
                if (isNotNull) {
                    item =
                            gson.getAdapter(com.uc.platform.home.feeds.data.bean.Article.class).read(jsonReader);
                }
                else {
                    item = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 784: {
                if (isNotNull) {
                    titleText =
                            gson.getAdapter(com.uc.platform.home.publisher.widget.FakeBoldTextView.class).read(jsonReader);
                }
                else {
                    titleText = null;
                    jsonReader.nextNull();
                }
                return;
            }
            // Same index as the presenter entry in writeJsonFields. Both files depend on the
            // indexes staying paired.
            case 2427: {
                if (isNotNull) {
                    presenter =
                            gson.getAdapter(com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class).read(jsonReader);
                }
                else {
                    presenter = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 4703: {
                if (isNotNull) {
                    titleView =
                            gson.getAdapter(android.widget.TextView.class).read(jsonReader);
                }
                else {
                    titleView = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 3471: {
                if (isNotNull) {
                    bottomBar =
                            gson.getAdapter(androidx.constraintlayout.widget.ConstraintLayout.class).read(jsonReader);
                }
                else {
                    bottomBar = null;
                    jsonReader.nextNull();
                }
                return;
            }
            // The primitive index is read directly. A JSON null is consumed and leaves mIndex
            // unchanged, because an int can't hold null.
            case 1662: {
                try {
                    if (isNotNull) {
                        mIndex =
                                jsonReader.nextInt();
                    }
                    else {
                        jsonReader.nextNull();
                    }
                    return;
                }
                catch (java.lang.NumberFormatException e) {
                    // A number that can't be parsed as an int, for example 1.5 or a value above
                    // 2147483647, is rethrown as Gson's syntax exception, so callers see one error
                    // type.
                    throw new com.google.gson.JsonSyntaxException(e);
                }
            }
            // Every view case follows one pattern: read through Gson's adapter for the field's
            // type, or on null clear the field and consume the token.
            case 667: {
                if (isNotNull) {
                    tagText =
                            gson.getAdapter(com.uc.platform.home.publisher.widget.FakeBoldTextView.class).read(jsonReader);
                }
                else {
                    tagText = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 3840: {
                if (isNotNull) {
                    coverImage =
                            gson.getAdapter(com.uc.platform.home.ui.RoundImageView.class).read(jsonReader);
                }
                else {
                    coverImage = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 985: {
                if (isNotNull) {
                    badgeIcon =
                            gson.getAdapter(android.widget.ImageView.class).read(jsonReader);
                }
                else {
                    badgeIcon = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 3559: {
                if (isNotNull) {
                    avatarView =
                            gson.getAdapter(android.widget.ImageView.class).read(jsonReader);
                }
                else {
                    avatarView = null;
                    jsonReader.nextNull();
                }
                return;
            }
            default: {
                // Any other id is skipped: the superclass writes no fields.
                jsonReader.skipValue();
            }
        }
    }

    /**
     * Writes one object in the order writeJsonFields uses. fromJson accepts any order, so a round
     * trip does not depend on it.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter,
                             proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        writeJsonFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Views are written first, then presenter, item and index. Subclasses call this after writing
     * their own members into the same open object.
     */
    protected final void writeJsonFields(Gson gson, JsonWriter jsonWriter,
                                         proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // Fields holding this binding itself are not written.
        if ((Object) this != this.cardRoot) {
            // The name index is written before the value. A null field still produces the name,
            // followed by whatever the adapter from _GsonUtil writes for null.
            nameWriter.writeName(jsonWriter, 2789);
            androidx.constraintlayout.widget.ConstraintLayout cardRoot = this.cardRoot;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, androidx.constraintlayout.widget.ConstraintLayout.class, cardRoot).write(jsonWriter, cardRoot);
        }
        if ((Object) this != this.titleView) {
            nameWriter.writeName(jsonWriter, 4703);
            android.widget.TextView titleView = this.titleView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.TextView.class, titleView).write(jsonWriter, titleView);
        }
        if ((Object) this != this.avatarView) {
            nameWriter.writeName(jsonWriter, 3559);
            android.widget.ImageView avatarView = this.avatarView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, avatarView).write(jsonWriter, avatarView);
        }
        if ((Object) this != this.coverImage) {
            nameWriter.writeName(jsonWriter, 3840);
            com.uc.platform.home.ui.RoundImageView coverImage = this.coverImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.ui.RoundImageView.class, coverImage).write(jsonWriter, coverImage);
        }
        if ((Object) this != this.badgeIcon) {
            nameWriter.writeName(jsonWriter, 985);
            android.widget.ImageView badgeIcon = this.badgeIcon;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, badgeIcon).write(jsonWriter, badgeIcon);
        }
        if ((Object) this != this.titleText) {
            nameWriter.writeName(jsonWriter, 784);
            com.uc.platform.home.publisher.widget.FakeBoldTextView titleText = this.titleText;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.publisher.widget.FakeBoldTextView.class, titleText).write(jsonWriter, titleText);
        }
        if ((Object) this != this.bottomBar) {
            nameWriter.writeName(jsonWriter, 3471);
            androidx.constraintlayout.widget.ConstraintLayout bottomBar = this.bottomBar;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, androidx.constraintlayout.widget.ConstraintLayout.class, bottomBar).write(jsonWriter, bottomBar);
        }
        if ((Object) this != this.tagText) {
            nameWriter.writeName(jsonWriter, 667);
            com.uc.platform.home.publisher.widget.FakeBoldTextView tagText = this.tagText;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.publisher.widget.FakeBoldTextView.class, tagText).write(jsonWriter, tagText);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(jsonWriter, 2427);
            com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class, presenter).write(jsonWriter, presenter);
        }
        // Item goes under 3553, the same index readJsonField reads it from, so toJson followed by
        // fromJson restores the item.
        if ((Object) this != this.item) {
            nameWriter.writeName(jsonWriter, 3553);
            com.uc.platform.home.feeds.data.bean.Article item = this.item;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.data.bean.Article.class, item).write(jsonWriter, item);
        }
        {
            // The primitive index is always written, even when it is 0, since it has no null state
            // and can never equal this.
            nameWriter.writeName(jsonWriter, 1662);
            // Written as a plain JSON number, which readJsonField reads back with nextInt. Any int
            // fits, so for example -1 round-trips as -1.
            jsonWriter.value(mIndex);
        }
    }
}
