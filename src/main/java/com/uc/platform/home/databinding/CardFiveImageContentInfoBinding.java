/*
 * Defines the abstract data-binding class for a card layout that holds a rounded root layout, an
 * image group, five rounded images, an avatar, a badge and a title, plus three bindable variables:
 * article, position and presenter. inflate builds a concrete binding from the card layout
 * resource, and subclasses supply the three setters. The same fields can also be written to and
 * read from JSON. toJson wraps toJsonBody in an object, fromJson loops over numeric field ids and
 * hands each one to readField, and the two sides must use the same id for each field.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

/**
 * Subclasses implement setArticle, setPosition and setPresenter; this class only stores the
 * variables and the view references they act on.
 */
public abstract class CardFiveImageContentInfoBinding extends ViewDataBinding {

    /**
     * Bindable for article.
     */
    @Bindable
    protected Article article;
    /**
     * Bindable for position.
     */
    @Bindable
    protected Integer position;
    /**
     * Bindable for presenter.
     */
    @Bindable
    protected FeedsChannelPresenter presenter;

    /**
     * The view references are filled by the constructor from the inflated layout, and readField
     * may later overwrite any of them.
     */
    @NonNull
    public RoundConstraintLayout rootLayout;
    @NonNull
    public Group imageGroup;
    @NonNull
    public RoundImageView imageFirst;
    @NonNull
    public RoundImageView imageSecond;
    @NonNull
    public ImageView avatarView;
    @NonNull
    public ImageView badgeView;
    @NonNull
    public RoundImageView imageThird;
    @NonNull
    public RoundImageView imageFourth;
    @NonNull
    public RoundImageView imageFifth;
    @NonNull
    public TextView titleView;

    /**
     * Constructor.
     */
    protected CardFiveImageContentInfoBinding(Object bindingComponent, View root, int localFieldCount,
            RoundConstraintLayout rootLayout,
            Group imageGroup,
            RoundImageView imageFirst,
            RoundImageView imageSecond,
            ImageView avatarView,
            ImageView badgeView,
            RoundImageView imageThird,
            RoundImageView imageFourth,
            RoundImageView imageFifth,
            TextView titleView) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.imageGroup = imageGroup;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.titleView = titleView;
    }

    /**
     * Inflate rootView, attaching it to root when attachToRoot is set.
     */
    @NonNull
    public static CardFiveImageContentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The layout is inflated through the default binding component, and the cast succeeds only
        // if the binding created for that layout is a subclass of this type; otherwise a
        // ClassCastException is thrown here.
        return (CardFiveImageContentInfoBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.card_five_image_content_info, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * set article.
     */
    public abstract void setArticle(@Nullable Article article);

    /**
     * set position.
     */
    public abstract void setPosition(@Nullable Integer position);

    /**
     * set presenter.
     */
    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    /**
     * Constructor.
     */
    public CardFiveImageContentInfoBinding() {
        // Passes a null component and root, so every view and variable field stays null until it
        // is assigned or filled by readField.
        super((Object) null, null, 0);
    }


    /**
     * Reads the field with the given index; unknown indexes are handed to the superclass.
     */
    protected final void readField(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, int _fieldIndex) throws java.io.IOException {
        // _isNull is true when the next token is not a JSON null; in that case the field's adapter
        // reads the value, otherwise the field is set to null. For example, {"51": null} with id
        // 51 sets avatarView to null.
        boolean _isNull = reader.peek() != com.google.gson.stream.JsonToken.NULL;
        // Each id here must match the id toJsonBody writes for the same field (51 is avatarView,
        // 3553 is article, 1662 is position), or a written value would be read into the wrong
        // field or skipped.
        switch (_fieldIndex) {
            case 51:
                this.avatarView = _isNull ? gson.getAdapter(ImageView.class).read(reader) : null;
                // The null token must be consumed here; without nextNull the reader would still
                // sit on the value when fromJson asks for the next field name, and reading would
                // fail.
                if (!_isNull)
                    reader.nextNull();
                break;
            case 950:
                this.imageFifth = _isNull ? gson.getAdapter(RoundImageView.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 1376:
                this.badgeView = _isNull ? gson.getAdapter(ImageView.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 1434:
                this.titleView = _isNull ? gson.getAdapter(TextView.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 1584:
                this.imageThird = _isNull ? gson.getAdapter(RoundImageView.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 1662:
                // position is an Integer, so a JSON null is kept as null rather than turning into
                // 0.
                this.position = _isNull ? gson.getAdapter(Integer.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 2427:
                this.presenter = _isNull ? gson.getAdapter(FeedsChannelPresenter.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 3164:
                this.rootLayout = _isNull ? gson.getAdapter(RoundConstraintLayout.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 3382:
                this.imageFourth = _isNull ? gson.getAdapter(RoundImageView.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 3459:
                this.imageGroup = _isNull ? gson.getAdapter(Group.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 3469:
                this.imageSecond = _isNull ? gson.getAdapter(RoundImageView.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 3553:
                this.article = _isNull ? gson.getAdapter(Article.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            case 4422:
                this.imageFirst = _isNull ? gson.getAdapter(RoundImageView.class).read(reader) : null;
                if (!_isNull)
                    reader.nextNull();
                break;
            // Any other id is skipped: the superclass writes no fields.
            default:
                // skipValue consumes the whole value, including any nested object or array, so the
                // next name is read in step.
                reader.skipValue();
                break;
        }
    }

    /**
     * Emits one JSON object whose members come from toJsonBody; the caller supplies the name
     * writer that turns ids into member names.
     */
    public final void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Writes thirteen members in a fixed order: the ten views, then presenter, article and
     * position. Because fromJson dispatches by id, this order need not match the case order in
     * readField.
     */
    protected final void toJsonBody(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
        if ((Object) this != this.rootLayout) {
            // Inside an object, JsonWriter requires each name before its value, so writeName must
            // come before the adapter's write.
            nameWriter.writeName(writer, 3164);
            // The adapter is looked up by declared class and current value and then writes
            // rootLayout as this member's value; the same pattern repeats for every field below.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, rootLayout).write(writer, rootLayout);
        }
        if ((Object) this != this.imageGroup) {
            nameWriter.writeName(writer, 3459);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Group.class, imageGroup).write(writer, imageGroup);
        }
        if ((Object) this != this.imageFirst) {
            nameWriter.writeName(writer, 4422);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, imageFirst).write(writer, imageFirst);
        }
        if ((Object) this != this.imageSecond) {
            nameWriter.writeName(writer, 3469);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, imageSecond).write(writer, imageSecond);
        }
        if ((Object) this != this.avatarView) {
            nameWriter.writeName(writer, 51);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, avatarView).write(writer, avatarView);
        }
        if ((Object) this != this.badgeView) {
            nameWriter.writeName(writer, 1376);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, badgeView).write(writer, badgeView);
        }
        if ((Object) this != this.imageThird) {
            nameWriter.writeName(writer, 1584);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, imageThird).write(writer, imageThird);
        }
        if ((Object) this != this.imageFourth) {
            nameWriter.writeName(writer, 3382);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, imageFourth).write(writer, imageFourth);
        }
        if ((Object) this != this.imageFifth) {
            nameWriter.writeName(writer, 950);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, imageFifth).write(writer, imageFifth);
        }
        if ((Object) this != this.titleView) {
            nameWriter.writeName(writer, 1434);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, titleView).write(writer, titleView);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(writer, 2427);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, presenter).write(writer, presenter);
        }
        if ((Object) this != this.article) {
            nameWriter.writeName(writer, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, article).write(writer, article);
        }
        if ((Object) this != this.position) {
            nameWriter.writeName(writer, 1662);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, position).write(writer, position);
        }
    }

    /**
     * Expects a JSON object. Each loop turn turns one member name into an id and lets readField
     * consume exactly one value, so endObject sees no leftover tokens. An empty object leaves
     * every field as it was, and a repeated id is read twice with the later value kept.
     */
    public final void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws java.io.IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The id comes from the supplied reader; any id readField does not list has its value
            // skipped there.
            int _fieldIndex = fieldIndexReader.nextFieldIndex(reader);
            readField(gson, reader, _fieldIndex);
        }
        reader.endObject();
    }
}
