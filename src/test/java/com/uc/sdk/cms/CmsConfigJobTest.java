/*
 * Exercises the CMS configuration path against a CMS server the test runs itself.
 * startPlatformWithCmsServer brings the platform up and points it at the server, CmsApi.publish
 * puts configs on it, and TestHost.startCms makes the SDK fetch them. Values are then read through
 * CMSService by code, and listeners added there hear later changes, either from a forced diff
 * update or when an item's time window ends. CmsApi.fetches returns the fetch requests the server
 * received, so the parameters sent can be checked. One test works on CMSDataCache alone, without
 * the server.
 */
package com.uc.sdk.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.CmsApi;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.toolbox.cms.json.BizDataA;
import com.uc.sdk.cms.cache.CMSDataCache;
import com.uc.sdk.cms.cache.CMSDataCache$4;
import com.uc.sdk.cms.data.CMSData;
import com.uc.sdk.cms.listener.CMSUpdateCallback;
import com.uc.sdk.cms.listener.DataConfigListener;
import com.uc.sdk.cms.model.bean.CMSDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The CMS job: the boot task starts CMSHelper and the SDK, a config the CMS server sends is stored, read back by
 *  key, and a listener hears of a later change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmsConfigJobTest {

    /**
     * Builds a one-entry config list of data type "1" whose single item holds value; the first
     * test reads that value back by code.
     */
    static JSONArray paramItems(String dataId, String value) {
        return JSON.parseArray("[{\"data_id\":\"" + dataId + "\",\"data_type\":\"1\",\"items\":[{\"value\":\""
                + value + "\"}]}]");
    }

    /** The platform as the app's start brings it up, with the CMS server on this machine. */
    private static void startPlatformWithCmsServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestPlatform.start(app);
        TestHost.cmsServer();
    }

    @Test
    public void configFromTheServerIsStoredReadByKeyAndHeardByListeners() throws Exception {
        startPlatformWithCmsServer();
        // Both configs are published before startCms, so they come with its first fetch.
        CmsApi.publish("uc_navigisservice_config_timeout", paramItems("p1", "300"));
        CmsApi.publish("cms_splashscreen", JSON.parseArray(
                "[{\"data_id\":\"s1\",\"data_type\":\"1\",\"items\":[{\"img\":\"a.png\",\"mid\":\"m1\"}]}]"));

        TestHost.startCms();

        String value = null;
        // The fetch runs in the background, so the read is retried every 100 ms for up to 10 s
        // until a value appears.
        for (int i = 0; i < 100 && value == null; i++) {
            Thread.sleep(100);
            value = CMSService.getInstance().getParamConfig("uc_navigisservice_config_timeout", null);
        }
        assertEquals("300", value);
        // The first fetch asked the server not to encrypt the data it sends.
        assertEquals("true", CmsApi.fetches().get(0).get("no_decrypt"));
        String splash = CMSService.getInstance().getDataConfigJson("cms_splashscreen");
        assertNotNull(splash);
        assertEquals("s1", JSON.parseObject(splash).getString("data_id"));
        // An unknown code gives back the default passed in, here null.
        assertNull(CMSService.getInstance().getParamConfig("no_such_code", null));

        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        CMSService.getInstance().addParamConfigListener("uc_navigisservice_config_timeout",
                (key, v, offline) -> heard.add(key + "=" + v));
        CmsApi.publish("uc_navigisservice_config_timeout", paramItems("p2", "120"));
        CountDownLatch done = new CountDownLatch(1);
        // Both onComplete and onFail release the latch, so a failed update doesn't hang the test;
        // the value checks below catch the failure.
        CMSService.getInstance().forceCheckDiffUpdate(new CMSUpdateCallback() {
            @Override
            public void onComplete() {
                done.countDown();
            }

            @Override
            public void onFail(String code, String msg) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        String change = heard.poll(10, TimeUnit.SECONDS);
        // Entries heard before the change are skipped until one ends in "=120", waiting up to 10 s
        // for each entry.
        while (change != null && !change.endsWith("=120")) {
            change = heard.poll(10, TimeUnit.SECONDS);
        }
        assertEquals("uc_navigisservice_config_timeout=120", change);
        assertEquals("120", CMSService.getInstance().getParamConfig("uc_navigisservice_config_timeout", null));
        List<java.util.Map<String, String>> fetches = CmsApi.fetches();
        // The last fetch, made by the diff update, sent a sum_info starting with "rev".
        assertTrue(fetches.get(fetches.size() - 1).get("sum_info").startsWith("rev"));
    }

    @Test
    public void aValueReadWhileItemsDownloadIsTheNewOneOnceTheyAreStored() {
        CMSDataCache cache = CMSDataCache.InstanceHolder.getInstance();
        // The cache first holds "old" under the code; onItemsLoaded on CMSDataCache$4 with new
        // items must replace it, so a read right afterwards returns "new".
        cache.putCMSData("cms_test_param", paramItems("d1", "old").toJavaList(CMSDataItem.class));
        assertEquals("old", cache.getStringValue("cms_test_param"));
        new CMSDataCache$4(cache, (code, items) -> { }).onItemsLoaded("cms_test_param",
                paramItems("d2", "new").toJavaList(CMSDataItem.class));
        assertEquals("new", cache.getStringValue("cms_test_param"));
    }

    static JSONArray windowItems(String dataId, long start, long end) {
        // Times are in seconds since the epoch; items of data type "2" carry a start time, an end
        // time and a priority.
        return JSON.parseArray("[{\"data_id\":\"" + dataId + "\",\"data_type\":\"2\",\"start_time\":\"" + start
                + "\",\"end_time\":\"" + end + "\",\"priority\":\"0\",\"items\":[{\"value\":\"on\"}]}]");
    }

    @Test
    public void listenersHearWhenTheirItemsTimeWindowsEnd() throws Exception {
        startPlatformWithCmsServer();
        long now = System.currentTimeMillis() / 1000;
        // The windows opened 10 s ago and end 5 and 7 s from now, so both are live when the
        // listeners are added.
        CmsApi.publish("cms_test_dataconfig", windowItems("w1", now - 10, now + 5));
        CmsApi.publish("test_resource", windowItems("w1", now - 10, now + 7));
        TestHost.startCms();

        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        for (String code : new String[]{"cms_test_dataconfig", "test_resource"}) {
            CMSService.getInstance().addDataConfigListener(code, new DataConfigListener<BizDataA>() {
                @Override
                public void onDataChanged(String resCode, CMSData<BizDataA> data, boolean isLocal) {
                    // Null data means the item's window has ended, and the heard entry then reads
                    // "ended" instead of the data id.
                    heard.add(resCode + "=" + (data == null ? "ended" : data.getDataId()));
                }
            });
            // Each listener must first hear its live item w1 before the next listener is added.
            TestHost.waitFor(() -> heard.contains(code + "=w1"));
        }
        // The looper's clock runs ahead of the wall clock, which the windows are set in.
        long deadline = System.currentTimeMillis() + 30_000;
        // The main looper's clock is moved on by 500 ms each round until both listeners hear an
        // end; the test fails after 30 s of wall time.
        while (!(heard.contains("cms_test_dataconfig=ended") && heard.contains("test_resource=ended"))) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        // The listeners are removed so they stop recording once the test is over.
        CMSService.getInstance().removeConfigListener("cms_test_dataconfig");
        CMSService.getInstance().removeConfigListener("test_resource");
    }
}
