/*
 * Screen that checks for upgrades of a list of components. It extends the shared form with name
 * and version inputs that add ComponentParam entries to config.components or remove them. When
 * started, it builds an UpgradeParam on a background thread carrying the app fields, every listed
 * component, the extra key/values and the server URL. It then passes that param to the
 * multi-upgrade handler's task. The encrypt switch sets that task's no-cache flag.
 */
package com.uc.upgrade.test;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.uc.upgrade.model.ComponentParam;
import com.uc.upgrade.model.UpgradeParam;
import com.uc.upgrade.test.handler.MultiUpgradeHandler;
import com.uapp.chihuo.R;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.List;

public class ComponentUpgradeActivity extends BaseUpgradeActivity {
    private static final String TAG = "upgrade." + ComponentUpgradeActivity.class.getSimpleName();

    private EditText componentNameInput;
    private EditText componentVersionInput;

    /**
     * Receives this activity as its callback, so results return through the base class's info and
     * onResultHandled.
     */
    private MultiUpgradeHandler componentPresenter = new MultiUpgradeHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.addCmp_textView).setOnClickListener(this);
        // The base class already registered this view, and setting the listener again keeps the
        // same target.
        findViewById(R.id.delCmp_textView).setOnClickListener(this);
        componentNameInput = findViewById(R.id.cmpName_editText);
        componentVersionInput = findViewById(R.id.cmpVer_editText);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the key/value, upgrade and clear clicks first, and component
        // clicks are handled below.
        super.onClick(v);
        int viewId = v.getId();
        if (R.id.addCmp_textView == viewId) {
            ComponentParam.ComponentParamBuilder builder = new ComponentParam.ComponentParamBuilder();
            builder.mName = (componentNameInput.getText().toString());
            builder.mVersion = (componentVersionInput.getText().toString());
            ComponentParam component = builder.build();
            // Duplicates are allowed, so adding the same name and version twice lists that
            // component twice.
            config.components.add(component);
            showToast("add component:\n" + component.toString(), Toast.LENGTH_SHORT);
        } else if (R.id.delCmp_textView == viewId) {
            ComponentParam.ComponentParamBuilder builder = new ComponentParam.ComponentParamBuilder();
            builder.mName = (componentNameInput.getText().toString());
            builder.mVersion = (componentVersionInput.getText().toString());
            ComponentParam component = builder.build();
            // Removal compares a freshly built ComponentParam with the listed ones, so it depends
            // on how ComponentParam defines equals. List.remove drops only the first match.
            config.components.remove(component);
            showToast("del component:\n" + component.toString(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected final void startUpgrade() {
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
                // The list is read on the background thread while the UI thread may still add or
                // remove components.
                List<ComponentParam> components = config.components;
                if (components != null && !components.isEmpty()) {
                    builder.components.addAll(components);
                }
                // 组件升级
                builder.upgradeType = 3;
                UpgradeParam.Builder paramBuilder = builder.putAllCustomKeyValues(config.extraParams);
                paramBuilder.serverUrl = config.upgradeUrl;
                UpgradeParam param = paramBuilder.putCustomKeyValue("mobile_platform_app_key", "YOUR_APP_KEY").build();
                componentPresenter.upgradeTask.checkUpgrade(param);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        int id = buttonView.getId();
        // The test switch is handled by the base class. This branch sets the component task's
        // no-cache flag to the switch state.
        if (R.id.encrypt_switch == id) {
            new StringBuilder("encrypt switch is checked:").append(isChecked);
            componentPresenter.upgradeTask.setNoCache(isChecked);
        }
    }

}
