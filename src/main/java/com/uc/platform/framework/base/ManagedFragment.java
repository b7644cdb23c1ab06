/*
 * Contract the router relies on to set up and launch a fragment. The router reads the host
 * activity class, name, arguments, animations and pending flag, and it sets the environment,
 * arguments, result listener and pending flag before launch.
 */
package com.uc.platform.framework.base;

import android.os.Bundle;

import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.TypedView;

public interface ManagedFragment<T extends BasePresenter> extends TypedView<T> {

    boolean isStandalone();

    /**
     * 承载该fragment的activity类
     */
    Class getHostClass();

    boolean isPending();

    int getEnterAnim();

    int getExitAnim();

    int getPopEnterAnim();

    int getPopExitAnim();

    Bundle getFragmentArgs();

    void hideKeyboard();

    String getName();

    void setPending(boolean pending);

    void setFragmentArgs(Bundle args);

    void setEnvironment(FragmentEnvironment environment);

    void setResultListener(IResultListener listener);


}
