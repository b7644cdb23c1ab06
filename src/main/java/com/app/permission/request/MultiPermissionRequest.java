/*
 * Handles the main runtime-permission step. It copies permissions that are already held into the
 * shared grantedPermissions set and collects the rest. It then either finishes, records the rest
 * as denied after a rationale, or has the PermissionRequest request the whole permissions set with
 * itself as callback. Its result callback requests the union of granted permissions and the
 * returned names.
 */
package com.app.permission.request;

import com.app.permission.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MultiPermissionRequest
extends PermissionHandler {
    public MultiPermissionRequest(PermissionRequest permissionRequest) {
        super(permissionRequest);
    }

    @Override
    public final void request() {
        // Example: with permissions {CAMERA, RECORD_AUDIO} and only CAMERA held, CAMERA is added
        // to grantedPermissions and notGranted becomes [RECORD_AUDIO].
        List<String> notGranted = new ArrayList<>();
        for (String permission : this.permissionRequest.permissions) {
            if (PermissionUtils.isGranted(this.permissionRequest.activity, permission)) {
                this.permissionRequest.grantedPermissions.add(permission);
                continue;
            }
            notGranted.add(permission);
        }
        // If nothing is missing, no system request is needed.
        if (notGranted.isEmpty()) {
            super.finish();
            return;
        }
        // shownRationale is cleared on entry, so a later call takes the request branch; the
        // missing permissions go to deniedPermissions instead of being requested.
        if (this.permissionRequest.shownRationale && (this.permissionRequest.rationaleCallback != null || this.permissionRequest.explanationCallback != null)) {
            this.permissionRequest.shownRationale = false;
            this.permissionRequest.deniedPermissions.addAll(notGranted);
            if (this.permissionRequest.explanationCallback == null) {
                return;
            }
        } else {
            this.permissionRequest.requestPermissions(this.permissionRequest.permissions, this);
        }
    }

    @Override
    public final void onPermissionsResult(List<String> list) {
        // Copying keeps grantedPermissions itself unchanged while the returned names join the new
        // request.
        HashSet<String> hashSet = new HashSet<>(this.permissionRequest.grantedPermissions);
        hashSet.addAll(list);
        this.permissionRequest.requestPermissions(hashSet, this);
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
            int n = fieldIndexReader.nextFieldIndex(jsonReader);
            this.readField(gson, jsonReader, n);
        }
    }

    public MultiPermissionRequest() {
    }
}
