package com.uc.platform.framework.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.PresenterFactory;
import com.uc.platform.framework.mvp.TypedView;

/**
 * Base for the app's activities: like {@link BaseFragment}, it builds the presenter named by its
 * generic argument, mirrors its lifecycle into it, and lets the subclass build its views.
 */
public abstract class BaseActivity<Presenter extends BasePresenter> extends AppCompatActivity
        implements TypedView<Presenter> {

    public Presenter mPresenter;

    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

    public final Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result leaves mPresenter null, as for BaseFragment.
        BasePresenter presenter = (BasePresenter) PresenterFactory.newPresenter(this);
        if (presenter != null) {
            setPresenter((Presenter) presenter);
            presenter.onCreate();
            getLifecycle().addObserver(presenter);
        }
        initViews();
        // As BaseFragment does in onViewCreated: the views exist now, so the presenter may fill them.
        if (mPresenter != null) mPresenter.onStart();
    }

    /**
     * Builds the content of the activity; called from onCreate once the presenter is set.
     */
    public abstract void initViews();

    /**
     * Leaves the activity; subclasses may ask for a confirmation first.
     */
    public void confirmExit() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FragmentEnvironment getEnvironment() {
        return FragmentRouter.getInstance().environment;
    }
}
