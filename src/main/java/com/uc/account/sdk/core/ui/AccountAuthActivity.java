/*
 * Hosts the account challenge web page full screen and collects its result. onCreate reads the
 * "url" extra, builds the AccountAuthWebView, the AccountAuthPresenter and both web clients, wires
 * them together and loads the URL, finishing at once if the URL is missing. After creation a
 * delayed task hides the system bars and switches to sticky immersive mode.
 */
package com.uc.account.sdk.core.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.account.sdk.R;

public class AccountAuthActivity extends Activity {

    private String mUrl;
    private FrameLayout contentView;
    private AccountAuthView accountAuthView;
    private UrlHandler accountAuthPresenter;
    private AccountWebViewClient webViewClient;
    private AccountWebChromeClient chromeClient;
    private boolean uiVisible;
    /**
     * Bound to the thread that creates the activity, so the hide and immersive tasks run on the UI
     * thread.
     */
    private final Handler hideHandler = new Handler();
    private final Runnable immersiveRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public final void run() {
            contentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public final void run() {
            // Bars are hidden in two steps: the flag changes now, and the immersive flags are
            // applied 300 ms later.
            uiVisible = false;
            hideHandler.postDelayed(immersiveRunnable, 300);
        }
    };
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            scheduleHide(3000);
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_auth);

        contentView = (FrameLayout) findViewById(R.id.content_view);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                mUrl = intent.getExtras().getString("url");
            }
        }
        accountAuthView = new AccountAuthWebView(this);
        // The callback is read from a static field, so it must be set before this activity starts;
        // otherwise the presenter throws when an auth_code URL arrives.
        accountAuthPresenter = new AccountAuthPresenter(accountAuthView, ChallengeCallbackHolder.callback);
        webViewClient = new AccountWebViewClient(accountAuthPresenter, accountAuthView);
        chromeClient = new AccountWebChromeClient(accountAuthPresenter, accountAuthView);

        accountAuthView.setPresenter(accountAuthPresenter);
        accountAuthView.setViewHolder(this);

        accountAuthView.setWebViewClient(webViewClient);
        accountAuthView.setWebChromeCLient(chromeClient);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        // The view is attached before the URL check, so even an empty URL creates the WebView
        // before finishing.
        contentView.addView(accountAuthView.asView(), layoutParams);
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        accountAuthView.loadUrl(mUrl);

        uiVisible = true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so immersive mode starts about 100 ms plus 300 ms after the
        // activity is created.
        scheduleHide(100);
    }

    private void scheduleHide(int millis) {
        // Cancelling the pending hide first keeps at most one queued, so each call restarts the
        // countdown.
        hideHandler.removeCallbacks(mHideRunnable);
        hideHandler.postDelayed(mHideRunnable, millis);
    }

    @Override
    public void finish() {
        // Drops the view, presenter and clients before finishing; the presenter also reaches here
        // through the view's destroy().
        chromeClient = null;
        webViewClient = null;
        accountAuthView = null;
        accountAuthPresenter = null;
        super.finish();
    }
}
