/*
 * Base activity for Flutter hosts. It gives a push-click handler the launch intent in onCreate and
 * each later intent in onNewIntent. It also makes confirmExit need two triggers close together
 * before it exits.
 */
package com.uc.platform.app.flutter;

import android.content.Intent;
import android.os.Bundle;

import anet.channel.e_2;

import com.uc.platform.framework.base.BaseActivity;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.push.accs.BaseClickNotifyHandler;
import com.uc.push.message.PushMessage;

public abstract class FlutterBaseActivity<Presenter extends BasePresenter> extends BaseActivity {
    /**
     * This handler ignores push clicks. It is held in a field so the same instance gets both the
     * launch intent and every later intent.
     */
    private BaseClickNotifyHandler accsListener = new BaseClickNotifyHandler() {
        @Override
        public final void onPushClicked(PushMessage messageBody) {
        }
    };
    private long lastBackPressTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.accsListener.d(this, getIntent());
    }

    // Exits only when triggered twice within two seconds.
    @Override
    public final void confirmExit() {
        // lastBackPressTime starts at 0, so the first call only records the time. Example: a call
        // at 10000 records it, and a call at 11500 is 1500 ms later, within 2000, so it exits; a
        // call at 12500 would only record the time again.
        if (System.currentTimeMillis() - this.lastBackPressTime <= 2000) {
            super.confirmExit();
        } else {
            this.lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        e_2.O(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.accsListener.onNewIntent(intent);
    }
}
