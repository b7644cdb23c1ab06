/*
 * Per-page ad-block counters plus, per host, a hit count for each rule id; ADBlockManager reads
 * the counters for its stat JSON and block count.
 */
package com.uc.nezha.plugin.adblock;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class WebADStatistics {

    int elemHideCount;
    int blockUrlCount;
    int simStorageCount;
    int blockAlertCount;
    int extraCount;
    /**
     * Keyed by host; each value maps a rule id to its rule type and hit counter.
     */
    ConcurrentHashMap<String, RuleIdMap> ruleMaps = new ConcurrentHashMap<>();

    /**
     * Hashes the string with the decimal rule type appended; for example ("a.com", 2) hashes
     * "a.com2".
     */
    public static long hashKey(String str, int RuleType) {
        return StringHasher.hash(str + String.valueOf(RuleType));
    }

    public WebADStatistics() {
    }

    static class RuleIdMap extends ConcurrentHashMap<ADBlockFilter.RuleId, RuleHit> {

    }
    static final class RuleHit
            extends Pair<Integer, AtomicInteger> {
        public RuleHit(Integer integer, AtomicInteger AtomicInteger) {
            super(integer, AtomicInteger);
        }
    }

    /**
     * Synchronized on the class, so two callers cannot each create a map for the same new key.
     */
    static synchronized @NonNull RuleIdMap getRuleMap(@NonNull ConcurrentHashMap<String, RuleIdMap> map, String mapKey) {
        RuleIdMap ruleMap = map.get(mapKey);
        if (ruleMap == null) {
            ruleMap = new RuleIdMap();
            map.put(mapKey, ruleMap);
        }
        return ruleMap;
    }

    /**
     * The first hit stores a counter of 1 with the rule type; later hits increment it and keep the
     * first rule type.
     */
    public final void record(String strHost, ADBlockFilter.RuleId ruleId, int RuleType) {
        RuleIdMap ruleMap = getRuleMap(this.ruleMaps, strHost);
        RuleHit hit = ruleMap.get(ruleId);
        if (hit != null) {
            hit.second.addAndGet(1);
        } else {
            AtomicInteger value = new AtomicInteger(1);
            ruleMap.put(ruleId, new RuleHit(RuleType, value));
        }
    }

    /**
     * extraCount is not part of the sum.
     */
    public final int total() {
        return this.elemHideCount + this.blockUrlCount + this.simStorageCount + this.blockAlertCount;
    }
    /**
     * Each id is followed by '$', so a non-empty result ends with '$'; an empty map gives an empty
     * string.
     */
    static String keysToString(@NonNull RuleIdMap ruleIds) {
        StringBuilder sb = new StringBuilder();
        for (ADBlockFilter.RuleId ruleId : ruleIds.keySet()) {
            sb.append(ruleId.toString());
            sb.append("$");
        }
        return sb.toString();
    }

}
