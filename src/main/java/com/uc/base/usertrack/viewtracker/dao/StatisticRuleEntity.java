package com.uc.base.usertrack.viewtracker.dao;

import java.util.Map;

/**
 * One statistic rule: where a tagged click, exposure, custom event or page view is reported
 * (page, spm parts, arg1, event id) and the args it always carries.
 */
public class StatisticRuleEntity {
    public String pageName;
    public String spmA;
    public String spmB;
    public String spmC;
    public String spmD;
    public String arg1;
    public String eventId;
    /**
     * args has no initialiser, so it stays null unless the rule sets it.
     */
    public Map<String, String> args;
}
