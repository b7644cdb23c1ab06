/*
 * Defines the binding for the card_article_shop_info layout. It holds five view references that
 * the constructor sets once, and three bindable variables (item, index, presenter) whose setters a
 * subclass supplies. A static inflate builds an instance from that layout. The class also carries
 * a JSON round trip: writeFields emits each field under a fixed numeric key. readJson turns each
 * incoming name into a key through the optimized reader and hands it to readField, which assigns
 * the matching field. Both methods use the same set of keys, so toJson output can be fed back
 * through readJson.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

public abstract class CardArticleShopInfoBinding extends ViewDataBinding {

    @NonNull
    public RoundConstraintLayout cardLayout;

    @NonNull
    public RoundImageView imageView;

    /**
     * Read by the subclass when it binds and again when the card is clicked. readField assigns it
     * directly, bypassing setItem, so a value restored from JSON sets no dirty bit and schedules
     * no rebind.
     */
    @Bindable
    protected Article mItem;

    /**
     * Only read when the card is clicked, never when the views are bound. It may be null, and a
     * null value is passed on as is.
     */
    @Bindable
    protected Integer mIndex;

    /**
     * Receives click events from the card. readField can also replace it directly, without going
     * through the setter.
     */
    @Bindable
    protected FeedsChannelPresenter mPresenter;

    @NonNull
    public TextView textView;

    @NonNull
    public RoundConstraintLayout textViewContainer;

    @NonNull
    public TextView titleView;

    /**
     * The int argument is forwarded to super as the local field count. Argument order is cardLayout,
     * imageView, textView, titleView, textViewContainer, and callers must keep it.
     */
    protected CardArticleShopInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundConstraintLayout cardLayout, RoundImageView imageView, TextView textView, TextView titleView, RoundConstraintLayout textViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLayout = cardLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.titleView = titleView;
        this.textViewContainer = textViewContainer;
    }

    public abstract void setItem(@Nullable Article article);

    public abstract void setIndex(@Nullable Integer num);

    public abstract void setPresenter(@Nullable FeedsChannelPresenter feedsChannelPresenter);

    /**
     * Inflates with attach set to attachToParent. When it is false, the caller adds the root view
     * to the parent if needed.
     */
    @NonNull
    public static CardArticleShopInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return (CardArticleShopInfoBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.card_article_shop_info, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null component and a null root with zero local fields. Every view and variable
     * field stays null until readField, a subclass or a caller fills it.
     */
    public CardArticleShopInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Reads one JSON value into the field whose numeric key is i. A JSON null sets that field to
     * null. Any key not listed is skipped.
     */
    protected final void readField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        // The token is peeked once, before dispatch, so each branch knows whether to read a value
        // or consume a null. Peeking does not advance the reader.
        boolean notNull = jsonReader.peek() != JsonToken.NULL;
        switch (i) {
            case 219:
                if (notNull) {
                    this.textViewContainer = (RoundConstraintLayout) gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
                    return;
                } else {
                    this.textViewContainer = null;
                    // nextNull consumes the null token. Without it the reader would stay on this
                    // value, and the next hasNext or name read in readJson would be out of step.
                    jsonReader.nextNull();
                    return;
                }
            case 466:
                if (notNull) {
                    this.imageView = (RoundImageView) gson.getAdapter(RoundImageView.class).read(jsonReader);
                    return;
                } else {
                    this.imageView = null;
                    jsonReader.nextNull();
                    return;
                }
            case 1662:
                if (notNull) {
                    // Example: key 1662 with JSON 3 sets mIndex to 3. The same key with JSON null
                    // sets mIndex to null.
                    this.mIndex = (Integer) gson.getAdapter(Integer.class).read(jsonReader);
                    return;
                } else {
                    this.mIndex = null;
                    jsonReader.nextNull();
                    return;
                }
            case 2427:
                if (notNull) {
                    this.mPresenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
                    return;
                } else {
                    this.mPresenter = null;
                    jsonReader.nextNull();
                    return;
                }
            case 2688:
                if (notNull) {
                    this.textView = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                    return;
                } else {
                    this.textView = null;
                    jsonReader.nextNull();
                    return;
                }
            case 3553:
                if (notNull) {
                    this.mItem = (Article) gson.getAdapter(Article.class).read(jsonReader);
                    return;
                } else {
                    this.mItem = null;
                    jsonReader.nextNull();
                    return;
                }
            case 3875:
                if (notNull) {
                    this.titleView = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                    return;
                } else {
                    this.titleView = null;
                    jsonReader.nextNull();
                    return;
                }
            case 4016:
                if (notNull) {
                    this.cardLayout = (RoundConstraintLayout) gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
                    return;
                } else {
                    this.cardLayout = null;
                    jsonReader.nextNull();
                    return;
                }
            // Any other id is skipped: the superclass writes no fields.
            default:
                jsonReader.skipValue();
                return;
        }
    }

    /**
     * Wraps writeFields in a single JSON object. A subclass can instead open the object itself and
     * call writeFields to put its own keys in the same object, as toJsonWithBindings does.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, optimizedWriter);
        jsonWriter.endObject();
    }

    /**
     * Writes cardLayout, imageView, textView, titleView, textViewContainer, mPresenter, mItem and
     * mIndex, in that order. Each field is written only if it is not this binding itself. Every
     * key written here is one that readField dispatches on.
     */
    protected final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        if ((Object) this != this.cardLayout) {
            optimizedWriter.writeName(jsonWriter, 4016);
            RoundConstraintLayout roundConstraintLayout = this.cardLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, roundConstraintLayout).write(jsonWriter, roundConstraintLayout);
        }
        if ((Object) this != this.imageView) {
            optimizedWriter.writeName(jsonWriter, 466);
            RoundImageView roundImageView = this.imageView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, roundImageView).write(jsonWriter, roundImageView);
        }
        if ((Object) this != this.textView) {
            optimizedWriter.writeName(jsonWriter, 2688);
            TextView textView = this.textView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, textView).write(jsonWriter, textView);
        }
        if ((Object) this != this.titleView) {
            optimizedWriter.writeName(jsonWriter, 3875);
            TextView textView2 = this.titleView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, textView2).write(jsonWriter, textView2);
        }
        if ((Object) this != this.textViewContainer) {
            optimizedWriter.writeName(jsonWriter, 219);
            RoundConstraintLayout roundConstraintLayout2 = this.textViewContainer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, roundConstraintLayout2).write(jsonWriter, roundConstraintLayout2);
        }
        if ((Object) this != this.mPresenter) {
            optimizedWriter.writeName(jsonWriter, 2427);
            FeedsChannelPresenter feedsChannelPresenter = this.mPresenter;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, feedsChannelPresenter).write(jsonWriter, feedsChannelPresenter);
        }
        if ((Object) this != this.mItem) {
            optimizedWriter.writeName(jsonWriter, 3553);
            Article article = this.mItem;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, article).write(jsonWriter, article);
        }
        if ((Object) this != this.mIndex) {
            optimizedWriter.writeName(jsonWriter, 1662);
            Integer num = this.mIndex;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, num).write(jsonWriter, num);
        }
    }

    /**
     * Consumes the whole object, handing each name to readField as its numeric key. Fields whose
     * keys are absent from the JSON keep their current values, and unknown keys are skipped so the
     * reader stays aligned.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            readField(gson, jsonReader, optimizedReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }
}
