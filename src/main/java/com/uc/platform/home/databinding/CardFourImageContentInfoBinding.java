/*
 * Binds the four-image feed card layout to an article, its position and the channel presenter, and
 * lets the same object be filled from or saved as one JSON object. inflate has the data binding
 * library build the layout's binding and casts it to this type, while subclasses supply the three
 * setters. On the JSON side, readJson walks one object, turns each member name into a numeric id
 * through the supplied reader and lets readField assign the matching field. writeJson opens an
 * object and writeFields emits every field under the same ids. A round trip restores each field
 * only while the ids in the two switches agree.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Holds the bindable item, index and presenter plus four image views. Subclasses implement the
 * setters and the rebinding.
 */
public abstract class CardFourImageContentInfoBinding extends ViewDataBinding {
    /**
     * Bindable variables like this one are normally set through the subclass setters; readField
     * assigns them directly, without calling a setter.
     */
    @Bindable
    protected Article item;

    @Bindable
    protected Integer index;

    @Bindable
    protected FeedsChannelPresenter presenter;

    /**
     * Set by the constructor, but readField can overwrite it, including with null when the JSON
     * value for id 0x1126 is null.
     */
    @NonNull
    public RoundConstraintLayout root;

    @NonNull
    public ImageView imageOne;

    @NonNull
    public ImageView imageTwo;

    @NonNull
    public ImageView imageThree;

    @NonNull
    public ImageView imageFour;

    protected CardFourImageContentInfoBinding(Object bindingComponent, View view, int localFieldCount,
                                     RoundConstraintLayout rootLayout,
                                     ImageView imageOne,
                                     ImageView imageTwo,
                                     ImageView imageThree,
                                     ImageView imageFour) {
        // localFieldCount is not forwarded: 0 is always passed, so the base class tracks no
        // observable local fields.
        super(bindingComponent, view, 0);
        this.root = rootLayout;

        this.imageOne = imageOne;

        this.imageTwo = imageTwo;

        this.imageThree = imageThree;

        this.imageFour = imageFour;
    }

    /**
     * Implemented by the subclass built for the layout; the JSON reader bypasses these setters and
     * writes the fields directly.
     */
    public abstract void setItem(@Nullable Article item);

   
    public abstract void setIndex(@Nullable Integer index);

    
    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    /**
     * Inflates card_four_image_content_info, attaching the view to the parent when attach is set.
     * The cast fails unless that layout's binding class extends this type.
     */
    @NonNull
    public static CardFourImageContentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attach) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (CardFourImageContentInfoBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.card_four_image_content_info, parent, attach, defaultComponent);
    }

    /**
     * Creates a binding with no view, so every view field and variable stays null until readJson
     * or readField assigns it.
     */
    public CardFourImageContentInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Dispatches one JSON value by numeric key. A JSON null clears the matching field and skips
     * the token. Keys not listed here are skipped.
     */
    protected final void readField(Gson gson, JsonReader in, int valueIndex_) throws IOException {
        // peek does not consume the token, so each branch still chooses between reading a value
        // and consuming the null with nextNull.
        boolean notJsonNull_ = in.peek() != JsonToken.NULL;
        switch (valueIndex_) {
            // Example: a member resolving to 0x1126 with value null sets root to null and consumes
            // the null, leaving the reader on the next name; case labels must differ, which the
            // compiler enforces.
            case 0x1126: {
                if (notJsonNull_) {
                    this.root = (RoundConstraintLayout) gson.getAdapter(RoundConstraintLayout.class).read(in);
                } else {
                    this.root = null;
                    in.nextNull();
                }
                break;
            }
            case 0x5A6: {
                if (notJsonNull_) {
                    this.imageThree = (ImageView) gson.getAdapter(ImageView.class).read(in);
                } else {
                    this.imageThree = null;
                    in.nextNull();
                }
                break;
            }
            case 0xDE1: {
                if (notJsonNull_) {
                    this.item = (Article) gson.getAdapter(Article.class).read(in);
                } else {
                    this.item = null;
                    in.nextNull();
                }
                break;
            }
            case 0xF00: {
                if (notJsonNull_) {
                    this.imageOne = (ImageView) gson.getAdapter(ImageView.class).read(in);
                } else {
                    this.imageOne = null;
                    in.nextNull();
                }
                break;
            }
            case 0x97B: {
                if (notJsonNull_) {
                    this.presenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(in);
                } else {
                    this.presenter = null;
                    in.nextNull();
                }
                break;
            }
            case 0x67E: {
                if (notJsonNull_) {
                    // The boxed Integer adapter lets an absent index stay null instead of becoming
                    // 0.
                    this.index = (Integer) gson.getAdapter(Integer.class).read(in);
                } else {
                    this.index = null;
                    in.nextNull();
                }
                break;
            }
            case 0x5A2: {
                if (notJsonNull_) {
                    this.imageTwo = (ImageView) gson.getAdapter(ImageView.class).read(in);
                } else {
                    this.imageTwo = null;
                    in.nextNull();
                }
                break;
            }
            case 0x59D: {
                if (notJsonNull_) {
                    this.imageFour = (ImageView) gson.getAdapter(ImageView.class).read(in);
                } else {
                    this.imageFour = null;
                    in.nextNull();
                }
                break;
            }
            default: {
                // skipValue consumes the whole value, nested objects and arrays included, so the
                // loop in readJson stays aligned on the next member.
                in.skipValue();
                break;
            }
        }
    }
    /**
     * Braces around writeFields make the output a single JSON object, the shape readJson expects.
     */
    public final void writeJson(Gson gson, JsonWriter out, _OptimizedJsonWriter namewriter) throws IOException {
        out.beginObject();
        writeFields(gson, out, namewriter);
        out.endObject();
    }
    /**
     * The keys written here must match the cases in readField. Reading dispatches by key, so the
     * write order does not matter to the reader.
     */
    protected final void writeFields(Gson gson, JsonWriter out, _OptimizedJsonWriter namewriter) throws IOException {
        // The test is against this, not null, so a null field is still written under its id with
        // whatever the adapter emits for null, and readField later restores it as null.
        if ((Object) this != this.root) {
            namewriter.writeName(out, 0x1126);
            _GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, this.root).write(out, this.root);
        }
        if ((Object) this != this.imageOne) {
            namewriter.writeName(out, 0xF00);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.imageOne).write(out, this.imageOne);
        }
        if ((Object) this != this.imageTwo) {
            namewriter.writeName(out, 0x5A2);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.imageTwo).write(out, this.imageTwo);
        }
        if ((Object) this != this.imageThree) {
            namewriter.writeName(out, 0x5A6);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.imageThree).write(out, this.imageThree);
        }
        if ((Object) this != this.imageFour) {
            namewriter.writeName(out, 0x59D);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.imageFour).write(out, this.imageFour);
        }
        if ((Object) this != this.presenter) {
            namewriter.writeName(out, 0x97B);
            _GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, this.presenter).write(out, this.presenter);
        }
        if ((Object) this != this.item) {
            namewriter.writeName(out, 0xDE1);
            _GsonUtil.getTypeAdapter(gson, Article.class, this.item).write(out, this.item);
        }
        if ((Object) this != this.index) {
            namewriter.writeName(out, 0x67E);
            _GsonUtil.getTypeAdapter(gson, Integer.class, this.index).write(out, this.index);
        }
    }
    /**
     * Reads keys until the object ends, in any order. If a key appears twice, the later value
     * overwrites the earlier one.
     */
    public final void readJson(Gson gson, JsonReader in, _OptimizedJsonReader fieldindexreader) throws IOException {
        // Fails with an exception unless the next token opens an object.
        in.beginObject();
        while (in.hasNext()) {
            // The id comes from the member name before readField consumes the value, keeping each
            // name paired with its value.
            int valueIndex_ = fieldindexreader.nextFieldIndex(in);
            readField(gson, in, valueIndex_);
        }
        // Reached only after hasNext reports no more members, so endObject consumes the closing
        // brace of this object.
        in.endObject();
    }
}
