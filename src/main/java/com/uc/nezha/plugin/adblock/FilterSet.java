package com.uc.nezha.plugin.adblock;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class FilterSet {

    static final class FilterList {
        List<ADBlockFilter> filters = new ArrayList<>();

        public FilterList() {
        }

        public final int size() {
            return filters.size();
        }

        public final ADBlockFilter getFilter(int pos) {
            return filters.get(pos);
        }

        public final void add(ADBlockFilter filter) {
            filters.add(filter);
        }
    }

    static class Items extends HashMap<String, FilterList> {
        private Items() {
        }
    }

    private static final String GLOBAL_PIPE_FILTER_SUBSET = "gDPipeSet";
    private static final String GLOBAL_FILTER_SUBSET = "gNormalSet";
    private static final String[] setNames = new String[]{"gDPipeSet", GLOBAL_FILTER_SUBSET};
    private Items items;
    private Map<String, FilterSet> setCache = new ConcurrentHashMap<>();
    private Map<String, RuleKeySet> excludeMap;
    private int ruleFlags;
    private boolean caseSensitive;

    static final class RuleKeySet {
        Map<ADBlockFilter.RuleId, Boolean> ruleKeys = new HashMap<>();

        public RuleKeySet() {
        }

        public final int size() {
            return this.ruleKeys.size();
        }
    }


    public FilterSet() {
        this(0, false);
    }

    public FilterSet(int ruleFlags) {
        this(ruleFlags, false);
    }

    private FilterSet(int ruleFlags, boolean caseSensitive) {
        items = new Items();
        for (int i = 0; i < setNames.length; i++) {
            items.put(setNames[i], new FilterList());
        }
        excludeMap = new HashMap<>();
        this.ruleFlags = ruleFlags;
        this.caseSensitive = caseSensitive;
    }

    public static FilterSet createFilterSet(int ruleFlags) {
        return new FilterSet(ruleFlags, false);
    }

    public static FilterSet createCaseSensitiveFilterSet(int ruleFlags, boolean caseSensitive) {
        return new FilterSet(ruleFlags, true);
    }

    public final boolean isEmpty() {
        return excludeMap.isEmpty() && items.isEmpty();
    }

    public final void addFilters(List<String> filterList) {

        new FilterSetHelper();

        int ruleType = ruleFlags & 0x111;
        for (String filterKeyValue : filterList) {
            if (filterKeyValue.length() != 0) {
                int filterType = ruleFlags & 0x111;
                ADBlockFilter filter;
                if (0x101 == filterType) {
                    filter = PatternFilter.parse(filterKeyValue, caseSensitive);
                } else if (0x1 == filterType || 0x10 == filterType) {
                    filter = new ElementHideFilter(filterKeyValue, filterType);
                } else if (0x100 == filterType) {
                    filter = new DomainOptionFilter(filterKeyValue, filterType);
                } else {
                    filter = null;
                }
                if (filter != null) {
                    for (String excludeDomain : filter.getDomainFilter().excludeDomains) {
                        RuleKeySet keys = this.excludeMap.get(excludeDomain);
                        if (keys == null) {
                            keys = new RuleKeySet();
                            this.excludeMap.put(excludeDomain, keys);
                        }
                        ADBlockFilter.RuleId ruleId = filter.getRuleId();
                        keys.ruleKeys.put(ruleId, true);
                    }
                    List<String> includeDomains = filter.getDomainFilter().includeDomains;
                    for (String domain : includeDomains) {
                        FilterList list = this.items.get(domain);
                        if (list == null) {
                            list = new FilterList();
                            this.items.put(domain, list);
                        }
                        list.add(filter);
                    }
                    // Filters without domains go to a global subset; domain-anchored patterns get their own
                    if (includeDomains.isEmpty()) {
                        if (0x101 != ruleType) {
                            this.items.get(GLOBAL_FILTER_SUBSET).add(filter);
                        } else if (((PatternFilter) filter).domainAnchored == 1) {
                            this.items.get(GLOBAL_PIPE_FILTER_SUBSET).add(filter);
                        } else {
                            this.items.get(GLOBAL_FILTER_SUBSET).add(filter);
                        }
                    }


                }
            }
        }
    }

    /**
     * Returns 1 when a filter blocks the url, 2 when no filter matched at all, 0 otherwise.
     */
    public final char checkUrl(String url, String finalKey, int options, String strHost, boolean strReferrer, @NonNull ADBlockFilter.RuleId outRuleId) {
        String keyUrl = url;
        FilterSet filterset = this.setCache.get(strHost);
        if (filterset == null) {
            filterset = subsetForHost(strHost);
            // Keep the per-host cache small by dropping one entry
            if (this.setCache.size() > 100) {
                Iterator<String> keyIterator = this.setCache.keySet().iterator();
                if (keyIterator.hasNext()) {
                    keyIterator.next();
                    keyIterator.remove();
                }
            }
            this.setCache.put(strHost, filterset);
        }
        AtomicInteger outStatusCode3 = new AtomicInteger(4);
        AtomicInteger _outStatusCode = new AtomicInteger(4);
        for (Map.Entry<String, FilterList> entry : filterset.items.entrySet()) {
            FilterList filters = entry.getValue();
            if (filters != null) {
                matchFilters(filters, filterset, url, strHost, options, strReferrer, outStatusCode3, outRuleId);
                if (outStatusCode3.get() == 0) {
                    return '\u0001';
                }
            }
        }


        FilterList globalPipeList = this.items.get(GLOBAL_PIPE_FILTER_SUBSET);
        if (globalPipeList != null) {
            FilterList searchFilterlist = new FilterList();
            List<String> waitSearchList = new ArrayList();
            String pipeHeadUrl = keyUrl;
            if (keyUrl.startsWith("http://www.")) {
                pipeHeadUrl = keyUrl.substring(11);
            } else if (keyUrl.startsWith("http://")) {
                pipeHeadUrl = keyUrl.substring(7);
            } else if (keyUrl.startsWith("https://")) {
                pipeHeadUrl = keyUrl.substring(8);
            } else if (keyUrl.startsWith("ws://")) {
                pipeHeadUrl = keyUrl.substring(5);
            } else if (keyUrl.startsWith("wss://")) {
                pipeHeadUrl = keyUrl.substring(6);
            }
            waitSearchList.add(pipeHeadUrl);
            // Add every host suffix that starts after a dot before the first slash
            int sub_pos_charToSearch = 0;
            int sub_pos_slash = pipeHeadUrl.indexOf("/", sub_pos_charToSearch);
            while (true) {
                int sub_pos_cur2 = pipeHeadUrl.indexOf(".", sub_pos_charToSearch);
                if (-1 == sub_pos_cur2 || (-1 != sub_pos_slash && sub_pos_slash < sub_pos_cur2)) {
                    break;
                }
                if (sub_pos_cur2 > sub_pos_charToSearch) {
                    waitSearchList.add(pipeHeadUrl.substring(sub_pos_cur2 + 1));
                }
                sub_pos_charToSearch = sub_pos_cur2 + 1;
            }
            for (String keyToSearch : waitSearchList) {
                binarySearchFilters(keyToSearch, finalKey, globalPipeList.filters, globalPipeList.size(), searchFilterlist);
            }

            matchFilters(searchFilterlist, filterset, url, strHost, options, strReferrer, _outStatusCode, outRuleId);
            if (_outStatusCode.get() == 0) {
                return '\u0001';
            }
        }


        FilterList _globalList = this.items.get(GLOBAL_FILTER_SUBSET);
        if (_globalList != null) {
            matchFilters(_globalList, filterset, keyUrl, strHost, options, strReferrer, _outStatusCode, outRuleId);
            if (_outStatusCode.get() == 0) {
                return '\u0001';
            }
        }

        if (4 == outStatusCode3.get() && 4 == _outStatusCode.get()) {
            return '\u0002';
        }
        return 0;
    }


    @NonNull
    public final List<String> getRuleList(String host) {
        FilterSet filterset = subsetForHost(host);
        Map<ADBlockFilter.RuleId, ADBlockFilter> ruleMap = new HashMap();
        collectFilters(filterset, ruleMap);
        List<String> ruleList = new ArrayList();
        for (Map.Entry<ADBlockFilter.RuleId, ADBlockFilter> ruleEntry : ruleMap.entrySet()) {
            ADBlockFilter rule = ruleEntry.getValue();
            if (rule != null && rule.isSelfRule()) {
                ruleList.add(((ElementHideFilter) rule).getFilterKeyValue());
            }
        }
        return ruleList;
    }

    public final Map<String, Integer> getRuleCounts(String host) {
        FilterSet filterset = subsetForHost(host);
        Map<ADBlockFilter.RuleId, ADBlockFilter> tempMap = new HashMap();
        collectFilters(filterset, tempMap);
        Map<String, Integer> ruleCounts = new HashMap();
        for (Map.Entry<ADBlockFilter.RuleId, ADBlockFilter> entry : tempMap.entrySet()) {
            ADBlockFilter filter = entry.getValue();
            if (filter != null && filter.isWildcard()) {
                DomainOptionFilter domainOptionFilter = (DomainOptionFilter) filter;
                ruleCounts.put(domainOptionFilter.getFilterKeyValue(), domainOptionFilter.optionMask);
            }
        }
        return ruleCounts;
    }

    @NonNull
    private FilterSet subsetForHost(String host) {
        FilterSet filterset = new FilterSet(0, false);
        for (String remove : setNames) {
            filterset.items.remove(remove);
        }
        if (!TextUtils.isEmpty(host)) {
            String sub_host = host;
            String[] hosts = StringUtils.split(sub_host, "\\.");
            if (hosts.length <= 0) {
                return filterset;
            }
            int startIndex = hosts.length - 1;
            String host_sub = hosts[startIndex];
            // Walk from the top-level label towards the full host
            for (int idx = startIndex; idx >= 0; idx--) {
                if (!this.items.isEmpty() && this.items.containsKey(host_sub)) {
                    filterset.items.put(host_sub, this.items.get(host_sub));
                }
                RuleKeySet keySet = this.excludeMap.get(host_sub);
                if (keySet != null && keySet.size() > 0) {
                    filterset.excludeMap.put(host_sub, keySet);
                }
                if (idx > 0) {
                    host_sub = hosts[idx - 1] + "." + host_sub;
                }
            }
        }
        return filterset;
    }

    private void collectFilters(FilterSet filterset, Map<ADBlockFilter.RuleId, ADBlockFilter> outMap) {
        if (filterset != null) {
            for (String setName : setNames) {
                filterset.items.put(setName, this.items.get(setName));
            }
            for (Map.Entry<String, FilterList> ruleEntry : filterset.items.entrySet()) {
                FilterList list = ruleEntry.getValue();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        ADBlockFilter rule = list.getFilter(i);
                        outMap.put(rule.getRuleId(), rule);
                    }
                }
            }
            for (Map.Entry<String, RuleKeySet> entry : filterset.excludeMap.entrySet()) {
                RuleKeySet ruleKeySet = entry.getValue();
                if (ruleKeySet != null) {
                    for (Map.Entry<ADBlockFilter.RuleId, Boolean> ruleKeysEntry : ruleKeySet.ruleKeys.entrySet()) {
                        outMap.remove(ruleKeysEntry.getKey());
                    }
                }
            }
        }
    }

    private static void binarySearchFilters(String finalUrl, String finalKey, List<ADBlockFilter> searchBase, int searchLength, FilterList searchFilterlist) {
        int sub_binLen = searchLength;
        int sub_cur = 0;
        while (sub_binLen != 0) {
            int sub_binMid = sub_binLen >> 1;
            int binMidCur = sub_cur + sub_binMid;
            PatternFilter filter = (PatternFilter) searchBase.get(binMidCur);
            String filterKey = filter.getFilterKeyValue();
            if (filterKey.contains(finalKey)) {
                searchFilterlist.add(filter);
            }
            int matchResult = finalUrl.compareTo(filterKey);
            if (matchResult == 0) {
                break;
            } else if (matchResult > 0) {
                sub_cur = binMidCur + 1;
                sub_binLen -= sub_binMid + 1;
            } else {
                sub_binLen = sub_binMid;
            }
        }
    }


    private static boolean matchFilters(FilterList searchFilter, FilterSet filterSet, String tempUrl, String host, int optionFlags, boolean isReferer,
                                        @NonNull AtomicInteger outStatusCode, @NonNull ADBlockFilter.RuleId outRuleId) {
        Set<String> dummyKeys = new HashSet();
        String tempUrlLwr = tempUrl.toLowerCase(Locale.ENGLISH);
        boolean domainMatched = false;
        for (int idxFilter = 0; idxFilter < searchFilter.size(); idxFilter++) {
            ADBlockFilter filter = searchFilter.getFilter(idxFilter);

            final String key = filter.getKey();
            // Skip filters whose key is not part of the url, remembering keys already missed
            if (!key.isEmpty()) {
                boolean check = dummyKeys.contains(key);
                if (!check) {
                    boolean checkContains = tempUrlLwr.contains(key);
                    if (!checkContains) {
                        dummyKeys.add(key);
                        check = true;
                    } else {
                        check = false;
                    }
                }
                if(check){continue;}
            }
            domainMatched = filter.matches(tempUrl, optionFlags, isReferer);
            if (domainMatched) {

                outRuleId.copyFrom(filter.getRuleId());
                outStatusCode.set(0);

                // An exclusion registered for a domain within the host cancels the match
                for (Map.Entry<String, RuleKeySet> entry : filterSet.excludeMap.entrySet()) {
                    String finalKey = entry.getKey();
                    if (!host.contains(finalKey)) {
                        continue;
                    }
                    ADBlockFilter.RuleId tempId2 = filter.getRuleId();
                    Boolean statusTemp = entry.getValue().ruleKeys.get(tempId2);
                    boolean isDummyMatched = statusTemp != null ? statusTemp : false;
                    if (isDummyMatched) {
                        outStatusCode.set(0x1);
                        break;
                    }

                }
                if (outStatusCode.get() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GlobalFilterSetType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface MatchCacheType {}
}
