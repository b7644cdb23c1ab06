/*
 * Holds the views of a video content card and three bindable variables (an Article, its index and
 * a FeedsChannelPresenter), and converts all of them to and from a JSON object with Gson. The
 * views arrive through the constructor or the static inflate, which builds the
 * card_video_content_info layout; the bindable variables change only through subclass setters or
 * through readField. writeJson and readJson pair up through numeric field ids: writeFields hands
 * each field's id to the name writer, and readField switches on the id that the name reader
 * returns. Each field must keep the same id on both sides, or a written object will not read back
 * into the same field.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout;
import com.uc.platform.elite.player.impl.view.RoundCornerLinearLayout;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

/**
 * Abstract because the three setters are left to a subclass. Every view reference is public and
 * mutable, so readField and outside code can replace it.
 */
public abstract class CardVideoContentInfoBinding extends ViewDataBinding {
    @NonNull
    public RoundCornerLinearLayout cardLayout;
    @NonNull
    public ImageView coverImage;
    @NonNull
    public ImageView avatarImage;
    @NonNull
    public LinearLayout rootLayout;
    @NonNull
    public RoundCornerFrameLayout imageFrame;
    @NonNull
    public TextView sourceText;
    @NonNull
    public TextView titleText;
    @NonNull
    public TextView textView;

    /**
     * The bindable variables are protected so that subclass setters can store them; readField also
     * assigns them straight from JSON.
     */
    @Bindable
    protected Article item;
    @Bindable
    protected Integer index;
    @Bindable
    protected FeedsChannelPresenter presenter;

    /**
     * Stores each view under its field. The parameter order differs from the field order, so
     * callers must pass views in the parameter order shown here.
     */
    protected CardVideoContentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout rootLayout, RoundCornerLinearLayout cardLayout,
                                      ImageView coverImage, ImageView avatarImage, TextView textView,
                                      TextView titleText, TextView sourceText, RoundCornerFrameLayout imageFrame) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.cardLayout = cardLayout;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.textView = textView;
        this.titleText = titleText;
        this.sourceText = sourceText;
        this.imageFrame = imageFrame;
    }

    /**
     * Inflates the card_video_content_info layout with the default binding component. The result
     * is cast to this type, so the layout must produce a CardVideoContentInfoBinding.
     */
    @NonNull
    public static CardVideoContentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as its process-wide default, so every card
        // inflated here shares the same component.
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return (CardVideoContentInfoBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.card_video_content_info,
                root,
                attachToRoot,
                bindingComponent);
    }

    public abstract void setItem(@Nullable Article item);

    public abstract void setIndex(@Nullable Integer index);

    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    /**
     * Passes a null component and root, so all views and variables stay null until a caller or
     * readField assigns them.
     */
    public CardVideoContentInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Wraps writeFields in one JSON object. The writer must be at a point where a value may start,
     * for example after a name or at the top level.
     */
    public final void writeJson(Gson gson, JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter namewriter) throws IOException {
        _writer.beginObject();
        writeFields(gson, _writer, namewriter);
        _writer.endObject();
    }
    /**
     * Writes the eight views first, then item, presenter and index. For each field it writes the
     * numeric id through namewriter, then looks up an adapter from the declared class and the
     * current value and writes the value with it.
     */
    protected final void writeFields(Gson gson, JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter namewriter) throws IOException {
        {
            // rootLayout
            if((Object) this != this.rootLayout)
            {
                // readField restores rootLayout from id 3314. Changing the id here without
                // changing that case would skip the value on read.
                namewriter.writeName(_writer, 3314);
                // Copied into a local so that the adapter lookup and the write both see the same
                // reference.
                final android.widget.LinearLayout rootLayout = this.rootLayout;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.LinearLayout.class, rootLayout)
                    .write(_writer, rootLayout);
            }
            // cardLayout
            if((Object) this != this.cardLayout)
            {
                namewriter.writeName(_writer, 1677);
                final com.uc.platform.elite.player.impl.view.RoundCornerLinearLayout cardLayout = this.cardLayout;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.elite.player.impl.view.RoundCornerLinearLayout.class, cardLayout)
                    .write(_writer, cardLayout);
            }
            // coverImage
            if((Object) this != this.coverImage)
            {
                namewriter.writeName(_writer, 3840);
                final android.widget.ImageView coverImage = this.coverImage;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, coverImage)
                    .write(_writer, coverImage);
            }
            // avatarImage
            if((Object) this != this.avatarImage)
            {
                namewriter.writeName(_writer, 1448);
                final android.widget.ImageView avatarImage = this.avatarImage;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, avatarImage)
                    .write(_writer, avatarImage);
            }
            // textView
            if((Object) this != this.textView)
            {
                namewriter.writeName(_writer, 2688);
                final android.widget.TextView textView = this.textView;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.TextView.class, textView)
                    .write(_writer, textView);
            }
            // titleText
            if((Object) this != this.titleText)
            {
                namewriter.writeName(_writer, 710);
                final android.widget.TextView titleText = this.titleText;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.TextView.class, titleText)
                    .write(_writer, titleText);
            }
            // sourceText
            if((Object) this != this.sourceText)
            {
                namewriter.writeName(_writer, 1186);
                final android.widget.TextView sourceText = this.sourceText;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.TextView.class, sourceText)
                    .write(_writer, sourceText);
            }
            // imageFrame
            if((Object) this != this.imageFrame)
            {
                namewriter.writeName(_writer, 1313);
                final com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout imageFrame = this.imageFrame;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout.class, imageFrame)
                    .write(_writer, imageFrame);
            }
        }
        {
            // item
                if((Object) this != this.item)
                {
                    // readField matches id 3553 and reads the value back with the Article adapter.
                    namewriter.writeName(_writer, 3553);
                    final com.uc.platform.home.feeds.data.bean.Article item = this.item;
                    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.data.bean.Article.class, item)
                        .write(_writer, item);
                }
            // presenter
                if((Object) this != this.presenter)
                {
                    // Id 2427 pairs with the presenter case in readField.
                    namewriter.writeName(_writer, 2427);
                    final com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
                    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class, presenter)
                        .write(_writer, presenter);
                }
            // index
                if((Object) this != this.index)
                {
                    // Index is written last. Its id 1662 pairs with the Integer case in readField,
                    // so a null index stays null and does not become zero.
                    namewriter.writeName(_writer, 1662);
                    final java.lang.Integer index = this.index;
                    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, java.lang.Integer.class, index)
                        .write(_writer, index);
                }
        }
    }
    /**
     * The reader must be at the start of an object. Each pass turns one name into an int id, and
     * readField then consumes exactly one value. That one-to-one step keeps hasNext and endObject
     * in line with the JSON.
     */
    public final void readJson(Gson gson, JsonReader _reader, proguard.optimize.gson._OptimizedJsonReader namereader) throws IOException {
        _reader.beginObject();
        while (_reader.hasNext())
        {
            // Any field with the same id replaces the earlier value, so if a name appears twice,
            // the last value wins.
            final int name = namereader.nextFieldIndex(_reader);
            readField(gson, _reader, name);
        }
        _reader.endObject();
    }
    /**
     * Sets at most one field per call. Whatever the id, the call must consume exactly one JSON
     * value, whether it reads it, skips it or skips a null.
     */
    protected final void readField(Gson gson, JsonReader _reader, int name) throws IOException {
        // Peeked before any read, because the adapter read consumes the token and nullness could
        // not be checked afterward.
        final boolean _not_null = _reader.peek() != JsonToken.NULL;
        switch(name)
        {
            // Any other id is skipped: the superclass writes no fields.
            default:
                _reader.skipValue();
                break;
            case 710:
                if(_not_null) {
                    titleText = (android.widget.TextView)gson.getAdapter(android.widget.TextView.class)
                        .read(_reader);
                    // The adapter has already consumed the value, so the method leaves here and
                    // skips the skipValue below.
                    break;
                } else {
                    // A JSON null clears the field and does not keep the old view. For example, if
                    // titleText was set and the input gives null for id 710, titleText ends as
                    // null.
                    titleText = null;
                }
                // Consumes the null token that was only peeked, so the next nextFieldIndex call
                // starts at a name and not at the leftover null.
                _reader.skipValue();
                break;
            case 1186:
                if(_not_null) {
                    sourceText = (android.widget.TextView)gson.getAdapter(android.widget.TextView.class)
                        .read(_reader);
                    // The same read-then-break pattern holds for every case that follows: non-null
                    // values go through gson.getAdapter for the declared type, and the cast
                    // matches that type.
                    break;
                } else {
                    sourceText = null;
                }
                _reader.skipValue();
                break;
            case 1313:
                if(_not_null) {
                    imageFrame = (com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout)gson.getAdapter(com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout.class)
                        .read(_reader);
                    break;
                } else {
                    imageFrame = null;
                }
                _reader.skipValue();
                break;
            case 2688:
                if(_not_null) {
                    textView = (android.widget.TextView)gson.getAdapter(android.widget.TextView.class)
                        .read(_reader);
                    break;
                } else {
                    textView = null;
                }
                _reader.skipValue();
                break;
            case 3840:
                if(_not_null) {
                    coverImage = (android.widget.ImageView)gson.getAdapter(android.widget.ImageView.class)
                        .read(_reader);
                    break;
                } else {
                    coverImage = null;
                }
                _reader.skipValue();
                break;
            case 3314:
                if(_not_null) {
                    // Replaces the root view reference with whatever the LinearLayout adapter
                    // builds. The layout views already in the hierarchy are not touched.
                    rootLayout = (android.widget.LinearLayout)gson.getAdapter(android.widget.LinearLayout.class)
                        .read(_reader);
                    break;
                } else {
                    rootLayout = null;
                }
                _reader.skipValue();
                break;
            case 1677:
                if(_not_null) {
                    cardLayout = (com.uc.platform.elite.player.impl.view.RoundCornerLinearLayout)gson.getAdapter(com.uc.platform.elite.player.impl.view.RoundCornerLinearLayout.class)
                        .read(_reader);
                    break;
                } else {
                    cardLayout = null;
                }
                _reader.skipValue();
                break;
            case 1448:
                if(_not_null) {
                    avatarImage = (android.widget.ImageView)gson.getAdapter(android.widget.ImageView.class)
                        .read(_reader);
                    break;
                } else {
                    avatarImage = null;
                }
                _reader.skipValue();
                break;
            case 2427:
                if(_not_null) {
                    // The presenter read from JSON replaces the bound presenter directly, without
                    // the setter, so the subclass setter never runs for it.
                    presenter = (com.uc.platform.home.feeds.presenter.FeedsChannelPresenter)gson.getAdapter(com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.class)
                        .read(_reader);
                    break;
                } else {
                    presenter = null;
                }
                _reader.skipValue();
                break;
            case 3553:
                if(_not_null) {
                    // Assigns item directly as well, bypassing setItem.
                    item = (com.uc.platform.home.feeds.data.bean.Article)gson.getAdapter(com.uc.platform.home.feeds.data.bean.Article.class)
                        .read(_reader);
                    break;
                } else {
                    item = null;
                }
                _reader.skipValue();
                break;
            case 1662:
                if(_not_null) {
                    // Read through the Integer adapter. A JSON number that is not an integer
                    // depends on how that adapter handles it.
                    index = (java.lang.Integer)gson.getAdapter(java.lang.Integer.class)
                        .read(_reader);
                    break;
                } else {
                    index = null;
                }
                // Reached only when the value was null, matching the other cases, so exactly one
                // token is consumed for id 1662.
                _reader.skipValue();
                break;
        }
    }
}
