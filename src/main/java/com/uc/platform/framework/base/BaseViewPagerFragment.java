/*
 * A generic BaseFragment base for pages in a view pager whose root view is made clickable, so taps
 * on empty areas are consumed instead of reaching views beneath.
 */
package com.uc.platform.framework.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.uc.platform.framework.mvp.BasePresenter;

public abstract class BaseViewPagerFragment<Presenter extends BasePresenter> extends BaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);
    }
}
