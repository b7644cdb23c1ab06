package org.chromium.android_webview;

import com.uc.process.ProcessInstance;
import com.uc.process.ServiceConfig;

import java.util.HashMap;

import org.chromium.base.wpkbridge.WPKStatsUtil;

/**
 * Turns a map of event info into one stats record and reports it. Only two categories are
 * reported: interaction_js_error becomes type 10000 and canvas_context_lost becomes type 10002. A
 * missing category or any other category returns without reporting. Both types take bid, frmid and
 * url as dimensions 1 to 3 and then fill dimensions 4, 6 and 7 in their own way. The canvas type
 * also adds the GPU mode and the compositing mode.
 */
final class t implements Runnable 
{
    private final AwContents a;
    private final HashMap b;

    @Override
    public final void run()
    {
        AwContents contents = this.a;
        HashMap infos = this.b;
        WPKStatsUtil.StatsData stats = new WPKStatsUtil.StatsData();
        String category = (String)infos.get("category");
        if (category != null) 
        {
            if (category.equals("interaction_js_error")) 
            {
                stats.type = 10000;
            }
            else
            {
                if (!category.equals("canvas_context_lost"))
                {
                    return;
                }
                stats.type = 10002;
            }
            stats.dimension1 = (String) infos.get("bid");
            stats.dimension2 = (String) infos.get("frmid");
            stats.dimension3 = (String) infos.get("url");
            // dimension5 is set to a single space only when mem_info is absent; if mem_info is
            // present, dimension5 is left unset.
            if (infos.get("mem_info") == null) 
            {
                stats.dimension5 = " ";
            }
            int mDtype = stats.type;
            if (mDtype != 10000) 
            {
                if (mDtype != 10002) 
                {
                    return;
                }
                stats.dimension4 = category;
                stats.dimension6 = (String) infos.get("event");
                stats.dimension7 = (String) infos.get("description");
                ProcessInstance pr =  ServiceConfig.gpuSettings;
                // For example, realMode 2 is recorded as "2", and a null gpuSettings is recorded
                // as "-1".
                stats.dimension8 = Integer.toString(pr != null ?  pr.realMode : -1);
                stats.dimension9 = contents.usingDirectCompositing() ? "mini" : "normal";
            }
            else
            {
                stats.dimension4 = "interaction_js_error";
                // For JavaScript errors the frame id appears twice, in dimension2 and again in
                // dimension6.
                stats.dimension6 = (String) infos.get("frmid");
                stats.dimension7 = (String) infos.get("message");
            }
            WPKStatsUtil.report(stats, "", "");
        }
    }

    t(AwContents contents, HashMap params)
    {
        this.a = contents;
        this.b = params;
    }
}
