/*
 * Base binding for an author-info card. It holds the avatar image, a container layout and the
 * nickname view, plus three bindable variables (article, index, presenter) that subclasses set
 * through the abstract setters. The same six fields go to and from a JSON object keyed by numeric
 * ids: writeFields emits each field under an id and fromJsonField maps those ids back, so the two
 * must change together. readJson and writeJson wrap them in one object. Each name is dispatched on
 * its own, so field order in the JSON does not matter on reading.
 */
package com.uc.platform.home.databinding;

import android.view.View;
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

public abstract class StaggerCardAuthorInfoBinding extends ViewDataBinding {
    @NonNull
    public RoundImageView avatar;
    /**
     * This is the ConstraintLayout passed as root2. It is separate from the View root handed to
     * the superclass.
     */
    @NonNull
    public ConstraintLayout root;
    @NonNull
    public TextView nickname;

    /**
     * The bindable variables are protected. Here they are assigned only by fromJsonField, and
     * otherwise by the subclass setters.
     */
    @Bindable
    protected Article article;

    @Bindable
    protected Integer index;

    @Bindable
    protected FeedsChannelPresenter presenter;

    /**
     * localeFieldCount is ignored, and 0 is always passed as the observed local field count.
     */
    protected StaggerCardAuthorInfoBinding(final Object component, final View root, final int localeFieldCount,
        final RoundImageView avatar, final ConstraintLayout root2, final TextView nickname2) {
        super(component, root, 0);
        this.avatar = avatar;
        // root2, not the root parameter, is stored in the root field.
        this.root = root2;
        this.nickname = nickname2;
    }

    /**
     * Passes a null component and root. Every view and variable field stays null until a setter or
     * fromJsonField assigns it.
     */
    public StaggerCardAuthorInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * These are implemented by the concrete binding, which stores the value in the matching field.
     */
    public abstract void setArticle(@Nullable Article article);

    public abstract void setIndex(@Nullable Integer index);

    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    // Reads the JSON value of the field with the given index; null values are skipped.
    protected final void fromJsonField(final Gson gson, final JsonReader reader, final int fieldIndex)
        throws IOException {
        // A JSON null sets the matching field to null and consumes the token. Any other id has its
        // value skipped. Either way, each call consumes exactly one value.
        final boolean isNotNull = reader.peek() != JsonToken.NULL;
        // The ids are avatar 1336, index 1662, root 1909, presenter 2427, article 3553 and
        // nickname 4704, the same as in writeFields.
        switch (fieldIndex) {
            case 1336:
                if (isNotNull) {
                    this.avatar = (RoundImageView) gson.getAdapter(RoundImageView.class).read(reader);
                } else {
                    this.avatar = null;
                    reader.skipValue();
                }
                return;
            case 1662:
                if (isNotNull) {
                    this.index = (Integer) gson.getAdapter(Integer.class).read(reader);
                } else {
                    this.index = null;
                    reader.skipValue();
                }
                return;
            case 1909:
                if (isNotNull) {
                    this.root = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(reader);
                } else {
                    this.root = null;
                    reader.skipValue();
                }
                return;
            case 2427:
                if (isNotNull) {
                    this.presenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(reader);
                } else {
                    this.presenter = null;
                    reader.skipValue();
                }
                return;
            case 3553:
                if (isNotNull) {
                    this.article = (Article) gson.getAdapter(Article.class).read(reader);
                } else {
                    this.article = null;
                    reader.skipValue();
                }
                return;
            case 4704:
                if (isNotNull) {
                    this.nickname = (TextView) gson.getAdapter(TextView.class).read(reader);
                } else {
                    this.nickname = null;
                    reader.skipValue();
                }
                return;
            // An unknown id is read past, so the caller's loop stays at the next name.
            default:
                reader.skipValue();
        }
    }

    /**
     * Fields whose names are missing from the JSON keep their current values.
     */
    public final void readJson(final Gson gson, final JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader nameReader)
        throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The name is turned into an id first, and then fromJsonField consumes that name's
            // value.
            this.fromJsonField(gson, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    /**
     * Writes only the fields of this class. A subclass adds its own fields by calling writeFields
     * from its own root method.
     */
    public final void writeJson(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        writer.beginObject();
        this.writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    // Fields that refer back to this binding are not written.
    protected final void writeFields(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        // Fields are written in the order avatar, root, nickname, presenter, article, index. Null
        // fields are still written through the adapter looked up for the null value.
        if ((Object) this != this.avatar) {
            nameWriter.writeName(writer, 1336);
            final RoundImageView avatar = this.avatar;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, avatar).write(writer, avatar);
        }
        if ((Object) this != this.root) {
            nameWriter.writeName(writer, 1909);
            final ConstraintLayout root = this.root;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, root).write(writer, root);
        }
        if ((Object) this != this.nickname) {
            nameWriter.writeName(writer, 4704);
            final TextView nickname = this.nickname;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, nickname).write(writer, nickname);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(writer, 2427);
            final FeedsChannelPresenter presenter = this.presenter;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, presenter).write(writer, presenter);
        }
        if ((Object) this != this.article) {
            nameWriter.writeName(writer, 3553);
            final Article article = this.article;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, article).write(writer, article);
        }
        if ((Object) this != this.index) {
            nameWriter.writeName(writer, 1662);
            final Integer index = this.index;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, index).write(writer, index);
        }
    }
}
