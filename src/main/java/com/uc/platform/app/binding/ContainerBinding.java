package com.uc.platform.app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the user guide layout (fragment_user_guide): its root is the container the guide
 * pager is added to.
 */
public abstract class ContainerBinding extends ViewDataBinding {
    /**
     * This is the layout's root FrameLayout, the same view as the binding's root.
     */
    @NonNull
    public final FrameLayout container;

    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
