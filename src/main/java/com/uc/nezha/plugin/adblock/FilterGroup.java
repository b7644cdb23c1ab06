/*
 * Caches block verdicts per host and per host plus path, each paired with the rule id that decided
 * it. put and putPath store entries and trim the maps when they grow. lookup copies the cached
 * rule id into the caller's object and returns a result code. getBaseDomain reduces a host to its
 * last labels. The top-level maps are concurrent, but each host's inner path map is a plain
 * HashMap.
 */
package com.uc.nezha.plugin.adblock;

import android.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FilterGroup {
    FilterSet blackList;
    FilterSet whiteList;
    /**
     * Maps a host to its rule id and blocked flag, for lookups with an empty path.
     */
    Map<String, Pair<ADBlockFilter.RuleId, Boolean>> hostEntries = new ConcurrentHashMap();
    /**
     * Maps a host to its map of path to rule id and blocked flag.
     */
    Map<String, Map<String, Pair<ADBlockFilter.RuleId, Boolean>>> pathEntries = new ConcurrentHashMap();

    public FilterGroup() {
    }

    /**
     * Returns "" for null or empty input, and the host itself when it has one label. Otherwise it
     * keeps the last label, also the one before it if that is in the list, and then one more
     * label. So a.b.example.org gives example.org, and x.example.com.cn gives example.com.cn.
     */
    public static String getBaseDomain(String host) {
        String baseDomain = "";
        if (host != null && !host.isEmpty()) {
            LinkedList linkedList = new LinkedList(Arrays.asList(StringUtils.splitLiteral(host, ".")));
            if (2 > linkedList.size()) {
                return host;
            }
            String[] strArr = {"com", "net", "org", "edu", "info", "gov", "mobi", "jobs", "asia", "biz", "name", "pro", "aero", "cat", "coop", "int", "mil", "museum", "tel", "travel", "post", "xxx"};
            String suffix = (String) linkedList.removeLast();
            int i = 0;
            while (true) {
                if (i >= 22) {
                    break;
                } else if (strArr[i].equals(linkedList.getLast())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append((String) linkedList.removeLast());
                    sb.append(".");
                    sb.append(suffix);
                    suffix = sb.toString();
                    break;
                } else {
                    i++;
                }
            }
            if (linkedList.size() > 0) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append((String) linkedList.getLast());
                sb2.append(".");
                sb2.append(suffix);
                baseDomain = sb2.toString();
            } else {
                baseDomain = host;
            }
        }
        return baseDomain;
    }

    public final void put(String host, ADBlockFilter.RuleId ruleId, boolean blocked) {
        // A new host triggers trimming once both maps together hold 5000 host keys. Updating an
        // existing host never trims.
        if (!this.hostEntries.containsKey(host) && this.pathEntries.size() + this.hostEntries.size() >= 5000) {
            evictEntries();
        }
        store(host, "", ruleId, blocked);
    }

    public final void putPath(String host, String path, ADBlockFilter.RuleId ruleId, boolean blocked) {
        // The threshold here is 6500, and the check counts hosts in the path map. A new path under
        // a host already present never trims.
        if (!this.pathEntries.containsKey(host) && this.pathEntries.size() + this.hostEntries.size() >= 6500) {
            evictEntries();
        }
        store(host, path, ruleId, blocked);
    }

    /**
     * Cuts the path map down to 750 hosts and the host map down to 2500, removing keys in
     * iteration order. For example, 800 path hosts lose 50.
     */
    private void evictEntries() {
        Iterator it;
        int size = this.pathEntries.size();
        int size2 = this.hostEntries.size();
        int removedHosts = 0;
        if (size > 750) {
            it = this.pathEntries.keySet().iterator();
            int removedPaths = 0;
            while (removedPaths < size - 750 && it.hasNext()) {
                it.next();
                removedPaths++;
                it.remove();
            }
        }
        if (size2 > 2500) {
            it = this.hostEntries.keySet().iterator();
            while (removedHosts < size2 - 2500 && it.hasNext()) {
                it.next();
                removedHosts++;
                it.remove();
            }
        }
    }

    private void store(String host, String path, ADBlockFilter.RuleId ruleId, boolean blocked) {
        Pair pair = new Pair(ruleId, Boolean.valueOf(blocked));
        // An empty path goes to the host map. Otherwise the host's path map is created on first
        // use.
        if (path.isEmpty()) {
            this.hostEntries.put(host, pair);
            return;
        }
        Map map = (Map) this.pathEntries.get(host);
        if (map == null) {
            map = new HashMap();
            this.pathEntries.put(host, map);
        }
        map.put(path, pair);
    }

    /**
     * Returns 4 when nothing is cached. Otherwise it copies the entry's rule id into ruleId and
     * returns 1 if the entry is blocked, 0 if not. An empty path reads the host map; any other
     * path reads the path map.
     */
    int lookup(String host, String path, ADBlockFilter.RuleId ruleId) {
        if (path.isEmpty()) {
            Pair pair = (Pair) this.hostEntries.get(host);
            if (pair == null) {
                return 4;
            }
            ruleId.copyFrom((ADBlockFilter.RuleId) pair.first);
            return ((Boolean) pair.second).booleanValue() ? 1 : 0;
        }
        Map map = (Map) this.pathEntries.get(host);
        if (map != null) {
            Pair pair2 = (Pair) map.get(path);
            if (pair2 != null) {
                ruleId.copyFrom((ADBlockFilter.RuleId) pair2.first);
                return ((Boolean) pair2.second).booleanValue() ? 1 : 0;
            }
        }
        return 4;
    }
}
