/*
 * Represents one parsed ad-block rule as an abstract base. It keeps the rule text key, a RuleId
 * made by hashing that key with idType, an optional include/exclude DomainFilter and a priority.
 * getKey, isWildcard, matches and isSelfRule return empty or false until a subclass overrides
 * them. RuleId wraps a long with value equality so it can serve as a map key, as the statistics
 * code uses it.
 */
package com.uc.nezha.plugin.adblock;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告过滤规则对象
 */
@SuppressWarnings("unused")
abstract class ADBlockFilter {

    protected ADBlockFilter() {}

    public final RuleId getRuleId() {
        return ruleId;
    }

    protected final RuleId ruleId = new RuleId();

    public final DomainFilter getDomainFilter(){
        return domainFilter;
    }

    protected DomainFilter domainFilter;

    /**
     * Updates the value inside the existing ruleId object rather than replacing the object, so a
     * RuleId obtained earlier from getRuleId sees the new hash.
     */
    public final void setFilterKey(String key) {
        filterKey = key;
        ruleId.value = WebADStatistics.hashKey(filterKey, idType);
    }
    public final String getFilterKeyValue() {
        return filterKey;
    }
    /**
     * This is the type that hashKey mixes into ruleId. It must be set before setFilterKey.
     */
    protected int idType = 0;
    protected String filterKey = "";

    protected int priority;

    public String getKey() {
        return "";
    }
    public boolean isWildcard() {return false;}

    public boolean matches(String url, int flag, boolean isThirdParty) {
        return false;
    }
    public boolean isSelfRule() {
        return false;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface RuleIdType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestContext {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ElementTypes {}

    // 解析域名列表，"~"开头的为排除域名
    protected static DomainFilter parseDomainList(String domainList, String include) {
        DomainFilter domainFilter = new DomainFilter();
        String[] domainPieces = StringUtils.split(domainList, include);
        if (domainPieces.length == 0) {
            return domainFilter;
        }

        for (String domainPiece : domainPieces) {
            if (0 == domainPiece.length()) {
                continue;
            }
            if (domainPiece.startsWith("~")) {
                domainFilter.excludeDomains.add(StringUtils.substr(domainPiece, 1, domainPiece.length() - 1));
            }else {
                domainFilter.includeDomains.add(domainPiece);
            }
        }
        return domainFilter;
    }

    protected static final class DomainFilter {
        public List<String> includeDomains = new ArrayList<>();
        public List<String> excludeDomains = new ArrayList<>();
    }

    public static final class RuleId {
        long value;
        public RuleId(){
            this(0L);
        }
        public RuleId(long value) {
            this.value = value;
        }
        public final void copyFrom(RuleId otherId) {
            this.value = otherId.value;
        }
        /**
         * Zero marks an unset rule; the blocking and alert paths record statistics only for ids
         * that are valid.
         */
        public final boolean isValid() {
            return value != 0L;
        }
        @NonNull
        @Override
        public final String toString() {
            return String.valueOf(value);
        }
        @Override
        public final boolean equals(Object dst) {
            if (this == dst) {
                return true;
            }
            if (dst == null || getClass() != dst.getClass()) {
                return false;
            }
            RuleId otherId = (RuleId) dst;
            if (this.value == otherId.value) {
                return true;
            }
            return false;
        }
        @Override
        public final int hashCode() {
            // Folds the high and low 32 bits together, the same scheme as Long.hashCode, so equal
            // values always hash equally, consistent with equals.
            return (int)(value ^ (value >>> 32));
        }
    }
}
