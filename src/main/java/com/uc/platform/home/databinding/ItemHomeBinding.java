/*
 * Declares the data-binding base for a feed item row with photo, user, detail and title views and
 * a bindable FeedCard, plus JSON reading and writing of all five fields. Reading goes through
 * readFromJson, which turns each property name into an ordinal with the optimized reader and
 * dispatches it to readField. Writing goes through writeToJson, which opens an object around
 * writeFields. The two ordinal sets must stay identical, since a name written under one ordinal
 * and read under another is skipped or lands in the wrong field.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.data.bean.FeedCard;

import java.io.IOException;

public abstract class ItemHomeBinding extends ViewDataBinding {

    @NonNull
    public ImageView photoView;
    @NonNull
    public ImageView userView;
    @NonNull
    public TextView detailView;
    @NonNull
    public TextView titleView;
    /**
     * Protected and bindable. readField replaces it wholesale, and it is set to null on a JSON
     * null.
     */
    @Bindable
    protected FeedCard feedCard;


    protected ItemHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView photoView, ImageView userView, TextView detailView,
        TextView titleView



    ) {
        super(_bindingComponent, _root, 0);
        this.photoView = photoView;
        this.userView = userView;
        this.detailView = detailView;
        this.titleView = titleView;


    }



    /**
     * Null component and root make a binding with no view; readFromJson can then populate its
     * fields.
     */
    public ItemHomeBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Ordinals must match writeFields: 425 titleView, 738 detailView, 3305 photoView, 3553
     * feedCard and 3598 userView. A JSON null sets the field to null, and nextNull consumes the token.
     * Other ordinals are skipped.
     */
    protected final void readField(Gson gson, JsonReader jr, int ordinal) throws IOException {
        // Checked once up front. Every branch must consume exactly one value, through an adapter
        // read, nextNull or skipValue, so the next nextFieldIndex call starts on a property name.
        boolean notNull = jr.peek() != JsonToken.NULL;
        switch (ordinal) {
            case 425:
                if (notNull) {
                    // Two fields share TextView and two share ImageView, so only the ordinal keeps
                    // title apart from detail and photo apart from user. For example, ordinal 738
                    // fills detailView, not titleView.
                    this.titleView = gson.getAdapter(TextView.class).read(jr);
                } else {
                    this.titleView = null;
                    jr.nextNull();
                }
                break;
            case 738:
                if (notNull) {
                    this.detailView = gson.getAdapter(TextView.class).read(jr);
                } else {
                    this.detailView = null;
                    jr.nextNull();
                }
                break;
            case 3305:
                if (notNull) {
                    this.photoView = gson.getAdapter(ImageView.class).read(jr);
                } else {
                    this.photoView = null;
                    jr.nextNull();
                }
                break;
            case 3553:
                if (notNull) {
                    this.feedCard = gson.getAdapter(FeedCard.class).read(jr);
                } else {
                    this.feedCard = null;
                    jr.nextNull();
                }
                break;
            case 3598:
                if (notNull) {
                    this.userView = gson.getAdapter(ImageView.class).read(jr);
                } else {
                    this.userView = null;
                    jr.nextNull();
                }
                break;
            default:
                // Unknown ordinals discard their whole value, nested objects and arrays included,
                // which keeps the stream aligned for the next name.
                jr.skipValue();
        }
    }

    public final void readFromJson(Gson gson, JsonReader jr, proguard.optimize.gson._OptimizedJsonReader reader)
        throws IOException {
        jr.beginObject();
        // The loop ends at the object's closing brace. An empty object leaves every field
        // untouched, and a repeated name keeps its last value.
        while (jr.hasNext()) {
            int ordinal = reader.nextFieldIndex(jr);
            readField(gson, jr, ordinal);
        }
        jr.endObject();
    }

    public final void writeToJson(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter writer) throws IOException {
        jw.beginObject();
        // writeFields emits only name/value pairs, so this wrapper supplies the enclosing object.
        writeFields(gson, jw, writer);
        jw.endObject();
    }

    /**
     * Write order is photo, user, detail, title, feedCard. The reader does
     * not depend on this order.
     */
    protected final void writeFields(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter writer)
        throws IOException {
        // An ImageView or TextView can never be this binding, so each view is written on every
        // call, even when it is null.
        if ((Object) this != this.photoView) {
            writer.writeName(jw, 3305);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.photoView).write(jw, this.photoView);
        }
        if ((Object) this != this.userView) {
            writer.writeName(jw, 3598);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.userView).write(jw, this.userView);
        }
        if ((Object) this != this.detailView) {
            writer.writeName(jw, 738);


            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.detailView).write(jw, this.detailView);
        }
        if ((Object) this != this.titleView) {
            writer.writeName(jw, 425);


            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.titleView).write(jw, this.titleView);
        }


        // A null feedCard is not skipped either; its ordinal is still written, followed by
        // whatever the chosen adapter writes for null.
        if ((Object) this != this.feedCard) {
            writer.writeName(jw, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedCard.class, this.feedCard).write(jw, this.feedCard);
        }
    }
}
