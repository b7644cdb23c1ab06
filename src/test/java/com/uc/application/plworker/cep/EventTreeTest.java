/*
 * Exercises the cep rule engine end to end. setUp registers two PageEvent templates in the shared
 * EventCache under the "demo-home-" prefix. submit() parses a rule expression with CepParser,
 * builds an EventTree around the shared callback, starts it listening, and waits until the
 * ActionDispatcher singleton holds its subscription. Tests then push ActionResult records through
 * ActionDispatcher.send and check what the callback collected. The last three tests call
 * UnlessEvent, ActionResult equality and CepParser directly, without a tree.
 */
package com.uc.application.plworker.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.TestConfigService;
import com.uc.application.plworker.base.ResultCallback;
import com.uc.application.plworker.cep.cache.EventCache;
import com.uc.application.plworker.cep.event.Event;
import com.uc.application.plworker.cep.event.PageEvent;
import com.uc.application.plworker.cep.operator.CountEvent;
import com.uc.application.plworker.cep.operator.UnlessEvent;
import com.uc.application.plworker.cep.parser.CepParser;
import com.uc.application.plworker.utaction.ActionDispatcher;
import com.uc.application.plworker.utaction.model.ActionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event rules (cep): the UT actions the app records are matched against a bundle's rules and a
 * matching rule reports its task as completed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventTreeTest {
    /**
     * Every payload the trees report, in order; tests check its size and the "name" and
     * "instanceId" fields.
     */
    private final List<JSONObject> fired = new CopyOnWriteArrayList<>();
    private final ResultCallback<JSONObject> callback = new ResultCallback<JSONObject>() {
        @Override
        public void onResult(JSONObject data) {
            fired.add(data);
        }
    };

    @Before
    public void setUp() {
        TestConfigService.install();
        // The dispatcher is a singleton, so subscriptions from earlier tests are removed;
        // otherwise a stale tree could fire and submit's wait could match an old key.
        ActionDispatcher.getInstance().subscriptions.clear();
        // What CEPModule.registerAction keeps for the bundle "demo", page "home".
        EventCache.Holder.INSTANCE.register("demo-home-visit", new PageEvent("Page_Home", "2001", "", null, null, null));
        // The empty page name means "like" is matched by event 2101 and arg1 alone, so the tests
        // send it from Page_Detail; an arg1 of "share" does not match.
        EventCache.Holder.INSTANCE.register("demo-home-like", new PageEvent("", "2101", "like", null, null, null));
    }

    /**
     * Sets only the page, event id, arg1 and creation time; the tests pass rising times, which the
     * followed-by rule depends on.
     */
    private static ActionResult action(String page, int eventId, String arg1, long time) {
        ActionResult result = new ActionResult();
        result.setPageName(page);
        result.eventId = eventId;
        result.setArg1(arg1);
        result.createTime = time;
        return result;
    }

    /**
     * Emits an ESTree-style BinaryExpression node, for example binary("&", id("visit"),
     * id("like")) is a node whose left and right are Identifier nodes.
     */
    private static String binary(String op, String left, String right) {
        return "{\"type\":\"BinaryExpression\",\"operator\":\"" + op + "\",\"left\":" + left + ",\"right\":" + right + "}";
    }

    private static String id(String name) {
        return "{\"type\":\"Identifier\",\"name\":\"" + name + "\"}";
    }

    private EventTree submit(String expression) throws Exception {
        // Uses the same "demo-home-" prefix as the registrations in setUp, so the identifier
        // "visit" names the "demo-home-visit" template.
        CepParser parser = new CepParser("demo-home-");
        Event root = parser.parse("{\"body\":[{\"expression\":" + expression + "}]}");
        EventTree tree = EventTreeFactory.createTree("task", callback, root);
        // Copies the leaf events the parser resolved into the tree before it starts listening.
        tree.actions.addAll(parser.resultEvents);
        tree.listen();
        // The subscription appears under taskName plus instanceId; the loop polls up to 200 times
        // with 10 ms sleeps, about 2 seconds, idling the main looper each round so posted work
        // runs, and returns even if the key never shows up.
        String key = tree.taskName + tree.instanceId;
        for (int i = 0; i < 200 && !ActionDispatcher.getInstance().subscriptions.containsKey(key); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tree;
    }

    @Test
    public void anAppActionMatchingTheRuleFiresTheTask() throws Exception {
        EventTree tree = submit(binary("&", id("visit"), id("like")));

        // Only the visit has happened, so the "&" rule is not yet met.
        ActionDispatcher.getInstance().send(action("Page_Home", 2001, "", 100));
        assertTrue(fired.isEmpty());
        // The like from another page completes the rule; the payload carries the task name and the
        // tree's instanceId.
        ActionDispatcher.getInstance().send(action("Page_Detail", 2101, "like", 200));

        assertEquals(1, fired.size());
        assertEquals("task", fired.get(0).getString("name"));
        assertEquals(tree.instanceId, fired.get(0).getString("instanceId"));
    }

    @Test
    public void actionsOfOtherPagesOrArgsDoNotMatch() throws Exception {
        submit(binary("|", id("visit"), id("like")));

        // Page_Other fails the visit's page name and "share" fails the like's arg1, so even the
        // "|" rule stays silent.
        ActionDispatcher.getInstance().send(action("Page_Other", 2001, "", 100));
        ActionDispatcher.getInstance().send(action("Page_Detail", 2101, "share", 300));
        assertTrue(fired.isEmpty());

        ActionDispatcher.getInstance().send(action("Page_Detail", 2101, "like", 400));
        assertEquals(1, fired.size());
    }

    @Test
    public void followedByNeedsTheRightOrder() throws Exception {
        // "-": both happened and the left one last.
        submit(binary("-", id("visit"), id("like")));

        ActionDispatcher.getInstance().send(action("Page_Home", 2001, "", 100));
        ActionDispatcher.getInstance().send(action("Page_Detail", 2101, "like", 200));
        // Visit at 100 then like at 200 is the wrong order for "-", so nothing fires.
        assertTrue(fired.isEmpty());

        // This visit at 300 comes after the like at 200, which completes the rule.
        ActionDispatcher.getInstance().send(action("Page_Home", 2001, "", 300));
        assertEquals(1, fired.size());
    }

    @Test
    public void aCountRuleWaitsForItsThreshold() throws Exception {
        // "^" with a Literal on the right counts the left event; the threshold is given as the
        // string "3".
        submit(binary("^", id("visit"), "{\"type\":\"Literal\",\"value\":\"3\"}"));

        ActionDispatcher.getInstance().send(action("Page_Home", 2001, "", 100));
        ActionDispatcher.getInstance().send(action("Page_Home", 2001, "", 200));
        assertTrue(fired.isEmpty());
        // The third visit reaches the threshold of 3.
        ActionDispatcher.getInstance().send(action("Page_Home", 2001, "", 300));
        assertEquals(1, fired.size());
        // A completed task does not fire again unless it allows it.
        ActionDispatcher.getInstance().send(action("Page_Home", 2001, "", 400));
        assertEquals(1, fired.size());
    }

    @Test
    public void unlessIsUndoneByItsRightSide() {
        Event visit = EventCache.Holder.INSTANCE.copyOf("demo-home-visit");
        Event like = EventCache.Holder.INSTANCE.copyOf("demo-home-like");
        UnlessEvent unless = new UnlessEvent(visit, like);

        unless.accept(action("Page_Home", 2001, "", 100));
        assertTrue(unless.hasCompleted());
        // The like undoes the rule and also resets visit's completed count to 0.
        unless.accept(action("Page_Detail", 2101, "like", 200));
        assertTrue(!unless.hasCompleted());
        assertEquals(0, visit.getCompletedCount());
    }

    @Test
    public void anActionWithoutArg1EqualsOneWithItAndHashesAlike() {
        ActionResult any = action("", 2101, "", 0);
        ActionResult liked = action("Page_Detail", 2101, "like", 0);
        // An action with an empty page and arg1 equals a full one with the same event id, and
        // their hash codes agree, so equals and hashCode stay consistent.
        assertTrue(any.equals(liked));
        assertEquals(any.hashCode(), liked.hashCode());
    }

    @Test
    public void aRuleNamingAnUnknownEventOrBadJsonGivesNoEvent() {
        CepParser parser = new CepParser("demo-home-");
        // Text that is not JSON gives null rather than an exception.
        assertNull(parser.parse("not json"));
        // A count over the unregistered "missing" still parses to a CountEvent, but no leaf event
        // is added to resultEvents.
        Event count = parser.parse("{\"body\":[{\"expression\":" + binary("^", id("missing"), "{\"type\":\"Literal\",\"value\":\"2\"}") + "}]}");
        assertTrue(count instanceof CountEvent);
        assertTrue(parser.resultEvents.isEmpty());
    }
}
