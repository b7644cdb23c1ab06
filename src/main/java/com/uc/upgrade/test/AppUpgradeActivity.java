/*
 * Screen that checks for an upgrade of a single app. When started, it copies the form fields into
 * an AppInfo on the UI thread. It then builds an UpgradeParam on a background thread from that
 * AppInfo, the shared extra key/values, and the selected server URL, and passes it to the
 * handler's upgrade task.
 */
package com.uc.upgrade.test;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.uc.upgrade.model.UpgradeParam;
import com.uc.upgrade.test.handler.SingleUpgradeHandler;
import com.uapp.chihuo.R;
import com.uc.util.base.thread.BackgroundExecutor;

public class AppUpgradeActivity extends BaseUpgradeActivity {
    private static final String TAG = "upgrade." +  AppUpgradeActivity.class.getSimpleName();

    /**
     * Receives this activity as its callback, so results come back through info and
     * onResultHandled.
     */
    private SingleUpgradeHandler appPresenter = new SingleUpgradeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void startUpgrade() {
        // Runs on the UI thread because it reads EditTexts, and it must set config.appInfo before
        // the background runnable reads it.
        collectAppInfo();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UpgradeParam.Builder builder = new UpgradeParam.Builder();
                builder.appVersion = config.appInfo.appVersion;
                builder.childVersion = config.appInfo.childVersion;
                builder.productId = config.appInfo.productId;
                builder.targetProductId = config.appInfo.targetProduct;
                builder.language = config.appInfo.mLanguage;
                builder.bid = config.appInfo.bid;
                builder.pfid = config.appInfo.mPfid;
                builder.utdid = config.appInfo.mUtdid;
                // 单个应用升级
                builder.upgradeType = 1;
                // The server URL and app key are set on the builder returned here, not on the
                // original builder variable.
                UpgradeParam.Builder paramBuilder = builder.putAllCustomKeyValues(config.extraParams);
                paramBuilder.serverUrl = config.upgradeUrl;
                UpgradeParam param = paramBuilder.putCustomKeyValue("mobile_platform_app_key", "YOUR_APP_KEY").build();
                appPresenter.upgradeTask.checkUpgrade(param);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The base class handles the test switch. Here only the encrypt switch is handled, and it
        // sets the task's no-cache flag to the switch state.
        super.onCheckedChanged(buttonView, isChecked);
        int id = buttonView.getId();
        if (R.id.encrypt_switch == id) {
            new StringBuilder("encrypt switch is checked:").append(isChecked);
            appPresenter.upgradeTask.setNoCache(isChecked);
        }
    }

}
