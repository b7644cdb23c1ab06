/*
 * Holds the shared state of one permission flow: the host activity or fragment, the requested
 * permissions, result sets and listeners. It issues the actual system requests through a
 * PermissionFragment found by tag in the host's fragment manager. Handlers call requestPermissions
 * or requestBackgroundLocation, which attach this request and the handler to that fragment before
 * requesting with code 1 or 2. writeJson and readJson serialize each field as a JSON object whose
 * names are numeric ids passed to the name writer and returned by the field-index reader, and each
 * field uses the same id in both directions.
 */
package com.app.permission.request;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.app.permission.callback.ExplanationListener;
import com.app.permission.callback.RationaleListener;
import com.app.permission.callback.ResultListener;
import com.app.permission.callback.SettingsListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class PermissionRequest {
    /**
     * Host activity; when only a fragment is given to the constructor, it is taken from that
     * fragment.
     */
    FragmentActivity activity;
    /**
     * MultiPermissionRequest checks each of these and may pass the whole set to
     * requestPermissions.
     */
    Set<String> permissions;
    Set<String> extraPermissions;
    /**
     * When non-null, this fragment's child fragment manager hosts the invisible fragment instead
     * of the activity's manager.
     */
    Fragment fragment;
    Dialog dialog;
    /**
     * BackgroundLocationRequest runs its step only when this is true.
     */
    boolean needsBackground;
    /**
     * MultiPermissionRequest reads and clears this to take its rationale branch once.
     */
    boolean shownRationale;
    boolean backgroundRequested;
    /**
     * sdkVersion and grantResultCode start at -1 in the main constructor but keep Java's default 0
     * through the no-argument one.
     */
    int sdkVersion;
    int grantResultCode;
    /**
     * MultiPermissionRequest adds the permissions that are already held here when its step runs.
     */
    Set<String> grantedPermissions;
    /**
     * Receives the missing permissions when MultiPermissionRequest takes its rationale branch.
     */
    Set<String> deniedPermissions;
    Set<String> permanentlyDeniedPermissions;
    Set<String> rationalePermissions;
    Set<String> pendingPermissions;
    public ResultListener resultCallback;
    /**
     * A non-null rationale or explanation listener is what sends both handlers into their
     * rationale branches.
     */
    RationaleListener rationaleCallback;
    ExplanationListener explanationCallback;
    SettingsListener settingsCallback;

    /**
     * Result sets start empty and both counters at -1. The activity falls back to
     * fragment.getActivity() only when none is given, and that can still be null if the fragment
     * is not attached.
     */
    public PermissionRequest(FragmentActivity fragmentActivity, Fragment fragment, Set<String> set, boolean needsBackground, Set<String> myPermissions) {
        this.shownRationale = false;
        this.backgroundRequested = false;
        this.sdkVersion = -1;
        this.grantResultCode = -1;
        this.grantedPermissions = new HashSet<>();
        this.deniedPermissions = new HashSet<>();
        this.permanentlyDeniedPermissions = new HashSet<>();
        this.rationalePermissions = new HashSet<>();
        this.pendingPermissions = new HashSet<>();
        this.activity = fragmentActivity;
        this.fragment = fragment;
        if (fragmentActivity == null && fragment != null) {
            this.activity = fragment.getActivity();
        }
        this.permissions = set;
        this.needsBackground = needsBackground;
        this.extraPermissions = myPermissions;
    }

    final void requestPermissions(Set<String> set, PermissionCallback permissionCallback) {
        // The fragment is shared, so the latest call's request and callback replace any earlier
        // ones.
        PermissionFragment permissionFragment = this.getInvisibleFragment();
        permissionFragment.permissionRequest = this;
        permissionFragment.callback = permissionCallback;
        // Request code 1 keeps these requests apart from the background-location request, which
        // uses 2.
        permissionFragment.requestPermissions(set.toArray(new String[0]), 1);
    }

    final void requestBackgroundLocation(PermissionCallback permissionCallback) {
        PermissionFragment permissionFragment = this.getInvisibleFragment();
        permissionFragment.permissionRequest = this;
        permissionFragment.callback = permissionCallback;
        // Only the background location permission is requested here, under request code 2.
        permissionFragment.requestPermissions(new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, 2);
    }

    private FragmentManager getFragmentManager() {
        Fragment fragment = this.fragment;
        // Example: a request built with a fragment uses fragment.getChildFragmentManager(); one
        // built with only an activity uses activity.getSupportFragmentManager().
        return fragment != null ? fragment.getChildFragmentManager() : this.activity.getSupportFragmentManager();
    }

    private PermissionFragment getInvisibleFragment() {
        FragmentManager fragmentManager = this.getFragmentManager();
        // Reusing the fragment found under this tag keeps a single invisible fragment per fragment
        // manager across requests.
        Fragment fragment = fragmentManager.findFragmentByTag("InvisibleFragment");
        if (fragment != null) {
            return (PermissionFragment)fragment;
        }
        PermissionFragment permissionFragment = new PermissionFragment();
        // commitNowAllowingStateLoss adds the fragment synchronously, so it is attached before the
        // caller invokes requestPermissions on it. It also does not throw if the host state was
        // already saved.
        fragmentManager.beginTransaction().add(permissionFragment, "InvisibleFragment").commitNowAllowingStateLoss();
        return permissionFragment;
    }

    /**
     * Writes the request as one JSON object. Reference fields go through the adapter that
     * _GsonUtil.getTypeAdapter picks for their declared type or token and current value.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // a reference field is written only when it does not point back to this object
        if ((Object) this != this.activity) {
            // Each id passed to writeName is the key readJson's switch uses for the same field;
            // changing it on one side alone would make that field be skipped on read.
            nameWriter.writeName(jsonWriter, 2216);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FragmentActivity.class, this.activity).write(jsonWriter, this.activity);
        }
        if ((Object) this != this.fragment) {
            nameWriter.writeName(jsonWriter, 4875);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Fragment.class, this.fragment).write(jsonWriter, this.fragment);
        }
        if ((Object) this != this.dialog) {
            nameWriter.writeName(jsonWriter, 558);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Dialog.class, this.dialog).write(jsonWriter, this.dialog);
        }
        if ((Object) this != this.permissions) {
            nameWriter.writeName(jsonWriter, 2964);
            // Set fields pass a fresh type token so the adapter is chosen for Set<String> rather
            // than a raw Set.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new PermissionSetToken(), this.permissions).write(jsonWriter, this.permissions);
        }
        if ((Object) this != this.extraPermissions) {
            nameWriter.writeName(jsonWriter, 1458);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ExtraPermissionSetToken(), this.extraPermissions).write(jsonWriter, this.extraPermissions);
        }
        // Primitive fields have no null or self-reference case, so they are written every time
        // with their current values.
        nameWriter.writeName(jsonWriter, 3827);
        jsonWriter.value(this.needsBackground);
        nameWriter.writeName(jsonWriter, 4681);
        jsonWriter.value(this.shownRationale);
        nameWriter.writeName(jsonWriter, 4595);
        jsonWriter.value(this.backgroundRequested);
        nameWriter.writeName(jsonWriter, 3381);
        jsonWriter.value(this.sdkVersion);
        nameWriter.writeName(jsonWriter, 3901);
        jsonWriter.value(this.grantResultCode);
        if ((Object) this != this.grantedPermissions) {
            nameWriter.writeName(jsonWriter, 621);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new GrantedPermissionSetToken(), this.grantedPermissions).write(jsonWriter, this.grantedPermissions);
        }
        if ((Object) this != this.deniedPermissions) {
            nameWriter.writeName(jsonWriter, 477);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new DeniedPermissionSetToken(), this.deniedPermissions).write(jsonWriter, this.deniedPermissions);
        }
        if ((Object) this != this.permanentlyDeniedPermissions) {
            nameWriter.writeName(jsonWriter, 3217);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new PermanentlyDeniedSetToken(), this.permanentlyDeniedPermissions).write(jsonWriter, this.permanentlyDeniedPermissions);
        }
        if ((Object) this != this.rationalePermissions) {
            nameWriter.writeName(jsonWriter, 4165);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new RationalePermissionSetToken(), this.rationalePermissions).write(jsonWriter, this.rationalePermissions);
        }
        if ((Object) this != this.pendingPermissions) {
            nameWriter.writeName(jsonWriter, 4128);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new PendingPermissionSetToken(), this.pendingPermissions).write(jsonWriter, this.pendingPermissions);
        }
        if ((Object) this != this.resultCallback) {
            nameWriter.writeName(jsonWriter, 1285);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ResultListener.class, this.resultCallback).write(jsonWriter, this.resultCallback);
        }
        if ((Object) this != this.rationaleCallback) {
            nameWriter.writeName(jsonWriter, 1266);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RationaleListener.class, this.rationaleCallback).write(jsonWriter, this.rationaleCallback);
        }
        if ((Object) this != this.explanationCallback) {
            nameWriter.writeName(jsonWriter, 410);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ExplanationListener.class, this.explanationCallback).write(jsonWriter, this.explanationCallback);
        }
        if ((Object) this != this.settingsCallback) {
            nameWriter.writeName(jsonWriter, 2773);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, SettingsListener.class, this.settingsCallback).write(jsonWriter, this.settingsCallback);
        }
        jsonWriter.endObject();
    }

    /**
     * Reads fields in whatever order they appear, choosing the field by the numeric index returned
     * for each name. Unknown indexes are skipped, so extra keys do not fail the read, and fields
     * absent from the JSON keep their current values.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        boolean hasValue;
        while (true) {
            if (!jsonReader.hasNext()) {
                jsonReader.endObject();
                return;
            }
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // The null check is done before the switch so each case either reads a value or
            // consumes the null with nextNull; an unconsumed null would leave the reader on a
            // value when the next name is expected.
            if (jsonReader.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            switch (fieldIndex) {
                default: {
                    jsonReader.skipValue();
                    continue;
                }
                case 410: {
                    if (hasValue) {
                        this.explanationCallback = (ExplanationListener)gson.getAdapter(ExplanationListener.class).read(jsonReader);
                        continue;
                    }
                    // An explicit JSON null clears a reference field, unlike the primitive cases,
                    // which keep their value.
                    this.explanationCallback = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 477: {
                    if (hasValue) {
                        // The set read by Gson's adapter replaces whatever set the field held
                        // before, such as the HashSet made by the main constructor.
                        this.deniedPermissions = (Set)gson.getAdapter(new DeniedPermissionSetToken()).read(jsonReader);
                        continue;
                    }
                    this.deniedPermissions = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 558: {
                    if (hasValue) {
                        this.dialog = (Dialog)gson.getAdapter(Dialog.class).read(jsonReader);
                        continue;
                    }
                    this.dialog = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 621: {
                    if (hasValue) {
                        this.grantedPermissions = (Set)gson.getAdapter(new GrantedPermissionSetToken()).read(jsonReader);
                        continue;
                    }
                    this.grantedPermissions = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 1266: {
                    if (hasValue) {
                        this.rationaleCallback = (RationaleListener)gson.getAdapter(RationaleListener.class).read(jsonReader);
                        continue;
                    }
                    this.rationaleCallback = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 1285: {
                    if (hasValue) {
                        this.resultCallback = (ResultListener)gson.getAdapter(ResultListener.class).read(jsonReader);
                        continue;
                    }
                    this.resultCallback = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 1458: {
                    if (hasValue) {
                        this.extraPermissions = (Set)gson.getAdapter(new ExtraPermissionSetToken()).read(jsonReader);
                        continue;
                    }
                    this.extraPermissions = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 2216: {
                    if (hasValue) {
                        this.activity = (FragmentActivity)gson.getAdapter(FragmentActivity.class).read(jsonReader);
                        continue;
                    }
                    this.activity = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 2773: {
                    if (hasValue) {
                        this.settingsCallback = (SettingsListener)gson.getAdapter(SettingsListener.class).read(jsonReader);
                        continue;
                    }
                    this.settingsCallback = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 2964: {
                    if (hasValue) {
                        this.permissions = (Set)gson.getAdapter(new PermissionSetToken()).read(jsonReader);
                        continue;
                    }
                    this.permissions = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 3217: {
                    if (hasValue) {
                        this.permanentlyDeniedPermissions = (Set)gson.getAdapter(new PermanentlyDeniedSetToken()).read(jsonReader);
                        continue;
                    }
                    this.permanentlyDeniedPermissions = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 3381: {
                    if (hasValue) {
                        try {
                            // nextInt throws NumberFormatException for numbers that do not fit an
                            // int, for example 1.5 or 3000000000, and this is rethrown as
                            // JsonSyntaxException so callers see a Gson parse error.
                            this.sdkVersion = jsonReader.nextInt();
                            continue;
                        }
                        catch (NumberFormatException numberFormatException) {
                            throw new JsonSyntaxException(numberFormatException);
                        }
                    }
                    // A null for an int field is consumed and ignored, leaving sdkVersion as it
                    // was: -1 after the main constructor or 0 after the no-argument one.
                    jsonReader.nextNull();
                    continue;
                }
                case 3827: {
                    if (hasValue) {
                        // The Boolean is unboxed into the primitive field; null tokens never reach
                        // this line because they take the nextNull branch.
                        this.needsBackground = (Boolean)gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    jsonReader.nextNull();
                    continue;
                }
                case 3901: {
                    if (hasValue) {
                        try {
                            this.grantResultCode = jsonReader.nextInt();
                            continue;
                        }
                        catch (NumberFormatException numberFormatException) {
                            throw new JsonSyntaxException(numberFormatException);
                        }
                    }
                    jsonReader.nextNull();
                    continue;
                }
                case 4128: {
                    if (hasValue) {
                        this.pendingPermissions = (Set)gson.getAdapter(new PendingPermissionSetToken()).read(jsonReader);
                        continue;
                    }
                    this.pendingPermissions = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 4165: {
                    if (hasValue) {
                        this.rationalePermissions = (Set)gson.getAdapter(new RationalePermissionSetToken()).read(jsonReader);
                        continue;
                    }
                    this.rationalePermissions = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 4595: {
                    if (hasValue) {
                        this.backgroundRequested = (Boolean)gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    jsonReader.nextNull();
                    continue;
                }
                case 4681: {
                    if (hasValue) {
                        this.shownRationale = (Boolean)gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    jsonReader.nextNull();
                    continue;
                }
                // Index 4875 leaves the switch without a continue and falls through to the code
                // after it, which reads the fragment field; every other index continues the loop
                // inside its own case.
                case 4875: 
            }
            if (hasValue) {
                this.fragment = (Fragment)gson.getAdapter(Fragment.class).read(jsonReader);
                continue;
            }
            this.fragment = null;
            jsonReader.nextNull();
        }
    }

    // used by the JSON adapter
    public PermissionRequest() {
    }
}
