/*
 * Shared form screen for upgrade testing, and the callback that receives upgrade results. onCreate
 * builds a fresh UpgradeConfig and wires the switches, buttons and inputs. Clicks add or remove
 * custom key/values in config.extraParams, and switch changes choose the server URL. The upgrade
 * button calls the subclass's startUpgrade, which is expected to call collectAppInfo first. Result
 * messages from upgrade handlers may arrive on any thread and are posted to the UI thread before
 * showing a toast.
 */
package com.uc.upgrade.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.uapp.chihuo.R;
import com.uc.sdk.cms.utils.FileUtils;
import com.uc.upgrade.test.handler.UpgradeCallback;

import java.io.File;

public abstract class BaseUpgradeActivity extends AppCompatActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, UpgradeCallback {

    private static final String TAG = "upgrade." + BaseUpgradeActivity.class.getSimpleName();

    /**
     * Created in onCreate and read by subclasses, including from their background runnables.
     */
    protected UpgradeConfig config;

    protected Switch testSwitch;
    protected Switch encryptSwitch;
    protected Button upgradeButton;

    protected TextView addKvView;
    protected TextView delCmpView;

    //app
    protected EditText productIdInput;
    protected EditText targetProductInput;
    protected EditText utdidInput;
    protected EditText bidInput;
    protected EditText pfidInput;
    protected EditText languageInput;
    protected EditText appVersionInput;
    protected EditText childVersionInput;

    protected EditText customKeyInput;
    protected EditText customValueInput;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or the setOnClickListener calls fail
        // on null views.
        setContentView(R.layout.activity_component_upgrade);

        config = new UpgradeConfig();

        testSwitch = findViewById(R.id.test_switch);
        testSwitch.setOnCheckedChangeListener(this);

        encryptSwitch = findViewById(R.id.encrypt_switch);
        encryptSwitch.setOnCheckedChangeListener(this);

        upgradeButton = findViewById(R.id.upgrade_button);
        upgradeButton.setOnClickListener(this);

        addKvView = findViewById(R.id.addKV_textView);
        addKvView.setOnClickListener(this);

        delCmpView = findViewById(R.id.delCmp_textView);
        delCmpView.setOnClickListener(this);

        // This view is not kept in a field because only its click id is needed.
        findViewById(R.id.delKV_textView).setOnClickListener(this);

        productIdInput = findViewById(R.id.productId_editText);
        targetProductInput = findViewById(R.id.targetPrd_editText);
        utdidInput = findViewById(R.id.utdid_editText);
        bidInput = findViewById(R.id.bid_editText);
        pfidInput = findViewById(R.id.pfid_editText);
        languageInput = findViewById(R.id.language_editText);
        appVersionInput = findViewById(R.id.appVer_editText);
        childVersionInput = findViewById(R.id.childVer_editText);

        customKeyInput = findViewById(R.id.customKey_editText);
        customValueInput = findViewById(R.id.customValue_editText);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.addKV_textView == viewId) {
            // HashMap put overwrites an existing key, so adding the same key twice keeps the
            // newest value.
            config.extraParams.put(customKeyInput.getText().toString(), customValueInput.getText().toString());
            showToast("add " + customKeyInput.getText().toString()  + "=" + customValueInput.getText().toString(), Toast.LENGTH_SHORT);
        } else if (R.id.delKV_textView == viewId) {
            // remove returns null for an absent key, so the toast then shows "key=null".
            String value = config.extraParams.remove(customKeyInput.getText().toString());
            showToast("delete " + customKeyInput.getText().toString() + "=" + value, Toast.LENGTH_SHORT);
        } else if (R.id.upgrade_button == viewId) {
            startUpgrade();
        } else if (R.id.clear_button == viewId) {
            // Deletes the upgrade_path entry under the app's private files directory.
            FileUtils.delete(getFilesDir() + File.separator + "upgrade_path");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // On, it uses a fixed staging URL. Off, it restores the URL from the upgrade settings, the
        // same default UpgradeConfig starts with.
        if (R.id.test_switch == id) {
            new StringBuilder("isTest:").append(isChecked);
            if(isChecked) {
                config.upgradeUrl = "http://update-staging.example/upgrade/index.xhtml?from=pb_query&debug=true";
            } else {
                config.upgradeUrl = com.uc.upgrade.UpgradeSettings.getServerUrl();
            }
        }
    }

    /**
     * Called on the UI thread from onClick. Implementations should call collectAppInfo before
     * reading config.appInfo.
     */
    protected abstract void startUpgrade();

    /**
     * Replaces config.appInfo with a new object filled only from the form. An empty input
     * therefore becomes "" rather than the AppInfo default; an empty bid field, for example, sends
     * "".
     */
    protected final void collectAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.productId = (productIdInput.getText().toString());
        appInfo.targetProduct = (targetProductInput.getText().toString());
        appInfo.mPfid = (pfidInput.getText().toString());
        appInfo.mUtdid = (utdidInput.getText().toString());
        appInfo.bid = (bidInput.getText().toString());
        appInfo.mLanguage = (languageInput.getText().toString());
        appInfo.appVersion = (appVersionInput.getText().toString());
        appInfo.childVersion = (childVersionInput.getText().toString());

        config.appInfo = appInfo;
        new StringBuilder("appinfo:").append(appInfo.toString());
    }

    @Override
    public void onResultHandled() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void info(final String info) {
        // Upgrade handlers may call this from a background thread, and toasts must be shown on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(info, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Callers must be on the UI thread. onClick already is, and info posts here.
     */
    protected final void showToast(String msg, int length) {
        Toast.makeText(this, msg, length).show();
    }
}
