package org.chromium.android_webview;

import com.uc.process.ProcessInstance;
import com.uc.process.ServiceConfig;

import java.util.HashMap;

import org.chromium.base.wpkbridge.WPKStatsUtil;

final class t implements Runnable 
{
    private final AwContents a;
    private final HashMap b;

    @Override
    public final void run()
    {
        AwContents contents = this.a;
        HashMap infos = this.b;
        WPKStatsUtil.a_2 stats = new WPKStatsUtil.a_2();
        String category = (String)infos.get("category");
        if (category != null) 
        {
            // Only two categories are reported; any other category, or a missing one, returns
            // without sending stats.
            if (category.equals("interaction_js_error")) 
            {
                stats.d = 10000;
            }
            else
            {
                if (!category.equals("canvas_context_lost"))
                {
                    return;
                }
                stats.d = 10002;
            }
            stats.a = (String) infos.get("bid");
            stats.b = (String) infos.get("frmid");
            stats.c = (String) infos.get("url");
            // A missing mem_info gets a single space rather than being left null; a present value
            // is not copied into stats.
            if (infos.get("mem_info") == null) 
            {
                stats.f = " ";
            }
            // The type was set just above, so this dispatch picks the branch for the category
            // already matched.
            int mDtype = stats.d;
            if (mDtype != 10000) 
            {
                if (mDtype != 10002) 
                {
                    return;
                }
                stats.e = category;
                stats.g = (String) infos.get("event");
                stats.h = (String) infos.get("description");
                ProcessInstance pr =  ServiceConfig.gpuSettings;
                // Reports -1 when no GPU settings are configured.
                stats.i = Integer.toString(pr != null ?  pr.realMode : -1);
                stats.j = contents.usingDirectCompositing() ? "mini" : "normal";
            }
            else
            {
                stats.e = "interaction_js_error";
                // For JS errors the frame id is reported twice: as b and again as g.
                stats.g = (String) infos.get("frmid");
                stats.h = (String) infos.get("message");
            }
            WPKStatsUtil.a(stats, "", "");
        }
    }

    t(AwContents contents, HashMap params)
    {
        this.a = contents;
        this.b = params;
    }
}
