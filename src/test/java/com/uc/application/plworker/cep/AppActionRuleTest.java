/*
 * setUp installs the config service, clears the dispatcher's subscriptions and registers the page
 * event "demo-home-like" in EventCache. submitRule parses a one-action rule with the prefix
 * "demo-home-", builds an EventTree whose callback appends to fired, and waits until the
 * dispatcher holds the tree's subscription. Tests then send custom events through UTStatHelper and
 * count what fired.
 */
package com.uc.application.plworker.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.TestConfigService;
import com.uc.application.plworker.base.ResultCallback;
import com.uc.application.plworker.cep.cache.EventCache;
import com.uc.application.plworker.cep.event.Event;
import com.uc.application.plworker.cep.event.PageEvent;
import com.uc.application.plworker.cep.parser.CepParser;
import com.uc.application.plworker.utaction.ActionDispatcher;
import com.uc.base.usertrack.UTStatHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An event the app records through its UT helper reaches a bundle's cep rule: the tracker hands the
 * hit to the action dispatcher, which feeds the rule's event tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppActionRuleTest {
    /**
     * Copy-on-write, because the rule's callback can add from a thread other than the test's.
     */
    private final List<JSONObject> fired = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        TestConfigService.install();
        // The dispatcher is a singleton, so subscriptions from earlier tests are cleared.
        ActionDispatcher.getInstance().subscriptions.clear();
        // What CEPModule.registerAction keeps for the bundle "demo", page "home" (params must match).
        JSONObject params = new JSONObject();
        params.put("item", "42");
        // The event to match: page "Page_Detail", event id "2101", arg "like" and params item=42.
        // Each case in the negative test changes one of these fields.
        EventCache.Holder.INSTANCE.register("demo-home-like", new PageEvent("Page_Detail", "2101", "like", null, null, params));
    }

    private EventTree submitRule(String name) throws Exception {
        // The prefix plus the identifier "like" gives "demo-home-like", the key registered in
        // setUp.
        CepParser parser = new CepParser("demo-home-");
        String id = "{\"type\":\"Identifier\",\"name\":\"" + name + "\"}";
        // A rule is a binary expression: "name | name" fires on the one action.
        Event root = parser.parse("{\"body\":[{\"expression\":{\"type\":\"BinaryExpression\",\"operator\":\"|\",\"left\":" + id + ",\"right\":" + id + "}}]}");
        EventTree tree = EventTreeFactory.createTree("likeTask", new ResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                fired.add(data);
            }
        }, root);
        // The parser's result events become the tree's actions before listen subscribes it.
        tree.actions.addAll(parser.resultEvents);
        tree.listen();
        // The dispatcher keys subscriptions by task name plus instance id.
        String key = tree.taskName + tree.instanceId;
        // Subscribing is asynchronous: this polls up to 200 times at 10 ms and idles the main
        // looper each time so posted work runs.
        for (int i = 0; i < 200 && !ActionDispatcher.getInstance().subscriptions.containsKey(key); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tree;
    }

    private static Map<String, String> props(String item) {
        Map<String, String> properties = new HashMap<>();
        properties.put("item", item);
        return properties;
    }

    @Test
    public void aUtEventTheAppSendsFiresTheBundleRule() throws Exception {
        EventTree tree = submitRule("like");

        // The first five values that are not part of the rule are not checked; page, event id
        // 2101, arg "like" and item 42 all match.
        UTStatHelper.getInstance().customEvent("Page_Detail", 2101, "a", "b", "c", "d", "like", props("42"));

        assertEquals(1, fired.size());
        assertEquals(tree.instanceId, fired.get(0).getString("instanceId"));
        // The result's data is URL-encoded JSON; once decoded, it carries the page name, the event
        // id as the string "2101" and the params.
        JSONObject data = JSONObject.parseObject(URLDecoder.decode(fired.get(0).getString("data"), "UTF-8"));
        assertEquals("Page_Detail", data.getString("pageName"));
        assertEquals("2101", data.getString("eventId"));
        assertEquals("42", data.getString("item"));
    }

    @Test
    public void otherEventsArgsOrParamsDoNotFireIt() throws Exception {
        submitRule("like");

        // These events differ in one field each: arg, event id, item value and page.
        UTStatHelper.getInstance().customEvent("Page_Detail", 2101, "a", "b", "c", "d", "share", props("42"));
        UTStatHelper.getInstance().customEvent("Page_Detail", 2201, "a", "b", "c", "d", "like", props("42"));
        UTStatHelper.getInstance().customEvent("Page_Detail", 2101, "a", "b", "c", "d", "like", props("7"));
        UTStatHelper.getInstance().customEvent("Page_Home", 2101, "a", "b", "c", "d", "like", props("42"));
        assertTrue(fired.isEmpty());
    }

    @Test
    public void aRuleThatAllowsItFiresForEveryLaterMatch() throws Exception {
        EventTree tree = submitRule("like");
        // Set after listen, this lets the already completed tree fire again on each later match.
        tree.allowAfterComplete = true;

        UTStatHelper.getInstance().customEvent("Page_Detail", 2101, "a", "b", "c", "d", "like", props("42"));
        Thread.sleep(2);
        UTStatHelper.getInstance().customEvent("Page_Detail", 2101, "a", "b", "c", "d", "like", props("42"));
        // Both matching events fire.
        assertEquals(2, fired.size());
    }
}
