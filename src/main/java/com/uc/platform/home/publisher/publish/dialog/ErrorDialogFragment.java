/*
 * Shows a full-width error dialog pinned to the bottom of the screen. Its title, message and
 * confirm label come from public fields that the caller sets before the view is built, and each
 * confirm press is passed to an optional listener. writeFields and readFields turn these fields
 * into JSON and back, view references included. ErrorDialogTypeAdapter drives both methods with a
 * shared Gson instance and a name-index writer and reader. A confirm press is recorded in clicked,
 * which is serialized too.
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

public class ErrorDialogFragment extends DialogFragment {
    /**
     * Title, message and button label are read only in onCreateView. A null or empty value keeps
     * the layout's own text, and a change made after the view exists is not shown.
     */
    public String mTitle;
    public String mContent;
    /**
     * Assigned in onCreateView and null before it, so code outside must not touch it before the
     * view is created.
     */
    public TextView contentView;
    public String confirmText;
    public ErrorListener listener;
    private AppCompatButton confirmButton;
    /**
     * Set to true on a confirm press and never reset in this class. It is written and read under
     * index 1906.
     */
    private boolean clicked = false;

    /**
     * onConfirm has an empty default body, so an implementation may leave it out and the press
     * then does nothing beyond setting clicked.
     */
    public interface ErrorListener {
        default void onConfirm() { }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root's XML layout params are not applied.
        // Width and gravity are set on the window in onStart instead.
        View view = inflater.inflate(R.layout.publisher_publish_error_dialog_fragment_layout, null);
        if (view == null) {
            return null;
        }
        confirmButton = view.findViewById(R.id.btn_publisher_publish_error_ok);
        contentView = view.findViewById(R.id.tv_publisher_publish_error_content);
        // The title TextView is looked up only when there is a title to show.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView titleTv = view.findViewById(R.id.tv_publisher_publish_error_title);
            titleTv.setText(mTitle);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if(!TextUtils.isEmpty(mContent)){
            contentView.setText(mContent);
        }
        // The button does not dismiss the dialog itself. Closing it after confirm is left to the
        // listener or the caller.
        confirmButton.setOnClickListener(this::onConfirmClick);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and then the window
        // styling is skipped.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // This runs on every start. The window is stretched to full width and anchored to the
        // bottom, decor padding is removed so content reaches the edges, and a transparent
        // background lets the layout draw its own shape.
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
        // Only the superclass runs here; the listener is not told about a dismissal.
        super.onDismiss(dialog);
    }

    private void onConfirmClick(View view) {
        // clicked is set before the callback, so the listener already sees true.
        clicked = true;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    // Writes each field under its optimized name index; a field pointing back to this dialog is not written.
    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        jsonWriter.beginObject();
        // A String or a view can never be this fragment, so those fields are always written. Only
        // the listener comparison can skip a field, when a subclass of this dialog acts as its own
        // listener.
        if ((Object) this != confirmButton) {
            // The adapter for the view is the one _GsonUtil picks from the declared class and the
            // current value. A null field is handed to that adapter as is.
            nameWriter.writeName(jsonWriter, 3248);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AppCompatButton.class, confirmButton).write(jsonWriter, confirmButton);
        }
        if ((Object) this != listener) {
            nameWriter.writeName(jsonWriter, 2586);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ErrorListener.class, listener).write(jsonWriter, listener);
        }
        if ((Object) this != mTitle) {
            nameWriter.writeName(jsonWriter, 3019);
            // JsonWriter.value writes a JSON null for a null string, so the name is still present
            // in the output.
            jsonWriter.value(mTitle);
        }
        if ((Object) this != mContent) {
            nameWriter.writeName(jsonWriter, 2728);
            jsonWriter.value(mContent);
        }
        if ((Object) this != contentView) {
            nameWriter.writeName(jsonWriter, 1977);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, contentView).write(jsonWriter, contentView);
        }
        if ((Object) this != confirmText) {
            nameWriter.writeName(jsonWriter, 3764);
            jsonWriter.value(confirmText);
        }
        // clicked has no identity check and is always written last, as a JSON boolean.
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
            // The null check is made once, before the switch. Each case then consumes a null
            // itself with nextNull, so the reader moves past it.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 1906:
                    // A JSON null for clicked keeps the current value instead of clearing it,
                    // because the field is a primitive.
                    if (hasValue) {
                        clicked = gson.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 1977:
                    if (hasValue) {
                        // Views and the listener are rebuilt by whatever adapter Gson holds for
                        // the declared type.
                        contentView = gson.getAdapter(TextView.class).read(jsonReader);
                    } else {
                        contentView = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2586:
                    if (hasValue) {
                        listener = gson.getAdapter(ErrorListener.class).read(jsonReader);
                    } else {
                        listener = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2728:
                    if (hasValue) {
                        // A boolean token is turned into text, so true becomes "true". A number is
                        // returned as its text by nextString, while an object or array here makes
                        // nextString throw.
                        mContent = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        mContent = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 3019:
                    if (hasValue) {
                        mTitle = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        mTitle = null;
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
                    // skipValue consumes the whole value of an unrecognised index, nested content
                    // included, so the loop lands on the next name.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
