/*
 * Holds nine views as public fields, which the protected constructor sets from views a subclass
 * has already looked up, and converts them to and from a JSON object whose names are numeric
 * indices. writeBindingFields writes the name/value pairs without braces so that a subclass can
 * place them inside its own object. readBindingField handles a single pair whose name the caller
 * has already read, so a subclass can pass it any index it does not handle itself. readBindingJson
 * and writeBindingJson wrap these steps in beginObject and endObject for this class's fields
 * alone. The index written for each view must match its case in readBindingField.
 */
package com.uc.platform.webcontainer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class WebContainerBinding extends ViewDataBinding {
    /**
     * The no-argument constructor leaves all nine fields null, and a JSON null can clear any of
     * them, so they are only known to be non-null after the view constructor has run.
     */
    @NonNull
    public FrameLayout errorContainer;
    @NonNull
    public FrameLayout titleBar;
    @NonNull
    public ImageView titleBarBack;
    @NonNull
    public ImageView titleBarClose;
    @NonNull
    public ProgressBar titleBarProgress;
    @NonNull
    public ImageView titleBarRefresh;
    @NonNull
    public TextView titleBarRightBtn;
    @NonNull
    public TextView titleBarTitle;
    @NonNull
    public FrameLayout webContainer;

    protected WebContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout error_container, FrameLayout title_bar, ImageView title_bar_back, ImageView title_bar_close,
            ProgressBar title_bar_progress, ImageView title_bar_refresh, TextView title_bar_right_btn, TextView title_bar_title, FrameLayout web_container) {
        // The base class is told there are no observable local fields, which matches the
        // subclass's onFieldChange, since that method handles none.
        super(_bindingComponent, _root, 0);
        this.errorContainer = error_container;
        this.titleBar = title_bar;
        this.titleBarBack = title_bar_back;
        this.titleBarClose = title_bar_close;
        this.titleBarProgress = title_bar_progress;
        this.titleBarRefresh = title_bar_refresh;
        this.titleBarRightBtn = title_bar_right_btn;
        this.titleBarTitle = title_bar_title;
        this.webContainer = web_container;
    }

    /**
     * Creates a binding with no root view and all view fields null. The subclass's no-argument
     * constructor relies on it, and the type adapter calls that constructor before filling the
     * object from JSON.
     */
    public WebContainerBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Reads the value for one index the caller has already consumed, so the reader must be
     * positioned on that value. A JSON null clears the matching view field and consumes the null,
     * and any other index is skipped.
     */
    protected final void readBindingField(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        // This is checked before the switch so that every case consumes exactly one value, by
        // reading it or by skipping it, which leaves the caller's reader on the next name.
        final boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            case 288: {
                if (notNull) {
                    // The view itself comes from whatever adapter Gson has for ImageView. This
                    // method only picks the field by index, so index 288 always lands in
                    // titleBarBack.
                    this.titleBarBack = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.titleBarBack = null;
                    reader.skipValue();
                }
                break;
            }
            case 509: {
                if (notNull) {
                    this.titleBarTitle = gson.getAdapter(TextView.class).read(reader);
                } else {
                    this.titleBarTitle = null;
                    reader.skipValue();
                }
                break;
            }
            case 534: {
                if (notNull) {
                    this.titleBarRightBtn = gson.getAdapter(TextView.class).read(reader);
                } else {
                    this.titleBarRightBtn = null;
                    reader.skipValue();
                }
                break;
            }
            case 1486: {
                if (notNull) {
                    this.titleBarRefresh = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.titleBarRefresh = null;
                    reader.skipValue();
                }
                break;
            }
            case 1792: {
                if (notNull) {
                    this.webContainer = gson.getAdapter(FrameLayout.class).read(reader);
                } else {
                    this.webContainer = null;
                    reader.skipValue();
                }
                break;
            }
            case 2265: {
                if (notNull) {
                    this.titleBarProgress = gson.getAdapter(ProgressBar.class).read(reader);
                } else {
                    this.titleBarProgress = null;
                    reader.skipValue();
                }
                break;
            }
            case 2267: {
                if (notNull) {
                    this.titleBarClose = gson.getAdapter(ImageView.class).read(reader);
                } else {
                    this.titleBarClose = null;
                    reader.skipValue();
                }
                break;
            }
            case 2818: {
                if (notNull) {
                    this.titleBar = gson.getAdapter(FrameLayout.class).read(reader);
                } else {
                    this.titleBar = null;
                    reader.skipValue();
                }
                break;
            }
            case 3330: {
                if (notNull) {
                    this.errorContainer = gson.getAdapter(FrameLayout.class).read(reader);
                } else {
                    this.errorContainer = null;
                    reader.skipValue();
                }
                break;
            }
            // Skipping keeps the reader aligned for an index that matches none of the nine fields,
            // so a subclass may pass on any index it does not recognise.
            default: {
                reader.skipValue();
                break;
            }
        }
    }

    public final void readBindingJson(Gson gson, JsonReader reader, _OptimizedJsonReader jsonFieldReader)
            throws IOException {
        // Only this class's nine indices are read. Any other name, including a subclass's own, is
        // skipped, so a subclass object read this way does not get its extra fields.
        reader.beginObject();
        while (reader.hasNext()) {
            // The name is turned into an index first, and then readBindingField consumes the
            // value, so each pass handles one name/value pair.
            readBindingField(gson, reader, jsonFieldReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public final void writeBindingJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter)
            throws IOException {
        writer.beginObject();
        // This method adds the braces around the fields. A subclass that adds names of its own
        // instead calls writeBindingFields directly inside its own object.
        writeBindingFields(gson, writer, jsonWriter);
        writer.endObject();
    }

    protected final void writeBindingFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter)
            throws IOException {
        // A binding object can never be one of its own views, so all nine names are written in
        // every output, including for views that are null.
        if ((Object) this != this.errorContainer) {
            // Index 3330 here must equal case 3330 in readBindingField. If only one side changes,
            // the view is dropped by the default skip when it is read back.
            jsonWriter.writeName(writer, 3330);
            final Class<FrameLayout> clazz = FrameLayout.class;
            final FrameLayout value = this.errorContainer;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.titleBar) {
            jsonWriter.writeName(writer, 2818);
            final Class<FrameLayout> clazz = FrameLayout.class;
            final FrameLayout value = this.titleBar;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.titleBarBack) {
            jsonWriter.writeName(writer, 288);
            final Class<ImageView> clazz = ImageView.class;
            final ImageView value = this.titleBarBack;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.titleBarClose) {
            jsonWriter.writeName(writer, 2267);
            final Class<ImageView> clazz = ImageView.class;
            final ImageView value = this.titleBarClose;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.titleBarProgress) {
            jsonWriter.writeName(writer, 2265);
            final Class<ProgressBar> clazz = ProgressBar.class;
            final ProgressBar value = this.titleBarProgress;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.titleBarRefresh) {
            jsonWriter.writeName(writer, 1486);
            final Class<ImageView> clazz = ImageView.class;
            final ImageView value = this.titleBarRefresh;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.titleBarRightBtn) {
            jsonWriter.writeName(writer, 534);
            final Class<TextView> clazz = TextView.class;
            final TextView value = this.titleBarRightBtn;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.titleBarTitle) {
            jsonWriter.writeName(writer, 509);
            final Class<TextView> clazz = TextView.class;
            final TextView value = this.titleBarTitle;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.webContainer) {
            jsonWriter.writeName(writer, 1792);
            final Class<FrameLayout> clazz = FrameLayout.class;
            final FrameLayout value = this.webContainer;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
    }
}
