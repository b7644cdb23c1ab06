/*
 * Data-binding adapter for a "visible" attribute: true shows the view, false sets it GONE so it
 * takes no layout space.
 */
package com.uc.platform.home.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;

public final class VisibilityBindings {

    @BindingAdapter(value = {"visible"})
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
