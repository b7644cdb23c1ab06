/*
 * Lets a tester enter a utdid, IP, ISP, app bid, province, city and environment. It builds a mock
 * CMS config from these values, forces a CMS update with it, and shows success or failure text. A
 * second button fills the utdid field from the device. The update runs only when the utdid is
 * non-empty and the CMS helper service is found, and in every other case config stays null and
 * nothing is sent.
 */
package com.uc.platform.toolbox.cms.tools;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.service.module.cms.ICMSHelper;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.databinding.FragmentCmsmockBinding;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.abtest.ABTestHelper;
import com.uc.sdk.cms.config2.CMSConfig;
import com.uc.sdk.cms.listener.CMSUpdateCallback;
import com.ut.device.UTDevice;

@Route(path = "/toolbox/cmsMock")
public class CMSMockFragment extends BaseFragment {

    FragmentCmsmockBinding binding;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cmsmock, container, false);

        binding.updateCmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stays null unless the utdid check passes and the helper exists, and that null is
                // what gates the update below.
                CMSConfig config = null;
                String utdid = binding.utdidInput.getText().toString();
                if (TextUtils.isEmpty(utdid)) {
                    binding.utdidInput.setError("utdid不能为空.");
                } else {
                    // Clears an earlier error once a utdid is present.
                    binding.utdidInput.setError(null);
                    String ip = binding.ipInput.getText().toString();
                    String isp = binding.ispInput.getText().toString();
                    String appbid = binding.bidInput.getText().toString();
                    String prov = binding.provInput.getText().toString();
                    String city = binding.cityInput.getText().toString();
                    int envChecked = binding.envGroup.getCheckedRadioButtonId();

                    ICMSHelper helper = ServiceLocator.getInstance().getService(ICMSHelper.class);
                    if (helper != null) {
                        // The environment is switched on the helper before the builder asks it for
                        // the current environment, so the config picks up the radio choice. Any
                        // selection other than rb_test, including none (-1), means the non-test
                        // environment.
                        if (envChecked == R.id.rb_test) {
                            helper.changeEnv(true);
                        } else {
                            helper.changeEnv(false);
                        }
                        config = new CMSConfig.Builder()
                                .setIp(ip)
                                .setIsp(isp)
                                .setEnv(helper.getCMSEvn())
                                .setCity(city)
                                .setProv(prov)
                                .setBid(appbid)
                                .setUtdid(utdid)
                                .build();
                    }
                }

                if (config != null) {
                    CMSService.getInstance().setMockCMSConfig(config);
                    ABTestHelper.getInstance().clearABTestData();
                    CMSService.getInstance().forceCheckUpdateAll(new CMSUpdateCallback() {
                        @Override
                        public void onComplete() {
                            final String result = "success";
                            // The callback may run off the main thread, so the label update is
                            // posted to the view's thread.
                            binding.infoLabel.post(new Runnable() {
                                @Override
                                public void run() {
                                    binding.infoLabel.setText(result);
                                }
                            });
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            // For example, code "500" with msg "timeout" shows fail: code=500,
                            // msg=timeout.
                            final String result = "fail: code=" + code + ", msg=" + msg;
                            binding.infoLabel.post(new Runnable() {
                                @Override
                                public void run() {
                                    binding.infoLabel.setText(result);
                                }
                            });
                        }
                    });
                }
            }
        });

        binding.utdidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the field with the device's utdid and clears any error left by an empty
                // submit.
                String utdid = UTDevice.getUtdid(getContext());
                binding.utdidInput.setText(utdid);
                binding.utdidInput.setError(null);
            }
        });

        return binding.getRoot();
    }
}
