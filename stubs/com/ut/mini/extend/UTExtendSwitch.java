/* Stand-in for the UT analytics SDK (not served): switches for UT's extension modules (none exist here). */
package com.ut.mini.extend;

public class UTExtendSwitch {

    public static boolean bJTrackExtend = true;

    public static boolean bTlogExtend = true;

    public static boolean bWindvaneExtend = true;
}
