/*
 * Picks one vendor OaidProvider from the device brand and asks it for the identifier. The first
 * call that passes the checks sets the static provider and the initialized flag. Later calls reuse
 * that same instance, so any setup a provider does per instance happens once per process. Provider
 * failures and unknown brands end in a null return; only a null context or a call from the main
 * thread throws.
 */
package com.alibaba.oaid;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.oaid.util.OaidLogger;
import com.alibaba.oaid.vendor.HuaweiOaidProvider;
import com.alibaba.oaid.vendor.LenovoOaidProvider;
import com.alibaba.oaid.vendor.NubiaOaidProvider;
import com.alibaba.oaid.vendor.OppoOaidProvider;
import com.alibaba.oaid.vendor.SamsungOaidProvider;
import com.alibaba.oaid.vendor.VivoOaidProvider;
import com.alibaba.oaid.vendor.XiaomiOaidProvider;

public class OaidHelper {

    /**
     * Set true after the first brand check, whatever its result. A brand that matches nothing is
     * never checked again, and every later call returns null.
     */
    private static boolean initialized = false;
    private static OaidProvider provider = null;


    /**
     * 获取开放匿名标识符
     */
    public static synchronized String getOAID(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }

        // Some providers block while they wait up to 5 seconds for a service binding, so
        // main-thread calls are refused up front.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }


        if (provider == null && !initialized) {
            synchronized (OaidHelper.class) {
                if (provider == null && !initialized) {
                    final String brand = Build.BRAND;
                    OaidLogger.log("Device", "Brand", brand);

                    // Matching ignores case, so "HONOR" and "Honor" both select the Huawei
                    // provider. An empty or null brand leaves provider null.
                    if (!TextUtils.isEmpty(brand)) {
                        if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("华为")) {
                            // 华为
                            provider = new HuaweiOaidProvider();

                        } else if (brand.equalsIgnoreCase("xiaomi") || brand.equalsIgnoreCase("redmi") || brand.equalsIgnoreCase("meitu") || brand.equalsIgnoreCase("小米")) {
                            // 小米
                            provider = new XiaomiOaidProvider();

                        } else if (brand.equalsIgnoreCase("vivo")) {
                            // Vivo
                            provider = new VivoOaidProvider();

                        } else if (brand.equalsIgnoreCase("oppo") || brand.equalsIgnoreCase("oneplus")) {
                            // Oppo
                            provider = new OppoOaidProvider();

                        } else if (brand.equalsIgnoreCase("lenovo") || brand.equalsIgnoreCase("zuk")) {
                            // 联想
                            provider = new LenovoOaidProvider();

                        } else if (brand.equalsIgnoreCase("nubia")) {
                            // 努比亚
                            provider = new NubiaOaidProvider();

                        } else if (brand.equalsIgnoreCase("samsung")) {
                            // 三星
                            provider = new SamsungOaidProvider();

                        }
                    }
                    initialized = true;
                }
            }
        }

        // Any exception from the provider is swallowed and turned into null, the same result as
        // when no provider was chosen.
        if (provider != null) {
            try {
                return provider.getOAID(context);

            } catch (Exception e) {
                // ignored
            }
        }

        return null;
    }
}
