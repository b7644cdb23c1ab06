/*
 * Shows a non-cancelable loading dialog with a looping Lottie animation and a cancel button while
 * a PublishSecondEditViewModel, started from the host activity's intent, does its work. The view
 * model reports back through two LiveData streams, a boolean success and an Intent. Either stream,
 * the cancel button or a missing activity ends in dismissal with a report to resultListener.
 * writeJson and readJson copy the three fields to and from JSON by numeric id.
 */
package com.uc.platform.home.publisher.publish.secondedit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.util.NetworkRequest;

import java.io.IOException;

public class SecondEditDialogFragment extends DialogFragment {

  private PublishSecondEditViewModel viewModel;

  private ImageView cancelView;

  /**
   * May stay null; every dismiss path then skips the callback but still closes the dialog.
   */
  public OnResultListener resultListener;

  public interface OnResultListener {

    /**
     * The empty default body lets implementers ignore results; intent is non-null only when it
     * came from the view model's intent stream, and then success is true.
     */
    default void onResult(boolean success, @Nullable Intent intent) {}
  }

  @Nullable
  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View contentView =
        inflater.inflate(
            R.layout.publisher_publish_second_edit_fragment_layout,null);
    if (contentView == null) {
      return null;
    }
    cancelView =
        contentView.findViewById(
            R.id.iv_publisher_publish_second_edit_cancel);
    final LottieAnimationView loadingView =
        contentView.findViewById(
            R.id.lottie_publisher_publish_second_edit_loading);
    // The animation and its images come from the app's assets and loop without end.
    loadingView.setAnimation("lottie/publisherLoading/data.json");
    loadingView.setImageAssetsFolder("lottie/publisherLoading/images/");
    loadingView.setRepeatCount(LottieDrawable.INFINITE);
    loadingView.playAnimation();
    final Dialog rootDialog = getDialog();
    if (rootDialog != null) {
      // Neither the back key nor an outside touch can close the dialog, so in this code it closes
      // only through dismissWithResult or dismissWithIntent.
      rootDialog.setCancelable(false);
      rootDialog.setCanceledOnTouchOutside(false);
    }
    cancelView.setOnClickListener(new ThrottledClickListener(v -> { onCancelClicked(v); }));
    return contentView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final Activity activity = getActivity();
    if (activity == null) {
      // Without an activity there is no intent to start from, so the caller is told of failure at
      // once.
      dismissWithResult(false);
      return;
    }
    viewModel = new ViewModelProvider(this).get(PublishSecondEditViewModel.class);
    viewModel.getSuccessLiveData().observe(this, this::dismissWithResult);
    // The intent stream is created here if the view model has none, because observing a null field
    // would throw NullPointerException.
    if (viewModel.intentLiveData == null) {
      viewModel.intentLiveData = new MutableLiveData<>();
    }
    viewModel.intentLiveData.observe(this, this::dismissWithIntent);
    // The view model is scoped to this fragment, so it outlives a recreated view, and
    // initFromIntent runs again each time a new view is created.
    viewModel.initFromIntent(activity.getIntent());
  }

  @Override
  public void onStart() {
    super.onStart();
    final Dialog rootDialog = getDialog();
    if (rootDialog == null) {
      return;
    }
    final Window window = rootDialog.getWindow();
    if (window == null) {
      return;
    }
    // A transparent window background replaces the dialog's default one, so only the layout's own
    // content shows.
    window.setBackgroundDrawable(
        new ColorDrawable(
            ContextCompat.getColor(
                requireContext(), R.color.transparent)));
  }

  private void dismissWithResult(boolean result) {
    if (resultListener != null) {
      resultListener.onResult(result, null);
    }
    dismiss();
  }

  private void dismissWithIntent(@Nullable Intent intent) {
    if (resultListener != null) {
      // Success follows whether an intent arrived: an Intent gives onResult(true, intent), and
      // null gives onResult(false, null).
      resultListener.onResult(intent != null, intent);
    }
    dismiss();
  }

  private void onCancelClicked(View v) {
    if (viewModel != null) {
      // A null or empty tag is skipped, as TextUtils.isEmpty treats both as empty.
      if (!TextUtils.isEmpty(viewModel.requestTag)) {
        NetworkRequest.cancelRequest(viewModel.requestTag);
      }
      // The view model's other pending work is the pictures' download group.
      if (viewModel.downloader != null) {
        viewModel.downloader.cancel();
        // Clearing the field after cancel keeps a second click from cancelling the same group
        // again.
        viewModel.downloader = null;
      }
    }
    dismissWithResult(false);
  }

  public final void writeJson(
      Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
      throws IOException {
    writer.beginObject();
    // A field never refers to this object, so these fields are written even when null.
    if ((Object) this != cancelView) {
      optimizedJsonWriter.writeName(writer, 624);
      // The ids 624, 2586 and 402 written here are the same ones readJson dispatches on for
      // cancelView, resultListener and viewModel.
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageView.class, cancelView).write(writer, cancelView);
    }
    if (this != resultListener) {
      optimizedJsonWriter.writeName(writer, 2586);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, OnResultListener.class, resultListener)
          .write(writer, resultListener);
    }
    if ((Object) this != viewModel) {
      optimizedJsonWriter.writeName(writer, 402);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PublishSecondEditViewModel.class, viewModel)
          .write(writer, viewModel);
    }
    writer.endObject();
  }

  public final void readJson(
      Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
      throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
      boolean notNull = reader.peek() != JsonToken.NULL;
      switch (fieldIndex) {
        case 402:
          // A JSON null clears the field and consumes the token; any other value is built by
          // Gson's adapter for the declared type.
          if (notNull) {
            viewModel =
                (PublishSecondEditViewModel)
                    gson.getAdapter(PublishSecondEditViewModel.class).read(reader);
          } else {
            viewModel = null;
            reader.nextNull();
          }
          break;
        case 624:
          if (notNull) {
            cancelView = (ImageView) gson.getAdapter(ImageView.class).read(reader);
          } else {
            cancelView = null;
            reader.nextNull();
          }
          break;
        case 2586:
          if (notNull) {
            resultListener =
                (OnResultListener) gson.getAdapter(OnResultListener.class).read(reader);
          } else {
            resultListener = null;
            reader.nextNull();
          }
          break;
        default:
          // Any other id is skipped: the superclass writes no fields.
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
  }
}
