/*
 * Abstract base for screens that the fragment router starts. On attach it builds its own presenter
 * and then forwards lifecycle steps to it: onCreate and observer registration on attach, onStart
 * from onViewCreated, and onResume and onPause from the matching callbacks. It stores the
 * arguments bundle, result listener, animations, pending flag and navigation environment that the
 * router sets. Arguments live in mBundle, which survives recreation through the saved-state
 * bundle. The router's shared environment is attached in onCreate when none was set before.
 */
package com.uc.platform.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.PresenterFactory;
import com.uc.util.base.log.LogUtils;

public abstract class BaseFragment<Presenter extends BasePresenter> extends StatFragment implements ManagedFragment<Presenter> {

    /**
     * Set by the router before launch; this class only stores and reports it.
     */
    private boolean pending;

    /**
     * Null until onAttach, and stays null when PresenterFactory returns nothing, so each use in
     * this class checks it first.
     */
    public Presenter presenter;

    public FragmentEnvironment environment;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    /**
     * Result waiting to be delivered on the next resume; it is cleared after delivery so a later
     * resume does not repeat it.
     */
    IResultListener pendingResult;
    public IResultListener resultListener;
    /**
     * Starts as an empty bundle, so reads before the router sets arguments get an empty bundle
     * rather than null.
     */
    public Bundle mBundle = new Bundle();
    private Activity mActivity;

    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public final boolean isPending() {
        return pending;
    }

    @Override
    public boolean isStandalone() {
        return false;
    }

    @Override
    public Class getHostClass() {
        return null;
    }

    /**
     * Marked deprecated in favour of setFragmentArgs, but it still forwards to the platform; the
     * router calls both so mBundle and the platform arguments hold the same bundle.
     */
    @Deprecated
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public final void setFragmentArgs(Bundle args) {
        mBundle = args;
    }

    @Override
    public final Bundle getFragmentArgs() {
        return mBundle;
    }

    @Override
    public final String getName() {
        return this.getClass().getName();
    }

    @Override
    public final void setResultListener(IResultListener listener) {
        resultListener = listener;
    }

    @Override
    public final void setEnvironment(FragmentEnvironment env) {
        this.environment = env;
    }

    @Override
    public final FragmentEnvironment getEnvironment() {
        return environment;
    }

    /**
     * The keyboard is hidden before back handling starts, so it does not stay on screen.
     * environment must be set before this is called.
     */
    public final void goBack() {
        if (environment.getCurrentActivity() != null) {
            hideKeyboard();
            environment.getCurrentActivity().onBackPressed();
        }
    }

    @Override
    public final void hideKeyboard() {
        // Prefers the environment's current activity and falls back to the fragment's own activity
        // when there is no environment or it has no activity.
        Activity activity = environment != null ? environment.getCurrentActivity() : null;
        if (activity == null) {
            activity = getActivity();
        }

        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (activity != null && activity.getCurrentFocus() != null) {
            IBinder windowToken = activity.getCurrentFocus().getWindowToken();
            if (windowToken != null) {
                hideSoftInput(activity, windowToken);
            }
        }
    }

    /**
     * Returns true only when the input method manager exists, is active and reports that it hid
     * the keyboard.
     */
    private static boolean hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            return imm.hideSoftInputFromWindow(windowToken, 0);
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so attaching to a context that is not an Activity
        // throws ClassCastException.
        mActivity = (Activity) context;
        LogUtils.d("BaseFragment", getClass().getSimpleName() + " autoGeneratePresenter");
        BasePresenter presenter = (BasePresenter) PresenterFactory.newPresenter(this);
        if (presenter != null) {
            this.presenter = (Presenter) presenter;
            // The presenter gets onCreate before it is registered as a lifecycle observer of this
            // fragment.
            presenter.onCreate();
            getLifecycle().addObserver(presenter);
        } else {
            LogUtils.e("BaseFragment", getClass().getSimpleName() + " autoGeneratePresenter return null.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d("BaseFragment", getClass().getSimpleName() + " onCreate");
        super.onCreate(savedInstanceState);
        // On recreation, arguments saved by onSaveInstanceState under the same key replace the
        // initial bundle; a missing entry keeps the current one.
        if (null != savedInstanceState) {
            Bundle bundle = savedInstanceState.getBundle("__bundle_arguments__");
            if (bundle != null) {
                mBundle = bundle;
            }
        }

        // A fragment created without the router has no environment at this point, so the router's
        // shared environment is attached here.
        if (environment == null) {
            FragmentRouter.getInstance().attachEnvironment(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (outState != null) {
            // Stored under the key that onCreate reads back, so the arguments survive recreation.
            outState.putBundle("__bundle_arguments__", mBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("BaseFragment", getClass().getSimpleName() + " onCreateView");
        // Layout is left to subclasses; savedInstanceState is not passed on to them.
        return createView(inflater, container);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.d("BaseFragment", getClass().getSimpleName() + " onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touch events, so taps on empty areas are not delivered to
        // views underneath.
        view.setClickable(true);
        if (this.presenter != null) {
            this.presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.onResume();
        }


        // A pending result is delivered only when the environment has a current activity. The work
        // is posted to the main looper so it runs after this resume returns, and the field is
        // checked again inside the runnable in case it was cleared in the meantime.
        if (pendingResult != null) {
            if (environment.getCurrentActivity() != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingResult != null) {
                            pendingResult.performOnResult();
                            // The stored bundle is cleared before the reference, so the same
                            // result is never delivered twice.
                            pendingResult.setResultBundle(null);
                            pendingResult = null;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only intents that carry the ActivityResult extra count as results; all of their extras
        // go to resultListener as one bundle.
        if (data != null && data.hasExtra("ActivityResult")) {
            Bundle result = data.getExtras();
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pushes the new configuration into this fragment's resources, using the current display
        // metrics, so later resource lookups use it.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getResources().updateConfiguration(newConfig, dm);
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns the activity stored in onAttach instead of the platform host context; this is
        // null before the first attach.
        return mActivity;
    }

    @Override
    public final int getEnterAnim() {
        return enterAnim;
    }

    @Override
    public final int getExitAnim() {
        return exitAnim;
    }

    @Override
    public final int getPopEnterAnim() {
        return popEnterAnim;
    }

    @Override
    public final int getPopExitAnim() {
        return popExitAnim;
    }

}
