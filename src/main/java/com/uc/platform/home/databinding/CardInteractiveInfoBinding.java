/*
 * Declares the abstract card binding that holds eighteen child views and three bindable variables
 * (presenter, item and index), and can stream all of them to and from JSON under fixed numeric
 * ids. A subclass passes the inflated views to the protected constructor, which stores them in
 * fields, while the no-arg constructor leaves every view null. fromJson opens an object and passes
 * each property's id, resolved by the _OptimizedJsonReader, to readField, and toJson wraps
 * toJsonFields in an object. readField and toJsonFields share one id table, so an id written by
 * one must be decoded by the other into the same field and type.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Base binding for the article card. It holds the bindable variables and the child view fields
 * that subclasses bind, plus numeric-id JSON read and write for all of them.
 */
public abstract class CardInteractiveInfoBinding extends ViewDataBinding {



    // variables
    @Bindable
    protected com.uc.platform.home.feeds.presenter.FeedsChannelPresenter mPresenter;
    /**
     * Holds the card's Article. The subclass's setItem writes it together with dirty bit 1, and
     * readField can also replace it under id 3553.
     */
    @Bindable
    protected com.uc.platform.home.feeds.data.bean.Article mItem;
    /**
     * Boxed so it can be null. It is stored under id 1662, and once a presenter is set, the
     * subclass's click handling needs it to be non-null.
     */
    @Bindable
    protected java.lang.Integer mIndex;

    // Children Fields

    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * On a full rebind the subclass attaches the comment click listener to this view. It never
     * sets an image or a visibility on it.
     */
    @NonNull
    public android.widget.ImageView coverImage;

    @NonNull
    public android.widget.LinearLayout bottomLayout;

    @NonNull
    public android.widget.TextView commentText;

    /**
     * This may hold null, because the subclass casts binding slot 19 as nullable before passing it
     * in.
     */
    @NonNull
    public android.widget.FrameLayout overlayLayout;

    /**
     * The subclass hides this whole view when the item reports hideComment.
     */
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * In the subclass this shows likeUserCountDesc, colored red when liked and gray50 otherwise.
     */
    @NonNull
    public android.widget.TextView sourceText;

    /**
     * In the subclass this shows likeUserCountDisplay and is visible only when
     * showLikeUserCountDisplay is true.
     */
    @NonNull
    public android.widget.TextView summaryText;

    /**
     * In the subclass this loads like-user icon 1 and appears once lastLikeUserCount is at least
     * 2.
     */
    @NonNull
    public com.uc.platform.home.ui.RoundImageView roundCoverThree;

    @NonNull
    public com.uc.platform.home.ui.RoundImageView roundCoverOne;

    /**
     * In the subclass this loads like-user icon 2 and appears only when lastLikeUserCount is at
     * least 3.
     */
    @NonNull
    public com.uc.platform.home.ui.RoundImageView roundCoverTwo;

    @NonNull
    public android.widget.ImageView imageFive;

    /**
     * In the subclass this shows shopInfoRange in bold. It is visible only when that range is
     * non-null.
     */
    @NonNull
    public android.widget.TextView timeText;

    @NonNull
    public android.widget.ImageView imageTwo;

    @NonNull
    public android.widget.ImageView imageFour;

    /**
     * In the subclass this carries cmtCountDesc, the comment-count text.
     */
    @NonNull
    public android.widget.TextView titleText;

    @NonNull
    public android.widget.ImageView imageSix;

    @NonNull
    public android.widget.ImageView imageThree;


    /**
     * Parameter order is not field declaration order. Subclasses pass views positionally, so
     * reordering the parameters silently swaps which view each field gets.
     */
    protected CardInteractiveInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.LinearLayout bottomLayout
        , android.widget.ImageView coverImage
        , com.uc.platform.home.ui.RoundImageView roundCoverOne
        , android.widget.ImageView imageTwo
        , com.uc.platform.home.ui.RoundImageView roundCoverTwo
        , android.widget.ImageView imageThree
        , com.uc.platform.home.ui.RoundImageView roundCoverThree
        , android.widget.ImageView imageFour
        , android.widget.ImageView imageFive
        , android.widget.ImageView imageSix
        , android.widget.TextView titleText
        , android.widget.TextView sourceText
        , android.widget.TextView timeText
        , android.widget.TextView commentText
        , android.widget.TextView summaryText
        , android.widget.FrameLayout overlayLayout
        ) {
        // _localFieldCount is accepted but 0 is always passed up. No observable local fields are
        // tracked whatever the caller passes.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.coverImage = coverImage;
        this.roundCoverOne = roundCoverOne;
        this.imageTwo = imageTwo;
        this.roundCoverTwo = roundCoverTwo;
        this.imageThree = imageThree;
        this.roundCoverThree = roundCoverThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.titleText = titleText;
        this.sourceText = sourceText;
        this.timeText = timeText;
        this.commentText = commentText;
        this.summaryText = summaryText;
        this.overlayLayout = overlayLayout;
    }

    /**
     * Passes a null binding component and a null root. Every view field stays null until readField
     * or a subclass assigns it.
     */
    public CardInteractiveInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * This sets one field from the reader, chosen by its numeric id. Each id matches one used in
     * toJsonFields, so both switches must change together.
     */
    protected final void readField(Gson gson,
            JsonReader reader, int _field) throws IOException {
        // The peek happens before dispatch. Each branch either consumes an explicit null and
        // stores null, or reads a value with Gson's adapter for the field's declared type.
        boolean _isNull = reader.peek() == JsonToken.NULL;
        // Ids do not follow the order of the field declarations. For example, id 31 selects
        // summaryText and id 4311 selects rootLayout.
        switch (_field) {
            case 31: {
                if (_isNull) {
                    summaryText = null;
                    reader.nextNull();
                } else {
                    // A non-null value goes to whatever adapter gson supplies for TextView, and
                    // that adapter alone decides what object comes back.
                    summaryText = (TextView) gson.getAdapter(TextView.class).read(reader);
                }
                break;
            }
            case 749: {
                if (_isNull) {
                    roundCoverThree = null;
                    reader.nextNull();
                } else {
                    roundCoverThree = (RoundImageView) gson.getAdapter(RoundImageView.class).read(reader);
                }
                break;
            }
            case 1083: {
                if (_isNull) {
                    overlayLayout = null;
                    reader.nextNull();
                } else {
                    overlayLayout = (FrameLayout) gson.getAdapter(FrameLayout.class).read(reader);
                }
                break;
            }
            case 1141: {
                if (_isNull) {
                    titleText = null;
                    reader.nextNull();
                } else {
                    titleText = (TextView) gson.getAdapter(TextView.class).read(reader);
                }
                break;
            }
            case 1448: {
                if (_isNull) {
                    coverImage = null;
                    reader.nextNull();
                } else {
                    coverImage = (ImageView) gson.getAdapter(ImageView.class).read(reader);
                }
                break;
            }
            // Restoring mIndex, mPresenter or mItem here writes the field directly and skips the
            // setters. No dirty bit is set and no rebind is requested.
            case 1662: {
                if (_isNull) {
                    mIndex = null;
                    reader.nextNull();
                } else {
                    // A JSON number such as 7 becomes Integer 7 here. A value that is not a number
                    // makes the Integer adapter throw, leaving mIndex unchanged.
                    mIndex = (Integer) gson.getAdapter(Integer.class).read(reader);
                }
                break;
            }
            case 1928: {
                if (_isNull) {
                    imageSix = null;
                    reader.nextNull();
                } else {
                    imageSix = (ImageView) gson.getAdapter(ImageView.class).read(reader);
                }
                break;
            }
            case 2079: {
                if (_isNull) {
                    imageThree = null;
                    reader.nextNull();
                } else {
                    imageThree = (ImageView) gson.getAdapter(ImageView.class).read(reader);
                }
                break;
            }
            case 2105: {
                if (_isNull) {
                    imageTwo = null;
                    reader.nextNull();
                } else {
                    imageTwo = (ImageView) gson.getAdapter(ImageView.class).read(reader);
                }
                break;
            }
            case 2172: {
                if (_isNull) {
                    contentLayout = null;
                    reader.nextNull();
                } else {
                    contentLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(reader);
                }
                break;
            }
            case 2427: {
                if (_isNull) {
                    mPresenter = null;
                    reader.nextNull();
                } else {
                    mPresenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(reader);
                }
                break;
            }
            case 2504: {
                if (_isNull) {
                    sourceText = null;
                    reader.nextNull();
                } else {
                    sourceText = (TextView) gson.getAdapter(TextView.class).read(reader);
                }
                break;
            }
            case 2641: {
                if (_isNull) {
                    imageFive = null;
                    reader.nextNull();
                } else {
                    imageFive = (ImageView) gson.getAdapter(ImageView.class).read(reader);
                }
                break;
            }
            case 2777: {
                if (_isNull) {
                    imageFour = null;
                    reader.nextNull();
                } else {
                    imageFour = (ImageView) gson.getAdapter(ImageView.class).read(reader);
                }
                break;
            }
            case 3112: {
                if (_isNull) {
                    bottomLayout = null;
                    reader.nextNull();
                } else {
                    bottomLayout = (LinearLayout) gson.getAdapter(LinearLayout.class).read(reader);
                }
                break;
            }
            case 3553: {
                if (_isNull) {
                    mItem = null;
                    reader.nextNull();
                } else {
                    // The Article is built by gson's Article adapter, so its field mapping depends
                    // entirely on that adapter's configuration.
                    mItem = (Article) gson.getAdapter(Article.class).read(reader);
                }
                break;
            }
            case 3708: {
                if (_isNull) {
                    roundCoverTwo = null;
                    reader.nextNull();
                } else {
                    roundCoverTwo = (RoundImageView) gson.getAdapter(RoundImageView.class).read(reader);
                }
                break;
            }
            case 3778: {
                if (_isNull) {
                    commentText = null;
                    reader.nextNull();
                } else {
                    commentText = (TextView) gson.getAdapter(TextView.class).read(reader);
                }
                break;
            }
            case 3875: {
                if (_isNull) {
                    timeText = null;
                    reader.nextNull();
                } else {
                    timeText = (TextView) gson.getAdapter(TextView.class).read(reader);
                }
                break;
            }
            case 4311: {
                if (_isNull) {
                    rootLayout = null;
                    reader.nextNull();
                } else {
                    rootLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(reader);
                }
                break;
            }
            case 4764: {
                if (_isNull) {
                    roundCoverOne = null;
                    reader.nextNull();
                } else {
                    roundCoverOne = (RoundImageView) gson.getAdapter(RoundImageView.class).read(reader);
                }
                break;
            }
            // Ids not known here are skipped, so this class only covers its
            // own fields.
            default: {
                // skipValue consumes the whole value, nested objects and arrays included, so the
                // reader stays aligned on the next property name.
                reader.skipValue();
                break;
            }
        }
    }

    /**
     * Subclasses must store the value and schedule a rebind. Setting mPresenter, mItem or mIndex
     * directly would leave views stale.
     */
    public abstract void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter);
    /**
     * Implementations set dirty bit 1, which makes the next executeBindings pass recompute every
     * item-derived view.
     */
    public abstract void setItem(@Nullable com.uc.platform.home.feeds.data.bean.Article Item);
    /**
     * Implementations set dirty bit 4. No view reads the index; only clicks use it.
     */
    public abstract void setIndex(@Nullable java.lang.Integer Index);

    /**
     * This reads one JSON object and routes every property through readField, so ids from subclass
     * fields reach the default branch.
     */
    public final void fromJson(Gson gson, JsonReader reader,
            proguard.optimize.gson._OptimizedJsonReader fieldIndexer) throws IOException {
        // The reader must be positioned at the start of an object. Any other token makes
        // beginObject throw IllegalStateException.
        reader.beginObject();
        while (reader.hasNext()) {
            // readField has to run for every name, because it is the only step that consumes the
            // matching value.
            int _field = fieldIndexer.nextFieldIndex(reader);
            readField(gson, reader, _field);
        }
        // This is reached only after every property has been consumed, so a leftover value would
        // make endObject throw.
        reader.endObject();
    }

    /**
     * This wraps toJsonFields in a single object, giving output in the shape fromJson expects.
     */
    public final void toJson(Gson gson, JsonWriter writer, 
            proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        // Properties are written without an enclosing object, so a subclass can add its own
        // properties inside the same object, as writeFields does.
        toJsonFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * This writes every view and variable under its numeric id, then any extra body fields. A
     * field is skipped only when it refers to this binding itself. Null fields are still passed to
     * the adapter.
     */
    protected final void toJsonFields(Gson gson,
            JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {

        // A view field can never be this binding, since the types differ, so each view property is
        // always written.
        if (this != (Object) rootLayout) {
            nameWriter.writeName(writer, 4311);
            // The name comes first and then exactly one value. A null view is still handed to the
            // adapter chosen for the declared class.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, rootLayout).write(writer, rootLayout);
        }
        if (this != (Object) contentLayout) {
            nameWriter.writeName(writer, 2172);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, contentLayout).write(writer, contentLayout);
        }
        if (this != (Object) bottomLayout) {
            nameWriter.writeName(writer, 3112);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LinearLayout.class, bottomLayout).write(writer, bottomLayout);
        }
        if (this != (Object) coverImage) {
            nameWriter.writeName(writer, 1448);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, coverImage).write(writer, coverImage);
        }
        if (this != (Object) roundCoverOne) {
            nameWriter.writeName(writer, 4764);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, roundCoverOne).write(writer, roundCoverOne);
        }
        if (this != (Object) imageTwo) {
            nameWriter.writeName(writer, 2105);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, imageTwo).write(writer, imageTwo);
        }
        if (this != (Object) roundCoverTwo) {
            nameWriter.writeName(writer, 3708);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, roundCoverTwo).write(writer, roundCoverTwo);
        }
        if (this != (Object) imageThree) {
            nameWriter.writeName(writer, 2079);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, imageThree).write(writer, imageThree);
        }
        if (this != (Object) roundCoverThree) {
            nameWriter.writeName(writer, 749);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, roundCoverThree).write(writer, roundCoverThree);
        }
        if (this != (Object) imageFour) {
            nameWriter.writeName(writer, 2777);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, imageFour).write(writer, imageFour);
        }
        if (this != (Object) imageFive) {
            nameWriter.writeName(writer, 2641);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, imageFive).write(writer, imageFive);
        }
        if (this != (Object) imageSix) {
            nameWriter.writeName(writer, 1928);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, imageSix).write(writer, imageSix);
        }
        if (this != (Object) titleText) {
            nameWriter.writeName(writer, 1141);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, titleText).write(writer, titleText);
        }
        if (this != (Object) sourceText) {
            nameWriter.writeName(writer, 2504);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, sourceText).write(writer, sourceText);
        }
        if (this != (Object) timeText) {
            nameWriter.writeName(writer, 3875);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, timeText).write(writer, timeText);
        }
        if (this != (Object) commentText) {
            nameWriter.writeName(writer, 3778);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, commentText).write(writer, commentText);
        }
        if (this != (Object) summaryText) {
            nameWriter.writeName(writer, 31);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, summaryText).write(writer, summaryText);
        }
        if (this != (Object) overlayLayout) {
            nameWriter.writeName(writer, 1083);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, overlayLayout).write(writer, overlayLayout);
        }
        // The variables come after the views. The order does not matter for reading, because
        // readField dispatches by id.
        if (this != (Object) mPresenter) {
            nameWriter.writeName(writer, 2427);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, mPresenter).write(writer, mPresenter);
        }
        if (this != (Object) mItem) {
            nameWriter.writeName(writer, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, mItem).write(writer, mItem);
        }
        if (this != (Object) mIndex) {
            nameWriter.writeName(writer, 1662);
            // For example, an mIndex of 7 is written as 7 under 1662, and case 1662 of readField
            // restores it as Integer 7.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, mIndex).write(writer, mIndex);
        }


    }

}
