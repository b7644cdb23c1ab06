/*
 * Decides whether an event is sampled by comparing one random percentage against rates read from
 * the ESF config. A per-subKey rate takes precedence, and the key's base rate applies only when no
 * subKey rate is set.
 */
package com.uc.platform.sampling;

import com.uc.platform.service.module.base.IWpkReportService;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.Map;

/**
 * 采样率决策
 */
public final class SamplingDecider {

    public static boolean shouldSample(String key, Object subKey) {
        Map<String, Object> map = ServiceLocator.getInstance().getService(IWpkReportService.class).getEsfConfig();
        double defaultOdds = 0;
        double keyOdds = 0;
        double currentSubKeyRandomPrecenta;

        // 取配置的基准随机概率
        Object defaultOddsObj = map.get(String.format("apw_%s_sampling_rate", key));
        // Rates are percentages parsed from the config values' strings; an unparseable value ends
        // the call with false.
        try {
            if (defaultOddsObj != null) {
                defaultOdds = Double.valueOf(defaultOddsObj.toString());
            }
            Object keyOddsObj = map.get(String.format("apw_%s_sampling_rate@%s", key, subKey));
            if (keyOddsObj != null) {
                keyOdds = Double.valueOf(keyOddsObj.toString());
            }

            // 计算当前 key 的随机概率
            currentSubKeyRandomPrecenta = Math.random() * 100;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // key 未命中
        if (!(keyOdds != 0 && currentSubKeyRandomPrecenta < keyOdds)) {
            // key 未配置，default 命中
            if (keyOdds == 0 && defaultOdds != 0 && currentSubKeyRandomPrecenta < defaultOdds) {
                return true;
            }
            return false;
        }

        return true;
    }

}
