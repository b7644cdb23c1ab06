/*
 * One URL-blocking rule parsed from a "<<"-separated line into a domain list, a type mask, an
 * exclude mask, a regex and an optional key. FilterSet builds these through parse when its rule
 * type is 0x101. It puts domain-anchored ones that have no include domains into its pipe subset
 * and calls matches for each candidate request.
 */
package com.uc.nezha.plugin.adblock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class PatternFilter extends ADBlockFilter {
    private Pattern compiledPattern;
    private int typeMask;
    private int excludeMask;
    private String key;

    /**
     * 1 when the pattern starts with the scheme-and-subdomain prefix and has no '*' after it; 0
     * otherwise.
     */
    int domainAnchored;
    private int endIndex;
    private int queryIndex;

    protected PatternFilter() {
        this.priority = 1;
        this.domainAnchored = 0;
        this.key = "";
    }

    @Override
    public final String getKey(){
        return key;
    }

    /**
     * Returns null when the line yields fewer than four fields. Field 0 is the '|'-separated
     * domain list, left empty when the line starts with "<<". Fields 1 and 2 are the type and
     * exclude masks, and field 3 is the slash-delimited regex. Field 4, when present and the line
     * does not end in "<<", becomes the lowercase key.
     */
    static PatternFilter parse(String filterKeyValue, boolean isCaseSensitive) {
        String[] keyList = StringUtils.splitAll(filterKeyValue, "<<");

        if (keyList.length < 4) {
            return null;
        }

        boolean hasDomainList = filterKeyValue.indexOf("<<") != 0;
        boolean hasFinalKey = keyList.length > 4 && filterKeyValue.lastIndexOf("<<") < filterKeyValue.length() - 2;

        PatternFilter ruleFilter = new PatternFilter();

        if (isCaseSensitive) {
            ruleFilter.idType = 3;
        } else {
            ruleFilter.idType = 4;
        }


        String regex = "";

        if (hasDomainList) {
            ruleFilter.domainFilter = parseDomainList(keyList[0], "\\|");
        } else {
            ruleFilter.domainFilter = parseDomainList("", "\\|");
        }

        ruleFilter.typeMask = com.uc.util.base.text.NumberParser.parseInt(keyList[1], 0);
        ruleFilter.excludeMask = com.uc.util.base.text.NumberParser.parseInt(keyList[2], 0);
        String textPattern = keyList[3];


        if (hasFinalKey) {
            ruleFilter.key = keyList[4].toLowerCase(Locale.ENGLISH);
        }
        if (!textPattern.isEmpty()) {


            // The prefix is 25 characters long and ends with '?' at index 24, so queryIndex is 24
            // and the key starts at index 25. Example: the prefix plus "ads\.com/" is 34 long and
            // ends with '/', so endIndex is 32 and count is 8. substringByLength(pattern, 25, 8)
            // gives "ads\.com", which becomes "ads.com" once backslashes are removed.
            boolean isMayDomainPattern = textPattern.startsWith("/^[^\\/]+\\:\\/\\/([^\\/]+\\.)?");
            int textPatternLength = textPattern.length();

            // Domain-anchored patterns without wildcards use their literal tail as the filter key
            if (isMayDomainPattern && textPattern.indexOf("*", 24) == -1) {
                ruleFilter.queryIndex = textPattern.indexOf("?", 24);
                ruleFilter.endIndex = textPatternLength - 1;
                ruleFilter.domainAnchored = 1;


                // endIndex is moved back before a trailing 20-character separator class plus '/',
                // before "$/", or before a lone '/'.
                if (textPattern.lastIndexOf("[^\\-\\.\\%a-zA-Z0-9_]/") == textPattern.length() - 20) {
                    ruleFilter.endIndex = (textPatternLength - 20) - 1;
                } else if (textPattern.lastIndexOf("$/") == textPattern.length() - 2) {
                    ruleFilter.endIndex = ((textPatternLength - 1) - 1) - 1;
                } else if (textPattern.lastIndexOf("/") == textPattern.length() - 1) {
                    ruleFilter.endIndex = (textPatternLength - 1) - 1;
                }



                int count = ruleFilter.endIndex - ruleFilter.queryIndex;
                int endStart = ruleFilter.queryIndex + 1;
                ruleFilter.setFilterKey(StringUtils.substringByLength(textPattern, endStart, count).replaceAll("\\\\", ""));

            } else {
                ruleFilter.setFilterKey(textPattern);
            }

            // The regex drops the first character and the closing '/', or the last two characters
            // when the pattern does not end in '/'. It always gets the (?i) prefix, so matches
            // ignores case.
            if (textPattern.length() >= 2) {
                regex = "(?i)";
                if (textPattern.charAt(textPattern.length() - 1) != '/') {
                    regex += StringUtils.substringByLength(textPattern, 1, textPattern.length() - 3);
                } else {
                    regex += StringUtils.substringByLength(textPattern, 1, textPattern.length() - 2);
                }
            }

            // An invalid regex leaves compiledPattern null, so matches then returns false.
            if (!regex.isEmpty()) {
                try {
                    ruleFilter.compiledPattern = Pattern.compile(regex);
                } catch (PatternSyntaxException unused) {
                }
            }
        }
        return ruleFilter;
    }

    @Override
    public final boolean matches(String url, int options, boolean isReferer) {
        if ((options & typeMask) == 0) {
            return false;
        }

        if ((excludeMask & 1) != 0 && !isReferer) {
            return false;
        }
        if ((excludeMask & 4) != 0 && isReferer) {
            return false;
        }
        return compiledPattern != null ? compiledPattern.matcher(url).find() : false;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RULES_SET_TYPE {
    }
}
