package com.uc.base.usertrack.viewtracker;

import com.uc.base.usertrack.viewtracker.dao.StatisticRuleEntity;

/**
 * Finds the statistic rule of a UT tag; null when the tag has none.
 */
public interface UTRuleFinder {

    /**
     * A null result is normal and means the tag has no rule.
     */
    StatisticRuleEntity find(String tag);
}
