/*
 * Shows a full-width two-button dialog at the bottom of the screen. Its title and both button
 * labels come from public fields that the caller sets before the view is built. Confirm and cancel
 * presses set clicked and call the matching listener method, and every dismissal also calls the
 * listener's onDismiss. writeFields and readFields turn the fields, view references included, into
 * JSON and back; StoragePermissionDialog is the type ExitDialogTypeAdapter drives. Index 3248,
 * 2586, 3764 and 1906 name the fields called confirmButton, listener, confirmText and clicked
 * here, the same fields that carry those indices in ErrorDialogFragment.
 */
package com.uc.platform.home.publisher.publish.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;

import java.io.IOException;

public class StoragePermissionDialog extends DialogFragment {
    /**
     * The title and labels are applied only in onCreateView. Null or empty text keeps the layout's
     * defaults.
     */
    public String title;
    public String cancelText;
    public String confirmText;
    public Listener listener;
    private AppCompatButton confirmButton;
    private AppCompatButton cancelButton;
    /**
     * Set by either button and never reset. It stays false when the dialog is closed any other
     * way, such as a back press or a touch outside, since cancelling is not disabled in this
     * class.
     */
    public boolean clicked = false;

    /**
     * All three methods have empty default bodies, so an implementation overrides only the events
     * it needs.
     */
    public interface Listener {
        default void onConfirm() { }
        default void onCancel() { }
        default void onDismiss() { }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the window sizing in onStart decides width and
        // position.
        View view = inflater.inflate(R.layout.publisher_publish_exit_fragment_layout, null);
        if (view == null) {
            return null;
        }
        cancelButton = view.findViewById(R.id.btn_publisher_publish_exit_cancel);
        confirmButton = view.findViewById(R.id.btn_publisher_publish_exit_confirm);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = view.findViewById(R.id.tv_publisher_publish_exit_title);
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        // Neither button dismisses the dialog by itself. Closing it after a press is up to the
        // listener or the caller.
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // This runs on each start: full width, bottom gravity, no decor padding and a transparent
        // background, the same styling ErrorDialogFragment applies.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        if (window.getDecorView() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener hears onDismiss after the superclass has handled the dismissal, on every
        // dismissal path, including one that follows a button press.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void onConfirmClick(View view) {
        // clicked is set before the callback, so a listener that dismisses the dialog inside
        // onConfirm already sees true.
        clicked = true;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        // Cancel sets the same flag as confirm, so clicked tells a button press apart from other
        // closing, not which button was used.
        clicked = true;
        if (listener != null) {
            listener.onCancel();
        }
    }

    // Writes each field under its optimized name index; a field pointing back to this dialog is not written.
    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        jsonWriter.beginObject();
        // Strings and buttons can never be this fragment, so those fields are always written. Only
        // the listener check can skip a field, when a subclass of this dialog is its own listener.
        if ((Object) this != cancelButton) {
            nameWriter.writeName(jsonWriter, 2455);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AppCompatButton.class, cancelButton).write(jsonWriter, cancelButton);
        }
        if ((Object) this != confirmButton) {
            nameWriter.writeName(jsonWriter, 3248);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AppCompatButton.class, confirmButton).write(jsonWriter, confirmButton);
        }
        if ((Object) this != listener) {
            nameWriter.writeName(jsonWriter, 2586);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Listener.class, listener).write(jsonWriter, listener);
        }
        if ((Object) this != title) {
            nameWriter.writeName(jsonWriter, 1559);
            // A null string is written as a JSON null under its index rather than being left out.
            jsonWriter.value(title);
        }
        if ((Object) this != confirmText) {
            nameWriter.writeName(jsonWriter, 3764);
            jsonWriter.value(confirmText);
        }
        if ((Object) this != cancelText) {
            nameWriter.writeName(jsonWriter, 251);
            jsonWriter.value(cancelText);
        }
        // clicked is always written, last, as a JSON boolean.
        nameWriter.writeName(jsonWriter, 1906);
        jsonWriter.value(clicked);
        jsonWriter.endObject();
    }

    // Reads the fields by their optimized name index; unknown indices go to the inherited handler.
    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 251:
                    if (hasValue) {
                        // A boolean token becomes the text "true" or "false", and a number comes
                        // back as its text. An object or array makes nextString throw.
                        cancelText = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        cancelText = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1559:
                    if (hasValue) {
                        title = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        title = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1906:
                    if (hasValue) {
                        // A JSON null for clicked is consumed and leaves the flag as it was,
                        // because a primitive cannot hold null.
                        clicked = gson.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 2455:
                    if (hasValue) {
                        // The buttons and the listener are rebuilt by whatever adapter Gson holds
                        // for the declared class.
                        cancelButton = gson.getAdapter(AppCompatButton.class).read(jsonReader);
                    } else {
                        cancelButton = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2586:
                    if (hasValue) {
                        listener = gson.getAdapter(Listener.class).read(jsonReader);
                    } else {
                        listener = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 3248:
                    if (hasValue) {
                        confirmButton = gson.getAdapter(AppCompatButton.class).read(jsonReader);
                    } else {
                        confirmButton = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 3764:
                    if (hasValue) {
                        confirmText = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        confirmText = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // The value under an unknown index is skipped whole, so reading goes on with
                    // the next name until endObject.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
