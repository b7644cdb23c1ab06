/*
 * Checks how UCParamExpander adds the values named in a uc_param_str query value to a URL. The
 * @Before installs an interceptor that answers ch and bd with fixed values and whitelists hosts
 * ending in .trusted.test. Each test compares an expanded URL with an exact string. The last test
 * runs UCParamTask to install the app's own interceptor and then checks which hosts receive the
 * channel.
 */
package com.uc.platform.base.ucparam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.platform.app.base.booter.tasks.UCParamTask;
import com.uc.platform.app.feature.channel.ChannelInfo;
import com.uc.platform.framework.base.app.AppContext;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UCParamExpanderTest {

    @Before
    public void init() {
        // the keys UCParamTask answers itself; here with fixed values in place of account and channel
        UCParamExpander.init(RuntimeEnvironment.getApplication(), new UCParamExpander.Interceptor() {
            // uc_param_str is read in two-letter keys, so chbd names ch and bd. Only those two are
            // intercepted here.
            @Override public boolean shouldInterceptGetUCParam(String key) { return "ch".equals(key) || "bd".equals(key); }
            @Override public String onGetUCParam(String key) { return "ch".equals(key) ? "store1" : "brandX"; }
            @Override public boolean whitelistEndsMatches(String host) { return host.endsWith(".trusted.test"); }
            @Override public boolean whitelistEqualsMatchHost(String host) { return false; }
        });
    }

    @Test
    public void expandsTheNamedKeysInPlaceBeforeTheNextParameter() {
        // The added pairs go right after uc_param_str=chbd and before x=1, and the fragment stays
        // at the end.
        assertEquals("http://a.trusted.test/p?uc_param_str=chbd&ch=store1&bd=brandX&x=1#top",
                UCParamExpander.expandUCParamFromUrl("http://a.trusted.test/p?uc_param_str=chbd&x=1#top"));
    }

    @Test
    public void keysGoIntoTheQueryBeforeAFragmentThatHasParametersOfItsOwn() {
        // The fragment's own ?id=7&from=feed is not taken as the query. ch=store1 goes in before
        // the #.
        assertEquals("http://a.trusted.test/p?uc_param_str=ch&ch=store1#/detail?id=7&from=feed",
                UCParamExpander.expandUCParamFromUrl("http://a.trusted.test/p?uc_param_str=ch#/detail?id=7&from=feed"));
    }

    @Test
    public void keysAlreadyInTheUrlOddKeyStringsAndOtherSchemesAreLeftAlone() {
        // bd is already there as bd=mine, so only ch is added and mine is kept.
        assertEquals("http://a.trusted.test/p?uc_param_str=chbd&ch=store1&bd=mine",
                UCParamExpander.expandUCParamFromUrl("http://a.trusted.test/p?uc_param_str=chbd&bd=mine"));
        // chb has an odd length, so nothing is expanded.
        assertEquals("http://a.trusted.test/p?uc_param_str=chb",
                UCParamExpander.expandUCParamFromUrl("http://a.trusted.test/p?uc_param_str=chb"));
        // ftp is not expanded, so the URL comes back unchanged.
        assertEquals("ftp://a.trusted.test/p?uc_param_str=ch",
                UCParamExpander.expandUCParamFromUrl("ftp://a.trusted.test/p?uc_param_str=ch"));
        // A key named twice, as in chch, still gives the map an entry for ch.
        assertTrue(UCParamExpander.expandUCParam("chch").containsKey("ch"));
    }

    @Test
    public void theChannelGoesToTheAppsOwnHostsOnly() {
        // UCParamTask needs the application and the channel to be set up before it runs.
        AppContext.getInstance().mApplication = RuntimeEnvironment.getApplication();
        ChannelInfo.init(RuntimeEnvironment.getApplication());
        new UCParamTask("ucParam").run(); // the app's interceptor, as the start sets it up
        assertEquals("https://pages.example/p?uc_param_str=ch&ch=" + ChannelInfo.getChannel(),
                UCParamExpander.expandUCParamFromUrl("https://pages.example/p?uc_param_str=ch"));
        // A host outside the app's own set keeps the ch key but gets an empty value.
        assertEquals("http://other.example/p?uc_param_str=ch&ch=",
                UCParamExpander.expandUCParamFromUrl("http://other.example/p?uc_param_str=ch"));
    }
}
