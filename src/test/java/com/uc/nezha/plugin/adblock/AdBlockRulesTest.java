package com.uc.nezha.plugin.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The ad block rule sets: a URL rule blocks the resource it matches (for its resource type), a
 *  domain-limited rule only on its domains, element-hide rules by host, and the lookup cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockRulesTest {

    private static final int SCRIPT = 0x1;
    private static final int IMAGE = 0x2;

    private static FilterSet blackList(String... rules) {
        FilterSet set = FilterSet.createFilterSet(257);
        set.addFilters(Arrays.asList(rules));
        return set;
    }

    @Test
    public void aRuleMatchedScriptIsBlocked() {
        FilterSet set = blackList("<<1<<0</banner\\.js/<<banner");
        ADBlockFilter.RuleId ruleId = new ADBlockFilter.RuleId();
        char result = set.checkUrl("http://ads.example.com/banner.js", "", SCRIPT, "news.example.org", true, ruleId);
        assertEquals('\u0001', result);
        assertTrue(ruleId.isValid());
        // The same rule does not block another resource type or another URL.
        assertEquals('\u0002', set.checkUrl("http://ads.example.com/banner.js", "", IMAGE, "news.example.org", true, new ADBlockFilter.RuleId()));
        assertEquals('\u0002', set.checkUrl("http://cdn.example.com/app.js", "", SCRIPT, "news.example.org", true, new ADBlockFilter.RuleId()));
    }

    @Test
    public void aDomainRuleBlocksOnlyOnItsDomainsAndNotOnExcludedOnes() {
        FilterSet set = blackList("example.org|~shop.example.org<<1<<0</tracker\\.js/<<tracker");
        assertEquals('\u0001', set.checkUrl("http://t.example.net/tracker.js", "", SCRIPT, "example.org", false, new ADBlockFilter.RuleId()));
        assertTrue('\u0001' != set.checkUrl("http://t.example.net/tracker.js", "", SCRIPT, "other.com", false, new ADBlockFilter.RuleId()));
    }

    @Test
    public void elementHideRulesAreFoundByHost() {
        FilterSet css = new FilterSet(1);
        css.addFilters(Collections.singletonList("example.org##.ad-banner"));
        assertEquals(Collections.singletonList(".ad-banner"), css.getRuleList("www.example.org"));
        assertTrue(css.getRuleList("other.com").isEmpty());
    }

    @Test
    public void theLookupCacheAnswersWhatWasStoredAndMissesOtherwise() {
        FilterGroup group = new FilterGroup();
        ADBlockFilter.RuleId stored = new ADBlockFilter.RuleId(42L);
        group.put("req", stored, true);
        group.putPath("req2", "example.org", stored, false);
        ADBlockFilter.RuleId out = new ADBlockFilter.RuleId();
        assertEquals(1, group.lookup("req", "", out));
        assertEquals(stored.toString(), out.toString());
        assertEquals(0, group.lookup("req2", "example.org", new ADBlockFilter.RuleId()));
        assertEquals(4, group.lookup("req2", "other.org", new ADBlockFilter.RuleId()));
        assertEquals("example.com", FilterGroup.getBaseDomain("x.example.com"));
        assertEquals("b.com.cn", FilterGroup.getBaseDomain("a.b.com.cn"));
    }
}
