/*
 * Binds the staggered single-image card layout to an article, an index and the channel presenter,
 * around one image view supplied by the constructor. inflate has the data binding library build
 * the layout's binding and casts it to this type, and subclasses implement the three setters. The
 * same instance can be read from or written to one JSON object. readJson maps each member name to
 * a numeric id and fromJsonField stores the value, while writeJson wraps writeFields, which emits
 * all four fields under matching ids.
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

import java.io.IOException;

public abstract class StaggerCardImageContentInfoBinding extends ViewDataBinding {
    @NonNull
    public ImageView image;

    @Bindable
    protected Article article;

    @Bindable
    protected Integer index;

    @Bindable
    protected FeedsChannelPresenter presenter;

    protected StaggerCardImageContentInfoBinding(final Object component, final View root, final int localeFieldCount,
        final ImageView image2) {
        // localFieldCount is not forwarded; the superclass always receives 0.
        super(component, root, 0);
        this.image = image2;
    }

    // The view is attached to the parent when b is set.
    @NonNull
    public static StaggerCardImageContentInfoBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean b) {
        final DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // The cast holds only when the layout's binding class extends this type; otherwise
        // ClassCastException is thrown.
        return (StaggerCardImageContentInfoBinding) inflateInternal(inflater, R.layout.stagger_card_image_content_info, root, b, component);
    }

    /**
     * No view is given, so image and the variables start null; readJson or fromJsonField fills
     * them.
     */
    public StaggerCardImageContentInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * fromJsonField assigns the variables directly, so these setters are not called while reading
     * JSON.
     */
    public abstract void setArticle(@Nullable Article article);

    public abstract void setIndex(@Nullable Integer index);

    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    // Reads the JSON value of the field with the given index; null values are skipped.
    protected final void fromJsonField(final Gson gson, final JsonReader reader, final int fieldIndex)
        throws IOException {
        // peek leaves the token in place, so the branch below still has to consume it.
        final boolean isNotNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            case 1662:
                if (isNotNull) {
                    this.index = (Integer) gson.getAdapter(Integer.class).read(reader);
                } else {
                    this.index = null;
                    // On a null token skipValue consumes just that null, as nextNull would, so the
                    // reader moves on to the next member name.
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
            case 3840:
                if (isNotNull) {
                    this.image = (ImageView) gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image = null;
                    reader.skipValue();
                }
                return;
            default:
                // The whole value is consumed, nested objects and arrays included, which keeps
                // readJson aligned on member boundaries.
                reader.skipValue();
        }
    }

    public final void readJson(final Gson gson, final JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader nameReader)
        throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Members are applied in stream order, so if a name repeats the later value overwrites
            // the earlier one.
            this.fromJsonField(gson, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public final void writeJson(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        writer.beginObject();
        this.writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    // Fields that refer back to this binding are not written.
    protected final void writeFields(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        // Comparing with this rather than null means a null image is still written and reads back
        // as null.
        if ((Object) this != this.image) {
            nameWriter.writeName(writer, 3840);
            final ImageView image = this.image;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, image).write(writer, image);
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
        // Each id must equal its case in fromJsonField: index goes out under 1662 and comes back
        // through case 1662.
        if ((Object) this != this.index) {
            nameWriter.writeName(writer, 1662);
            final Integer index = this.index;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, index).write(writer, index);
        }
    }
}
