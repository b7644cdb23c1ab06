package com.uc.datawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.uapp.chihuo.server.DataWingsApi;
import com.uc.datawings.match.MatchRules;
import com.uc.datawings.match.MatcherHelper;
import com.uc.platform.app.feature.push.DataWingsSetup;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataWingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DataWingsApi.install();
        DataWingsSetup.setUploadUrl(DataWingsApi.uploadUrl());
        DataWingsSetup.install(app);
    }

    private static boolean waitFor(String app, String part) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String record : DataWingsApi.records(app)) {
                if (record.contains(part)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void recordedEventIsUploadedToTheServer() throws Exception {
        String name = app.getPackageName();
        DataWings dataWings = DataWings.getInstance(name);
        assertNotNull(dataWings);

        dataWings.record(0, null, DataWings.Dimensions.newInstance().build("ev_ac", "dw_test_event").build("page", "home"));
        XSdkInner.upload();

        assertTrue(waitFor(name, "ev_ac=dw_test_event"));
        String record = null;
        for (String r : DataWingsApi.records(name)) {
            if (r.contains("ev_ac=dw_test_event")) {
                record = r;
            }
        }
        // the record headers and bodies of the app's environment go with the event
        assertTrue(record, record.contains("pkg=" + name));
        assertTrue(record, record.contains("page=home"));
        assertTrue(record, record.contains("tm="));

        // once uploading has started, a new event goes out on its own
        dataWings.record(0, null, DataWings.Dimensions.newInstance().build("ev_ac", "dw_second_event"));
        assertTrue(waitFor(name, "ev_ac=dw_second_event"));
    }

    @Test
    public void unregisteredNameHasNoInstance() {
        assertNull(DataWings.getInstance("no.such.env"));
    }

    @Test
    public void matchRulesMergeByPriorityAndSampleZeroDropsTheEvent() throws Exception {
        JSONObject json = new JSONObject("{\"hit\":{\"vid\":3,\"vmap\":["
                + "{\"name\":\"common\",\"config\":[{\"key\":[\"ev_ac\"],\"sample\":{\"push_show\":5,\"push_clk\":0},\"interval\":{\"push_show\":2}}]},"
                + "{\"name\":\"app-1.0\",\"config\":[{\"key\":[\"ev_ac\"],\"sample\":{\"push_show\":1}}]}]}}");
        MatchRules rules = new MatchRules("app", "1.0", true, json);

        Map<String, String> show = new HashMap<>();
        show.put("ev_ac", "push_show");
        MatchRules.SampleSetting setting = rules.match(show);
        assertEquals(1, setting.getSample());          // pkg-version overrides common
        assertEquals(2000, setting.resolveInterval(0)); // interval seconds from common, in ms

        Map<String, String> click = new HashMap<>();
        click.put("ev_ac", "push_clk");
        assertEquals(0, rules.match(click).getSample());

        Map<String, String> other = new HashMap<>();
        other.put("ev_ac", "other");
        assertNull(rules.match(other));
    }

    @Test
    public void responseWithNewerRulesIsSavedAndRaisesTheVid() throws Exception {
        String name = app.getPackageName();
        String rules = "{\"hit\":{\"vid\":7,\"vmap\":[]}}";
        String body = Base64.encodeToString(rules.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] reply = MatcherHelper.handleResponse(name,
                ("retcode=0`retmsg=ok`proto_ver=1`body=" + body).getBytes(StandardCharsets.UTF_8));

        assertEquals("retcode=0`retmsg=ok", new String(reply, StandardCharsets.UTF_8));
        assertEquals("7", MatcherHelper.getVid(name));

        // an older vid does not replace the saved rules
        String older = Base64.encodeToString("{\"hit\":{\"vid\":5}}".getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        MatcherHelper.handleResponse(name, ("retcode=0`proto_ver=1`body=" + older).getBytes(StandardCharsets.UTF_8));
        assertEquals("7", MatcherHelper.getVid(name));
    }
}
