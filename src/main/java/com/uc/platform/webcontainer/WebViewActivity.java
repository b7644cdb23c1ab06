package com.uc.platform.webcontainer;

import android.os.Bundle;
import android.view.WindowManager;

import com.uc.platform.framework.base.FragmentBase;

/**
 * An activity whose window turns on hardware acceleration just after the base class creates it.
 * Its view setup does nothing.
 */
public class WebViewActivity extends FragmentBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public final void initViews() {
    }
}
