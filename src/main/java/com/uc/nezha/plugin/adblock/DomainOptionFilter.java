/*
 * Parses a wildcard rule of the form domains$$key$options. Only priority 256 is parsed and gets id
 * type 5; a rule of any other priority sets only its priority.
 */
package com.uc.nezha.plugin.adblock;

final class DomainOptionFilter extends ADBlockFilter {
    /**
     * The number after the first literal $ in the key part. It stays 0 when that part is absent or
     * not a number.
     */
    int optionMask;

    @Override
    public final boolean isWildcard() {
        return true;
    }

    public DomainOptionFilter(String rule, int rulePriority) {
        this.priority = rulePriority;
        int priority = this.priority;
        String empty = "";
        if (256 == priority) {
            this.idType = 5;
            String[] split = StringUtils.split(rule, "\\$\\$");
            int keyIndex = 0;
            int length = split.length;
            // Without $$ the whole rule is the key and the domain list is empty. For example,
            // a.com,b.com$$foo$3 gives domains a.com,b.com, key foo and mask 3.
            if (length > 1) {
                this.domainFilter = parseDomainList(split[0], ",");
                keyIndex = 1;
            } else if (1 == length) {
                this.domainFilter = parseDomainList("", ",");
            }
            if (length > 0) {
                String[] splitLiteral = StringUtils.splitLiteral(split[keyIndex], "$");
                int length2 = splitLiteral.length;
                if (length2 > 1) {
                    setFilterKey(splitLiteral[0]);
                    this.optionMask = com.uc.util.base.text.NumberParser.parseInt(splitLiteral[1], 0);
                } else if (1 == length2) {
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
