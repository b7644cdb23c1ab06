/*
 * Shows a cancel/confirm dialog docked to the bottom of the screen and reports button clicks and
 * dismissal to an optional DialogCallback. onCreateView inflates the layout and fills its texts
 * from the package-visible title, subTitle, confirmText and cancelText fields, so these must be
 * set before the view is created to have any effect. The button handlers set actionTaken and then
 * call the callback, and onStart sizes and places the window. toJsonRoot and fromJsonRoot convert
 * the fields to and from a JSON object whose names are numeric indices, and the two methods must
 * agree on every index.
 */
package com.uc.platform.webcontainer;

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

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CommonDialogFragment extends DialogFragment {
    private AppCompatButton cancelButton;
    private AppCompatButton confirmButton;
    /**
     * Optional. Every use checks it for null, so without a listener a button click only sets
     * actionTaken.
     */
    DialogCallback listener;
    /**
     * A null or empty value keeps whatever text the layout defines, because onCreateView calls
     * setText only when TextUtils.isEmpty is false.
     */
    String title, confirmText, cancelText, subTitle;
    /**
     * Written only by the two click handlers and by fromJsonRoot, and onDismiss does not read it,
     * so it just records that a button was pressed.
     */
    boolean actionTaken;

    @Nullable
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载弹层的布局
        View view = inflater.inflate(R.layout.web_container_commmon_dialog, null);
        // If inflation returned null, the method returns null and no buttons are wired.
        if (view != null) {
            cancelButton = view.findViewById(R.id.btn_publisher_publish_exit_cancel);
            confirmButton = view.findViewById(R.id.btn_publisher_publish_exit_confirm);
            if (!TextUtils.isEmpty(title)) {
                ((TextView) view.findViewById(R.id.tv_publisher_publish_exit_title)).setText(title);
            }
            // The subtitle view is shown only when there is text, so without one it keeps the
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(subTitle)) {
                TextView subTitleView = view.findViewById(R.id.tv_publisher_publish_exit_sub_title);
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(subTitle);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                confirmButton.setText(confirmText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }
            // Neither handler dismisses the dialog, so it stays open after a click unless the
            // listener or other code closes it.
            cancelButton.setOnClickListener(v -> {
                actionTaken = true;
                if (listener != null) {
                    listener.onCancel();
                }
            });
            confirmButton.setOnClickListener(v -> {
                actionTaken = true;
                if (listener != null) {
                    listener.onConfirm();
                }
            });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Before a dialog or its window exists there is nothing to style, so the method returns
        // without changing the layout.
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int gravity = Gravity.BOTTOM;

        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT width with BOTTOM gravity stretches the dialog across the screen and pins
        // it to the bottom edge.
        params.width = width;
        params.gravity = gravity;
        window.setAttributes(params);
        if (window.getDecorView() != null) {
            // 取消View本身的Padding
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // This runs for every dismissal, whatever caused it, and it is separate from the button
        // callbacks, so a listener cannot rely on onCancel or onConfirm having been called first.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Writes each field as a name index followed by its value, and the indices must match the
     * cases in fromJsonRoot. Null strings are written as JSON null, and actionTaken is always
     * written.
     */
    public final void toJsonRoot(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter)
            throws IOException {
        writer.beginObject();
        // A fragment can never be the same object as one of its buttons, so this branch always
        // runs and the field is passed to the adapter from _GsonUtil even when it is null.
        if ((Object) this != this.cancelButton) {
            jsonWriter.writeName(writer, 2455);
            final Class<AppCompatButton> clazz = AppCompatButton.class;
            final AppCompatButton value = this.cancelButton;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.confirmButton) {
            jsonWriter.writeName(writer, 3248);
            final Class<AppCompatButton> clazz = AppCompatButton.class;
            final AppCompatButton value = this.confirmButton;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        // This check can fail when a subclass implements DialogCallback and is set as its own
        // listener. In that case the listener is left out, so the fragment is not written inside
        // itself.
        if (this != this.listener) {
            jsonWriter.writeName(writer, 2586);
            final Class<DialogCallback> clazz = DialogCallback.class;
            final DialogCallback value = this.listener;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }
        if ((Object) this != this.title) {
            jsonWriter.writeName(writer, 1559);
            writer.value(this.title);
        }
        if ((Object) this != this.confirmText) {
            jsonWriter.writeName(writer, 3764);
            writer.value(this.confirmText);
        }
        if ((Object) this != this.cancelText) {
            jsonWriter.writeName(writer, 251);
            writer.value(this.cancelText);
        }
        if ((Object) this != this.subTitle) {
            jsonWriter.writeName(writer, 1883);
            writer.value(this.subTitle);
        }
        jsonWriter.writeName(writer, 1906);
        writer.value(this.actionTaken);
        writer.endObject();
    }

    /**
     * Fields may come in any order. A JSON null clears an object field but leaves actionTaken as
     * it was, and any other index is skipped.
     */
    public final void fromJsonRoot(Gson gson, JsonReader reader, _OptimizedJsonReader jsonFieldReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            final int fieldIndex = jsonFieldReader.nextFieldIndex(reader);
            // This is worked out once, before the switch. Each case then either reads the value or
            // skips it, so exactly one value is consumed for each name and the loop stays on the
            // name/value order.
            final boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 251: {
                    if (notNull) {
                        // A boolean token is turned into text, so a true value under index 251
                        // sets cancelText to the string "true". nextString also accepts numbers
                        // and returns their text.
                        this.cancelText = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.cancelText = null;
                        reader.skipValue();
                    }
                    break;
                }
                case 1559: {
                    if (notNull) {
                        this.title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.title = null;
                        reader.skipValue();
                    }
                    break;
                }
                case 1883: {
                    if (notNull) {
                        this.subTitle = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.subTitle = null;
                        reader.skipValue();
                    }
                    break;
                }
                case 1906: {
                    if (notNull) {
                        // notNull guarantees a value, so the boxed Boolean from the adapter is
                        // never null when it is unboxed into the primitive.
                        this.actionTaken = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.skipValue();
                    }
                    break;
                }
                case 2455: {
                    if (notNull) {
                        this.cancelButton = gson.getAdapter(AppCompatButton.class).read(reader);
                    } else {
                        this.cancelButton = null;
                        reader.skipValue();
                    }
                    break;
                }
                case 2586: {
                    if (notNull) {
                        this.listener = gson.getAdapter(DialogCallback.class).read(reader);
                    } else {
                        this.listener = null;
                        reader.skipValue();
                    }
                    break;
                }
                case 3248: {
                    if (notNull) {
                        this.confirmButton = gson.getAdapter(AppCompatButton.class).read(reader);
                    } else {
                        this.confirmButton = null;
                        reader.skipValue();
                    }
                    break;
                }
                case 3764: {
                    if (notNull) {
                        this.confirmText = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.confirmText = null;
                        reader.skipValue();
                    }
                    break;
                }
                // An index matched by no case is skipped, so extra names in the input are ignored
                // instead of causing a failure.
                default: {
                    reader.skipValue();
                    break;
                }
            }
        }
        reader.endObject();
    }

    /**
     * onCancel and onConfirm are called only from the button clicks, and onDismiss only from the
     * fragment's onDismiss. A click alone triggers just one of the first two.
     */
    public interface DialogCallback {
        void onCancel();

        void onConfirm();

        void onDismiss();
    }
}
