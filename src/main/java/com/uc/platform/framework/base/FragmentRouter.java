/*
 * Process-wide router that starts each managed fragment inside a new host activity. A fragment is
 * either built from a route path through ARouter or passed in. It then gets the shared
 * environment, its arguments, result listener and pending flag. It is stored in a static map under
 * its class name, while an intent carrying that name starts its host activity. takePendingFragment
 * later removes it by name. Every fragment started here shares the one NavigationImpl environment
 * that is created with the singleton.
 */
package com.uc.platform.framework.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

class FragmentRouter {

    private static FragmentRouter instance;

    public static ManagedFragment createFragment(String fragmentClass) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance();
        // Whatever the route's navigation returns is cast to ManagedFragment without a type check.
        return (ManagedFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build(fragmentClass).navigation();
    }

    FragmentEnvironment environment;

    /**
     * Keyed by class name, so a second fragment of the same class stored before the first is taken
     * replaces the earlier entry.
     */
    private static HashMap<String, ManagedFragment> pendingFragments = new HashMap<String, ManagedFragment>(2);
    private HashMap<String, String> fragmentTags = new HashMap<String, String>(2);

    private FragmentRouter() {
        environment = new NavigationImpl();
    }

    /**
     * Creates the singleton lazily, checking again inside the class lock so two threads cannot
     * both construct it.
     */
    static FragmentRouter getInstance() {
        if (instance == null) {
            synchronized (FragmentRouter.class) {
                if (instance == null) {
                    instance = new FragmentRouter();
                }
            }
        }
        return instance;
    }


    public final void startFragmentByName(String fragmentClass, Bundle args, IResultListener listener, boolean pending, int launcherMode) {
        // The listener argument is passed on, so it is set as the fragment's result listener.
        startFragmentWithOptions(createFragment(fragmentClass), args, listener, pending, launcherMode, null);
    }

    public final void startFragment(ManagedFragment fragment, Bundle args,
                                    IResultListener listener, boolean pending, int launcherMode) {
        // The fragment, args, listener, pending and launcherMode are all passed on.
        startFragmentWithOptions(fragment, args, listener, pending, launcherMode, null);
    }

    public final void attachEnvironment(Fragment standaloneFragment) {
        if (standaloneFragment instanceof ManagedFragment) {
            ((ManagedFragment) standaloneFragment).setEnvironment(environment);
        }
    }

    private void launchHostActivity(Activity boundActivity, ManagedFragment[] sortedFragments,
                                    int[] sortedFragmentLauncherModes, Bundle boundOptions) {

        // Only the first fragment's host class is used; if it is null there is no activity to hold
        // the fragment, and a RuntimeException is thrown.
        Class standaloneClass = sortedFragments[0].getHostClass();
        if (standaloneClass == null) {
            throw new RuntimeException("Framework can't handle startFragment: baseActivity == null && hostActivity == null");
        }

        String[] fragmentClasses = new String[1];
        // The loop covers index 0 only, so exactly one fragment is registered and named in the
        // intent; startFragmentWithOptions always passes one-element arrays.
        for (int i = 0; i <= 0; i++) {
            pendingFragments.put(sortedFragments[i].getName(), sortedFragments[i]);
            fragmentClasses[i] = sortedFragments[i].getName();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(environment.getCurrentActivity().getApplicationContext(), standaloneClass);
        // Class names go in the ftag extra and launcher modes in the launcherMode extra;
        // takePendingFragment looks fragments up by the same names.
        intent.putExtra("ftag", fragmentClasses);
        intent.putExtra("launcherMode", sortedFragmentLauncherModes);
        // Started for a result with request code 0 from the environment's current activity, which
        // must be non-null here.
        environment.getCurrentActivity().startActivityForResult(intent, 0, boundOptions);
    }

    static ManagedFragment takePendingFragment(String fragmentClass) {
        // The entry is removed as it is returned, so each stored fragment can be taken only once;
        // a second call with the same name gets null.
        return pendingFragments.remove(fragmentClass);

    }

    public final void startFragmentWithOptions(ManagedFragment fragment, Bundle args, IResultListener listener,
                                               boolean pending, int launcherMode, Bundle boundOptions) {

        // A null fragment is ignored, so nothing is launched.
        if (fragment == null) {
            return;
        }

        fragment.setEnvironment(environment);

        // Arguments are set both through setFragmentArgs and as platform arguments when the object
        // is a Fragment; null args leave both unchanged.
        if (args != null) {
            fragment.setFragmentArgs(args);
            if (fragment instanceof Fragment) {
                ((Fragment) fragment).setArguments(args);
            }
        }

        fragment.setResultListener(listener);
        fragment.setPending(pending);


        // The keyboard is hidden before the host activity starts.
        fragment.hideKeyboard();

        launchHostActivity(environment.getCurrentActivity(), new ManagedFragment[]{fragment}, new int[]{launcherMode}, boundOptions);
    }
}
