/*
 * Declares the view references and click handler that a deploy-test screen's data binding keeps,
 * and converts them to and from JSON with Gson. Each field has a fixed numeric name id.
 * toJsonFields writes the fields under those ids, and readField maps an id back to the field it
 * fills. fromJsonObject walks one JSON object and hands every entry to readField, so the two sides
 * stay symmetric only while their id tables agree. toJsonObject wraps toJsonFields in braces.
 * Subclasses can also call toJsonFields inside an object of their own and pass unknown ids down to
 * readField.
 */
package com.uc.platform.toolbox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.deploy.DeployTestFragment;

import java.io.IOException;

/**
 * Subclasses supply the views through the long constructor. The no-argument constructor leaves
 * every view field and clickHandler null until readField assigns them.
 */
public abstract class DeployTestFragmentBinding extends ViewDataBinding {


    @NonNull
    public Button clearButton;
    @NonNull
    public EditText urlEditText;
    @NonNull
    public Button upgradeButton;
    @NonNull
    public Button versionButton;
    @NonNull
    public Button actionButton;
    @NonNull
    public Button statusButton;
    @NonNull
    public Button rollbackButton;
    @NonNull
    public Button runButton;
    @NonNull
    public TextView textView;
    @NonNull
    public Button toastButton;
    @NonNull
    public Button downloadButton;

    /**
     * Not a view but the object that button clicks act through. A subclass assigns it when the
     * binding variable is set, and it is serialized last, under id 3729.
     */
    @Bindable
    protected DeployTestFragment.DeployInfoReader clickHandler;

    protected DeployTestFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        Button clearButton,
                                        EditText urlEditText,
                                        Button upgradeButton,
                                        Button versionButton,
                                        Button actionButton,
                                        Button statusButton,
                                        Button rollbackButton,
                                        Button runButton,

                                        TextView textView,
                                        Button toastButton,
                                        Button downloadButton
                                        ) {
        // The count passed to the superclass is always 0, whatever _localFieldCount holds, so no
        // observable fields are tracked by this binding.
        super(_bindingComponent, _root, 0);
        this.clearButton = clearButton;
        this.urlEditText = urlEditText;
        this.upgradeButton = upgradeButton;
        this.versionButton = versionButton;
        this.actionButton = actionButton;
        this.statusButton = statusButton;
        this.rollbackButton = rollbackButton;
        this.runButton = runButton;
        this.textView = textView;
        this.toastButton = toastButton;
        this.downloadButton = downloadButton;
    }

    /**
     * Passes a null binding component and a null root, so a binding built this way has no view
     * hierarchy behind it.
     */
    public DeployTestFragmentBinding() { super((Object) null, null, 0); }

    // reads one serialized field identified by its numeric name id
    protected final void readField(Gson reader, JsonReader in, int __name) throws IOException {
        // peek only looks at the next token without consuming it. The flag decides whether a case
        // reads the value through its Gson adapter or consumes it as a JSON null.
        boolean __nonNull = in.peek() != JsonToken.NULL;
        switch (__name) {
            // For example, id 36 fills downloadButton, which is the same id toJsonFields writes
            // for that field. Each case consumes exactly one value, so the caller's loop is left
            // at the next name.
            case 36:
                if (__nonNull) {
                    downloadButton = reader.getAdapter(Button.class).read(in);
                    return;
                }
                // On a JSON null the field is cleared and in.nextNull() is called in place of the
                // adapter, so a null entry overwrites any view already held.
                downloadButton = null;
                in.nextNull();
                return;
            case 329:
                if (__nonNull) {
                    runButton = reader.getAdapter(Button.class).read(in);
                    return;
                }
                runButton = null;
                in.nextNull();
                return;
            case 899:
                if (__nonNull) {
                    actionButton = reader.getAdapter(Button.class).read(in);
                    return;
                }
                actionButton = null;
                in.nextNull();
                return;
            case 1222:
                if (__nonNull) {
                    urlEditText = reader.getAdapter(EditText.class).read(in);
                    return;
                }
                urlEditText = null;
                in.nextNull();
                return;
            case 1990:
                if (__nonNull) {
                    statusButton = reader.getAdapter(Button.class).read(in);
                    return;
                }
                statusButton = null;
                in.nextNull();
                return;
            case 2531:
                if (__nonNull) {
                    upgradeButton = reader.getAdapter(Button.class).read(in);
                    return;
                }
                upgradeButton = null;
                in.nextNull();
                return;
            case 2688:
                if (__nonNull) {
                    textView = reader.getAdapter(TextView.class).read(in);
                    return;
                }
                textView = null;
                in.nextNull();
                return;
            case 3637:
                if (__nonNull) {
                    rollbackButton = reader.getAdapter(Button.class).read(in);
                    return;
                }
                rollbackButton = null;
                in.nextNull();
                return;
            case 3649:
                if (__nonNull) {
                    clearButton = reader.getAdapter(Button.class).read(in);
                    return;
                }
                clearButton = null;
                in.nextNull();
                return;
            case 3729:
                if (__nonNull) {
                    // The handler is read with the adapter Gson supplies for
                    // DeployTestFragment.DeployInfoReader, under the same id 3729 that
                    // toJsonFields writes last.
                    clickHandler = reader.getAdapter(DeployTestFragment.DeployInfoReader.class).read(in);
                    return;
                }
                clickHandler = null;
                in.nextNull();
                return;
            case 4136:
                if (__nonNull) {
                    toastButton = reader.getAdapter(Button.class).read(in);
                    return;
                }
                toastButton = null;
                in.nextNull();
                return;
            case 4674:
                if (__nonNull) {
                    versionButton = reader.getAdapter(Button.class).read(in);
                    return;
                }
                versionButton = null;
                in.nextNull();
                return;
            // Any other id is skipped: the superclass writes no fields.
            default:
                // skipValue consumes the whole value, including any nested object or array, so the
                // reader stays in step for the next name.
                in.skipValue();
                return;
        }
    }

    /**
     * The reader must be at the start of an object. For each name, nameReader turns the name into
     * its numeric index, and readField consumes the matching value. endObject only succeeds once
     * every entry has been consumed.
     */
    public final void fromJsonObject(Gson reader, JsonReader in, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // The index comes from nameReader reading the name, so it has to happen before
            // readField reads the value that follows.
            readField(reader, in, nameReader.nextFieldIndex(in));
        }
        in.endObject();
    }

    /**
     * Adds the enclosing braces that toJsonFields does not write itself.
     */
    public final void toJsonObject(Gson writer, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        out.beginObject();
        // Because toJsonFields opens no object of its own, a subclass can append these same
        // entries inside a larger object.
        toJsonFields(writer, out, nameWriter);
        out.endObject();
    }

    /**
     * Writes one entry per field in a fixed order: the views first, then clickHandler.
     * The name ids match the cases in readField, so both sides must
     * change together.
     */
    protected final void toJsonFields(Gson writer, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // This test only skips the entry when the field refers to this binding itself, so a null
        // field still passes and is written.
        if ((Object) this != clearButton) {
            nameWriter.writeName(out, 3649);
            Class<Button> __viewType = Button.class;
            Button __viewBean = clearButton;
            // The declared class and the current value are both handed to getTypeAdapter, and the
            // adapter it returns writes the value right after the name id.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != urlEditText) {
            nameWriter.writeName(out, 1222);
            Class<EditText> __viewType = EditText.class;
            EditText __viewBean = urlEditText;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != upgradeButton) {
            nameWriter.writeName(out, 2531);
            Class<Button> __viewType = Button.class;
            Button __viewBean = upgradeButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != versionButton) {
            nameWriter.writeName(out, 4674);
            Class<Button> __viewType = Button.class;
            Button __viewBean = versionButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != actionButton) {
            nameWriter.writeName(out, 899);
            Class<Button> __viewType = Button.class;
            Button __viewBean = actionButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != statusButton) {
            nameWriter.writeName(out, 1990);
            Class<Button> __viewType = Button.class;
            Button __viewBean = statusButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != rollbackButton) {
            nameWriter.writeName(out, 3637);
            Class<Button> __viewType = Button.class;
            Button __viewBean = rollbackButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != runButton) {
            nameWriter.writeName(out, 329);
            Class<Button> __viewType = Button.class;
            Button __viewBean = runButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != textView) {
            nameWriter.writeName(out, 2688);
            Class<TextView> __viewType = TextView.class;
            TextView __viewBean = textView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != toastButton) {
            nameWriter.writeName(out, 4136);
            Class<Button> __viewType = Button.class;
            Button __viewBean = toastButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if ((Object) this != downloadButton) {
            nameWriter.writeName(out, 36);
            Class<Button> __viewType = Button.class;
            Button __viewBean = downloadButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        // clickHandler is written after all eleven view fields. Its id 3729 must stay in step with
        // the matching case in readField.
        if ((Object) this != clickHandler) {
            nameWriter.writeName(out, 3729);
            Class<DeployTestFragment.DeployInfoReader> __handlerType = DeployTestFragment.DeployInfoReader.class;
            DeployTestFragment.DeployInfoReader __handlerBean = clickHandler;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __handlerType, __handlerBean).write(out, __handlerBean);
        }
    }

}
