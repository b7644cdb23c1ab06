/*
 * Connects a layout's button to a barcode scan run for the current ScannerPresenter, and adds its
 * own state to the inherited JSON form. The constructor takes the root from slot 0, the button
 * from slot 1 and the tv_info text view from slot 2. It then creates one PositionClickListener
 * with this binding as callback and invalidates everything. executeBindings attaches that listener
 * only when bit 0x2 is pending, while setPresenter sets bit 0x1; the presenter is read only when a
 * click reaches onItemClick. writeTo2 and readFrom add rootLayout, clickListener and mDirtyFlags
 * to the fields covered by the inherited writeFields and readField.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.uc.platform.toolbox.scanner.ScannerPresenter;
import com.uc.platform.toolbox.scanner.ScannerPresenter$1;
import com.quaretor.barcode.BarcodeScanner;

import java.io.IOException;

public class ScannerBindingImpl extends ScannerBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private View.OnClickListener clickListener;
    @NonNull
    private ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tv_info is located by id; the button in slot 1 has no entry here and is found by
        // mapBindings through its tag.
        sViewsWithIds.put(R.id.tv_info, 2);
    }

    public ScannerBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Three slots: root, button and text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[2]);
        mDirtyFlags = -1L;
        // The button's binding tag is no longer needed once mapBindings has placed the button in
        // slot 1.
        actionButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(ScannerBindingImpl.this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the listener bit and 0x1 belongs to the presenter. Invalidating sets only
            // 0x2, so a full rebind re-attaches the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the presenter id is accepted; any other id returns false and leaves this binding
        // unchanged.
        if (BindingIds.presenter == variableId) {
            setPresenter((ScannerPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPresenter(@Nullable ScannerPresenter Presenter) {
        // The field is set before the dirty bit and the rebind request, so the pass that follows
        // sees the new presenter.
        this.presenter = Presenter;
        synchronized(this) {
            // ORed in rather than assigned, so a pending 0x2 survives. For example, flags 0x2
            // become 0x3, and executeBindings still attaches the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setPresenter that runs during the
            // view work leaves a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // Only 0x2 leads to view work. A presenter change alone (0x1) just clears the flags,
        // because the presenter is read at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int positionView) {
    // Read once into a local, so the null check and the calls below use the same presenter object.
    ScannerPresenter PresenterJavaLangObjectNull = this.presenter;
        boolean PresenterJavaLangObjectNullViewPresentercallPresenterViewNull = (PresenterJavaLangObjectNull) != (null);
    // With no presenter set, a click does nothing.
    if (PresenterJavaLangObjectNullViewPresentercallPresenterViewNull) {
        // The scan uses the presenter view's Context and a ScannerPresenter$1 built from the same
        // presenter; positionView is not used.
        BarcodeScanner.getInstance().startScan(PresenterJavaLangObjectNull.getView().getContext(),
                new ScannerPresenter$1(PresenterJavaLangObjectNull));
    }
    }
    /**
     * Leaves rootLayout and clickListener null and mDirtyFlags 0 until readFrom sets them.
     */
    public ScannerBindingImpl() {
    }

    /**
     * ScannerBinding.writeTo has these parameters and is final, so a method with the same name
     * could not be declared here. This one writes the subclass fields first and then writeFields
     * for the inherited ones.
     */
    public final void writeTo2(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter names)
        throws IOException
    {
        out.beginObject();
        if ((Object) this != this.rootLayout)
        {
            names.writeName(out, 4407);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson,
                ConstraintLayout.class,
                this.rootLayout).write(out, this.rootLayout);
        }
        if (this != this.clickListener)
        {
            // Index 2826 matches the clickListener case in readFrom.
            names.writeName(out, 2826);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson,
                View.OnClickListener.class,
                this.clickListener).write(out, this.clickListener);
        }
        names.writeName(out, 28);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class,
            this.mDirtyFlags).write(out, mDirtyFlags);
        writeFields(gson, out, names);
        out.endObject();
    }

    public final void readFrom(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader names)
        throws IOException
    {
        in.beginObject();
        while (in.hasNext())
        {
            int name = names.nextFieldIndex(in);
            // Peeked after the name and before the value is consumed, so each case knows whether a
            // JSON null is next.
            boolean hasNext = in.peek() != JsonToken.NULL;

            switch (name)
            {
                // ignored keys
                case 280:
                case 430:
                    // Discarded with skipValue so the reader moves on to the next name.
                    in.skipValue();
                    continue;
                case 28:
                {
                    if (hasNext)
                    {
                        this.mDirtyFlags = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    else
                    {
                        // A null leaves mDirtyFlags as it was, since the primitive cannot hold
                        // null.
                        in.nextNull();
                        continue;
                    }
                }
                case 2826:
                {
                    if (hasNext)
                    {
                        this.clickListener =
                            gson.getAdapter(View.OnClickListener.class).read(in);
                        continue;
                    }
                    else
                    {
                        this.clickListener = null;
                        in.nextNull();
                        continue;
                    }
                }
                case 4407:
                {
                    if (hasNext)
                    {
                        this.rootLayout =
                            gson.getAdapter(ConstraintLayout.class).read(in);
                        continue;
                    }
                    else
                    {
                        this.rootLayout = null;
                        in.nextNull();
                        continue;
                    }
                }
                default:
                    // Indices 751, 2427 and 4088, and any unknown index, are handled by
                    // ScannerBinding.readField.
                    readField(gson, in, name);
            }
        }
        in.endObject();
    }
}
