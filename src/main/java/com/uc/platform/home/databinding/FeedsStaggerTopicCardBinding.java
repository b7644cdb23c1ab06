/*
 * Holds the views and bound variables of a staggered topic card and moves them in and out of JSON
 * with Gson. The constructor stores the banner, the card container and two included bindings, and
 * inflate builds an instance from the feeds_stagger_topic_card layout. fromJson and toJson open
 * and close the JSON object and hand each field to readJsonField and writeJsonFields. Those two
 * methods share one integer id per field, so an object written by one is read back into the same
 * fields by the other. The variable setters are abstract and are implemented by a subclass.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.youth.banner.Banner;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

public abstract class FeedsStaggerTopicCardBinding extends ViewDataBinding{
    /**
     * View references filled by the constructor; readJsonField can also replace them, including
     * with null, even though they are marked non-null.
     */
    @NonNull
    public Banner banner;
    @NonNull
    public StaggerCardTopicWatchingInfoBinding topicWatchingInfo;
    @NonNull
    public RoundConstraintLayout cardContainer;
    @NonNull
    public StaggerCardTitleInfoBinding titleInfo;
    /**
     * Bindable variables that are normally set through the abstract setters below; readJsonField
     * assigns them directly, so values read from JSON skip whatever those setters do.
     */
    @Bindable
    protected FeedsChannelPresenter presenter;
    @Bindable
    protected Article item;
    @Bindable
    protected Integer index;
    @Bindable
    protected ViewDataBinding ContentBinding;
    protected FeedsStaggerTopicCardBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, Banner banner, StaggerCardTopicWatchingInfoBinding topicWatchingInfo, RoundConstraintLayout cardContainer, StaggerCardTitleInfoBinding titleInfo
        ) {
        super(_bindingComponent, _root, 3);
        this.banner = banner;
        this.topicWatchingInfo = topicWatchingInfo;
        // Links each included binding to this one as its container; the title binding gets the
        // same call two steps later.
        setContainedBinding(this.topicWatchingInfo);
        this.cardContainer = cardContainer;
        this.titleInfo = titleInfo;
        setContainedBinding(this.titleInfo);
    }

    /**
     * Only the presenter has a getter in this class, so item, index and ContentBinding are read
     * here only by writeJsonFields or by subclasses.
     */
    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);
    @Nullable
    public final FeedsChannelPresenter getPresenter() {
        return presenter;
    }

    public abstract void setItem(@Nullable Article item);

    public abstract void setIndex(@Nullable Integer index);

    /**
     * Inflates the layout, attaching it to root when attachToRoot is set.
     */
    @NonNull
    public static FeedsStaggerTopicCardBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, and the cast holds only if the binding created for
        // this layout is this type or a subclass of it.
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return (FeedsStaggerTopicCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feeds_stagger_topic_card, root, attachToRoot, bindingComponent);
    }

    /**
     * No root view and zero local fields; every view and variable stays null until it is set or
     * read from JSON.
     */
    public FeedsStaggerTopicCardBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Expects the reader to be at the start of an object and consumes it through its end. Keys
     * absent from the JSON leave their fields unchanged, and a repeated key overwrites the earlier
     * value, because each pair is dispatched as it arrives.
     */
    public final void fromJson(Gson gson, JsonReader jsonReader,
                               proguard.optimize.gson._OptimizedJsonReader fieldNameIndex)
            throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            // Maps the next name to an id; readJsonField must then consume exactly that name's
            // value, or the loop falls out of step with the reader.
            int fieldIndex = fieldNameIndex.nextFieldIndex(jsonReader);
            readJsonField(gson, jsonReader, fieldIndex);
        }
        jsonReader.endObject();
    }

    protected final void readJsonField(Gson gson, JsonReader jsonReader, int fieldIndex)
            throws IOException {
        // Checked once before the switch so every case, and the default, knows whether the value
        // is a JSON null without consuming it.
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

        switch (fieldIndex) {
            case 812: {
                if (isNotNull) {
                    // A non-null value is read by Gson's adapter for the declared field type, and
                    // that adapter consumes the whole value.
                    ContentBinding =
                            gson.getAdapter(androidx.databinding.ViewDataBinding.class).read(jsonReader);
                }
                else {
                    ContentBinding = null;
                    // The null token still has to be consumed; otherwise the next name lookup
                    // would find the reader sitting on this value.
                    jsonReader.nextNull();
                }
                return;
            }
            case 3553: {
                if (isNotNull) {
                    item =
                            gson.getAdapter(com.uc.platform.home.feeds.data.bean.Article.class).read(jsonReader);
                }
                else {
                    // A JSON null clears the field rather than keeping the previous Article, and
                    // the remaining cases behave the same way.
                    item = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 1662: {
                if (isNotNull) {
                    // For id 1662 the Integer adapter reads a number such as 4 into index.
                    index =
                            gson.getAdapter(java.lang.Integer.class).read(jsonReader);
                }
                else {
                    index = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 1067: {
                if (isNotNull) {
                    titleInfo =
                            gson.getAdapter(com.uc.platform.home.databinding.StaggerCardTitleInfoBinding.class).read(jsonReader);
                }
                else {
                    titleInfo = null;
                    jsonReader.nextNull();
                }
                return;
            }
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
            case 2789: {
                if (isNotNull) {
                    cardContainer =
                            gson.getAdapter(com.uc.platform.home.ui.RoundConstraintLayout.class).read(jsonReader);
                }
                else {
                    cardContainer = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 2391: {
                if (isNotNull) {
                    banner =
                            gson.getAdapter(com.youth.banner.Banner.class).read(jsonReader);
                }
                else {
                    banner = null;
                    jsonReader.nextNull();
                }
                return;
            }
            case 4515: {
                if (isNotNull) {
                    topicWatchingInfo =
                            gson.getAdapter(com.uc.platform.home.databinding.StaggerCardTopicWatchingInfoBinding.class).read(jsonReader);
                }
                else {
                    topicWatchingInfo = null;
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
     * Wraps the fields in a single object, so the result can be fed straight back to fromJson.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter,
                             proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        writeJsonFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    protected final void writeJsonFields(Gson gson, JsonWriter jsonWriter,
                                         proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // Fields holding this binding itself are not written.
        if ((Object) this != this.banner) {
            // The check compares references only, so a null field still passes it: its name is
            // written and the adapter receives a null value.
            nameWriter.writeName(jsonWriter, 2391);
            com.youth.banner.Banner banner = this.banner;
            // The adapter is looked up from both the declared class and the current value, and
            // then writes that value under the name just written.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.youth.banner.Banner.class, banner).write(jsonWriter, banner);
        }
        if ((Object) this != this.topicWatchingInfo) {
            nameWriter.writeName(jsonWriter, 4515);
            com.uc.platform.home.databinding.StaggerCardTopicWatchingInfoBinding topicWatchingInfo = this.topicWatchingInfo;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.databinding.StaggerCardTopicWatchingInfoBinding.class, topicWatchingInfo).write(jsonWriter, topicWatchingInfo);
        }
        if ((Object) this != this.cardContainer) {
            // Fields are written in a fixed order (banner, topicWatchingInfo, cardContainer,
            // titleInfo, presenter, item, index, ContentBinding), which need not match the order
            // of the cases in readJsonField. That does not matter, because the reader dispatches
            // each pair by id.
            nameWriter.writeName(jsonWriter, 2789);
            com.uc.platform.home.ui.RoundConstraintLayout cardContainer = this.cardContainer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.ui.RoundConstraintLayout.class, cardContainer).write(jsonWriter, cardContainer);
        }
        if ((Object) this != this.titleInfo) {
            nameWriter.writeName(jsonWriter, 1067);
            com.uc.platform.home.databinding.StaggerCardTitleInfoBinding titleInfo = this.titleInfo;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.databinding.StaggerCardTitleInfoBinding.class, titleInfo).write(jsonWriter, titleInfo);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(jsonWriter, 2427);
            com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class, presenter).write(jsonWriter, presenter);
        }
        if ((Object) this != this.item) {
            // Uses id 3553, the same id readJsonField maps to item, so a written Article is read
            // back into this field.
            nameWriter.writeName(jsonWriter, 3553);
            com.uc.platform.home.feeds.data.bean.Article item = this.item;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.data.bean.Article.class, item).write(jsonWriter, item);
        }
        if ((Object) this != this.index) {
            nameWriter.writeName(jsonWriter, 1662);
            java.lang.Integer index = this.index;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, java.lang.Integer.class, index).write(jsonWriter, index);
        }
        // Id 812 pairs with the ContentBinding case in readJsonField, so writing and then reading
        // restores this field. Any adapter problem here surfaces as an exception from the write
        // call.
        if (this != this.ContentBinding) {
            nameWriter.writeName(jsonWriter, 812);
            androidx.databinding.ViewDataBinding ContentBinding = this.ContentBinding;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, androidx.databinding.ViewDataBinding.class, ContentBinding).write(jsonWriter, ContentBinding);
        }
    }
}
