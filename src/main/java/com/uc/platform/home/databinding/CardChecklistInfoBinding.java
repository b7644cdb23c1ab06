/*
 * Declares the abstract binding for the checklist card layout: each laid-out view is kept in a
 * public field, and the presenter, item and index variables are kept in bindable fields whose
 * setters a subclass supplies. inflate gets an instance through the data binding library and its
 * default component, and the positional constructor fills every view field in one pass. fromJson
 * and toJson turn the same fields into a JSON object keyed by numeric ids instead of names. toJson
 * calls toJsonFields, which writes each field under its id, and fromJson passes each id it reads
 * to readField, which picks the field in a switch. The two sides agree only while every field
 * keeps the same id in both methods.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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

/**
 * Base binding for the card_checklist_info layout: holds its views as public fields and the
 * presenter, item and index variables, whose setters subclasses implement.
 */
public abstract class CardChecklistInfoBinding extends ViewDataBinding {

    /**
     * The view fields are marked NonNull, but readField sets any of them to null when its JSON
     * value is null, and the no-argument constructor leaves all of them null.
     */
    @NonNull
    public View bottomDivider;
    @NonNull
    public View topDivider;
    /**
     * The subclass sets this through setPresenter. It drives no view here and is written by
     * toJsonFields after all the view fields.
     */
    @Bindable
    protected FeedsChannelPresenter presenter;
    @NonNull
    public RoundConstraintLayout roundContainer;
    @NonNull
    public ImageView checkIcon;
    @NonNull
    public ConstraintLayout contentLayout;
    @NonNull
    public ImageView closeIcon;
    @NonNull
    public ImageView icon;
    @NonNull
    public ImageView avatarIcon;
    @NonNull
    public ImageView arrowIcon;
    @NonNull
    public ConstraintLayout leftLayout;
    @NonNull
    public TextView timeText;
    @NonNull
    public TextView titleText;
    @NonNull
    public TextView summaryText;
    /**
     * item and index may be null; readField also sets them to null on a JSON null.
     */
    @Bindable
    protected Article item;
    @NonNull
    public ImageView badgeIcon;
    @NonNull
    public TextView textView;
    /**
     * Boxed, so it can hold null. Gson's Integer adapter both writes and reads it, so a stored 3
     * comes back as Integer 3.
     */
    @Bindable
    protected Integer index;
    @NonNull
    public TextView extraTextTwo;
    @NonNull
    public TextView subtitleText;
    @NonNull
    public ConstraintLayout rightLayout;
    @NonNull
    public TextView extraTextOne;

    /**
     * Views are bound by position: a subclass must pass them in exactly this order. Several
     * parameters share a type, so a swap still compiles and only shows up as the wrong views being
     * filled.
     */
    protected CardChecklistInfoBinding(Object bindingComponent, View root, int localFieldCount
        , View bottomDivider
        , View topDivider
        , RoundConstraintLayout roundContainer
        , ConstraintLayout contentLayout
        , ConstraintLayout leftLayout
        , ConstraintLayout rightLayout
        , TextView titleText
        , TextView subtitleText
        , ImageView icon
        , ImageView checkIcon
        , ImageView arrowIcon
        , ImageView badgeIcon
        , ImageView avatarIcon
        , ImageView closeIcon
        , TextView textView
        , TextView timeText
        , TextView summaryText
        , TextView extraTextOne
        , TextView extraTextTwo
        ) {
        // The superclass always receives 0 local fields, whatever localFieldCount holds.
        super(bindingComponent, root, 0);
        // Each argument is stored as given, with no lookup or null check, so the caller's argument
        // order alone decides which view ends up in which field.
        this.bottomDivider = bottomDivider;
        this.topDivider = topDivider;
        this.roundContainer = roundContainer;
        this.contentLayout = contentLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.arrowIcon = arrowIcon;
        this.badgeIcon = badgeIcon;
        this.avatarIcon = avatarIcon;
        this.closeIcon = closeIcon;
        this.textView = textView;
        this.timeText = timeText;
        this.summaryText = summaryText;
        this.extraTextOne = extraTextOne;
        this.extraTextTwo = extraTextTwo;
    }

    /**
     * The parent still supplies layout params for the inflated root. The cast throws if the
     * layout's binding is not a CardChecklistInfoBinding.
     */
    @NonNull
    public static CardChecklistInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unless a component was registered with DataBindingUtil.setDefaultComponent, this is null
        // and the binding works without one.
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // the inflated view is attached to the parent only when attachToParent is true
        return (CardChecklistInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.card_checklist_info, parent, attachToParent, component);
    }

    /**
     * The subclass stores the presenter and sets its own dirty bit. This class reads the field
     * only when serializing.
     */
    public abstract void setPresenter(@Nullable FeedsChannelPresenter Presenter);

    /**
     * The subclass stores the article, which is the only source of the card's texts and images.
     */
    public abstract void setItem(@Nullable Article Item);

    /**
     * The subclass stores the index, which matters only when a tap is forwarded to the presenter.
     */
    public abstract void setIndex(@Nullable Integer Index);

    /**
     * No component and no root are passed, so every view field and variable starts null.
     * Afterwards, only readField or direct assignment can fill them.
     */
    public CardChecklistInfoBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Each entry's id comes from fieldIndexReader and is dispatched to readField. Keys missing
     * from the input leave their fields as they were.
     */
    public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        // beginObject throws unless the next token opens an object, so the reader must be
        // positioned at this object's value and not at its name.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // nextFieldIndex is called before any value is read, so it must consume the entry's
            // name and return the numeric id that readField's cases use.
            final int FI = fieldIndexReader.nextFieldIndex(jsonReader);
            // readField consumes exactly one value per call, including for unknown ids, which
            // keeps the loop aligned with the next name.
            readField(gson, jsonReader, FI);
        }
        // The loop ends only when hasNext is false, so every entry has been consumed and endObject
        // can close the object.
        jsonReader.endObject();
    }

    /**
     * Fields come out in toJsonFields order, which differs from the case order in readField;
     * reading matches by id, not by position, so either order may change freely.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // toJsonFields writes only names and values, so the braces are added here. The subclass's
        // writeFields wraps the same call in its own object with extra entries first.
        jsonWriter.beginObject();
        toJsonFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Called with the reader positioned at one entry's value, after its name has already been
     * turned into readFieldId. The reader must be left just past that value.
     */
    protected final void readField(Gson gson, JsonReader jsonReader, int readFieldId) throws IOException {
        // Peeked once before the switch, so every case knows whether the current value is JSON
        // null before consuming it.
        final boolean isValueNonNull = jsonReader.peek() != JsonToken.NULL;
        switch (readFieldId) {
            // Every case follows one rule: a non-null value is read with Gson's adapter for the
            // field's declared type, and a null sets the field to null. The return and the break
            // end the method alike, as nothing follows the switch.
            case 927: {    // bottomDivider
                // Example: for id 927 with a nested object as its value, the View adapter reads
                // the whole object into bottomDivider. With a JSON null, the field becomes null
                // and only the null token is consumed.
                if (isValueNonNull) {
                    this.bottomDivider = gson.getAdapter(View.class).read(jsonReader);
                } else {
                    this.bottomDivider = null;
                    // nextNull consumes the null token. Without it, the reader would still be on
                    // the value when the caller asks for the next field's name.
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 2922: {    // topDivider
                if (isValueNonNull) {
                    this.topDivider = gson.getAdapter(View.class).read(jsonReader);
                } else {
                    this.topDivider = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 2427: {    // presenter
                if (isValueNonNull) {
                    // The presenter is replaced directly here, so the subclass's dirty bit for the
                    // presenter is not set.
                    this.presenter = gson.getAdapter(FeedsChannelPresenter.class).read(jsonReader);
                } else {
                    this.presenter = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 409: {    // roundContainer
                if (isValueNonNull) {
                    this.roundContainer = gson.getAdapter(RoundConstraintLayout.class).read(jsonReader);
                } else {
                    this.roundContainer = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 3577: {    // checkIcon
                if (isValueNonNull) {
                    this.checkIcon = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    this.checkIcon = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 274: {    // contentLayout
                if (isValueNonNull) {
                    this.contentLayout = gson.getAdapter(ConstraintLayout.class).read(jsonReader);
                } else {
                    this.contentLayout = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 4180: {    // closeIcon
                if (isValueNonNull) {
                    this.closeIcon = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    this.closeIcon = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 4314: {    // icon
                if (isValueNonNull) {
                    this.icon = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    this.icon = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 1442: {    // avatarIcon
                if (isValueNonNull) {
                    this.avatarIcon = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    this.avatarIcon = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 3578: {    // arrowIcon
                if (isValueNonNull) {
                    this.arrowIcon = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    this.arrowIcon = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 2715: {    // leftLayout
                if (isValueNonNull) {
                    this.leftLayout = gson.getAdapter(ConstraintLayout.class).read(jsonReader);
                } else {
                    this.leftLayout = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 3875: {    // timeText
                if (isValueNonNull) {
                    this.timeText = gson.getAdapter(TextView.class).read(jsonReader);
                } else {
                    this.timeText = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 3219: {    // titleText
                if (isValueNonNull) {
                    this.titleText = gson.getAdapter(TextView.class).read(jsonReader);
                } else {
                    this.titleText = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 784: {    // summaryText
                if (isValueNonNull) {
                    this.summaryText = gson.getAdapter(TextView.class).read(jsonReader);
                } else {
                    this.summaryText = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 3553: {    // item
                if (isValueNonNull) {
                    // Assigning item directly skips setItem, so no dirty bit is set and no rebind
                    // is requested. The views show the new article only after some later rebind
                    // covers the item.
                    this.item = gson.getAdapter(Article.class).read(jsonReader);
                } else {
                    this.item = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 3840: {    // badgeIcon
                if (isValueNonNull) {
                    this.badgeIcon = gson.getAdapter(ImageView.class).read(jsonReader);
                } else {
                    this.badgeIcon = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 2688: {    // textView
                if (isValueNonNull) {
                    this.textView = gson.getAdapter(TextView.class).read(jsonReader);
                } else {
                    this.textView = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 1662: {    // index
                if (isValueNonNull) {
                    // A JSON number such as 3 becomes Integer 3 through the boxed adapter, and a
                    // JSON null leaves index null.
                    this.index = gson.getAdapter(Integer.class).read(jsonReader);
                } else {
                    this.index = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 530: {    // extraTextTwo
                if (isValueNonNull) {
                    this.extraTextTwo = gson.getAdapter(TextView.class).read(jsonReader);
                } else {
                    this.extraTextTwo = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 3231: {    // subtitleText
                if (isValueNonNull) {
                    this.subtitleText = gson.getAdapter(TextView.class).read(jsonReader);
                } else {
                    this.subtitleText = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 2713: {    // rightLayout
                if (isValueNonNull) {
                    this.rightLayout = gson.getAdapter(ConstraintLayout.class).read(jsonReader);
                } else {
                    this.rightLayout = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            case 529: {    // extraTextOne
                if (isValueNonNull) {
                    this.extraTextOne = gson.getAdapter(TextView.class).read(jsonReader);
                } else {
                    this.extraTextOne = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            // Any other id is skipped: the superclass writes no fields.
            default:
                // skipValue passes over an entire nested object or array in one call, so an
                // unknown id whose value has structure still leaves the reader at the next name.
                jsonReader.skipValue();
                break;
        }
    }

    /**
     * The identity test is true for null, so null fields are written too. Each id written here
     * must match the same field's case in readField; otherwise the value lands in another field or
     * is skipped when read back.
     */
    protected final void toJsonFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // Example: with bottomDivider null, the test is true, so id 927 is written, followed by
        // the adapter's output for a null value.
        if ((Object) this != this.bottomDivider) {
            nameWriter.writeName(jsonWriter, 927);
            // The adapter is looked up from the Gson instance, the declared class and the current
            // value, and then writes that value.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.class, this.bottomDivider).write(jsonWriter, this.bottomDivider);
        }
        if ((Object) this != this.topDivider) {
            nameWriter.writeName(jsonWriter, 2922);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.class, this.topDivider).write(jsonWriter, this.topDivider);
        }
        if ((Object) this != this.roundContainer) {
            nameWriter.writeName(jsonWriter, 409);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, this.roundContainer).write(jsonWriter, this.roundContainer);
        }
        if ((Object) this != this.contentLayout) {
            nameWriter.writeName(jsonWriter, 274);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.contentLayout).write(jsonWriter, this.contentLayout);
        }
        if ((Object) this != this.leftLayout) {
            nameWriter.writeName(jsonWriter, 2715);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.leftLayout).write(jsonWriter, this.leftLayout);
        }
        if ((Object) this != this.rightLayout) {
            nameWriter.writeName(jsonWriter, 2713);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, this.rightLayout).write(jsonWriter, this.rightLayout);
        }
        // Fields are written in this fixed order. fromJson accepts any order, because it matches
        // each entry by id.
        if ((Object) this != this.titleText) {
            nameWriter.writeName(jsonWriter, 3219);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.titleText).write(jsonWriter, this.titleText);
        }
        if ((Object) this != this.subtitleText) {
            nameWriter.writeName(jsonWriter, 3231);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.subtitleText).write(jsonWriter, this.subtitleText);
        }
        if ((Object) this != this.icon) {
            nameWriter.writeName(jsonWriter, 4314);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.icon).write(jsonWriter, this.icon);
        }
        if ((Object) this != this.checkIcon) {
            nameWriter.writeName(jsonWriter, 3577);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.checkIcon).write(jsonWriter, this.checkIcon);
        }
        if ((Object) this != this.arrowIcon) {
            nameWriter.writeName(jsonWriter, 3578);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.arrowIcon).write(jsonWriter, this.arrowIcon);
        }
        if ((Object) this != this.badgeIcon) {
            nameWriter.writeName(jsonWriter, 3840);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.badgeIcon).write(jsonWriter, this.badgeIcon);
        }
        if ((Object) this != this.avatarIcon) {
            nameWriter.writeName(jsonWriter, 1442);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.avatarIcon).write(jsonWriter, this.avatarIcon);
        }
        if ((Object) this != this.closeIcon) {
            nameWriter.writeName(jsonWriter, 4180);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, this.closeIcon).write(jsonWriter, this.closeIcon);
        }
        if ((Object) this != this.textView) {
            nameWriter.writeName(jsonWriter, 2688);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.textView).write(jsonWriter, this.textView);
        }
        if ((Object) this != this.timeText) {
            nameWriter.writeName(jsonWriter, 3875);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.timeText).write(jsonWriter, this.timeText);
        }
        if ((Object) this != this.summaryText) {
            nameWriter.writeName(jsonWriter, 784);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.summaryText).write(jsonWriter, this.summaryText);
        }
        if ((Object) this != this.extraTextOne) {
            nameWriter.writeName(jsonWriter, 529);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.extraTextOne).write(jsonWriter, this.extraTextOne);
        }
        if ((Object) this != this.extraTextTwo) {
            nameWriter.writeName(jsonWriter, 530);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.extraTextTwo).write(jsonWriter, this.extraTextTwo);
        }
        // The bindable variables are written after the views, under the same ids readField uses
        // for presenter, item and index.
        if ((Object) this != this.presenter) {
            // The presenter is written like any other field, so a JSON round trip depends on Gson
            // being able to read and write a FeedsChannelPresenter.
            nameWriter.writeName(jsonWriter, 2427);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, this.presenter).write(jsonWriter, this.presenter);
        }
        if ((Object) this != this.item) {
            nameWriter.writeName(jsonWriter, 3553);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, this.item).write(jsonWriter, this.item);
        }
        // index is the last entry, so the object is closed right after it by toJson or by the
        // subclass's writeFields.
        if ((Object) this != this.index) {
            nameWriter.writeName(jsonWriter, 1662);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Integer.class, this.index).write(jsonWriter, this.index);
        }
    }
}
