package com.uc.thirdparty.social.sdk.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.uc.thirdparty.social.sdk.callback.ThirdpartyCallback;

/**
 * A QQ task registered by task name: QQEntryActivity calls onStart with itself as host and
 * listener, then passes QQ's result to the IUiListener methods.
 */
public interface IQQCallback extends ThirdpartyCallback, IUiListener {

    /**
     * listener receives QQ's result; taskName is the name the callback was registered under.
     */
    void onStart(Activity activity, IUiListener listener, String taskName);
}
