/*
 * Binds a card layout of one rounded container and seven image views to an article, a presenter
 * and a position index, and also turns those same ten fields into JSON and back. Layout inflation
 * goes through inflate, which returns the concrete binding whose setters supply the three bindable
 * values. For JSON, writeJson opens an object and lets writeJsonFields emit each field under a
 * numeric id, while readJson walks an object and hands each id to readJsonField, which stores the
 * value into the matching field. The id used for a field when writing and when reading must stay
 * the same, or a round trip would put values into the wrong slots.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

public abstract class CardSevenImageContentInfoBinding extends ViewDataBinding {
    /**
     * Bindable values the layout reads; they start null and are set through the abstract setters
     * below or restored by readJsonField.
     */
    @Bindable
    protected Article mArticle;
    @Bindable
    protected FeedsChannelPresenter mPresenter;
    @Bindable
    protected Integer mIndex;
    @NonNull
    public RoundConstraintLayout cardLayout;
    @NonNull
    public ImageView firstImage;
    @NonNull
    public ImageView secondImage;
    @NonNull
    public ImageView thirdImage;
    @NonNull
    public ImageView fourthImage;
    @NonNull
    public ImageView fifthImage;
    @NonNull
    public ImageView sixthImage;
    @NonNull
    public ImageView seventhImage;

    protected CardSevenImageContentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundConstraintLayout cardLayout,
                                    ImageView firstImage, ImageView secondImage,
                                    ImageView thirdImage, ImageView fourthImage,
                                    ImageView fifthImage, ImageView sixthImage,
                                    ImageView seventhImage) {
        super(_bindingComponent, _root, 0);
        this.cardLayout = cardLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
    }

    /**
     * Builds an instance with no binding component and no root view, so every view field stays
     * null until readJson assigns it, and reading a view before that gives null.
     */
    public CardSevenImageContentInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * These three setters are the write side of the bindable fields; their bodies come from the
     * concrete subclass, which is what inflate hands back at runtime.
     */
    public abstract void setArticle(@Nullable Article article);

    public abstract void setIndex(@Nullable Integer num);

    public abstract void setPresenter(@Nullable FeedsChannelPresenter feedsChannelPresenter);

    // The inflated view is attached to the parent when z is true.
    @NonNull
    public static CardSevenImageContentInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // inflateInternal builds the binding for the card_seven_image_content_info layout with the
        // default component; the cast is needed because that call is typed as the general
        // ViewDataBinding.
        return (CardSevenImageContentInfoBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.card_seven_image_content_info, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    // Field-index based JSON reading and writing used by the optimized Gson adapters.
    protected final void readJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        // The next token is peeked once before dispatch, so each branch knows whether it is JSON
        // null without consuming it.
        boolean notNull = jsonReader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            // Each case maps one numeric id to one field, and the ids must match those used in
            // writeJsonFields: 4015 is written for cardLayout and read back into cardLayout.
            case 4015:
                if (notNull) {
                    cardLayout = gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
                } else {
                    cardLayout = null;
                    // A null token must still be consumed with nextNull; otherwise the reader
                    // would stay on the value and the next name lookup in readJson would fail.
                    jsonReader.nextNull();
                }
                return;
            case 3840:
                if (notNull) {
                    firstImage = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    firstImage = null;
                    jsonReader.nextNull();
                }
                return;
            case 3553:
                if (notNull) {
                    mArticle = gson.getAdapter(Article.class).read(jsonReader);
                } else {
                    mArticle = null;
                    jsonReader.nextNull();
                }
                return;
            case 2427:
                if (notNull) {
                    mPresenter = gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
                } else {
                    mPresenter = null;
                    jsonReader.nextNull();
                }
                return;
            // Example: id 1662 followed by null sets mIndex to null and consumes the null, while
            // id 1662 followed by 5 stores the Integer 5 that the adapter reads.
            case 1662:
                if (notNull) {
                    mIndex = gson.getAdapter(Integer.class).read(jsonReader);
                } else {
                    mIndex = null;
                    jsonReader.nextNull();
                }
                return;
            case 1448:
                if (notNull) {
                    thirdImage = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    thirdImage = null;
                    jsonReader.nextNull();
                }
                return;
            case 1446:
                if (notNull) {
                    fourthImage = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    fourthImage = null;
                    jsonReader.nextNull();
                }
                return;
            case 1442:
                if (notNull) {
                    secondImage = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    secondImage = null;
                    jsonReader.nextNull();
                }
                return;
            case 1441:
                if (notNull) {
                    seventhImage = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    seventhImage = null;
                    jsonReader.nextNull();
                }
                return;
            case 1437:
                if (notNull) {
                    fifthImage = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    fifthImage = null;
                    jsonReader.nextNull();
                }
                return;
            case 1436:
                if (notNull) {
                    sixthImage = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    sixthImage = null;
                    jsonReader.nextNull();
                }
                return;
            // Any other id is skipped: the superclass writes no fields.
            default:
                jsonReader.skipValue();
        }
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // Wraps the pairs in braces; writeJsonFields writes only bare name and value pairs, so it
        // can also run inside an object someone else has opened.
        jsonWriter.beginObject();
        writeJsonFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    protected final void writeJsonFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // The guard skips a field only when it holds this very binding; a null field passes it, so
        // nulls are still written under their id.
        if ((Object) this != this.cardLayout) {
            nameWriter.writeName(jsonWriter, 4015);
            Class<RoundConstraintLayout> type = RoundConstraintLayout.class;
            RoundConstraintLayout cardLayout = this.cardLayout;
            // The adapter is looked up with both the declared type and the current value, then
            // writes that value straight into the open object.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, cardLayout).write(jsonWriter, cardLayout);
        }
        if ((Object) this != this.firstImage) {
            nameWriter.writeName(jsonWriter, 3840);
            Class<ImageView> type = ImageView.class;
            ImageView firstImage = this.firstImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, firstImage).write(jsonWriter, firstImage);
        }
        if ((Object) this != this.secondImage) {
            nameWriter.writeName(jsonWriter, 1442);
            Class<ImageView> type = ImageView.class;
            ImageView secondImage = this.secondImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, secondImage).write(jsonWriter, secondImage);
        }
        if ((Object) this != this.thirdImage) {
            nameWriter.writeName(jsonWriter, 1448);
            Class<ImageView> type = ImageView.class;
            ImageView thirdImage = this.thirdImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, thirdImage).write(jsonWriter, thirdImage);
        }
        if ((Object) this != this.fourthImage) {
            nameWriter.writeName(jsonWriter, 1446);
            Class<ImageView> type = ImageView.class;
            ImageView fourthImage = this.fourthImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, fourthImage).write(jsonWriter, fourthImage);
        }
        if ((Object) this != this.fifthImage) {
            nameWriter.writeName(jsonWriter, 1437);
            Class<ImageView> type = ImageView.class;
            ImageView fifthImage = this.fifthImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, fifthImage).write(jsonWriter, fifthImage);
        }
        if ((Object) this != this.sixthImage) {
            nameWriter.writeName(jsonWriter, 1436);
            Class<ImageView> type = ImageView.class;
            ImageView sixthImage = this.sixthImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, sixthImage).write(jsonWriter, sixthImage);
        }
        if ((Object) this != this.seventhImage) {
            nameWriter.writeName(jsonWriter, 1441);
            Class<ImageView> type = ImageView.class;
            ImageView seventhImage = this.seventhImage;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, seventhImage).write(jsonWriter, seventhImage);
        }
        // The bindable values follow the views here, in an order that differs from the read
        // switch; since reading dispatches by id, the order of writing does not need to match.
        if ((Object) this != this.mPresenter) {
            nameWriter.writeName(jsonWriter, 2427);
            Class<FeedsChannelPresenter> type = FeedsChannelPresenter.class;
            FeedsChannelPresenter presenter = this.mPresenter;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, presenter).write(jsonWriter, presenter);
        }
        if ((Object) this != this.mArticle) {
            nameWriter.writeName(jsonWriter, 3553);
            Class<Article> type = Article.class;
            Article article = this.mArticle;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, article).write(jsonWriter, article);
        }
        if ((Object) this != this.mIndex) {
            nameWriter.writeName(jsonWriter, 1662);
            Class<Integer> type = Integer.class;
            Integer index = this.mIndex;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, index).write(jsonWriter, index);
        }
    }

    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        // Expects the reader at the start of an object and leaves it just past the matching end.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The field reader turns each property name into an id before dispatch; an id with no
            // case falls to skipValue, so unknown properties are passed over and the loop goes on.
            readJsonField(gson, jsonReader, fieldReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }
}
