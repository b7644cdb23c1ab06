/*
 * Serializes the views and two bindable values of a nickname screen binding to and from a JSON
 * object whose field names are numeric ids. toJson opens the object and hands off to toJsonFields,
 * which writes each view, then user, then loading, through the writer helper's id-based names.
 * fromJson opens the object, asks the reader helper for each name's id and passes it to readField,
 * which assigns the matching field or discards the value. The reader and writer helpers carry no
 * state of this class, and only the fields link the two directions. Subclasses supply the two
 * setters.
 */
package com.uc.platform.account.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.update.CircleImageView;
import com.uc.platform.account.update.LoginNickNameFragment;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * The numeric ids (3759 for backButton, 1036 for loading, and so on) must match in toJsonFields
 * and readField. If one side changes without the other, a value lands in a different field or
 * is skipped.
 */
public abstract class LoginNickNameBinding extends ViewDataBinding {
    @NonNull
    public ImageView backButton;
    @NonNull
    public TextView titleText;
    @NonNull
    public ImageView clearIcon;
    @NonNull
    public FrameLayout inputContainer;
    @NonNull
    public CircleImageView avatarImage;
    @NonNull
    public Button submitButton;
    @NonNull
    public EditText nickNameInput;
    @NonNull
    public LinearLayout contentLayout;
    /**
     * Because loading is a primitive, toJsonFields writes it on every call. A JSON null under its
     * id leaves the current value in place instead of resetting it.
     */
    @Bindable
    protected boolean loading;

    /**
     * readField assigns user straight from JSON without going through setUser, and sets it to null
     * when the JSON value is null.
     */
    @Bindable
    protected LoginNickNameFragment.NickNameActions user;
    @NonNull
    public LinearLayout buttonContainer;
    @NonNull
    public TextView subtitleText;
    @NonNull
    public FrameLayout loadingContainer;
    @NonNull
    public ImageView closeIcon;
    @NonNull
    public ImageView helpIcon;
    @NonNull
    public RelativeLayout headerLayout;
    @NonNull
    public TextView errorText;
    @NonNull
    public ImageView arrowIcon;

    /**
     * Each view argument is stored in the field of the same name. user and loading are not
     * parameters, so they keep their defaults (null and false) until a setter or readField assigns
     * them.
     */
    protected LoginNickNameBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, TextView titleText, ImageView clearIcon, CircleImageView avatarImage, ImageView arrowIcon, TextView subtitleText, ImageView closeIcon, ImageView helpIcon, FrameLayout inputContainer, RelativeLayout headerLayout, TextView errorText, EditText nickNameInput, LinearLayout contentLayout, FrameLayout loadingContainer, LinearLayout buttonContainer, Button submitButton) {
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        this.titleText = titleText;
        this.clearIcon = clearIcon;
        this.avatarImage = avatarImage;
        this.arrowIcon = arrowIcon;
        this.subtitleText = subtitleText;
        this.closeIcon = closeIcon;
        this.helpIcon = helpIcon;
        this.inputContainer = inputContainer;
        this.headerLayout = headerLayout;
        this.errorText = errorText;
        this.nickNameInput = nickNameInput;
        this.contentLayout = contentLayout;
        this.loadingContainer = loadingContainer;
        this.buttonContainer = buttonContainer;
        this.submitButton = submitButton;
    }

    /**
     * An instance built here starts with all view fields and user null and loading false, until
     * readField or the subclass setters fill them.
     */
    public LoginNickNameBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Declared for subclasses to implement. Nothing else in this class calls setUser or
     * setLoading, so JSON reading changes the fields without passing through them.
     */
    public abstract void setUser(@Nullable LoginNickNameFragment.NickNameActions user);

    public abstract void setLoading(boolean loading);

    // Reads a JSON object, dispatching each field by its numeric name index.
    public final void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader im) throws IOException {
        // The reader must be positioned at the start of an object. Gson's JsonReader throws
        // IllegalStateException if the next token is anything else.
        reader.beginObject();

        while(reader.hasNext()) {
            // nextFieldIndex consumes the property name and returns its id. The value that follows
            // is still unread, and readField must consume it before the next pass of the loop.
            int fieldIndex = im.nextFieldIndex(reader);
            readField(gson, reader, fieldIndex);
        }

        // endObject succeeds only when every value inside the object has been consumed. This is
        // why each branch of readField reads or skips exactly one value.
        reader.endObject();
    }

    /**
     * Wraps toJsonFields in an object of its own. Callers that are already inside an object should
     * call toJsonFields directly, or the output nests one object too deep.
     */
    public final void toJson(Gson gson, JsonWriter out, _OptimizedJsonWriter nh) throws IOException {
        out.beginObject();
        toJsonFields(gson, out, nh);
        out.endObject();
    }

    /**
     * Writes names and values without opening an object, so it can run inside an object the caller
     * has already begun. The order is fixed: the views, then user, then loading.
     * Reading does not depend on this order because it dispatches by id.
     */
    protected final void toJsonFields(Gson _gson, JsonWriter out, _OptimizedJsonWriter nh) throws IOException {
        // The guard leaves a field out only when it refers to this binding itself. A null field
        // still gets its name written and is passed to the adapter as null.
        if((Object) this != this.backButton) {
            // A name must be followed directly by its value. Writing two names in a row makes
            // JsonWriter throw IllegalStateException.
            nh.writeName(out, 3759);
            _GsonUtil.getTypeAdapter(_gson, ImageView.class, this.backButton).write(out, this.backButton);
        }

        if((Object) this != this.titleText) {
            nh.writeName(out, 75);
            _GsonUtil.getTypeAdapter(_gson, TextView.class, this.titleText).write(out, this.titleText);
        }

        if((Object) this != this.clearIcon) {
            nh.writeName(out, 4331);
            _GsonUtil.getTypeAdapter(_gson, ImageView.class, this.clearIcon).write(out, this.clearIcon);
        }

        if((Object) this != this.avatarImage) {
            nh.writeName(out, 1699);
            _GsonUtil.getTypeAdapter(_gson, CircleImageView.class, this.avatarImage).write(out, this.avatarImage);
        }

        if((Object) this != this.arrowIcon) {
            nh.writeName(out, 1670);
            _GsonUtil.getTypeAdapter(_gson, ImageView.class, this.arrowIcon).write(out, this.arrowIcon);
        }

        if((Object) this != this.subtitleText) {
            nh.writeName(out, 482);
            _GsonUtil.getTypeAdapter(_gson, TextView.class, this.subtitleText).write(out, this.subtitleText);
        }

        if((Object) this != this.closeIcon) {
            nh.writeName(out, 3863);
            _GsonUtil.getTypeAdapter(_gson, ImageView.class, this.closeIcon).write(out, this.closeIcon);
        }

        if((Object) this != this.helpIcon) {
            nh.writeName(out, 4637);
            _GsonUtil.getTypeAdapter(_gson, ImageView.class, this.helpIcon).write(out, this.helpIcon);
        }

        if((Object) this != this.inputContainer) {
            nh.writeName(out, 1997);
            _GsonUtil.getTypeAdapter(_gson, FrameLayout.class, this.inputContainer).write(out, this.inputContainer);
        }

        if((Object) this != this.headerLayout) {
            nh.writeName(out, 2038);
            _GsonUtil.getTypeAdapter(_gson, RelativeLayout.class, this.headerLayout).write(out, this.headerLayout);
        }

        if((Object) this != this.errorText) {
            nh.writeName(out, 448);
            _GsonUtil.getTypeAdapter(_gson, TextView.class, this.errorText).write(out, this.errorText);
        }

        if((Object) this != this.nickNameInput) {
            nh.writeName(out, 2326);
            _GsonUtil.getTypeAdapter(_gson, EditText.class, this.nickNameInput).write(out, this.nickNameInput);
        }

        if((Object) this != this.contentLayout) {
            nh.writeName(out, 4486);
            _GsonUtil.getTypeAdapter(_gson, LinearLayout.class, this.contentLayout).write(out, this.contentLayout);
        }

        if((Object) this != this.loadingContainer) {
            nh.writeName(out, 3122);
            _GsonUtil.getTypeAdapter(_gson, FrameLayout.class, this.loadingContainer).write(out, this.loadingContainer);
        }

        if((Object) this != this.buttonContainer) {
            nh.writeName(out, 2960);
            _GsonUtil.getTypeAdapter(_gson, LinearLayout.class, this.buttonContainer).write(out, this.buttonContainer);
        }

        if((Object) this != this.submitButton) {
            nh.writeName(out, 3429);
            _GsonUtil.getTypeAdapter(_gson, Button.class, this.submitButton).write(out, this.submitButton);
        }

        // user follows the same pattern as the views: its id 3729 is written and the object goes
        // through an adapter chosen by _GsonUtil from the declared type and the instance.
        if((Object) this != this.user) {
            nh.writeName(out, 3729);
            _GsonUtil.getTypeAdapter(_gson, LoginNickNameFragment.NickNameActions.class, this.user).write(out, this.user);
        }

        // No guard here, because a boolean cannot be null. The output therefore always ends with
        // id 1036 and a true or false literal.
        nh.writeName(out, 1036);
        out.value(this.loading);
    }

    // Field ids match the name indexes written in toJsonFields; unknown ids are skipped.
    protected final void readField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        int isNotNull;
        // peek only inspects the next token and consumes nothing. The branches below use this
        // result to choose between reading through an adapter and calling nextNull.
        if(reader.peek() != JsonToken.NULL) {
            isNotNull = 1;
        }
        else {
            isNotNull = 0;
        }

        // Every handled case returns, so only ids missing from this switch are
        // skipped. Each case must consume exactly one value, or the loop in fromJson
        // loses its place in the object.
        switch(fieldId) {
            case 75: {
                if(isNotNull != 0) {
                    this.titleText = gson.getAdapter(TextView.class).read(reader);
                }
                else {
                    this.titleText = null;
                    // nextNull consumes the null token. Without it the null would still be
                    // pending, and the next nextFieldIndex call in fromJson would fail because it
                    // expects a name.
                    reader.nextNull();
                }

                return;
            }
            case 448: {
                if(isNotNull != 0) {
                    this.errorText = gson.getAdapter(TextView.class).read(reader);
                }
                else {
                    this.errorText = null;
                    reader.nextNull();
                }

                return;
            }
            case 482: {
                if(isNotNull != 0) {
                    this.subtitleText = gson.getAdapter(TextView.class).read(reader);
                }
                else {
                    this.subtitleText = null;
                    reader.nextNull();
                }

                return;
            }
            case 1036: {
                // Id 1036 reads a Boolean through Gson's adapter and unboxes it. For input such as
                // "1036": true, loading becomes true.
                if(isNotNull != 0) {
                    this.loading = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                }
                else {
                    // In the null case only the token is consumed. loading keeps its earlier
                    // value, unlike the view cases, which assign null.
                    reader.nextNull();
                }

                return;
            }
            case 1670: {
                if(isNotNull != 0) {
                    this.arrowIcon = gson.getAdapter(ImageView.class).read(reader);
                }
                else {
                    this.arrowIcon = null;
                    reader.nextNull();
                }

                return;
            }
            case 1699: {
                if(isNotNull != 0) {
                    this.avatarImage = gson.getAdapter(CircleImageView.class).read(reader);
                }
                else {
                    this.avatarImage = null;
                    reader.nextNull();
                }

                return;
            }
            case 1997: {
                if(isNotNull != 0) {
                    this.inputContainer = gson.getAdapter(FrameLayout.class).read(reader);
                }
                else {
                    this.inputContainer = null;
                    reader.nextNull();
                }

                return;
            }
            case 2038: {
                if(isNotNull != 0) {
                    this.headerLayout = gson.getAdapter(RelativeLayout.class).read(reader);
                }
                else {
                    this.headerLayout = null;
                    reader.nextNull();
                }

                return;
            }
            case 2326: {
                if(isNotNull != 0) {
                    this.nickNameInput = gson.getAdapter(EditText.class).read(reader);
                }
                else {
                    this.nickNameInput = null;
                    reader.nextNull();
                }

                return;
            }
            case 2960: {
                if(isNotNull != 0) {
                    this.buttonContainer = gson.getAdapter(LinearLayout.class).read(reader);
                }
                else {
                    this.buttonContainer = null;
                    reader.nextNull();
                }

                return;
            }
            case 3122: {
                if(isNotNull != 0) {
                    this.loadingContainer = gson.getAdapter(FrameLayout.class).read(reader);
                }
                else {
                    this.loadingContainer = null;
                    reader.nextNull();
                }

                return;
            }
            case 3429: {
                if(isNotNull != 0) {
                    this.submitButton = gson.getAdapter(Button.class).read(reader);
                }
                else {
                    this.submitButton = null;
                    reader.nextNull();
                }

                return;
            }
            case 3729: {
                if(isNotNull != 0) {
                    // Uses the adapter Gson resolves for the declared NickNameActions type.
                    // Writing selects its adapter from the runtime instance through _GsonUtil, so
                    // the two directions may go through different adapters.
                    this.user = gson.getAdapter(LoginNickNameFragment.NickNameActions.class).read(reader);
                }
                else {
                    this.user = null;
                    reader.nextNull();
                }

                return;
            }
            case 3759: {
                if(isNotNull != 0) {
                    this.backButton = gson.getAdapter(ImageView.class).read(reader);
                }
                else {
                    this.backButton = null;
                    reader.nextNull();
                }

                return;
            }
            case 3863: {
                if(isNotNull != 0) {
                    this.closeIcon = gson.getAdapter(ImageView.class).read(reader);
                }
                else {
                    this.closeIcon = null;
                    reader.nextNull();
                }

                return;
            }
            case 4331: {
                if(isNotNull != 0) {
                    this.clearIcon = gson.getAdapter(ImageView.class).read(reader);
                }
                else {
                    this.clearIcon = null;
                    reader.nextNull();
                }

                return;
            }
            case 4486: {
                if(isNotNull != 0) {
                    this.contentLayout = gson.getAdapter(LinearLayout.class).read(reader);
                }
                else {
                    this.contentLayout = null;
                    reader.nextNull();
                }

                return;
            }
            case 4637: {
                if(isNotNull != 0) {
                    this.helpIcon = gson.getAdapter(ImageView.class).read(reader);
                }
                else {
                    this.helpIcon = null;
                    reader.nextNull();
                }

                return;
            }
        }

        // Reached only for ids with no case above. For example, id 9999 with a nested object as
        // its value has the whole object discarded, and the reader stays in step for the next
        // name.
        reader.skipValue();
    }
}
