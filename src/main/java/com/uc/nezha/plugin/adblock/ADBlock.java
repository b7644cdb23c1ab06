package com.uc.nezha.plugin.adblock;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.nezha.base.bundle.BundleStore;
import com.uc.util.base.text.NumberParser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告过滤规则列表
 */
abstract class ADBlock {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADRulesGroupType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ADBlockUrlInCache {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ADRulesMetaType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ADExtRulesOption {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ADRulesVersionType {}

    // 规则缓存中的meta信息key
    static final String metaKeys[] = {"checksum", "timestamp", "version", "expires"};
    // 规则缓存中各过滤列表的标记
    static final String sectionMarkers[] = {"<<<<<cssList>>>>>", "<<<<<jsList>>>>>", "<<<<<sgList>>>>>", "<<<<<whiteList>>>>>",
            "<<<<<blackList>>>>>", "<<<<<alertList>>>>>"};

    String cacheKey;                 // 缓存规则 key
    boolean pending;

    AtomicBoolean loaded;             // 过滤规则已加载
    AtomicBoolean updating;           // 过滤规则正在更新
    @Nullable
    FilterGroup filterGroup;                   // sg 控制器
    FilterSet[] filterSets;           // filterSets[0] 为css过滤器，filterSets[1] 为js过滤器, "3" 为sg_white 白名单, "4" 为sg_black 黑名单
    protected ADBlockManager manager;           // 管理对象

    MetaInfo currentMeta;               // 当前版本信息
    MetaInfo previousMeta;              // 上一版本信息
    List<String> lines;                 // 当前 缓存 所有过滤条目
    int listStartIndex;                 // 过滤列表标记位下标

    boolean topAdEnabled;             // top ad enabled
    boolean ruleStatEnabled;          // rule stat enabled

    public ADBlock(String cache_key, ADBlockManager manager) {
        this.manager = manager;
        this.filterSets = new FilterSet[6];
        this.cacheKey = cache_key;

        this.loaded = new AtomicBoolean(false);
        this.updating = new AtomicBoolean(false);

        this.currentMeta = new MetaInfo();
        this.previousMeta = new MetaInfo();
        this.lines = new ArrayList<>();
    }

    public final boolean isReady() {
        if (!loaded.get()) {
            return false;
        }
        if (null == filterGroup) {
            return false;
        }
        for (int i = 0; i < 2; ++i) {
            if (null == filterSets[i]) {
                return false;
            }
        }
        return true;
    }

    public final boolean shouldBlock(Uri url, int elementType, String page, /*out*/@NonNull WebADStatistics adStatistics) {
        // 指定过滤主域名
        String domain = (null != page && !page.isEmpty()) ? Uri.parse(page).getHost() : "";
        boolean block = false;
        if (!loaded.get() || null == domain || domain.isEmpty() || null == filterGroup || null == filterSets[3] || null == filterSets[4]) {
            return block;
        }

        /** 是否拦截 */
        AtomicBoolean hit = new AtomicBoolean(false);
        /** 默认为false, 默认使用解析filter方式，如果缓存中有解析之后的filter，设置为true */
        AtomicBoolean cacheHit = new AtomicBoolean(false);
        /** 黑名单命中 */
        AtomicBoolean blackHit = new AtomicBoolean(false);
        /** 记录生效规则Id */
        ADBlockFilter.RuleId effectiveRuleId = new ADBlockFilter.RuleId();
        FilterGroup group = filterGroup;
        boolean noSGListMatched = (null == group.blackList || group.blackList.isEmpty())
                && (null == group.whiteList || group.whiteList.isEmpty());
        do {
            /** 不存在业务系统中时，默认全部过滤策略放过 */
            if (noSGListMatched) {
                hit.set(false);
                break;
            }
            String realSource = FilterGroup.getBaseDomain(url.getHost());
            String realDomain = FilterGroup.getBaseDomain(domain);
            boolean thirdParty = !realSource.equals(realDomain);
            String ori = url.toString();
            // 网址缓存key: 网址前200个字符的hashCode
            String reqid = StringUtils.substr(ori, 0, 200);
            reqid = reqid.isEmpty() ? "" : String.valueOf(reqid.hashCode());

            if (!group.hostEntries.isEmpty() || !group.pathEntries.isEmpty()) {
                // 第一优先级: 如果命中缓存中规则，优先使用缓存中规则
                int result = group.lookup(reqid, domain, effectiveRuleId);
                if (4 != result) {
                    cacheHit.set(true); // 缓存命中
                    hit.set(result != 0);
                    break;
                }

                result = group.lookup(reqid, "",  effectiveRuleId);
                if (4 != result) {
                    cacheHit.set(true); // 缓存命中
                    hit.set(result != 0);
                    break;
                }
            }

            // 白名单检测(开启强力拦截时跳过)
            boolean whiteHit = false;
            if (!"1".equals(BundleStore.getString("EnablePowerFulADBlock", "")) && null != group.whiteList) {
                char res = group.whiteList.checkUrl(ori, realSource, elementType, domain, thirdParty, effectiveRuleId);
                if ('\u0001' == res) {
                    group.putPath(reqid, domain, effectiveRuleId, false);
                    whiteHit = true;
                } else if (3 == (res & ~0xf8)) {
                    group.put(reqid, effectiveRuleId, false);
                    whiteHit = true;
                }
            }

            if (whiteHit) {
                // 白名单命中，放过
                hit.set(false);
                break;
            }

            // 黑名单检测
            if (null != group.blackList) {
                char isBlackHit = group.blackList.checkUrl(ori, realSource, elementType, domain, thirdParty, effectiveRuleId);
                boolean blackMatched = false;
                if ('\u0001' == isBlackHit) {
                    group.putPath(reqid, domain, effectiveRuleId, true);
                    blackMatched = true;
                } else if (3 == (isBlackHit & ~0xf8)) {
                    group.put(reqid, effectiveRuleId, true);
                    blackMatched = true;
                }
                if (blackMatched) {
                    blackHit.set(true);
                    hit.set(true);
                    break;
                }
                // 未命中黑名单，记录放过结果
                if (0 == isBlackHit) {
                    group.putPath(reqid, domain, effectiveRuleId, false);
                } else if (2 == (isBlackHit & ~0xf8)) {
                    group.put(reqid, effectiveRuleId, false);
                }
            }
            hit.set(false);
        } while (false);

        if (hit.get()) {
            String type = type();
            boolean cc = cacheHit.get();
            boolean bh = blackHit.get();
            if (effectiveRuleId.isValid()) {
                adStatistics.blockUrlCount++;       // 拦截次数增加(通用url, 页面内)
                if (cc) {
                    adStatistics.extraCount++;
                }
                if (bh) {
                    adStatistics.record(type, effectiveRuleId, 4);
                } else {
                    adStatistics.record(type, effectiveRuleId, 3);
                }
            }
            block = !isTraceEnabled();
        }
        return block;
    }

    @NonNull
    public final List<String> getHideRules(@NonNull String url) {
        String domain = Uri.parse(url).getHost();
        if (!loaded.get() || null == filterSets[0] || null == domain || domain.isEmpty()) { // 判空
            return Collections.emptyList();
        }

        // 生成规则字串
        List<String> hideRules = filterSets[0].getRuleList(domain);
        if (hideRules.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> cssRules = new ArrayList<>();
        for (String rule : hideRules) {
            if (!rule.isEmpty()) {
                if (isTraceEnabled()) {
                    cssRules.add(rule + " {-uc-trace:trace-adblock;} ");
                } else if (topAdEnabled || ruleStatEnabled){
                    cssRules.add(rule + " {display:none !important; -uc-trace:trace-adblock;} ");
                } else {
                    cssRules.add(rule + " {display:none !important;} ");
                }
            }
        }
        return cssRules;
    }

    public final void matchAlert(@NonNull String url, @NonNull String pageUrl, AtomicInteger score, AtomicBoolean isBlack, /*out*/@NonNull WebADStatistics adStatistics) {
        // 指定过滤主域名
        score.set(0);
        isBlack.set(false);
        if (pageUrl.isEmpty()) {
            return;
        }
        String domain = Uri.parse(pageUrl).getHost();
        FilterSet alertSet = filterSets[5];
        Map<String, Integer> urlMaps = alertSet.getRuleCounts(domain);
        int value = 0;
        for (Map.Entry<String, Integer> iter : urlMaps.entrySet()) {
            String uriKey = iter.getKey();
            if ("*".equals(uriKey) || url.contains(uriKey)) {
                ADBlockFilter.RuleId ruleId = new ADBlockFilter.RuleId(WebADStatistics.hashKey(uriKey, 5));
                String type = type();
                if (ruleId.isValid()) {
                    adStatistics.blockAlertCount++;
                    adStatistics.record(type, ruleId, 5);
                }
                value = iter.getValue();
                break;
            }
        }

        score.set(value);
        isBlack.set(value != 0 && isTraceEnabled());
    }

    @SuppressWarnings("Duplicates")
    public final void reportStats(@NonNull String pageUrl, WebADStatistics adStatistics, @NonNull EventSender eventSender) {
        // 拦截Host汇总
        String host = Uri.parse(pageUrl).getHost();
        // 按采样率进行统计
        if (0 != adStatistics.total()) {
            String matchedSampleRate = BundleStore.getString("u3pb_adb_matched_sample_rate", "");
            int sampleRate = NumberParser.parseInt(matchedSampleRate, 0);
            int random = new Random().nextInt(100);
            if (random < sampleRate) {
                HashMap<String, String> attrMaps = new HashMap<>();
                attrMaps.put("_a", String.valueOf(adStatistics.total()));
                attrMaps.put("_b", String.valueOf(adStatistics.blockUrlCount));
                attrMaps.put("_c", String.valueOf(adStatistics.extraCount));
                HashMap<String, Long> counterMaps = new HashMap<>();
                counterMaps.put("_pv", 1L);
                sendEvent(eventSender, "u3pb_adb_matched", attrMaps, counterMaps);
            }
        }

        if (topAdEnabled && ListChecker.hostMatchesRules("resadstattopblacklist", host) && 0 != adStatistics.total()) {
            String type = type();
            WebADStatistics.RuleIdMap ruleIdMap = WebADStatistics.getRuleMap(adStatistics.ruleMaps, type);
            String url = WebADStatistics.keysToString(ruleIdMap);
            if ("ad_www".equals(type())) {
                HashMap<String, String> attrMaps = new HashMap<>();
                attrMaps.put("_h", host);
                attrMaps.put("_l", url);
                HashMap<String, Long> counterMaps = new HashMap<>();
                counterMaps.put("_a", Long.valueOf(adStatistics.total()));
                sendEvent(eventSender, "u3pb_adb_top", attrMaps, counterMaps);
            } else if ("ad_wap".equals(type())) {
                HashMap<String, String> attrMaps = new HashMap<>();
                attrMaps.put("_h", host);
                attrMaps.put("_l", url);
                HashMap<String, Long> counterMaps = new HashMap<>();
                counterMaps.put("_a", Long.valueOf(adStatistics.total()));
                sendEvent(eventSender, "u3pb_adbapp_top", attrMaps, counterMaps);
            }
        }

        // 汇总规则id
        if (ruleStatEnabled) {
            // 详细规则id上报 采样率
            reportRules(adStatistics, host, eventSender);
        }

        // 页面内重置
        adStatistics.elemHideCount = 0;
        adStatistics.blockUrlCount = 0;
        adStatistics.simStorageCount = 0;
        adStatistics.blockAlertCount = 0;
        adStatistics.ruleMaps.clear();
    }

    private void
    reportRules(WebADStatistics adStatistics, String host, @NonNull EventSender eventSender) {
        if (0 == adStatistics.total()) {
            return;
        }
        String type = type();
        WebADStatistics.RuleIdMap ruleIdMap = WebADStatistics.getRuleMap(adStatistics.ruleMaps, type);
        if ("ad_www".equals(type())) {
            String matchedSampleRate = BundleStore.getString("u3pb_adb_rule_sample_rate", "");
            int sampleRate = NumberParser.parseInt(matchedSampleRate, 0);
            int random = new Random().nextInt(100);
            if (random >= sampleRate) {
                return;
            }

            for (Map.Entry<ADBlockFilter.RuleId, WebADStatistics.RuleHit> iter : ruleIdMap.entrySet()) {
                HashMap<String, String> attrMaps = new HashMap<>();
                attrMaps.put("_r", iter.getKey().toString());
                attrMaps.put("_y", String.valueOf(iter.getValue().first));
                attrMaps.put("_h", host);
                HashMap<String, Long> counterMaps = new HashMap<>();
                counterMaps.put("_t", Long.valueOf(iter.getValue().second.get()));
                sendEvent(eventSender, "u3pb_adb_rules", attrMaps, counterMaps);
            }
        } else if ("ad_wap".equals(type())) {
            String sampleStr = BundleStore.getString("u3pb_adbapp_rule_sample_rate", "");
            int sampleRate = NumberParser.parseInt(sampleStr, 0);
            int random = new Random().nextInt(100);
            if (random >= sampleRate) {
                return;
            }

            for (Map.Entry<ADBlockFilter.RuleId, WebADStatistics.RuleHit> iter : ruleIdMap.entrySet()) {
                HashMap<String, String> attrMaps = new HashMap<>();
                attrMaps.put("_r", iter.getKey().toString());
                attrMaps.put("_y", String.valueOf(iter.getValue().first));
                attrMaps.put("_h", host);
                HashMap<String, Long> counterMaps = new HashMap<>();
                counterMaps.put("_t", Long.valueOf(iter.getValue().second.get()));
                sendEvent(eventSender, "u3pb_adbapp_rules", attrMaps, counterMaps);
            }
        }
    }

    private static void
    sendEvent(@NonNull EventSender eventSender, String eventName, HashMap<String, String> attrMaps, HashMap<String, Long> counterMaps) {
        new EventSender.StatEvent(eventName, attrMaps, counterMaps);
    }

    public String type() {
        return "ad_base";
    }

    /**
     * 规则缓存版本信息
     */
    static final class MetaInfo {
        int version; // 缓存版本
        String checksum; // 缓存校验码(用于校验)
        String timestamp; // 缓存的更新时间

        public MetaInfo() {
            version = 0;
            checksum = "";
            timestamp = "";
        }
    }

    public abstract boolean isTraceEnabled();
}
