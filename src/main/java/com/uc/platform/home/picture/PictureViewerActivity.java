/*
 * Activity for viewing a picture full size; it builds no views of its own and, except on API level
 * 26, locks the screen to portrait once created.
 */
package com.uc.platform.home.picture;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import com.uc.platform.framework.base.BaseActivity;
import com.uc.platform.framework.mvp.DefaultPresenter;

/**
 * 查看大图的activity
 */

public class PictureViewerActivity extends BaseActivity<DefaultPresenter> {

    @Override
    public final void initViews() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState,
                            @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Build.VERSION_CODES.O is API level 26; on that level the orientation is left unchanged.
        if( Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
