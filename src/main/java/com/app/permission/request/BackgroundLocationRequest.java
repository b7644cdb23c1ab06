/*
 * Handles the background-location step of a permission flow. It finishes at once unless background
 * access was asked for and a foreground location permission is held; otherwise it has the shared
 * PermissionRequest request background location with itself as callback. Its JSON form is an
 * object whose fields come from the inherited writeFields and readField.
 */
package com.app.permission.request;

import com.app.permission.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackgroundLocationRequest
extends PermissionHandler {
    public BackgroundLocationRequest(PermissionRequest permissionRequest) {
        super(permissionRequest);
    }

    @Override
    public final void request() {
        // The non-short-circuit | evaluates both isGranted calls; either fine or coarse location
        // being granted is enough.
        if (!(this.permissionRequest.needsBackground && (PermissionUtils.isGranted(this.permissionRequest.activity, "android.permission.ACCESS_FINE_LOCATION") | PermissionUtils.isGranted(this.permissionRequest.activity, "android.permission.ACCESS_COARSE_LOCATION")))) {
            super.finish();
            return;
        }
        if (this.permissionRequest.rationaleCallback != null || this.permissionRequest.explanationCallback != null) {
            List list = new ArrayList();
            list.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            return;
        }
        this.onPermissionsResult(null);
    }

    @Override
    public final void onPermissionsResult(List<String> list) {
        // The list is ignored, which is why request can pass null here.
        this.permissionRequest.requestBackgroundLocation(this);
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        this.writeFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (true) {
            if (!jsonReader.hasNext()) {
                jsonReader.endObject();
                return;
            }
            // readField fills the field picked by this index, one index per name read.
            int n = fieldIndexReader.nextFieldIndex(jsonReader);
            this.readField(gson, jsonReader, n);
        }
    }

    public BackgroundLocationRequest() {
    }
}
