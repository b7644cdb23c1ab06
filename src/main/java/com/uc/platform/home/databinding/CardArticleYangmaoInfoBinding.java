/*
 * Defines the binding for the card_article_yangmao_info layout. It holds four views that the
 * constructor sets (card, image, text and subtitle) and the same three bindable variables (item,
 * index, presenter) with abstract setters for a subclass to supply. A static inflate builds an
 * instance from that layout. For JSON, writeFields emits each field under a numeric key and
 * readJson feeds each incoming key to readField, which assigns the matching field or skips unknown
 * ones. The subtitle view uses key 784, and the other fields share their keys with the shop-info
 * binding.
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

public abstract class CardArticleYangmaoInfoBinding extends ViewDataBinding {

    @NonNull
    public RoundConstraintLayout cardLayout;

    @NonNull
    public RoundImageView imageView;

    /**
     * readField assigns this directly, bypassing setItem, so a value restored from JSON marks
     * nothing dirty.
     */
    @Bindable
    protected Article mItem;

    /**
     * Nullable, and readField sets it to null when the JSON value is null.
     */
    @Bindable
    protected Integer mIndex;

    @Bindable
    protected FeedsChannelPresenter mPresenter;

    @NonNull
    public TextView subtitleView;

    @NonNull
    public TextView textView;

    /**
     * The argument order is cardLayout, imageView, textView, subtitleView, and a subclass must
     * pass its views in that order.
     */
    protected CardArticleYangmaoInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundConstraintLayout cardLayout, RoundImageView imageView, TextView textView, TextView subtitleView) {
        super(_bindingComponent, _root, 0);
        this.cardLayout = cardLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(@Nullable Article article);

    public abstract void setIndex(@Nullable Integer num);

    public abstract void setPresenter(@Nullable FeedsChannelPresenter feedsChannelPresenter);

    /**
     * Inflates the view, attaching it to the parent when attachToParent is set.
     */
    @NonNull
    public static CardArticleYangmaoInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses the default binding component from DataBindingUtil. When attachToParent is false
        // the caller adds the root to the parent if needed.
        return (CardArticleYangmaoInfoBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.card_article_yangmao_info, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null component and a null root with zero local fields. Every field stays null until
     * readField or a subclass fills it.
     */
    public CardArticleYangmaoInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Reads one JSON value into the field whose numeric key is i, setting the field to null on a
     * JSON null. The nested checks cover 466, 784, 1662, 2427, 2688, 3553 and 4016. Any other key
     * is skipped.
     */
    protected final void readField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        // The token is peeked once before the key checks, and peeking does not advance the reader.
        boolean notNull = jsonReader.peek() != JsonToken.NULL;
        // Example: key 784 fails the first test and matches the second. A non-null value is then
        // read into subtitleView through the TextView adapter, while JSON null sets subtitleView
        // to null.
        if (i != 466) {
            if (i != 784) {
                if (i != 1662) {
                    if (i != 2427) {
                        if (i != 2688) {
                            if (i != 3553) {
                                if (i != 4016) {
                                    // Unknown keys are skipped so the reader moves on to the next
                                    // name instead of stopping on an unread value.
                                    jsonReader.skipValue();
                                    return;
                                } else if (notNull) {
                                    this.cardLayout = (RoundConstraintLayout) gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
                                    return;
                                } else {
                                    this.cardLayout = null;
                                    // nextNull consumes the null token so readJson's next hasNext
                                    // call stays in step.
                                    jsonReader.nextNull();
                                    return;
                                }
                            } else if (notNull) {
                                this.mItem = (Article) gson.getAdapter(Article.class).read(jsonReader);
                                return;
                            } else {
                                this.mItem = null;
                                jsonReader.nextNull();
                                return;
                            }
                        } else if (notNull) {
                            this.textView = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                            return;
                        } else {
                            this.textView = null;
                            jsonReader.nextNull();
                            return;
                        }
                    } else if (notNull) {
                        this.mPresenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
                        return;
                    } else {
                        this.mPresenter = null;
                        jsonReader.nextNull();
                        return;
                    }
                } else if (notNull) {
                    this.mIndex = (Integer) gson.getAdapter(Integer.class).read(jsonReader);
                    return;
                } else {
                    this.mIndex = null;
                    jsonReader.nextNull();
                    return;
                }
            } else if (notNull) {
                this.subtitleView = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                return;
            } else {
                this.subtitleView = null;
                jsonReader.nextNull();
                return;
            }
        } else if (notNull) {
            this.imageView = (RoundImageView) gson.getAdapter(RoundImageView.class).read(jsonReader);
            return;
        } else {
            this.imageView = null;
            jsonReader.nextNull();
            return;
        }
    }

    /**
     * Wraps writeFields in a single object. A subclass can open the object itself and call
     * writeFields to add its own keys.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, optimizedWriter);
        jsonWriter.endObject();
    }

    /**
     * Writes cardLayout, imageView, textView, subtitleView, mPresenter, mItem and mIndex, in that
     * order. Each field is written only if it is not this binding itself, and every key is one
     * that readField handles.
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
        if ((Object) this != this.subtitleView) {
            optimizedWriter.writeName(jsonWriter, 784);
            TextView textView2 = this.subtitleView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, textView2).write(jsonWriter, textView2);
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
     * Reads names until the object ends, passing each as a numeric key to readField. Fields whose
     * keys are absent keep their current values.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            readField(gson, jsonReader, optimizedReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }
}
