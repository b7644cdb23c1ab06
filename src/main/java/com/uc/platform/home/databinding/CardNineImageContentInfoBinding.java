/*
 * Binds a card layout made of a rounded container holding nine image views, and carries three
 * bindable variables: position, article and presenter. inflate builds an instance from the
 * card_nine_image_content_info layout through the default data-binding component. The same fields
 * can also be moved to and from JSON: toJson wraps writeFields in one object, and fromJson walks
 * an object and hands each member's numeric id to readField. readField and writeFields share a
 * fixed mapping from ids to fields, so the two must be changed together.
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
 * The view fields are public and non-final, so layout code can read them and readField can replace
 * them after construction.
 */
public abstract class CardNineImageContentInfoBinding extends ViewDataBinding {
    @NonNull
    public ImageView image1;
    @NonNull
    public ImageView image2;
    @NonNull
    public ImageView image3;
    @NonNull
    public ImageView image4;
    @NonNull
    public ImageView image5;
    @NonNull
    public ImageView image6;
    @NonNull
    public ImageView image7;
    @NonNull
    public ImageView image8;
    @NonNull
    public ImageView image9;
    @NonNull
    public RoundConstraintLayout roundLayout;
    /**
     * These three variables are changed through the abstract setters, or directly by readField,
     * which assigns the field and never calls a setter.
     */
    @Bindable
    protected Integer position;
    @Bindable
    protected Article article;
    @Bindable
    protected FeedsChannelPresenter presenter;

    /**
     * bindingComponent and root go to ViewDataBinding, and each view argument is stored in the
     * field with the same name.
     */
    protected CardNineImageContentInfoBinding(Object bindingComponent, View root, int localFieldCount, RoundConstraintLayout roundLayout,
                                   ImageView image1, ImageView image2, ImageView image3, ImageView image4, ImageView image5,
                                   ImageView image6, ImageView image7, ImageView image8, ImageView image9) {
        super(bindingComponent, root, 0);
        this.roundLayout = roundLayout;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.image9 = image9;

    }

    /**
     * Inflates the layout, attaching it to root when attachToRoot is set.
     */
    @NonNull
    public static CardNineImageContentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever was registered app-wide through DataBindingUtil, and
        // it is passed straight to inflateInternal.
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (CardNineImageContentInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.card_nine_image_content_info, root, attachToRoot, defaultComponent);
    }

    /**
     * Passes a null component and a null root to the superclass, so every view field stays null
     * until fromJson or direct assignment fills it.
     */
    public CardNineImageContentInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Subclasses implement the setters; neither JSON path calls them.
     */
    public abstract void setPosition(@Nullable Integer position);

    public abstract void setArticle(@Nullable Article article);

    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);


    /**
     * The reader must sit at the start of an object. For each member, lookup turns the name into a
     * numeric id and readField consumes exactly one value, which keeps the reader aligned for the
     * next name. Members absent from the JSON leave their fields unchanged.
     */
    public final void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader lookup) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readField(gson, reader, lookup.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    /**
     * Own fields are written inside a single JSON object.
     */
    public final void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // Callers get one complete object, and no member may be written before or after it.
        writer.beginObject();
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }


    // Reads the field selected by its numeric id; unknown ids go to the superclass.
    protected final void readField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        // Despite its name, readNullValue is true when the next token is a real value rather than
        // JSON null, and so selects the adapter branch.
        boolean readNullValue = reader.peek() != JsonToken.NULL;
        switch (fieldId) {
            // Skipping consumes the whole value, nested objects included, so an unrecognised
            // member never breaks the loop in fromJson.
            default:
                // Any other id is skipped: the superclass writes no fields.
                reader.skipValue();
                return;
            // Every case follows one pattern: a non-null token is read through Gson's adapter for
            // the field's declared type, and a null token is consumed with nextNull and the field
            // is cleared. For example, {"…": null} mapped to id 469 sets roundLayout to null.
            case 469:
                if (readNullValue) {
                    this.roundLayout = gson.getAdapter(RoundConstraintLayout.class).read(reader);
                } else {
                    this.roundLayout = null;
                    reader.nextNull();
                }
                return;
            // The image ids are not in image order: image9 is 1433, image1 is 3840. Each case must
            // keep the same id that writeFields uses for that field.
            case 1433:
                if (readNullValue) {
                    this.image9 = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image9 = null;
                    reader.nextNull();
                }
                return;
            case 1440:
                if (readNullValue) {
                    this.image8 = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image8 = null;
                    reader.nextNull();
                }
                return;
            case 1441:
                if (readNullValue) {
                    this.image7 = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image7 = null;
                    reader.nextNull();
                }
                return;
            case 1436:
                if (readNullValue) {
                    this.image6 = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image6 = null;
                    reader.nextNull();
                }
                return;
            case 1437:
                if (readNullValue) {
                    this.image5 = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image5 = null;
                    reader.nextNull();
                }
                return;
            case 1446:
                if (readNullValue) {
                    this.image4 = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image4 = null;
                    reader.nextNull();
                }
                return;
            case 1448:
                if (readNullValue) {
                    this.image3 = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image3 = null;
                    reader.nextNull();
                }
                return;
            case 1442:
                if (readNullValue) {
                    this.image2 = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image2 = null;
                    reader.nextNull();
                }
                return;
            case 3840:
                if (readNullValue) {
                    this.image1 = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.image1 = null;
                    reader.nextNull();
                }
                return;
            // Reading 7 under id 1662 sets position to Integer 7; reading null clears it rather
            // than leaving the old value.
            case 1662:
                if (readNullValue) {
                    this.position = gson.getAdapter(Integer.class).read(reader);
                } else {
                    this.position = null;
                    reader.nextNull();
                }
                return;
            case 3553:
                if (readNullValue) {
                    this.article = gson.getAdapter(Article.class).read(reader);
                } else {
                    this.article = null;
                    reader.nextNull();
                }
                return;
            // The presenter is rebuilt by Gson's adapter for FeedsChannelPresenter, so it is a new
            // object and not one shared with other cards.
            case 2427:
                if (readNullValue) {
                    this.presenter = gson.getAdapter(FeedsChannelPresenter.class).read(reader);
                } else {
                    this.presenter = null;
                    reader.nextNull();
                }
                return;
        }
    }


    // Writes every field under its numeric id; the identity checks never skip one.
    protected final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // The field is compared by reference with this binding object, and writing happens only
        // when they differ; a null field still passes this check.
        if ((Object) this != roundLayout) {
            nameWriter.writeName(writer, 469);
            // The value is passed alongside the declared class so the helper can choose the
            // adapter. The value itself goes to write, so a null field is handed to the adapter
            // rather than left out.
            _GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, roundLayout).write(writer, roundLayout);
        }
        if ((Object) this != image1) {
            // Each name is written as its numeric id through nameWriter; the lookup in fromJson
            // must map that name back to the same id.
            nameWriter.writeName(writer, 3840);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, image1).write(writer, image1);
        }
        if ((Object) this != image2) {
            nameWriter.writeName(writer, 1442);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, image2).write(writer, image2);
        }
        if ((Object) this != image3) {
            nameWriter.writeName(writer, 1448);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, image3).write(writer, image3);
        }
        if ((Object) this != image4) {
            nameWriter.writeName(writer, 1446);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, image4).write(writer, image4);
        }
        if ((Object) this != image5) {
            nameWriter.writeName(writer, 1437);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, image5).write(writer, image5);
        }
        if ((Object) this != image6) {
            nameWriter.writeName(writer, 1436);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, image6).write(writer, image6);
        }
        if ((Object) this != image7) {
            nameWriter.writeName(writer, 1441);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, image7).write(writer, image7);
        }
        if ((Object) this != image8) {
            nameWriter.writeName(writer, 1440);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, image8).write(writer, image8);
        }
        if ((Object) this != image9) {
            nameWriter.writeName(writer, 1433);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, image9).write(writer, image9);
        }
        // The write order differs from the declaration order, with presenter before article and
        // position; reading does not depend on it, because readField dispatches on the id alone.
        if ((Object) this != presenter) {
            nameWriter.writeName(writer, 2427);
            _GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, presenter).write(writer, presenter);
        }
        if ((Object) this != article) {
            nameWriter.writeName(writer, 3553);
            _GsonUtil.getTypeAdapter(gson, Article.class, article).write(writer, article);
        }
        // position is boxed, so a null position reaches the Integer adapter unchanged instead of
        // becoming 0.
        if ((Object) this != position) {
            nameWriter.writeName(writer, 1662);
            _GsonUtil.getTypeAdapter(gson, Integer.class, position).write(writer, position);
        }
    }
}
