/*
 * Each test builds a fresh GlobalSettingsChecker, which is a GlobalSettings subtype, and asserts
 * only through the public lookups. The tests therefore depend on the default values and on how
 * names are filed by type when the table starts. setFromObject and the apply methods are called
 * only with inputs expected to return false.
 */
package org.chromium.base.global_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web core's settings table: names filed by type, lookups by exact name, and the value parsing
 *  of setFromObject up to the point where a setter would reach the native core. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalSettingsTest {

    @Test
    public void namesAreFiledByType() {
        GlobalSettings settings = new GlobalSettingsChecker();
        assertTrue(settings.getSettingNamesByType(1).contains("CachePageNumber"));
        assertTrue(settings.getSettingNamesByType(2).contains("adaptive_layout_enable"));
        assertTrue(settings.getSettingNamesByType(4).contains("bpg_lib_path"));
        assertFalse(settings.getSettingNamesByType(2).contains("CachePageNumber"));
        // Types 0 and 5 are expected to give null rather than an empty collection, so a caller has
        // to check for null before calling contains.
        assertNull(settings.getSettingNamesByType(0));
        assertNull(settings.getSettingNamesByType(5));
    }

    @Test
    public void lookupsByNameReadTheDefaults() {
        GlobalSettings settings = new GlobalSettingsChecker();
        assertEquals(10, settings.getIntSetting("CachePageNumber"));
        assertEquals(0x8000000, settings.getIntSetting("DiscardableLimitBytes"));
        // An unknown name reads as 0 rather than throwing, which is the same value a setting that
        // really holds zero would give, so getIntSetting cannot tell the two apart.
        assertEquals(0, settings.getIntSetting("no_such_setting"));
        assertTrue(settings.isFeatureEnabled("adaptive_layout_enable"));
        assertFalse(settings.isFeatureEnabled("CachePageFreeFirstThanKeep"));
        // A string setting with an empty default reads as an empty string, not null.
        assertEquals("", settings.getStringSetting("adaptive_layout_blacklist"));
    }

    @Test
    public void unknownNamesAndNonStringValuesSetNothing() {
        GlobalSettings settings = new GlobalSettingsChecker();
        // An Integer and a null value are both refused, even for a name the table knows.
        assertFalse(settings.setFromObject("CachePageNumber", Integer.valueOf(3)));
        assertFalse(settings.setFromObject("CachePageNumber", null));
        assertFalse(settings.applyInt("no_such_setting", 3));
        // applyBoolean is refused for a name that the first test shows is filed under type 1 and
        // not type 2.
        assertFalse(settings.applyBoolean("CachePageNumber", true));
        assertFalse(settings.setFromObject("no_such_setting", "abc"));
        // The value is still the default of 10, so none of the refused calls changed it.
        assertEquals(10, settings.getIntSetting("CachePageNumber"));
    }
}
