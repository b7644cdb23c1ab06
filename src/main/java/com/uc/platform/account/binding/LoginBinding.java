/*
 * Declares the views and bindable state of the login screen and serializes all of them to and from
 * a single JSON object through Gson. The protected constructor receives seventeen views from a
 * subclass's layout mapping. agreed, loading and viewModel start at their defaults and are set
 * through the abstract setters or by fromJson. toJsonFields writes every reference field under its
 * own numeric index and then the two booleans. fromJsonField maps each index back to its field
 * with a switch, so both sides must use the same index for a field or its value is skipped on
 * read.
 */
package com.uc.platform.account.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.PinEntryEditText;
import com.uc.platform.account.login.LoginFragment;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class LoginBinding extends ViewDataBinding {
    /**
     * Written as a bare JSON boolean under index 2594 on every toJsonFields call, with no guard;
     * it defaults to false.
     */
    @Bindable
    protected boolean agreed;
    /**
     * Uses index 3023 and is read back with Gson's adapter for AppCompatCheckBox, the declared
     * field type.
     */
    @NonNull
    public AppCompatCheckBox agreementCheckBox;
    @NonNull
    public ImageView clearIcon;
    @NonNull
    public ImageView closeIcon;
    /**
     * One of three LinearLayout containers (phone 2457, code 4184, password 4085). Swapping two of
     * them in the constructor call would also swap what is serialized under each index.
     */
    @NonNull
    public LinearLayout codeContainer;
    @NonNull
    public TextView errorText;
    @NonNull
    public TextView hintView;
    /**
     * Written under index 3969 just before agreed; like agreed, a JSON null on read keeps the
     * current value.
     */
    @Bindable
    protected boolean loading;
    @NonNull
    public Button loginButton;
    @NonNull
    public LinearLayout passwordContainer;
    @NonNull
    public LinearLayout phoneContainer;
    @NonNull
    public EditText phoneInput;
    /**
     * Uses index 1381 and is read back with the adapter for PinEntryEditText rather than plain
     * EditText.
     */
    @NonNull
    public PinEntryEditText pinInput;
    @NonNull
    public TextView sendCodeText;
    @NonNull
    public TextView subtitleView;
    /**
     * Kept distinct from loginButton: submitButton uses index 4665, while loginButton uses 1135.
     */
    @NonNull
    public Button submitButton;
    @NonNull
    public TextView timerText;
    @NonNull
    public TextView tipText;
    @NonNull
    public TextView titleView;
    /**
     * Stored as LoginFragment.ClickHandler and serialized under index 3729, the same
     * way as the view fields.
     */
    @Bindable
    protected LoginFragment.ClickHandler viewModel;

    /**
     * Implementations decide how agreed is stored and refreshed; fromJsonField assigns the field
     * directly and does not go through this setter.
     */
    public abstract void setAgreed(boolean flag);

    /**
     * As with setAgreed, reading index 3969 from JSON sets loading without calling this.
     */
    public abstract void setLoading(boolean flag);

    /**
     * Accepts null. fromJsonField can also set viewModel to null directly, when a JSON null
     * appears under index 3729.
     */
    public abstract void setViewModel(@Nullable LoginFragment.ClickHandler viewModel);

    /**
     * Assigns the views from the parameters; _localFieldCount is ignored, and the superclass
     * always gets 0. The parameter order differs from the field declaration order, so a caller
     * passing views positionally must follow this list exactly.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView, ImageView closeIcon, Button loginButton, TextView hintView, ImageView clearIcon, EditText phoneInput, LinearLayout phoneContainer, LinearLayout codeContainer, LinearLayout passwordContainer, AppCompatCheckBox agreementCheckBox, TextView sendCodeText, TextView errorText, TextView timerText, TextView tipText, PinEntryEditText pinInput, Button submitButton) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.closeIcon = closeIcon;
        this.loginButton = loginButton;
        this.hintView = hintView;
        this.clearIcon = clearIcon;
        this.phoneInput = phoneInput;
        this.phoneContainer = phoneContainer;
        this.codeContainer = codeContainer;
        this.passwordContainer = passwordContainer;
        this.agreementCheckBox = agreementCheckBox;
        this.sendCodeText = sendCodeText;
        this.errorText = errorText;
        this.timerText = timerText;
        this.tipText = tipText;
        this.pinInput = pinInput;
        this.submitButton = submitButton;
    }

    /**
     * Passes a null component and root; every view and viewModel stay null, and both booleans stay
     * false, until set.
     */
    public LoginBinding() {
        super((Object) null, null, 0);
    }

    public final void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // nextFieldIndex consumes each key, and fromJsonField must consume its value,
            // including nulls and unknown indices, so the reader stays aligned on the next name.
            fromJsonField(gson, reader, fieldIndexReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public final void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        // beginObject and endObject wrap toJsonFields, so all keys, including the two booleans,
        // land in one object.
        toJsonFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Output order is the view fields in constructor order, then viewModel, then loading and
     * agreed. fromJsonField dispatches by index rather than
     * position, so reordering these blocks changes the text but not how each field is read back.
     */
    protected final void toJsonFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        // Each guard skips a field only when it refers back to this binding itself; a null view
        // still reaches its adapter, which decides how to write it.
        if ((Object) this != this.titleView) {
            nameWriter.writeName(writer, 4037);
            _GsonUtil.getTypeAdapter(gson, TextView.class, this.titleView).write(writer, this.titleView);
        }
        if ((Object) this != this.subtitleView) {
            nameWriter.writeName(writer, 1649);
            _GsonUtil.getTypeAdapter(gson, TextView.class, this.subtitleView).write(writer, this.subtitleView);
        }
        if ((Object) this != this.closeIcon) {
            nameWriter.writeName(writer, 783);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.closeIcon).write(writer, this.closeIcon);
        }
        if ((Object) this != this.loginButton) {
            nameWriter.writeName(writer, 1135);
            _GsonUtil.getTypeAdapter(gson, Button.class, this.loginButton).write(writer, this.loginButton);
        }
        if ((Object) this != this.hintView) {
            nameWriter.writeName(writer, 2712);
            _GsonUtil.getTypeAdapter(gson, TextView.class, this.hintView).write(writer, this.hintView);
        }
        if ((Object) this != this.clearIcon) {
            nameWriter.writeName(writer, 3863);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.clearIcon).write(writer, this.clearIcon);
        }
        if ((Object) this != this.phoneInput) {
            nameWriter.writeName(writer, 3424);
            _GsonUtil.getTypeAdapter(gson, EditText.class, this.phoneInput).write(writer, this.phoneInput);
        }
        if ((Object) this != this.phoneContainer) {
            nameWriter.writeName(writer, 2457);
            _GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.phoneContainer).write(writer, this.phoneContainer);
        }
        if ((Object) this != this.codeContainer) {
            nameWriter.writeName(writer, 4184);
            _GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.codeContainer).write(writer, this.codeContainer);
        }
        if ((Object) this != this.passwordContainer) {
            nameWriter.writeName(writer, 4085);
            _GsonUtil.getTypeAdapter(gson, LinearLayout.class, this.passwordContainer).write(writer, this.passwordContainer);
        }
        if ((Object) this != this.agreementCheckBox) {
            nameWriter.writeName(writer, 3023);
            _GsonUtil.getTypeAdapter(gson, AppCompatCheckBox.class, this.agreementCheckBox).write(writer, this.agreementCheckBox);
        }
        if ((Object) this != this.sendCodeText) {
            nameWriter.writeName(writer, 1549);
            _GsonUtil.getTypeAdapter(gson, TextView.class, this.sendCodeText).write(writer, this.sendCodeText);
        }
        if ((Object) this != this.errorText) {
            nameWriter.writeName(writer, 3550);
            _GsonUtil.getTypeAdapter(gson, TextView.class, this.errorText).write(writer, this.errorText);
        }
        if ((Object) this != this.timerText) {
            nameWriter.writeName(writer, 2477);
            _GsonUtil.getTypeAdapter(gson, TextView.class, this.timerText).write(writer, this.timerText);
        }
        if ((Object) this != this.tipText) {
            nameWriter.writeName(writer, 4828);
            _GsonUtil.getTypeAdapter(gson, TextView.class, this.tipText).write(writer, this.tipText);
        }
        if ((Object) this != this.pinInput) {
            nameWriter.writeName(writer, 1381);
            _GsonUtil.getTypeAdapter(gson, PinEntryEditText.class, this.pinInput).write(writer, this.pinInput);
        }
        if ((Object) this != this.submitButton) {
            nameWriter.writeName(writer, 4665);
            _GsonUtil.getTypeAdapter(gson, Button.class, this.submitButton).write(writer, this.submitButton);
        }
        // viewModel follows the same self-reference guard as the views; it is written with the
        // adapter looked up for LoginFragment.ClickHandler.
        if ((Object) this != this.viewModel) {
            nameWriter.writeName(writer, 3729);
            _GsonUtil.getTypeAdapter(gson, LoginFragment.ClickHandler.class, this.viewModel).write(writer, this.viewModel);
        }
        // The booleans have no guard, so every object from toJsonFields carries both keys even
        // when both values are false.
        nameWriter.writeName(writer, 3969);
        writer.value(this.loading);
        nameWriter.writeName(writer, 2594);
        writer.value(this.agreed);
    }

    protected final void fromJsonField(Gson gson, JsonReader reader, int index) throws IOException {
        // The null check is done once before the switch, so the same flag drives the null branch
        // of every case.
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (index) {
            // Cases are sorted by index, not by field order. Each non-null value is read with the
            // adapter for the field's declared type and then cast back to that type.
            case 783:
                if (notNull) {
                    this.closeIcon = (ImageView) gson.getAdapter(ImageView.class).read(reader);
                    break;
                } else {
                    this.closeIcon = null;
                    reader.skipValue();
                    return;
                }
            case 1135:
                if (notNull) {
                    this.loginButton = (Button) gson.getAdapter(Button.class).read(reader);
                    break;
                } else {
                    this.loginButton = null;
                    reader.skipValue();
                    return;
                }
            case 1381:
                if (notNull) {
                    this.pinInput = (PinEntryEditText) gson.getAdapter(PinEntryEditText.class).read(reader);
                    break;
                } else {
                    this.pinInput = null;
                    reader.skipValue();
                    return;
                }
            case 1549:
                if (notNull) {
                    this.sendCodeText = (TextView) gson.getAdapter(TextView.class).read(reader);
                    break;
                } else {
                    this.sendCodeText = null;
                    reader.skipValue();
                    return;
                }
            case 1649:
                if (notNull) {
                    this.subtitleView = (TextView) gson.getAdapter(TextView.class).read(reader);
                    break;
                } else {
                    this.subtitleView = null;
                    reader.skipValue();
                    return;
                }
            case 2457:
                if (notNull) {
                    this.phoneContainer = (LinearLayout) gson.getAdapter(LinearLayout.class).read(reader);
                    break;
                } else {
                    this.phoneContainer = null;
                    reader.skipValue();
                    return;
                }
            case 2477:
                if (notNull) {
                    this.timerText = (TextView) gson.getAdapter(TextView.class).read(reader);
                    break;
                } else {
                    this.timerText = null;
                    reader.skipValue();
                    return;
                }
            // Index 2594 restores agreed, matching the key toJsonFields writes last.
            case 2594:
                if (notNull) {
                    // Unboxes the Boolean from the adapter; a null token never gets here because
                    // notNull was checked first.
                    this.agreed = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    break;
                } else {
                    // A primitive cannot hold null, so a JSON null only consumes the token and
                    // leaves agreed as it was, unlike the reference fields.
                    reader.skipValue();
                    return;
                }
            case 2712:
                if (notNull) {
                    this.hintView = (TextView) gson.getAdapter(TextView.class).read(reader);
                    break;
                } else {
                    this.hintView = null;
                    reader.skipValue();
                    return;
                }
            case 3023:
                if (notNull) {
                    this.agreementCheckBox = (AppCompatCheckBox) gson.getAdapter(AppCompatCheckBox.class).read(reader);
                    break;
                } else {
                    this.agreementCheckBox = null;
                    reader.skipValue();
                    return;
                }
            case 3424:
                if (notNull) {
                    this.phoneInput = (EditText) gson.getAdapter(EditText.class).read(reader);
                    break;
                } else {
                    this.phoneInput = null;
                    reader.skipValue();
                    return;
                }
            case 3550:
                if (notNull) {
                    this.errorText = (TextView) gson.getAdapter(TextView.class).read(reader);
                    break;
                } else {
                    this.errorText = null;
                    reader.skipValue();
                    return;
                }
            // Index 3729 restores viewModel through the adapter registered for
            // LoginFragment.ClickHandler.
            case 3729:
                if (notNull) {
                    this.viewModel = (LoginFragment.ClickHandler) gson.getAdapter(LoginFragment.ClickHandler.class).read(reader);
                    break;
                } else {
                    this.viewModel = null;
                    reader.skipValue();
                    return;
                }
            case 3863:
                if (notNull) {
                    this.clearIcon = (ImageView) gson.getAdapter(ImageView.class).read(reader);
                    break;
                } else {
                    this.clearIcon = null;
                    reader.skipValue();
                    return;
                }
            // Index 3969 restores loading, with the same null handling as agreed.
            case 3969:
                if (notNull) {
                    this.loading = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    break;
                } else {
                    reader.skipValue();
                    return;
                }
            // 4037 is the first key toJsonFields writes but sits late in this switch; the order of
            // cases has no effect on matching.
            case 4037:
                if (notNull) {
                    this.titleView = (TextView) gson.getAdapter(TextView.class).read(reader);
                    break;
                } else {
                    this.titleView = null;
                    reader.skipValue();
                    return;
                }
            case 4085:
                if (notNull) {
                    this.passwordContainer = (LinearLayout) gson.getAdapter(LinearLayout.class).read(reader);
                    break;
                } else {
                    this.passwordContainer = null;
                    reader.skipValue();
                    return;
                }
            case 4184:
                if (notNull) {
                    this.codeContainer = (LinearLayout) gson.getAdapter(LinearLayout.class).read(reader);
                    break;
                } else {
                    this.codeContainer = null;
                    reader.skipValue();
                    return;
                }
            case 4665:
                if (notNull) {
                    this.submitButton = (Button) gson.getAdapter(Button.class).read(reader);
                    break;
                } else {
                    this.submitButton = null;
                    reader.skipValue();
                    return;
                }
            case 4828:
                if (notNull) {
                    this.tipText = (TextView) gson.getAdapter(TextView.class).read(reader);
                    break;
                } else {
                    this.tipText = null;
                    reader.skipValue();
                    return;
                }
            // Any other id is skipped: the superclass writes no fields.
            default:
                // skipValue consumes the whole unknown value, nested object or array included, so
                // the next key is read from the right place.
                reader.skipValue();
                return;
        }
    }
}
