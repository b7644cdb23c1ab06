/*
 * Shows a page with two buttons for when media access is missing. One asks for external storage
 * read and write permissions through PermissionX and posts whether all were granted to the
 * activity-scoped SelectorViewModel. The other opens the system app-details settings page and logs
 * an analytics click. The fragment also writes its three fields to JSON and reads them back by
 * numeric indices, which writeToJson and readFromJson must share; base-class fields go through
 * writeJsonFields and readJsonField.
 */
package com.uc.platform.home.publisher.selector.authorize;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.framework.util.Analytics;
import com.permissionx.guolindev.PermissionX;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.selector.SelectorViewModel;
import com.uc.platform.home.publisher.stats.PostStats;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class AuthorizeFragment extends JsonSerializableBase {

    /**
     * Set in onCreateView; both stay null if inflation returns null.
     */
    private AppCompatButton unauthorizedCameraButton;
    private AppCompatButton unauthorizedPermissionButton;

    /**
     * Assigned only in onViewCreated, so requestAuthorization depends on the view having been
     * created first.
     */
    private SelectorViewModel selectorViewModel;

    /**
     * Inflates with a null root, hence the InflateParams suppression, so the root's layout params
     * are not resolved against container. On a null view, no listeners are attached.
     */
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup container,
        @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.publisher_selector_authorize_fragment_layout, null);
        if (view != null) {
            unauthorizedCameraButton = view.findViewById(R.id.btn_publisher_selector_unauthorized_camera);
            unauthorizedPermissionButton = view.findViewById(R.id.btn_publisher_selector_unauthorized_permission);
            // consumeTouch always returns true, so touches on the page background stop here
            // instead of reaching views underneath.
            view.setOnTouchListener(AuthorizeFragment::consumeTouch);
            // The camera button starts the storage permission request, while the permission button
            // sends the user to settings instead of asking again.
            unauthorizedCameraButton.setOnClickListener(this::requestAuthorization);
            unauthorizedPermissionButton.setOnClickListener(this::openAppSettings);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this returns the same SelectorViewModel instance that the
        // activity's other fragments use, and the permission result reaches them.
        this.selectorViewModel = new ViewModelProvider(requireActivity()).get(SelectorViewModel.class);
    }

    /**
     * Starts the details settings screen for this app's own package, as a package:<package name>
     * uri. It then reports the click with the common post stats parameters plus auth set to no.
     */
    private void openAppSettings(final View view) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + requireContext().getPackageName()));
        requireActivity().startActivity(localIntent);
        Map values = new HashMap<>();
        values.put("auth", "no");
        Map<String, String> map = PostStats.commonParams();
        // putAll runs after commonParams, so auth=no replaces any auth entry already in the common
        // map.
        map.putAll(values);
        Analytics.statControl("page_foodie_postselect", "post_inner_click", "foodie", "postselect", "auth", "auth", map);
    }

    /**
     * postValue may be called from any thread and delivers on the main thread; allGranted is false
     * if either permission is denied.
     */
    private void requestAuthorization(final View view) {
        // The view model has no activity to ask from, so the page asks (PermissionX) and hands
        // the answer to the view model's permission state.
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
            .request((allGranted, granted, denied) -> selectorViewModel.getPermissionLiveData().postValue(allGranted));
    }

    // Field numbers are the indices used by the optimized Gson name table.
    public final void writeToJson(final Gson gson, final JsonWriter jsonWriter, final _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // Writes a single object with the three own fields by index first, then the base-class
        // fields via writeJsonFields, before endObject closes it.
        jsonWriter.beginObject();
        // A field is written only when it isn't this very object, so a self-reference cannot
        // recurse. The adapter lookup receives both the declared class and the current value.
        if ((Object) this != unauthorizedCameraButton) {
            optimizedJsonWriter.writeName(jsonWriter, 4856);
            _GsonUtil.getTypeAdapter(gson, AppCompatButton.class, unauthorizedCameraButton).write(jsonWriter, unauthorizedCameraButton);
        }
        if ((Object) this != unauthorizedPermissionButton) {
            optimizedJsonWriter.writeName(jsonWriter, 4181);
            _GsonUtil.getTypeAdapter(gson, AppCompatButton.class, unauthorizedPermissionButton).write(jsonWriter, unauthorizedPermissionButton);
        }
        if ((Object) this != selectorViewModel) {
            optimizedJsonWriter.writeName(jsonWriter, 402);
            _GsonUtil.getTypeAdapter(gson, SelectorViewModel.class, selectorViewModel).write(jsonWriter, selectorViewModel);
        }
        writeJsonFields(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /**
     * Reads name/value pairs until the object ends. nextFieldIndex maps each name to the index
     * writeToJson used, so changing an index on only one side sends that field to readJsonField
     * instead.
     */
    public final void readFromJson(final Gson gson, final JsonReader jsonReader, final _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // Checked before the switch because a null must still be consumed: the field is set to
            // null, and skipValue moves past the token.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 4856:
                    if (hasValue) {
                        unauthorizedCameraButton = gson.getAdapter(AppCompatButton.class).read(jsonReader);
                    } else {
                        unauthorizedCameraButton = null;
                        jsonReader.skipValue();
                    }
                    break;
                case 4181:
                    if (hasValue) {
                        unauthorizedPermissionButton = gson.getAdapter(AppCompatButton.class).read(jsonReader);
                    } else {
                        unauthorizedPermissionButton = null;
                        jsonReader.skipValue();
                    }
                    break;
                case 402:
                    if (hasValue) {
                        selectorViewModel = gson.getAdapter(SelectorViewModel.class).read(jsonReader);
                    } else {
                        selectorViewModel = null;
                        jsonReader.skipValue();
                    }
                    break;
                // Indices not handled here go to the base class's readJsonField, which has to
                // consume the value so the next nextFieldIndex sees a name.
                default:
                    readJsonField(gson, jsonReader, fieldIndex);
                    break;
            }
        }
        jsonReader.endObject();
    }

    /**
     * Always true, so every touch on the root view counts as handled.
     */
    private static boolean consumeTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
