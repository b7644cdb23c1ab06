/*
 * Publishes two CMS configs on the local server, one for custom tab icons and one for tab bubbles.
 * It then reads them back through HomeTabCmsModel's static getters, which are keyed by tab title.
 * The single test covers the show-time cap, the dropping of entries without a resource pack, and
 * the bubble lookup.
 */
package com.uc.platform.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.uapp.chihuo.server.CmsApi;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.feeds.data.bean.HomeBubbleCMSData;
import com.uc.platform.home.feeds.data.bean.HomeTabCMSData;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The bottom bar's CMS configs as the home presenter takes them: tab icons by tab title, each shown at most
 *  show_time times (counted per icon), incomplete entries left out; bubbles by tab title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabCmsModelTest {

    /**
     * Both keys are published before the client starts, so its first fetch can carry both; the
     * poll waits only on the bubble key, up to 100 × 100 ms.
     */
    private static void startCms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestPlatform.start(app);
        com.uapp.chihuo.host.TestHost.cmsServer();
        // The message icon allows two shows; the restaurant entry has show_time 0 and an empty
        // res_pack.
        CmsApi.publish("cms_custom_tab", JSON.parseArray("[{\"data_id\":\"t1\",\"data_type\":\"1\",\"items\":["
                + "{\"tabId\":\"message\",\"iconId\":\"icon7\",\"show_time\":\"2\",\"res_pack\":\"p.zip\",\"data_path\":\"d.json\",\"mid\":\"m1\"},"
                + "{\"tabId\":\"restaurant\",\"iconId\":\"icon8\",\"show_time\":\"0\",\"res_pack\":\"\",\"data_path\":\"d.json\",\"mid\":\"m2\"}]}]"));
        CmsApi.publish("chihuo_home_tab_operate", JSON.parseArray("[{\"data_id\":\"b1\",\"data_type\":\"1\",\"items\":["
                + "{\"tab_id\":\"usercenter\",\"bubble_name\":\"new\",\"bubble_id\":\"bub3\",\"mid\":\"m3\"}]}]"));
        com.uapp.chihuo.host.TestHost.startCms();
        for (int i = 0; i < 100 && CMSService.getInstance().getDataConfigJson("chihuo_home_tab_operate") == null; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void tabIconsAreCappedByShowTimeAndBubblesKeyedByTitle() throws Exception {
        startCms();

        Map<String, String> first = HomeTabCmsModel.getCmsTabMap();
        assertNotNull(first);
        // Map values are the tab entry as JSON, so the icon id is read back with Gson.
        assertEquals("icon7", new Gson().fromJson(first.get("消息"), HomeTabCMSData.class).iconId);
        // an entry without its resource pack is not used
        assertFalse(first.containsKey("找餐厅"));
        // Every call to getCmsTabMap counts as one show for each icon it returns, so this read is
        // the second and last that may include it.
        assertTrue(HomeTabCmsModel.getCmsTabMap().containsKey("消息"));
        // shown twice: the third read leaves the icon out
        assertFalse(HomeTabCmsModel.getCmsTabMap().containsKey("消息"));

        Map<String, String> bubbles = HomeTabCmsModel.getBubbleTabMap();
        assertNotNull(bubbles);
        assertEquals("bub3", new Gson().fromJson(bubbles.get("我的"), HomeBubbleCMSData.class).bubbleId);
    }
}
