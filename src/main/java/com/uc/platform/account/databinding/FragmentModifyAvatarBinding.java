/*
 * A hand-written ViewDataBinding for the avatar step. The public constructor has mapBindings find
 * four views by id under the root and place them in slots 1 to 4. The private constructor copies
 * them into final fields and wires the avatar and confirm clicks. There are no bindable variables
 * or observed fields, so the data binding overrides do nothing. The click target comes only from
 * setHandler.
 */
package com.uc.platform.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uc.platform.account.R;
import com.uc.platform.account.update.CircleImageView;
import com.uc.platform.account.update.LoginAvatarFragment;

/**
 * Binding of the avatar step (layout fragment_modify_avatar): the greeting, the nickname, the avatar
 * (a click picks a new one) and the confirm button, whose clicks go to the handler.
 */
public class FragmentModifyAvatarBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. No field reads slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_greeting, 1);
        sViewsWithIds.put(R.id.avatar_nickname, 2);
        sViewsWithIds.put(R.id.avatar_image, 3);
        sViewsWithIds.put(R.id.avatar_confirm, 4);
    }

    @NonNull
    public final TextView greetingText;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final TextView confirmButton;
    @Nullable
    private LoginAvatarFragment.AvatarJsonReader handler;

    public FragmentModifyAvatarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size, so slots 0 to 4 exist and the largest index, 4, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentModifyAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The last argument, 0, means this binding observes no local fields.
        super(bindingComponent, root, 0);
        greetingText = (TextView) bindings[1];
        nicknameText = (TextView) bindings[2];
        avatarImage = (CircleImageView) bindings[3];
        confirmButton = (TextView) bindings[4];
        root.setTag(null);
        // setRootTag stores this binding on the root view's tag. DataBindingUtil.getBinding(root)
        // can then find it.
        setRootTag(root);
        // The listener reads handler at click time, so a handler set after construction takes
        // effect. A tap while handler is null does nothing.
        avatarImage.setOnClickListener(v -> {
            if (handler != null) {
                handler.onAvatarClick();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (handler != null) {
                handler.onConfirmClick();
            }
        });
    }

    public void setHandler(@Nullable LoginAvatarFragment.AvatarJsonReader handler) {
        this.handler = handler;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so binding ids passed here are ignored. Set the handler
        // through setHandler instead.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
