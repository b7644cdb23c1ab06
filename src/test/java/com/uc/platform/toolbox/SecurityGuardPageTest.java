package com.uc.platform.toolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.toolbox.securityguard.SecurityGuardFragment;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The toolbox's security guard page runs the encryption self-test (EncryptionSelfTest.verifyEncryption) and shows its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityGuardPageTest {

    @Test
    public void selfTestShowsItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        // the test platform, not one an earlier test started with a secure number (AccountTestSetup)
        ReflectionHelpers.setStaticField(PlatformInnerAPI.class, "clientAPI", null);
        TestPlatform.start(app);
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();

        SecurityGuardFragment page = new SecurityGuardFragment();
        // openFragment starts a hosting activity from the current top activity; that start's
        // intent is what gets read next.
        NavigationImpl.openFragment(page, null);
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Replays the intent into a real ToolboxActivity, which shows the fragment it carries as
        // its current page.
        ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class, intent).setup().get();
        assertEquals(page, toolbox.getCurrentFragment());

        ViewGroup root = (ViewGroup) page.getView();
        // Depends on layout order: the self-test button has to stay the page root's first child.
        View button = root.getChildAt(0);   // the self-test button
        button.performClick();
        TextView info = toolbox.findViewById(R.id.tv_info);
        // The test platform's security guard has no secure number, so the round trip throws: the page shows FAIL
        // with the exception's message instead of crashing the click.
        assertEquals("无线保镖测试：FAIL\nmessage=For input string: \"\"", info.getText().toString());
        // Runs whatever the click posted, so no queued work carries over into a later test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
