/*
 * Checks how ApolloLibChecker.valid handles the path set through Settings, which load code and
 * diagnostic it leaves, and that no library version is recorded when nothing loads. Settings holds
 * its context and path statically, so each test sets the ones it needs and tearDown clears both.
 * Without that, one test's setup would carry into the next.
 */
package com.uc.apollo.media.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.apollo.Settings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The check for libu3player.so: the candidate paths it tries and the code it records for each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApolloLibCheckerTest {
    /**
     * Each test gets fresh, empty folders that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Both values are static, so they are reset to null after every test.
        Settings.setApolloSoPath(null);
        Settings.setContext(null);
    }

    @Test
    public void withoutAContextNothingIsLoaded() throws Exception {
        // With no context, valid is expected to fail even though a path is set, and no version is
        // recorded.
        Settings.setContext(null);
        Settings.setApolloSoPath(tmp.newFolder("none").getPath());
        assertFalse(ApolloLibChecker.valid());
        assertNull(Settings.getApolloSoVersion());
    }

    @Test
    public void aSetPathWithoutTheLibraryIsSkippedWithCodeOne() throws Exception {
        // Robolectric's application serves as the context, so the check gets as far as the set
        // path.
        Settings.setContext(RuntimeEnvironment.getApplication());
        File dir = tmp.newFolder("apollo");
        Settings.setApolloSoPath(dir.getPath());
        assertFalse(ApolloLibChecker.valid());
        // first candidate (the set path), result 1: no libu3player.so there
        assertEquals(11, ApolloLibChecker.getLoadCode());
    }

    @Test
    public void aLibraryThatDoesNotLoadIsRecordedWithCodeTwo() throws Exception {
        Settings.setContext(RuntimeEnvironment.getApplication());
        File dir = tmp.newFolder("apollo");
        // An empty file carries the right name but is no loadable library, so this candidate is
        // found and then fails when loaded.
        assertTrue(new File(dir, "libu3player.so").createNewFile());
        Settings.setApolloSoPath(dir.getPath() + "/");
        assertFalse(ApolloLibChecker.valid());
        // first candidate, result 2: loading it threw; the loader's message is kept
        assertEquals(12, ApolloLibChecker.getLoadCode());
        // The diagnostic is expected to carry the loader's message, which names the file it tried.
        assertTrue(ApolloLibChecker.getDiagnostic().contains("libu3player.so"));
        assertNull(Settings.getApolloSoVersion());
    }
}
