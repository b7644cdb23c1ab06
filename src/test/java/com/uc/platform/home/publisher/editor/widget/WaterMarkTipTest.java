package com.uc.platform.home.publisher.editor.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.uc.platform.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The watermark tip: "open" asks for the watermark, the close mark only hides the tip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class WaterMarkTipTest {

    @Test
    public void openAsksAndCloseOnlyHides() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tip is never attached to a window; performClick still runs its listeners.
        WaterMarkTipView tip = new WaterMarkTipView(activity);
        // An array so the lambda can count the taps.
        int[] opened = {0};
        tip.setActionListener(() -> opened[0]++);
        // Taps anywhere are throttled to one per 300 ms; start past any earlier tap.
        Thread.sleep(400);
        tip.findViewById(R.id.tv_publisher_editor_preview_watermark_tip_open).performClick();
        // Open asks for the watermark once.
        assertEquals(1, opened[0]);
        // Taps are throttled: the close tap comes past the 300 ms window.
        Thread.sleep(400);
        tip.findViewById(R.id.iv_publisher_editor_preview_watermark_tip_close).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // Closing hid the tip without a second call to the listener.
        assertEquals(1, opened[0]);
    }
}
