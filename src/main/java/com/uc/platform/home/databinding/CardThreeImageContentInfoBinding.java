/*
 * Declares the typed handle for the three-image card layout. It has public fields for the card
 * container, three rounded image slots and the "more" group, icon, image and count text, plus
 * bindable Article, FeedsChannelPresenter and Integer index variables whose abstract setters a
 * concrete subclass implements. inflate builds an instance from
 * R.layout.card_three_image_content_info through the default binding component. writeJson and
 * readJson turn every field into one JSON object keyed by small integer ids. namesWriter writes
 * those ids and namesReader maps keys back to the same ids that readField switches on, so the
 * write list and the read switch must keep identical ids.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.stream.JsonToken;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Subclasses supply the three variable setters and the actual binding logic; this type only holds
 * the views, the variables and their JSON form.
 */
public abstract class CardThreeImageContentInfoBinding extends ViewDataBinding {

    /**
     * The constructor fills the view references once from the inflated layout. They are marked
     * non-null, yet readField can set any of them to null from JSON.
     */
    @NonNull
    public RoundConstraintLayout containerLayout;
    @NonNull
    public Group moreGroup;
    @NonNull
    public ImageView moreIconView;
    @NonNull
    public ImageView moreImageView;
    @NonNull
    public RoundImageView imageFirst;
    @NonNull
    public RoundImageView imageThird;
    @NonNull
    public RoundImageView imageSecond;
    @NonNull
    public TextView moreCountText;
    /**
     * These bindable variables hold the card's current state. In this class only writeJsonFields
     * reads them, and only the subclass setters and readField write them.
     */
    @Bindable
    protected Article mItem;
    @Bindable
    protected FeedsChannelPresenter mPresenter;
    @Bindable
    protected Integer mIndex;

    /**
     * The superclass always gets 0 observed local fields, whatever _localFieldCount holds. The
     * views are stored exactly as passed, so callers must keep the parameter order.
     */
    protected CardThreeImageContentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundConstraintLayout containerLayout, Group moreGroup, ImageView moreIconView, ImageView moreImageView, RoundImageView imageFirst, RoundImageView imageThird, RoundImageView imageSecond, TextView moreCountText) {
        super(_bindingComponent, _root, 0
            
            );
        this.containerLayout = containerLayout;
        this.moreGroup = moreGroup;
        this.moreIconView = moreIconView;
        this.moreImageView = moreImageView;
        this.imageFirst = imageFirst;
        this.imageThird = imageThird;
        this.imageSecond = imageSecond;
        this.moreCountText = moreCountText;
    }


    /**
     * Uses the process-wide default DataBindingComponent, so any binding adapters registered there
     * apply. The cast expects the layout to resolve to a subclass of this type.
     */
    @NonNull
    public static CardThreeImageContentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (CardThreeImageContentInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.card_three_image_content_info,
                    root, attachToRoot, defaultComponent);
    }

    /**
     * Passes a null root and leaves every view field null; such an instance has no views to bind
     * until fields are read in, for example by readJson.
     */
    public CardThreeImageContentInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * A null article is accepted; implementations record it and schedule a rebind.
     */
    public abstract void setItem(@Nullable Article item);


    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);


    public abstract void setIndex(@Nullable Integer index);


    /**
     * Wraps writeJsonFields in a single JSON object, the same shape readJson consumes.
     */
    public final void writeJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter namesWriter) throws IOException {
            jsonWriter.beginObject();
        writeJsonFields(gson, jsonWriter, namesWriter);
            jsonWriter.endObject();
    }

    /**
     * Each field is written as a numeric id, then its value through a type adapter chosen from the
     * declared type and the runtime value. The write order differs from the read switch, which
     * works because readField dispatches on id rather than position.
     */
    protected final void writeJsonFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter namesWriter) throws IOException {

        if ((Object) this != containerLayout) {
            namesWriter.writeName(jsonWriter, 3425);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.ui.RoundConstraintLayout.class, containerLayout).write(jsonWriter, containerLayout);
        }

        if ((Object) this != moreGroup) {
            namesWriter.writeName(jsonWriter, 938);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, androidx.constraintlayout.widget.Group.class, moreGroup).write(jsonWriter, moreGroup);
        }

        if ((Object) this != moreIconView) {
            namesWriter.writeName(jsonWriter, 4602);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, moreIconView).write(jsonWriter, moreIconView);
        }

        if ((Object) this != moreImageView) {
            namesWriter.writeName(jsonWriter, 1939);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, moreImageView).write(jsonWriter, moreImageView);
        }

        if ((Object) this != imageFirst) {
            namesWriter.writeName(jsonWriter, 2034);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.ui.RoundImageView.class, imageFirst).write(jsonWriter, imageFirst);
        }

        if ((Object) this != imageThird) {
            namesWriter.writeName(jsonWriter, 1097);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.ui.RoundImageView.class, imageThird).write(jsonWriter, imageThird);
        }

        if ((Object) this != imageSecond) {
            namesWriter.writeName(jsonWriter, 3883);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.ui.RoundImageView.class, imageSecond).write(jsonWriter, imageSecond);
        }

        if ((Object) this != moreCountText) {
            namesWriter.writeName(jsonWriter, 2687);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.TextView.class, moreCountText).write(jsonWriter, moreCountText);
        }

        // The bindable variables follow the views: presenter first, then item, then index.
        if ((Object) this != mPresenter) {
            namesWriter.writeName(jsonWriter, 2427);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, mPresenter).write(jsonWriter, mPresenter);
        }

        if ((Object) this != mItem) {
            namesWriter.writeName(jsonWriter, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, mItem).write(jsonWriter, mItem);
        }

        if ((Object) this != mIndex) {
            namesWriter.writeName(jsonWriter, 1662);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, mIndex).write(jsonWriter, mIndex);
        }

    }

    /**
     * Loops over every key in the object, turns each key into its numeric id through namesReader,
     * and hands the value to readField. Keys may arrive in any order, and a missing key leaves its
     * field as it was.
     */
    public final void readJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader namesReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int name_ = namesReader.nextFieldIndex(jsonReader);
            readField(gson, jsonReader, name_);
        }
        jsonReader.endObject();
    }

    /**
     * token_ is 1 for any non-null JSON value and 0 for an explicit null. A null clears the field
     * and consumes the null token; otherwise Gson's adapter for the field's type reads the value.
     */
    protected final void readField(com.google.gson.Gson gson, com.google.gson.stream.JsonReader jsonReader, int name_) throws IOException {
        int token_ = jsonReader.peek() != JsonToken.NULL ? 1 : 0;
        switch (name_) {
            case 3425: if (token_ != 0) { containerLayout = gson.getAdapter(com.uc.platform.home.ui.RoundConstraintLayout.class).read(jsonReader); } else { containerLayout = null; jsonReader.nextNull(); } break;
            case 938: if (token_ != 0) { moreGroup = gson.getAdapter(androidx.constraintlayout.widget.Group.class).read(jsonReader); } else { moreGroup = null; jsonReader.nextNull(); } break;
            // Ids 1939 and 4602 both carry ImageView values through the same adapter, so
            // exchanging them would silently cross moreImageView and moreIconView.
            case 1939: if (token_ != 0) { moreImageView = gson.getAdapter(android.widget.ImageView.class).read(jsonReader); } else { moreImageView = null; jsonReader.nextNull(); } break;
            case 4602: if (token_ != 0) { moreIconView = gson.getAdapter(android.widget.ImageView.class).read(jsonReader); } else { moreIconView = null; jsonReader.nextNull(); } break;
            case 2034: if (token_ != 0) { imageFirst = gson.getAdapter(com.uc.platform.home.ui.RoundImageView.class).read(jsonReader); } else { imageFirst = null; jsonReader.nextNull(); } break;
            case 1097: if (token_ != 0) { imageThird = gson.getAdapter(com.uc.platform.home.ui.RoundImageView.class).read(jsonReader); } else { imageThird = null; jsonReader.nextNull(); } break;
            case 3883: if (token_ != 0) { imageSecond = gson.getAdapter(com.uc.platform.home.ui.RoundImageView.class).read(jsonReader); } else { imageSecond = null; jsonReader.nextNull(); } break;
            case 2687: if (token_ != 0) { moreCountText = gson.getAdapter(android.widget.TextView.class).read(jsonReader); } else { moreCountText = null; jsonReader.nextNull(); } break;
            case 2427: if (token_ != 0) { mPresenter = gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader); } else { mPresenter = null; jsonReader.nextNull(); } break;
            case 3553: if (token_ != 0) { mItem = gson.getAdapter(Article.class).read(jsonReader); } else { mItem = null; jsonReader.nextNull(); } break;
            case 1662: if (token_ != 0) { mIndex = gson.getAdapter(Integer.class).read(jsonReader); } else { mIndex = null; jsonReader.nextNull(); } break;
            // An unknown id's value is skipped whole, so the reader lands on the next key.
            default: jsonReader.skipValue();
        }
    }

}
