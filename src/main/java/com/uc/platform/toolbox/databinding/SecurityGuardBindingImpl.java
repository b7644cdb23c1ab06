/*
 * Runs an encryption self-test when the layout's button is clicked and shows PASS or FAIL through
 * the current SecurityGuardPresenter's view. It also adds its own state to the inherited JSON
 * form. The constructor takes the root, the button and the tv_info text view from slots 0 to 2 and
 * creates one PositionClickListener with this binding as callback. It then sets dirty bit 0x2
 * through invalidateAll. executeBindings attaches the listener only when 0x2 is pending, and
 * setPresenter's 0x1 is cleared without view work, since onItemClick reads the presenter at click
 * time. writeTo3 and readFrom carry rootLayout, clickListener (index 2828) and mDirtyFlags
 * alongside the inherited fields.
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

import com.alibaba.wireless.security.open.SecException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.BindingIds;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.click.PositionClickListener;
import com.uc.platform.toolbox.securityguard.EncryptionSelfTest;
import com.uc.platform.toolbox.securityguard.SecurityGuardPresenter;

import java.io.IOException;

public class SecurityGuardBindingImpl extends SecurityGuardBinding implements PositionClickListener.Callback {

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
        // Only tv_info gets an id entry; the button in slot 1 is located by mapBindings through
        // its tag.
        sViewsWithIds.put(R.id.tv_info, 2);
    }

    public SecurityGuardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, button and text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SecurityGuardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[2]);
        mDirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Both tags are cleared before setRootTag; the order between these two calls does not
        // matter.
        actionButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(SecurityGuardBindingImpl.this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the listener bit, so an invalidation re-attaches the click listener and
            // does no presenter work.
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
        // Any id other than the presenter's returns false and changes nothing.
        if (BindingIds.presenter == variableId) {
            setPresenter((SecurityGuardPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPresenter(@Nullable SecurityGuardPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // ORed in, so a pending 0x2 is kept. For example, 0x2 becomes 0x3 and the listener is
            // still attached on the next pass.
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
            // Copy and clear happen in one locked step, so a bit set during the view work below
            // waits for the next pass.
            mDirtyFlags = 0;
        }
        // Only 0x2 causes view work; a flag value of 0x1 alone clears without touching any view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int positionView) {
    // Read once into a local, so the null check and the showText call use the same presenter.
    SecurityGuardPresenter PresenterJavaLangObjectNull = this.presenter;
        boolean PresenterJavaLangObjectNullViewPresentercallPresenterViewNull = (PresenterJavaLangObjectNull) != (null);
    // Without a presenter a click does nothing, so neither the self-test nor the display runs.
    if (PresenterJavaLangObjectNullViewPresentercallPresenterViewNull) {
            String result;
            try {
                // A false return gives plain FAIL with no details; positionView plays no part.
                result = EncryptionSelfTest.verifyEncryption() ? "PASS" : "FAIL";
            } catch (SecException e) {
                // A SecException keeps its details on a second line, after a fixed handling text.
                // For example, code 7 with message m gives FAIL, a newline, that text, then
                // code=7, message=m.
                result = "FAIL\n" + "按无线保镖错误码进行处理：" + "code=" + e.getErrorCode() + ", message=" + e.getMessage();
            } catch (Exception e) {
                // Any other exception shows FAIL and its message, without an error code.
                result = "FAIL\n" + "message=" + e.getMessage();
            }

            // A fixed label is put in front of the result. A passing test therefore shows the
            // label followed by PASS.
            PresenterJavaLangObjectNull.getView().showText("无线保镖测试：" + result);
    }

    }

    /**
     * rootLayout and clickListener stay null and mDirtyFlags 0 until readFrom sets them.
     */
    public SecurityGuardBindingImpl() {
    }

    /**
     * SecurityGuardBinding.writeTo has these parameters and is final, so this method uses another
     * name. It writes the subclass fields, then writeFields for the inherited ones.
     */
    public final void writeTo3(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter names)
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
            // Index 2828 is the one readFrom maps back to clickListener.
            names.writeName(out, 2828);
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
            boolean hasNext = in.peek() != JsonToken.NULL;

            switch (name)
            {
                // ignored keys
                case 280:
                case 430:
                    // Consumed with skipValue so the next iteration starts on a name.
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
                        // The null is consumed and mDirtyFlags keeps its old value, since a long
                        // cannot be null.
                        in.nextNull();
                        continue;
                    }
                }
                case 2828:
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
                    // Indices 2307, 2427 and 4088, and any unknown index, go to
                    // SecurityGuardBinding.readField.
                    readField(gson, in, name);
            }
        }
        in.endObject();
    }
}
