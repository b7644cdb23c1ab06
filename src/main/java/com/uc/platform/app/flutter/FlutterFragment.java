/*
 * Flutter page fragment, registered under a router path, that also acts as the framework's managed
 * fragment. It holds the environment, the argument bundle, the result listener and a pending flag,
 * names its host activity, and hides the soft keyboard on request. It also writes its own state as
 * JSON for Gson using numeric field indices. writeFields puts each field under an index,
 * deserialize reads the indices back, and readField maps each index to a field, so the two lists
 * of indices must stay paired. The subclasses reuse both methods and change only the host class or
 * the transparency.
 */
package com.uc.platform.app.flutter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.framework.base.FragmentEnvironment;
import com.uc.platform.framework.base.IResultListener;
import com.uc.platform.framework.base.ManagedFragment;

import java.io.IOException;

@Route(path = "/flutter/flutterFragment")
public class FlutterFragment extends com.idlefish.flutterboost.containers.a_2 implements ManagedFragment {
    private FragmentEnvironment environment;
    private Bundle mBundle = new Bundle();
    private IResultListener resultListener;
    /**
     * Backs isPending and setPending, and is written and read under index 1006.
     */
    private boolean visible;

    @Override
    public final String getName() {
        return getClass().getName();
    }

    @Override
    public final boolean isStandalone() {
        super.onBackPressed();
        return true;
    }

    @Override
    public final boolean isPending() {
        return this.visible;
    }

    @Override
    public final void setPending(boolean pending) {
        this.visible = pending;
    }

    /**
     * These four int fields are what the enter, exit, pop-enter and pop-exit animation getters
     * return. Each is stored as a plain JSON number under its own index: 386, 3672, 3068 and 3993.
     */
    public int requestCode;
    @Override
    public final int getEnterAnim() {
        return this.requestCode;
    }

    public int windowMode;
    @Override
    public final int getExitAnim() {
        return this.windowMode;
    }

    public int loadState;
    @Override
    public final int getPopEnterAnim() {
        return this.loadState;
    }

    public int pageStyle;
    @Override
    public final int getPopExitAnim() {
        return this.pageStyle;
    }

    @Override
    public final Bundle getFragmentArgs() {
        return this.mBundle;
    }

    @Override
    public final void setFragmentArgs(Bundle args) {
        this.mBundle = args;
    }

    @Override
    public final void setResultListener(IResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public final void hideKeyboard() {
        // Uses the activity from the framework environment first. It falls back to the fragment's
        // own activity when the environment or its activity is null.
        Activity activity = this.environment != null ? this.environment.getCurrentActivity() : null;
        if (activity == null) {
            activity = getActivity();
        }
        // Nothing happens when no view has focus, when that view has no window token, or when the
        // input method manager is missing or not active.
        if (activity != null && activity.getCurrentFocus() != null) {
            android.os.IBinder token = activity.getCurrentFocus().getWindowToken();
            if (token != null) {
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    // A flags value of 0 hides the keyboard no matter how it was shown.
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }
    }

    @Override
    public final void setEnvironment(FragmentEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public final FragmentEnvironment getEnvironment() {
        return this.environment;
    }

    @Override
    public Class getHostClass() {
        // Subclasses override this to be hosted by MultiFlutterActivity or
        // FullDialogFlutterActivity instead.
        return FlutterActivity.class;
    }

    protected final void readField(Gson gson, JsonReader jsonReader, int readFieldNumber) throws IOException {
        // The null check runs before the dispatch. For the int and boolean fields, a JSON null is
        // consumed and the field keeps its current value. For the three object fields, a null also
        // clears the field.
        boolean hasValue = jsonReader.peek() != JsonToken.NULL;
        switch (readFieldNumber) {
            case 386:
                if (hasValue) {
                    try {
                        this.requestCode = jsonReader.nextInt();
                        return;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                jsonReader.nextNull();
                return;
            case 1006:
                if (hasValue) {
                    // Reading through Gson's Boolean adapter, instead of calling nextBoolean, also
                    // accepts a quoted "true" or "false".
                    this.visible = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    return;
                } else {
                    jsonReader.nextNull();
                    return;
                }
            case 1611:
                if (hasValue) {
                    // The Bundle, the environment and the listener are each read with whatever
                    // adapter Gson has for that type.
                    this.mBundle = (Bundle) gson.getAdapter(Bundle.class).read(jsonReader);
                    return;
                }
                this.mBundle = null;
                jsonReader.nextNull();
                return;
            case 3068:
                if (hasValue) {
                    try {
                        this.loadState = jsonReader.nextInt();
                        return;
                    } catch (NumberFormatException e2) {
                        throw new JsonSyntaxException(e2);
                    }
                }
                jsonReader.nextNull();
                return;
            case 3672:
                if (hasValue) {
                    try {
                        this.windowMode = jsonReader.nextInt();
                        return;
                    } catch (NumberFormatException e22) {
                        throw new JsonSyntaxException(e22);
                    }
                }
                jsonReader.nextNull();
                return;
            case 3882:
                if (hasValue) {
                    this.resultListener = (IResultListener) gson.getAdapter(IResultListener.class).read(jsonReader);
                    return;
                }
                this.resultListener = null;
                jsonReader.nextNull();
                return;
            case 3993:
                if (hasValue) {
                    try {
                        this.pageStyle = jsonReader.nextInt();
                        return;
                    } catch (NumberFormatException e222) {
                        throw new JsonSyntaxException(e222);
                    }
                }
                jsonReader.nextNull();
                return;
            case 4502:
                if (hasValue) {
                    this.environment = (FragmentEnvironment) gson.getAdapter(FragmentEnvironment.class).read(jsonReader);
                    return;
                }
                this.environment = null;
                jsonReader.nextNull();
                return;
            default:
                // Any index not handled here is passed, with gson and the reader, to the inherited
                // j.
                j(gson, jsonReader, readFieldNumber);
                return;
        }
    }

    /**
     * Writes this fragment as a single JSON object. FlutterFragmentAdapter calls this method,
     * while each subclass adapter uses its own wrapper around writeFields.
     */
    public final void serialize(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter registeredNameWriter)
            throws IOException {
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, registeredNameWriter);
        jsonWriter.endObject();
    }

    protected final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter registeredNameWriter)
            throws IOException {
        // The primitive fields are written every time, in the order 1006, 386, 3672, 3068, 3993,
        // so a default 0 or false is written too.
        registeredNameWriter.writeName(jsonWriter, 1006);
        jsonWriter.value(this.visible);
        registeredNameWriter.writeName(jsonWriter, 386);
        jsonWriter.value(this.requestCode);
        registeredNameWriter.writeName(jsonWriter, 3672);
        jsonWriter.value(this.windowMode);
        registeredNameWriter.writeName(jsonWriter, 3068);
        jsonWriter.value(this.loadState);
        registeredNameWriter.writeName(jsonWriter, 3993);
        jsonWriter.value(this.pageStyle);
        if ((Object) this != this.environment) {
            registeredNameWriter.writeName(jsonWriter, 4502);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FragmentEnvironment.class, this.environment)
                    .write(jsonWriter, this.environment);
        }
        if ((Object) this != this.mBundle) {
            registeredNameWriter.writeName(jsonWriter, 1611);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Bundle.class, this.mBundle).write(jsonWriter, this.mBundle);
        }
        if ((Object) this != this.resultListener) {
            registeredNameWriter.writeName(jsonWriter, 3882);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, IResultListener.class, this.resultListener)
                    .write(jsonWriter, this.resultListener);
        }
        // Then passes the same writer and name writer to the inherited bk; serialize closes the
        // object afterwards.
        bk(gson, jsonWriter, registeredNameWriter);
    }

    public final void deserialize(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The optimized reader turns each JSON name into the index that readField switches on.
            // Each handled case consumes exactly one value, which keeps this loop in step with the
            // object.
            readField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }
}
