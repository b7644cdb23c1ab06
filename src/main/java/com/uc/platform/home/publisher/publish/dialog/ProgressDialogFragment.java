/*
 * Shows a modal upload-progress dialog. It plays a looping Lottie animation, displays a percentage
 * and has a close button that notifies a listener before dismissing. Callers push progress as a
 * fraction through setProgress once the fragment is added. writeFields and readFields turn the two
 * view references and the listener into JSON and back, driven by ProgressDialogTypeAdapter.
 */
package com.uc.platform.home.publisher.publish.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;

import java.io.IOException;

public class ProgressDialogFragment extends DialogFragment {
    private ImageView closeButton;
    private TextView progressText;
    /**
     * Receives onClose when the close button is pressed. It may stay null, in which case a press
     * only dismisses the dialog.
     */
    public ProgressListener listener;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the XML root layout params are not applied.
        View view = inflater.inflate(R.layout.publisher_publish_progress_fragment_layout, null);
        if (view == null) {
            return null;
        }
        closeButton = view.findViewById(R.id.iv_publisher_progress_dialog_close);
        progressText = view.findViewById(R.id.tv_publisher_progress_dialog_upload);

        LottieAnimationView progressIv = view.findViewById(R.id.lottie_publisher_progress);
        // The animation and its images load from the app's assets under lottie/publisherLoading.
        // The repeat count makes it loop until the view goes away.
        progressIv.setAnimation("lottie/publisherLoading/data.json");
        progressIv.setImageAssetsFolder("lottie/publisherLoading/images/");
        progressIv.setRepeatCount(LottieDrawable.INFINITE);
        progressIv.playAnimation();

        // progressText is already assigned at this point, so the label starts at 0 percent.
        setProgress(0);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog cannot be closed by back press or by a touch outside it, so the user
            // leaves through the close button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // The close handler is wrapped in ThrottledClickListener rather than set directly.
        closeButton.setOnClickListener(new ThrottledClickListener(this::onCloseClick));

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
        // Only the background is made transparent. Unlike the other dialogs, the window's width
        // and gravity are left unchanged.
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
    }

    public final void setProgress(float progress) {
        // A call made before the fragment is added, or before the view exists, is dropped and not
        // replayed later.
        if(!isAdded()) {
            return;
        }
        if (progressText == null) {
            return;
        }
        // The fraction is clamped to 0..1 and then cast down to whole percent. For example, 0.456
        // gives 45, -0.2 gives 0 and 1.7 gives 100. A NaN passes both checks and casts to 0.
        progress = progress < 0 ? 0 : progress;
        progress = progress > 1 ? 1f : progress;
        progressText.setText(getString(R.string.publisher_publish_upload_progress, (int) (progress * 100f)));
    }

    private void onCloseClick(View view) {
        // The listener is notified first, and then the dialog is dismissed whether or not a
        // listener exists.
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    // Writes each field under its optimized name index; a field pointing back to this dialog is not written.
    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        jsonWriter.beginObject();
        // An ImageView or TextView can never be this fragment, so both view fields are always
        // written. Only the listener check can skip a field.
        if ((Object) this != closeButton) {
            nameWriter.writeName(jsonWriter, 4025);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, closeButton).write(jsonWriter, closeButton);
        }
        if ((Object) this != progressText) {
            nameWriter.writeName(jsonWriter, 1001);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, progressText).write(jsonWriter, progressText);
        }
        if ((Object) this != listener) {
            nameWriter.writeName(jsonWriter, 2586);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ProgressListener.class, listener).write(jsonWriter, listener);
        }
        // There is no clicked flag here, so the object holds at most these three fields.
        jsonWriter.endObject();
    }

    // Reads the fields by their optimized name index; unknown indices go to the inherited handler.
    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // Each case checks for a JSON null and consumes it with nextNull, setting the field to
            // null.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 1001:
                    if (hasValue) {
                        progressText = gson.getAdapter(TextView.class).read(jsonReader);
                    } else {
                        progressText = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2586:
                    if (hasValue) {
                        listener = gson.getAdapter(ProgressListener.class).read(jsonReader);
                    } else {
                        listener = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 4025:
                    if (hasValue) {
                        closeButton = gson.getAdapter(ImageView.class).read(jsonReader);
                    } else {
                        closeButton = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // The value under an unrecognised index is skipped whole, which keeps the
                    // reader aligned on the next name.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }

    /**
     * onClose has no default body, so every implementation must supply it.
     */
    public interface ProgressListener {
        void onClose();
    }
}
