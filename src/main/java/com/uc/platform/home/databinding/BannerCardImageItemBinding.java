/*
 * Holds the views of one banner card image item and the values bound to it, and copies all of them
 * to and from JSON. inflate builds the binding from the banner_card_image_item layout, and a
 * concrete subclass must supply the four abstract setters. readJson opens an object and, for each
 * property, gets an int index from the _OptimizedJsonReader and lets readField assign the matching
 * field. toJson wraps writeFields, which writes each field under the same index readField accepts
 * for it, so a written object reads back into the same fields.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

public abstract class BannerCardImageItemBinding
extends ViewDataBinding {
    /**
     * The five view fields and root are set by the constructor from the inflated layout, but
     * readField can later replace any of them, including with null.
     */
    @NonNull
    public RoundImageView cover;
    @NonNull
    public ImageView icon;
    @NonNull
    public ImageView badge;
    @NonNull
    public View divider;
    @NonNull
    public TextView title;
    @Bindable
    protected Article article;
    @Bindable
    protected Integer position;
    @Bindable
    protected FeedsChannelPresenter presenter;
    /**
     * root is filled from the constructor's rootLayout parameter and is the first field
     * writeFields emits.
     */
    @NonNull
    public RoundConstraintLayout root;
    /**
     * A boxed Boolean, so null is a third state; writeFields emits it with JsonWriter.value rather
     * than a Gson adapter.
     */
    @Bindable
    protected Boolean enabled;

    /**
     * Stores the views taken from the inflated layout, with rootLayout assigned to root; the
     * superclass receives 0 as its third argument.
     */
    protected BannerCardImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundConstraintLayout rootLayout, RoundImageView cover, ImageView icon, ImageView badge, View divider, TextView title) {
        super(_bindingComponent, _root, 0);
        this.root = rootLayout;
        this.cover = cover;
        this.icon = icon;
        this.badge = badge;
        this.divider = divider;
        this.title = title;
    }

    /**
     * Inflates the view, attaching it to the parent when attachToParent is set.
     */
    @NonNull
    public static BannerCardImageItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The default component is fetched on every call, so one set later through DataBindingUtil
        // applies to bindings inflated after that point.
        DataBindingComponent dataBindingComponent = DataBindingUtil.getDefaultComponent();
        // The cast throws ClassCastException if the binding made for banner_card_image_item is not
        // this type.
        return (BannerCardImageItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.banner_card_image_item, viewGroup, attachToParent, dataBindingComponent);
    }

    /**
     * Builds a binding with no component and no root view, leaving every field null until
     * readField assigns it.
     */
    public BannerCardImageItemBinding() {
        super((Object) null, null, 0);
    }

    // Reads one field, selected by the index the optimized JSON reader mapped its name to.
    protected final void readField(Gson gson, JsonReader jsonReader, int n2) throws IOException {
        // The null check runs once, before dispatch. A JSON null clears the matched field and
        // calls nextNull instead of that field's type adapter.
        boolean bl2 = jsonReader.peek() != JsonToken.NULL;
        // The nested tests pick one field per index: 1119 divider, 1437 badge, 1446 icon, 1662
        // position, 1696 enabled, 2427 presenter, 3541 root, 3553 article, 3778 title, 3840 cover,
        // the same pairs writeFields uses. For example, index 3840 followed by an object reads
        // cover with Gson's RoundImageView adapter, while 3840 followed by null sets cover to null
        // and consumes the null.
        if (n2 != 1119) {
            if (n2 != 1437) {
                if (n2 != 1446) {
                    if (n2 != 1662) {
                        if (n2 != 1696) {
                            if (n2 != 2427) {
                                if (n2 != 3541) {
                                    if (n2 != 3553) {
                                        if (n2 != 3778) {
                                            if (n2 != 3840) {
                                                // Any other id is skipped: the superclass writes no fields.
                                                jsonReader.skipValue();
                                                return;
                                            }
                                            if (bl2) {
                                                // The adapter reads exactly one JSON value, leaving
                                                // the reader at the next property name for the loop
                                                // in readJson.
                                                this.cover = (RoundImageView)gson.getAdapter(RoundImageView.class).read(jsonReader);
                                            } else {
                                                this.cover = null;
                                                // nextNull consumes the null token; without it the
                                                // reader would still sit on that value when readJson
                                                // asks for the next name.
                                                jsonReader.nextNull();
                                            }
                                            return;
                                        }
                                        if (bl2) {
                                            this.title = (TextView)gson.getAdapter(TextView.class).read(jsonReader);
                                        } else {
                                            this.title = null;
                                            jsonReader.nextNull();
                                        }
                                        return;
                                    }
                                    if (bl2) {
                                        // The article comes from whatever adapter Gson holds for
                                        // the Article class, so its JSON shape is set there, not
                                        // here.
                                        this.article = (Article)gson.getAdapter(Article.class).read(jsonReader);
                                    } else {
                                        this.article = null;
                                        jsonReader.nextNull();
                                    }
                                    return;
                                }
                                if (bl2) {
                                    this.root = (RoundConstraintLayout)gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
                                } else {
                                    this.root = null;
                                    jsonReader.nextNull();
                                }
                                return;
                            }
                            if (bl2) {
                                this.presenter = (FeedsChannelPresenter)gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
                            } else {
                                this.presenter = null;
                                jsonReader.nextNull();
                            }
                            return;
                        }
                        if (bl2) {
                            // Read with Gson's Boolean adapter; writeFields writes the same field
                            // as a plain JSON boolean or null.
                            this.enabled = (Boolean)gson.getAdapter(Boolean.class).read(jsonReader);
                        } else {
                            this.enabled = null;
                            jsonReader.nextNull();
                        }
                        return;
                    }
                    if (bl2) {
                        // A boxed Integer, so a JSON null is kept as null rather than becoming 0.
                        this.position = (Integer)gson.getAdapter(Integer.class).read(jsonReader);
                    } else {
                        this.position = null;
                        jsonReader.nextNull();
                    }
                    return;
                }
                if (bl2) {
                    // icon and badge share the ImageView adapter; only the index decides which of
                    // the two fields gets the value.
                    this.icon = (ImageView)gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    this.icon = null;
                    jsonReader.nextNull();
                }
                return;
            }
            if (bl2) {
                this.badge = (ImageView)gson.getAdapter(ImageView.class).read(jsonReader);
            } else {
                this.badge = null;
                jsonReader.nextNull();
            }
            return;
        }
        if (bl2) {
            // divider is read as a plain View, whatever the layout's actual element is.
            this.divider = (View)gson.getAdapter(View.class).read(jsonReader);
        } else {
            this.divider = null;
            jsonReader.nextNull();
        }
    }

    /**
     * readField assigns these four fields directly, so none of the setters below runs while JSON
     * is read.
     */
    public abstract void setPresenter(@Nullable FeedsChannelPresenter presenter);

    public abstract void setArticle(@Nullable Article article);

    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setPosition(@Nullable Integer position);

    /**
     * The reader must be at the start of an object, since beginObject throws otherwise. Unknown
     * indexes are skipped, and fields with no property in the JSON keep their values, so an empty
     * object changes nothing.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int n2 = fieldIndexReader.nextFieldIndex(jsonReader);
            this.readField(gson, jsonReader, n2);
        }
        // Reached once hasNext is false, which needs readField to have consumed every property
        // value in the object.
        jsonReader.endObject();
    }

    /**
     * nameWriter supplies the property name for each index that writeFields passes to it.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        this.writeFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    // Writes each field under its name index.
    protected final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // A field is skipped only when it refers to this binding object itself; otherwise it is
        // written, and a null field is still written under its name.
        if ((Object) this != this.root) {
            nameWriter.writeName(jsonWriter, 3541);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, this.root).write(jsonWriter, this.root);
        }
        if ((Object) this != this.cover) {
            nameWriter.writeName(jsonWriter, 3840);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundImageView.class, this.cover).write(jsonWriter, this.cover);
        }
        if ((Object) this != this.icon) {
            nameWriter.writeName(jsonWriter, 1446);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.icon).write(jsonWriter, this.icon);
        }
        if ((Object) this != this.badge) {
            nameWriter.writeName(jsonWriter, 1437);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.badge).write(jsonWriter, this.badge);
        }
        if ((Object) this != this.divider) {
            nameWriter.writeName(jsonWriter, 1119);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.class, this.divider).write(jsonWriter, this.divider);
        }
        if ((Object) this != this.title) {
            nameWriter.writeName(jsonWriter, 3778);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.title).write(jsonWriter, this.title);
        }
        if ((Object) this != this.presenter) {
            nameWriter.writeName(jsonWriter, 2427);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, this.presenter).write(jsonWriter, this.presenter);
        }
        if ((Object) this != this.article) {
            nameWriter.writeName(jsonWriter, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, this.article).write(jsonWriter, this.article);
        }
        if ((Object) this != this.enabled) {
            nameWriter.writeName(jsonWriter, 1696);
            // enabled bypasses the adapter lookup: JsonWriter.value(Boolean) writes true, false or
            // a JSON null.
            jsonWriter.value(this.enabled);
        }
        if ((Object) this != this.position) {
            nameWriter.writeName(jsonWriter, 1662);
            // position is written last, but readField matches by index, so reading does not depend
            // on this order.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, this.position).write(jsonWriter, this.position);
        }
    }
}
