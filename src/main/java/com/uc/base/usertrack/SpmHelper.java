/*
 * Builds dotted four-part spm strings and sanitizes tracking properties. Empty first and second
 * parts come from the current page in StatGlobalInfo, and otherwise from the public static
 * defaults. getValid replaces ',' and '=' with '@' in property keys and values and drops entries
 * with a null key or value.
 */
package com.uc.base.usertrack;

import com.uc.base.usertrack.model.StatGlobalInfo;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SpmHelper {

    private static String TAG = "SpmHelper";

    public static String sDefaultSPMA = "a2s0j";

    public static String sDefaultSPMB = "unknown";

    public static String sDefaultPageName = "page_uc_unknown";

    /**
     * Writes "spm" into properties only when both spmC and spmD are non-empty; properties must not
     * be null.
     */
    public static void prepareSpm(String spmA, String spmB, String spmC, String spmD, Map<String, String> properties){
        
        if(StringUtil.isEmpty(spmC) || StringUtil.isEmpty(spmD)){
            return;
        }

        String spm = getSpm(spmA, spmB, spmC, spmD);
        properties.put("spm", spm);

    }


    public static String getPageSpm(String spmA, String spmB, UtStatPageInfo utStatPageInfo){
        boolean bSpmA = StringUtil.isEmpty(spmA);
        boolean bSpmB = StringUtil.isEmpty(spmB);
        boolean bUtStatPageInfo = utStatPageInfo != null;

        // An empty spmA or spmB falls back to the page info's value and then to the default; e.g.
        // with no page info, getPageSpm("", "", null) gives sDefaultSPMA + ".unknown".
        if(bSpmA) {
            if(bUtStatPageInfo && StringUtil.isNotEmpty(utStatPageInfo.spmA)){
                spmA = utStatPageInfo.spmA;
            }else{
                spmA = sDefaultSPMA;
            }
        }
        if(bSpmB){
            if(bUtStatPageInfo && StringUtil.isNotEmpty(utStatPageInfo.spmB)){
                spmB = utStatPageInfo.spmB;
            }else{
                spmB = sDefaultSPMB;
            }
        }

        return spmA+"."+spmB;
    }

    /**
     * Example: with a current page whose spmA is "x" and spmB is "y", getSpm("", "", "c", "d")
     * gives "x.y.c.d".
     */
    public static String getSpm(String spmA, String spmB, String spmC, String spmD){
        String pageSpm = getPageSpm(spmA, spmB, StatGlobalInfo.getInstance().getCurrentPageInfo());
        return pageSpm+"."+spmC+"."+spmD;
    }

    public static String getSpm(String spmC, String spmD){
        return getSpm("", "", spmC, spmD);
    }

    /**
     * Returns "" rather than null when there is no current page or the page has no name.
     */
    public static String getCurrentPageName(){
        UtStatPageInfo currentPageInfo = StatGlobalInfo.getInstance().getCurrentPageInfo();
        if(currentPageInfo != null && !StringUtil.isEmpty(currentPageInfo.pageName)){
            return currentPageInfo.pageName;
        }
        return "";
    }

    /**
     * Entries whose key or value is null are skipped.
     *
     * @param properties
     *            Map -> key and value should not be null
     * @return Map
     */
    public static Map<String, String> getValid(Map<String, String> properties) {
        // Always returns a new HashMap, empty for null input, so callers can putAll the result
        // directly.
        Map<String, String> dst = new HashMap<String, String>();

        if (properties == null) {
            return dst;
        }

        for (Map.Entry<String, String> entry : properties.entrySet()) {

            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }

            String key = getValid(entry.getKey());
            String value = getValid(entry.getValue());

            // Keys that become equal after sanitizing collide, and the entry iterated last wins;
            // e.g. "a,b" and "a=b" both become "a@b".
            dst.put(key, value);

        }
        return dst;
    }

    /**
     * get valid string which has no "," and "=" (both are replaced by "@")
     */
    public static String getValid(String old) {

        if (old == null) {
            return null;
        }
        // Regex alternation of the two characters; e.g. "k=v,w" becomes "k@v@w".
        return old.replaceAll(",|=", "@");
    }

}
