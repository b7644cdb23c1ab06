/*
 * Parses a self rule according to its priority. Priority 1 reads domains##key, priority 16 reads
 * domains$$key$options, and any other priority parses nothing.
 */
package com.uc.nezha.plugin.adblock;

final class ElementHideFilter extends ADBlockFilter {
    /**
     * Set only by priority-16 rules, from the number after the literal $. Otherwise it stays 0.
     */
    private int optionMask;

    @Override
    public final boolean isSelfRule() {
        return true;
    }

    public ElementHideFilter(String rule, int rulePriority) {
        this.priority = rulePriority;
        int priority = this.priority;
        String empty = "";
        if (1 == priority) {
            this.idType = 0;
            String[] split = StringUtils.split(rule, "##");
            int length = split.length;
            // For priority 1, a.com##x gives domain list a.com and key x. Parts after a second ##
            // are ignored, and a rule without ## becomes the key with a fresh DomainFilter.
            if (length > 1) {
                this.domainFilter = parseDomainList(split[0], ",");
                setFilterKey(split[1]);
            } else if (1 == length) {
                this.domainFilter = new DomainFilter();
                setFilterKey(split[0]);
            } else {
                this.domainFilter = new DomainFilter();
                setFilterKey(empty);
            }
        } else if (16 == priority) {
            this.idType = 1;
            String[] split2 = StringUtils.split(rule, "\\$\\$");
            int keyIndex = 0;
            int length2 = split2.length;
            // Priority 16 uses id type 1. Without $$ it gets an empty domain list and the whole
            // rule becomes the key part; the number after the first $ becomes optionMask.
            if (length2 > 1) {
                this.domainFilter = parseDomainList(split2[0], ",");
                keyIndex = 1;
            } else if (1 == length2) {
                this.domainFilter = parseDomainList("", ",");
            }
            if (length2 > 0) {
                String[] splitLiteral = StringUtils.splitLiteral(split2[keyIndex], "$");
                int length3 = splitLiteral.length;
                if (length3 > 1) {
                    setFilterKey(splitLiteral[0]);
                    this.optionMask = com.uc.util.base.text.NumberParser.parseInt(splitLiteral[1], 0);
                } else if (1 == length3) {
                    setFilterKey(splitLiteral[0]);
                } else {
                    setFilterKey(empty);
                }
            } else {
                this.domainFilter = parseDomainList(empty, ",");
                setFilterKey(empty);
            }
        }
    }
}
