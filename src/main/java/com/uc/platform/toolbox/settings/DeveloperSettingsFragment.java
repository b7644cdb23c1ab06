/*
 * Developer options screen that binds switches, spinners and links to services fetched from
 * ServiceLocator. Each control is first initialised from the current service value, and then a
 * listener writes user changes back. The listener looks the service up again, and a missing
 * service is skipped instead of failing. Most environment changes only show a message saying they
 * apply after an app restart. Other rows open a CMS page and a cache page, send a sample Flutter
 * share dialog and a dev-settings event, and copy the utdid to the clipboard. All of this happens
 * once, in createView.
 */
package com.uc.platform.toolbox.settings;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.account.sdk.AccountEnv;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.util.AppLogger;
import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.service.module.IUNetHelper;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.cms.ICMSHelper;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.databinding.FragmentDeveloperSettingsBinding;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * 开发者选项
 */
@Route(path = "/toolbox/developerSettings")
public class DeveloperSettingsFragment extends BaseFragment {

    private FragmentDeveloperSettingsBinding binding;

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_developer_settings, viewGroup, false);
        ICMSHelper icmsHelper = ServiceLocator.getInstance().getService(ICMSHelper.class);
        if (icmsHelper != null) {
            // If the CMS service is absent the switch keeps its layout default, but the listener
            // below is still attached.
            binding.switchCmsTestEnv.setChecked(icmsHelper.isTestEnv());
        }
        binding.switchCmsTestEnv.setOnCheckedChangeListener(
                (buttonView, isChecked) ->
                        BackgroundExecutor.execute(() -> {
                            ICMSHelper innerCmsHelper = ServiceLocator.getInstance().getService(ICMSHelper.class);
                            if (innerCmsHelper != null) {
                                innerCmsHelper.changeEnv(isChecked);
                            }
                            // The restart message is shown even when no CMS service was found and
                            // nothing was changed.
                            AppLogger.showMessage("环境切换完成，重启应用后生效");
                        })
        );

        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            binding.switchDebugSecureNo.setChecked(appConfig.isEnableDebugSecureNo());
        }
        binding.switchDebugSecureNo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            IAppConfig innerAppConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
            if (innerAppConfig != null) {
                innerAppConfig.enableDebugSecureNo(isChecked);
            }
            AppLogger.showMessage("环境切换完成，重启应用后生效");
        });
        IUNetHelper uNetHelper = ServiceLocator.getInstance().getService(IUNetHelper.class);
        if (uNetHelper != null) {
            binding.enableUnetLog.setChecked(uNetHelper.isEnableUNetLog());
        }
        binding.enableUnetLog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            IUNetHelper innerUNetHelper = ServiceLocator.getInstance().getService(IUNetHelper.class);
            if (innerUNetHelper != null) {
                innerUNetHelper.enableUNetLog(isChecked);
            }
            // The message reflects the new state, for example "已开启日志" when the switch is turned
            // on.
            AppLogger.showMessage("已" + (isChecked ? "开启" : "关闭") + "日志");
        });
        // The UPaaS spinner is set up only when the network helper exists. Its listener reuses the
        // captured uNetHelper instead of looking it up again.
        if (uNetHelper != null) {
            binding.spinnerUpaasEnv.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new String[]{"正式", "测试", "预发"}));
            // getEnv is used directly as a list position, so 0, 1 and 2 line up with the three
            // labels in this order.
            binding.spinnerUpaasEnv.setSelection(uNetHelper.getEnv());
            binding.spinnerUpaasEnv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selected position is passed straight through as the environment value,
                    // mirroring getEnv.
                    uNetHelper.changeUpaasEnv(position);
                    AppLogger.showMessage("环境切换完成，重启应用后生效");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // 跳转 CMS 控制台
        Drawable arrowIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_right_arrow);
        // Sizes the arrow in scaled pixels. With a scaledDensity of 3.0, for example, 14 × 3.0
        // gives 42 px square.
        int drawableSize = (int) (14f * getContext().getResources().getDisplayMetrics().scaledDensity);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // before attaching it.
        arrowIcon.setBounds(0, 0, drawableSize, drawableSize);
        binding.tvShowCmsList.setCompoundDrawables(null, null, arrowIcon, null);
        binding.tvShowCmsList.setOnClickListener((v) -> {
            IPageRouter pageRouter = ServiceLocator.getInstance().getService(IPageRouter.class);
            if (pageRouter != null) {
                pageRouter.openPageByUrl("/toolbox/cmsDataDetail", null);
            }
        });

        // 跳转 UCache 控制台
        binding.tvShowUcacheList.setCompoundDrawables(null, null, arrowIcon, null);
        binding.tvShowUcacheList.setOnClickListener((v) -> {
            IPageRouter pageRouter = ServiceLocator.getInstance().getService(IPageRouter.class);
            if (pageRouter != null) {
                pageRouter.openPageByUrl("/toolbox/ucacheDetail", null);
            }
        });

        // 账号中心服务环境信息
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.evn_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerAccountEvn.setAdapter(adapter);
        // The stored index is applied before the listener is registered, so the spinner starts on
        // the current environment.
        binding.spinnerAccountEvn.setSelection(getAccountEnvIndex(), false);
        binding.spinnerAccountEvn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IAppConfig config = ServiceLocator.getInstance().getService(IAppConfig.class);
                if (config != null) {
                    // Positions map as 0 to TEST and 1 to DAILY; any other position selects
                    // RELEASE.
                    if (position == 0) {
                        config.changeAccountEvn(AccountEnv.TEST);
                    } else if (position == 1) {
                        config.changeAccountEvn(AccountEnv.DAILY);
                    } else {
                        config.changeAccountEvn(AccountEnv.RELEASE);
                    }
                }
                AppLogger.showMessage("环境切换完成，重启应用后生效");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 业务服务环境信息
        ArrayAdapter<CharSequence> bizAdapter = ArrayAdapter.createFromResource(getContext(), R.array.evn_array, android.R.layout.simple_spinner_item);
        bizAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerBizEvn.setAdapter(bizAdapter);
        // Defaults to position 2 (release) when the config service is missing or the stored value
        // is neither "test" nor "daily", including null.
        int bizEnvIndex = 2;
        IAppConfig appConfigKt = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfigKt != null) {
            String bizEnv = appConfigKt.getBizEnv();
            if ("test".equals(bizEnv)) {
                bizEnvIndex = 0;
            } else if ("daily".equals(bizEnv)) {
                bizEnvIndex = 1;
            }
        }
        binding.spinnerBizEvn.setSelection(bizEnvIndex, false);
        binding.spinnerBizEvn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IAppConfig config = ServiceLocator.getInstance().getService(IAppConfig.class);
                if (config != null) {
                    // Writes the string that the reading code above recognises, so a "test" or
                    // "daily" choice maps back to the same position the next time the screen
                    // opens.
                    if (position == 0) {
                        config.changeBizEnv("test");
                    } else if (position == 1) {
                        config.changeBizEnv("daily");
                    } else {
                        config.changeBizEnv("release");
                    }
                }
                AppLogger.showMessage("环境切换完成，重启应用后生效");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 分享
        binding.tvOpenFlutterShareDialog.setOnClickListener((v) ->
        {
            // Sample share payload whose keys are consumed by the Flutter share dialog page named
            // in createBundle.
            Map<String, Object> map = new HashMap<>();
            map.put("shareUrl", "https://share.example");
            map.put("title", "测试分享");
            map.put("content", "测试内容");
            map.put("imageUrl", "https://cdn.jsdelivr.net/gh/flutterchina/website@1.0/images/flutter-mark-square-100.png");

            // Packs the target Flutter route and the payload into a Bundle, which is then sent as
            // the argument of the full-screen dialog route.
            Bundle arguments = FlutterBundleHelper.getInstance().createBundle("/flutter/shareDialogPage", null, map);

            // 跳转 flutter 全屏 dialog 弹窗页面
            new NavigationImpl().sendEvent("/flutter/fullDialogFlutterFragment", arguments);

        });

        // 开发者设置
        binding.tvOpenDevSetting.setOnClickListener((v) -> {
            new NavigationImpl().sendEvent("/dev/setting", null);
        });

        // The id is read again on click, so the copied text is fetched fresh rather than taken
        // from the label.
        binding.tvCopyUtdid.setText(IdUtil.getUtdid());
        binding.tvCopyUtdid.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(IdUtil.getUtdid());
            Toast.makeText(getContext(), "utdid已拷贝到剪贴板", Toast.LENGTH_SHORT).show();
        });

        return binding.getRoot();
    }

    /**
     * Treats the stored account environment as a numeric spinner position. A null or non-numeric
     * value makes parseInt throw, which is caught, and then 2 (the third entry) is used. A missing
     * config service also gives 2.
     */
    private static int getAccountEnvIndex() {
        IAppConfig appConfigKt = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfigKt != null) {
            String accountEnv = appConfigKt.getAccountEnv();
            try {
                return Integer.parseInt(accountEnv);
            } catch (Exception e) {
                return 2;
            }
        }
        return 2;
    }

    @Override
    public final Class getHostClass() {
        return ToolboxActivity.class;
    }
}
