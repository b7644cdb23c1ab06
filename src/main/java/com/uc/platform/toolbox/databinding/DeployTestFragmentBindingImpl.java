/*
 * Concrete binding for the deploy-test screen. mapBindings collects the layout's views into a
 * twelve-slot array, and the constructor passes them to the base class. The constructor also
 * creates one PositionClickListener per button, each with its own index, and executeBindings
 * attaches those listeners once a full invalidation is pending. Every click comes back through
 * onItemClick, which acts through the current clickHandler: it starts background tasks, runs
 * Tinker patch operations, or shows toasts. dirtyFlags is shared between threads and is only read
 * or changed inside synchronized(this). toJsonBindings and fromJsonBindings add this class's own
 * state around the base class's JSON fields.
 */
package com.uc.platform.toolbox.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.BindingIds;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.click.PositionClickListener;
import com.uc.platform.toolbox.deploy.ActionTask;
import com.uc.platform.toolbox.deploy.DeployTestFragment;
import com.uc.platform.toolbox.deploy.DownloadUrlTask;
import com.uc.platform.toolbox.deploy.RunTask;
import com.uc.tinker.upgrade.TinkerPatcher;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.IOException;

public class DeployTestFragmentBindingImpl extends DeployTestFragmentBinding implements PositionClickListener.Callback {

    /**
     * Null because the layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Views found by id are placed at slots 10 and 11 of the bindings array, where the
        // constructor casts them to EditText and TextView. The other slots are filled by
        // mapBindings from the layout.
        viewIdMap.put(R.id.et_upgrade_url, 10);
        viewIdMap.put(R.id.textView, 11);
    }

    /**
     * Bit 0x2 is set by invalidateAll and bit 0x1 by setVariable. executeBindings acts only on
     * 0x2.
     */
    private long dirtyFlags;
    @NonNull
    private ConstraintLayout rootLayout;
    @Nullable
    private View.OnClickListener runListener;
    @Nullable
    private View.OnClickListener toastListener;
    @Nullable
    private View.OnClickListener upgradeListener;
    @Nullable
    private View.OnClickListener actionListener;
    @Nullable
    private View.OnClickListener downloadListener;
    @Nullable
    private View.OnClickListener rollbackListener;
    @Nullable
    private View.OnClickListener statusListener;
    @Nullable
    private View.OnClickListener clearListener;
    @Nullable
    private View.OnClickListener versionListener;

    public DeployTestFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array: slot 0 is the root layout and slots 1 through 11
        // are the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }

    private DeployTestFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers line up with the click indices below. For example, slot 1 is downloadButton
        // and gets PositionClickListener index 1, and slot 8 is clearButton and gets index 8. This
        // holds for every button in slots 1 to 9.
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (EditText) bindings[10]
                , (Button) bindings[3]
                , (Button) bindings[9]
                , (Button) bindings[4]
                , (Button) bindings[7]
                , (Button) bindings[2]
                , (Button) bindings[5]
                , (TextView) bindings[11]
                , (Button) bindings[6]
                , (Button) bindings[1]
        );
        // Starts with all bits set. The invalidateAll call at the end of the constructor then
        // overwrites this with 0x2.
        this.dirtyFlags = -1L;
        this.clearButton.setTag(null);
        this.upgradeButton.setTag(null);
        this.versionButton.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusButton.setTag(null);
        this.rollbackButton.setTag(null);
        this.runButton.setTag(null);
        this.toastButton.setTag(null);
        this.downloadButton.setTag(null);
        // root tag
        setRootTag(root);
        // listeners
        runListener = new PositionClickListener(this, 5);
        toastListener = new PositionClickListener(this, 6);
        upgradeListener = new PositionClickListener(this, 3);
        actionListener = new PositionClickListener(this, 4);
        downloadListener = new PositionClickListener(this, 1);
        rollbackListener = new PositionClickListener(this, 2);
        statusListener = new PositionClickListener(this, 7);
        clearListener = new PositionClickListener(this, 8);
        versionListener = new PositionClickListener(this, 9);
        // Runs last so that all nine listeners exist before the rebind it requests attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, so any pending 0x1 bit is replaced by 0x2 rather than
            // kept.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that setVariable and invalidateAll write under, so a change
            // made on another thread is seen here.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // Only the clickHandler variable id is accepted. Any other id returns false and changes
        // nothing.
        if (BindingIds.clickHandler == variableId) {
            clickHandler = (DeployTestFragment.DeployInfoReader) variable;
            synchronized (this) {
                // Only bit 0x1 is set here, and executeBindings ignores that bit. Even so, a new
                // handler still takes effect, because onItemClick reads clickHandler at click
                // time.
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BindingIds.clickHandler);
            super.requestRebind();
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being bound sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // For example, after only setVariable the flags are 0x1 and nothing here runs. After
        // invalidateAll they are 0x2 and all nine listeners are attached.
        if ((dirtyFlags & 0x2L) != 0) {
            clearButton.setOnClickListener(clearListener);
            upgradeButton.setOnClickListener(upgradeListener);
            versionButton.setOnClickListener(versionListener);
            actionButton.setOnClickListener(actionListener);
            statusButton.setOnClickListener(statusListener);
            rollbackButton.setOnClickListener(rollbackListener);
            runButton.setOnClickListener(runListener);
            toastButton.setOnClickListener(toastListener);
            downloadButton.setOnClickListener(downloadListener);
        }
    }

    /**
     * Writes one object holding the root layout, the nine listeners under their own ids,
     * dirtyFlags under id 28, and then the base class fields. fromJsonBindings reads these same
     * ids.
     */
    public final void toJsonBindings(Gson writer, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        out.beginObject();
        if ((Object) this != rootLayout) {
            nameWriter.writeName(out, 4407);
            Class<ConstraintLayout> __viewType = ConstraintLayout.class;
            ConstraintLayout __viewBean = rootLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __viewType, __viewBean).write(out, __viewBean);
        }
        if (this != runListener) {
            nameWriter.writeName(out, 2813);
            Class<View.OnClickListener> __onclickClass = View.OnClickListener.class;
            View.OnClickListener __onclickObj = runListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __onclickClass, __onclickObj).write(out, __onclickObj);
        }
        if (this != toastListener) {
            nameWriter.writeName(out, 2835);
            Class<View.OnClickListener> __onclickClass = View.OnClickListener.class;
            View.OnClickListener __onclickObj = toastListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __onclickClass, __onclickObj).write(out, __onclickObj);
        }
        if (this != upgradeListener) {
            nameWriter.writeName(out, 2816);
            Class<View.OnClickListener> __onclickClass = View.OnClickListener.class;
            View.OnClickListener __onclickObj = upgradeListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __onclickClass, __onclickObj).write(out, __onclickObj);
        }
        if (this != actionListener) {
            nameWriter.writeName(out, 2815);
            Class<View.OnClickListener> __onclickClass = View.OnClickListener.class;
            View.OnClickListener __onclickObj = actionListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __onclickClass, __onclickObj).write(out, __onclickObj);
        }
        if (this != downloadListener) {
            nameWriter.writeName(out, 2823);
            Class<View.OnClickListener> __onclickClass = View.OnClickListener.class;
            View.OnClickListener __onclickObj = downloadListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __onclickClass, __onclickObj).write(out, __onclickObj);
        }
        if (this != rollbackListener) {
            nameWriter.writeName(out, 2820);
            Class<View.OnClickListener> __onclickClass = View.OnClickListener.class;
            View.OnClickListener __onclickObj = rollbackListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __onclickClass, __onclickObj).write(out, __onclickObj);
        }
        if (this != statusListener) {
            nameWriter.writeName(out, 2834);
            Class<View.OnClickListener> __onclickClass = View.OnClickListener.class;
            View.OnClickListener __onclickObj = statusListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __onclickClass, __onclickObj).write(out, __onclickObj);
        }
        if (this != clearListener) {
            nameWriter.writeName(out, 2833);
            Class<View.OnClickListener> __onclickClass = View.OnClickListener.class;
            View.OnClickListener __onclickObj = clearListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __onclickClass, __onclickObj).write(out, __onclickObj);
        }
        if (this != versionListener) {
            nameWriter.writeName(out, 2981);
            Class<View.OnClickListener> __onclickClass = View.OnClickListener.class;
            View.OnClickListener __onclickObj = versionListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __onclickClass, __onclickObj).write(out, __onclickObj);
        }
        // dirtyFlags is written with no condition, boxed as a Long.
        nameWriter.writeName(out, 28);
        Class<Long> __longClass = long.class;
        Long __longObj = dirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(writer, __longClass, __longObj).write(out, __longObj);
        // The base fields go inside this same object rather than into a nested one, which is why
        // fromJsonBindings passes ids it does not know to readField.
        toJsonFields(writer, out, nameWriter);
        out.endObject();
    }

    /**
     * The reader must be at the start of an object. Every id not handled in the switch below,
     * including all the base class ids, is passed to readField, which reads or skips that value.
     */
    public final void fromJsonBindings(Gson reader, JsonReader in, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        // Each name is handled by the inner switch. A consumed value jumps to the next name
        // through the fields label. A null value leaves the switch and reaches the in.nextNull() call
        // after it.
        in.beginObject();
        fields:
        while (in.hasNext()) {
            int __name = nameReader.nextFieldIndex(in);
            // This inner loop runs only once per name: each case either continues the outer loop
            // or breaks out to nextNull and then breaks the loop.
            while (true) {
                boolean __nonNull = in.peek() != JsonToken.NULL;
                switch (__name) {
                    case 28:
                        if (__nonNull) {
                            // On a JSON null, dirtyFlags is left as it was, because this case
                            // breaks without assigning anything. The listener cases below set
                            // their field to null instead.
                            dirtyFlags = reader.getAdapter(Long.class).read(in);
                            continue fields;
                        }
                        break;
                    case 280:
                    // Values under ids 280 and 430 are consumed without being stored, whether they
                    // are null or not.
                    case 430:
                        // the values of these name ids are skipped
                        in.skipValue();
                        continue fields;
                    case 2813:
                        if (__nonNull) {
                            runListener = reader.getAdapter(View.OnClickListener.class).read(in);
                            continue fields;
                        }
                        runListener = null;
                        break;
                    case 2815:
                        if (__nonNull) {
                            actionListener = reader.getAdapter(View.OnClickListener.class).read(in);
                            continue fields;
                        }
                        actionListener = null;
                        break;
                    case 2816:
                        if (__nonNull) {
                            upgradeListener = reader.getAdapter(View.OnClickListener.class).read(in);
                            continue fields;
                        }
                        upgradeListener = null;
                        break;
                    case 2820:
                        if (__nonNull) {
                            rollbackListener = reader.getAdapter(View.OnClickListener.class).read(in);
                            continue fields;
                        }
                        rollbackListener = null;
                        break;
                    case 2823:
                        if (__nonNull) {
                            downloadListener = reader.getAdapter(View.OnClickListener.class).read(in);
                            continue fields;
                        }
                        downloadListener = null;
                        break;
                    case 2833:
                        if (__nonNull) {
                            clearListener = reader.getAdapter(View.OnClickListener.class).read(in);
                            continue fields;
                        }
                        clearListener = null;
                        break;
                    case 2834:
                        if (__nonNull) {
                            statusListener = reader.getAdapter(View.OnClickListener.class).read(in);
                            continue fields;
                        }
                        statusListener = null;
                        break;
                    case 2835:
                        if (__nonNull) {
                            toastListener = reader.getAdapter(View.OnClickListener.class).read(in);
                            continue fields;
                        }
                        toastListener = null;
                        break;
                    case 2981:
                        if (__nonNull) {
                            versionListener = reader.getAdapter(View.OnClickListener.class).read(in);
                            continue fields;
                        }
                        versionListener = null;
                        break;
                    case 4407:
                        if (__nonNull) {
                            rootLayout = reader.getAdapter(ConstraintLayout.class).read(in);
                            continue fields;
                        }
                        rootLayout = null;
                        break;
                    default:
                        // readField consumes the value itself, so control goes straight to the
                        // next name and skips the nextNull call.
                        readField(reader, in, __name);
                        continue fields;
                }
                // Consumes the JSON null token for every case that broke out of the switch.
                in.nextNull();
                break;
            }
        }
        in.endObject();
    }

    // the index is the id each listener was created with in the constructor
    @Override
    public final void onItemClick(int index) {
        switch (index) {
            case 1: {
                // Each case reads clickHandler once into a local and does nothing when it is null,
                // so clicks that come before setVariable are ignored.
                DeployTestFragment.DeployInfoReader __infoReader = this.clickHandler;
                boolean __infoBean = __infoReader != null ? true : false;
                if (__infoBean) {
                    // The URL is read from the fragment's binding at click time and handed,
                    // together with the handler, to a DownloadUrlTask that runs on the background
                    // executor.
                    String url = DeployTestFragment.getBinding(__infoReader.fragment).urlEditText.getText().toString();
                    String tag = DeployTestFragment.TAG;
                    new StringBuilder("get url:").append(url);
                    BackgroundExecutor.execute(new DownloadUrlTask(__infoReader, url));
                }
                break;
            }
            case 2: {
                DeployTestFragment.DeployInfoReader __infoReader = this.clickHandler;
                boolean __infoBean = __infoReader != null ? true : false;
                if (__infoBean) {
                    // Rollback logs a message, cleans the patch through TinkerApplicationHelper
                    // using the patcher's mApplicationLike, and then shows a long toast asking for
                    // a restart.
                    TinkerPatcher patcher = TinkerPatcher.getInstance();
                    com.tencent.tinker.lib.util.TinkerLog.i(TinkerPatcher.TAG, "force rollback");
                    com.tencent.tinker.lib.tinker.TinkerApplicationHelper.cleanPatch(patcher.mApplicationLike);
                    Toast.makeText(__infoReader.fragment.getContext(), "rollback, please restart",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 3: {
                DeployTestFragment.DeployInfoReader __infoReader = this.clickHandler;
                boolean __infoBean = __infoReader != null ? true : false;
                if (__infoBean) {
                    // upgrade runs on the calling thread, before the short toast is shown.
                    TinkerPatcher.getInstance().upgrade();
                    Toast.makeText(__infoReader.fragment.getContext(), "force upgrade", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4: {
                DeployTestFragment.DeployInfoReader __infoReader = this.clickHandler;
                boolean __infoBean = __infoReader != null ? true : false;
                if (__infoBean) {
                    // The task receives the handler and runs on the background executor, not on
                    // the clicking thread.
                    BackgroundExecutor.execute(new ActionTask(__infoReader));
                }
                break;
            }
            case 5: {
                DeployTestFragment.DeployInfoReader __infoReader = this.clickHandler;
                boolean __infoBean = __infoReader != null ? true : false;
                if (__infoBean) {
                    BackgroundExecutor.execute(new RunTask(__infoReader));
                }
                break;
            }
            case 6: {
                DeployTestFragment.DeployInfoReader __infoReader = this.clickHandler;
                boolean __infoBean = __infoReader != null ? true : false;
                if (__infoBean) {
                    Toast.makeText(__infoReader.fragment.getContext(), "....", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 7: {
                DeployTestFragment.DeployInfoReader __infoReader = this.clickHandler;
                boolean __infoBean = __infoReader != null ? true : false;
                if (__infoBean) {
                    // The toast text comes from getStatus on the current handler.
                    Toast.makeText(__infoReader.fragment.getContext(), __infoReader.getStatus(),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 8: {
                DeployTestFragment.DeployInfoReader __infoReader = this.clickHandler;
                boolean __infoBean = __infoReader != null ? true : false;
                if (__infoBean) {
                    // clear is called statically with null. The handler is only checked so that
                    // nothing happens while it is unset.
                    DeployTestFragment.DeployInfoReader.clear(null);
                }
                break;
            }
            case 9: {
                DeployTestFragment.DeployInfoReader __infoReader = this.clickHandler;
                boolean __infoBean = __infoReader != null ? true : false;
                if (__infoBean) {
                    String baseDv = TinkerPatcher.getInstance().getBaseTinkerId();
                    String deployDv = TinkerPatcher.getInstance().getDeployTinkerId();
                    String upgradedDv = TinkerPatcher.getInstance().getUpgradedVersion();
                    String message;
                    // TextUtils.equals treats two nulls as equal. For example, base "a" and deploy
                    // "a" give "no deploy\nbaseDv:a". Base "a" and deploy "b" give "has
                    // deploy\nbaseDv:a, deployDv:b".
                    if (TextUtils.equals(baseDv, deployDv)) {
                        message = "no deploy\nbaseDv:" + baseDv;
                    } else {
                        message = "has deploy\nbaseDv:" + baseDv + ", deployDv:" + deployDv;
                    }
                    // The upgraded version line is added only when upgradedDv is neither null nor
                    // empty. For example, "c" adds "\nupgradedDv:c".
                    String text = !TextUtils.isEmpty(upgradedDv) ? message + "\nupgradedDv:" + upgradedDv : message;
                    Toast.makeText(__infoReader.fragment.getContext(), text, Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                // Indices outside 1 to 9 are ignored.
                break;
        }
    }

    /**
     * Leaves the views, listeners and rootLayout null and dirtyFlags at 0, so fromJsonBindings can
     * fill them.
     */
    public DeployTestFragmentBindingImpl() {}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observable local fields, so a reported change never marks
        // anything dirty.
        return false;
    }

}
