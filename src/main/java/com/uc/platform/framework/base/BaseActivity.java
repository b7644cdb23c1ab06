package com.uc.platform.framework.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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

    /**
     * This only assigns. A presenter set here gets no onCreate, no onStart and no lifecycle
     * events.
     */
    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * This is final, so subclasses cannot redirect it. It returns whatever was stored, null
     * included.
     */
    public final Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result leaves mPresenter null, as for BaseFragment.
        BasePresenter presenter = (BasePresenter) PresenterFactory.newPresenter(this);
        if (presenter != null) {
            // The cast is unchecked. A factory result of another presenter type fails only where a
            // subclass uses it as its Presenter.
            setPresenter((Presenter) presenter);
            presenter.onCreate();
            getLifecycle().addObserver(presenter);
        }
        // initViews always runs, whether or not a presenter was built, so it must cope with a null
        // mPresenter.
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

    /**
     * Hosts the fragments the router launched this activity for (its "ftag" extra). It runs after
     * onCreate, so subclasses may still request window features there.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String[] fragmentNames = getIntent().getStringArrayExtra("ftag");
        // Fragments are added only on a first creation. After a restore, the fragment manager
        // brings the fragments back itself, and adding them again would stack duplicates.
        if (savedInstanceState == null && fragmentNames != null) {
            for (String name : fragmentNames) {
                ManagedFragment fragment = FragmentRouter.takePendingFragment(name);
                // A name that yields null or a non-Fragment is skipped. commitNow adds each one at
                // once, in the order of the array.
                if (fragment instanceof Fragment) {
                    getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, (Fragment) fragment, name).commitNow();
                }
            }
        }
    }

    /**
     * The fragment shown in the content area, or null when there is none.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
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
