/*
 * Opens the picture viewer through the router's /newsflow/ImagePreview route with an article's
 * JSON and a start index. It checks the pager's page count and position, the counter and the
 * caption, and that paging moves the counter. A second test checks the count format used for likes
 * and comments.
 */
package com.uc.platform.home.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The picture viewer opens an article's pictures in its own page, at the tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PictureViewerTest {

    /**
     * Three pictures and the caption text; the ids and sizes only fill out the JSON the viewer
     * parses.
     */
    private static final String ARTICLE = "{\"id\":\"a1\",\"content\":\"Noodles at the corner\","
            + "\"images\":[{\"url\":\"http://127.0.0.1:1/a.jpg\",\"width\":800,\"height\":600},"
            + "{\"url\":\"http://127.0.0.1:1/b.jpg\",\"width\":600,\"height\":800},"
            + "{\"url\":\"http://127.0.0.1:1/c.jpg\",\"width\":500,\"height\":500}]}";

    /**
     * Registers lifecycle callbacks and starts the router, then sends the route event while a
     * plain activity is up. It takes the intent that activity's shadow recorded and builds the
     * viewer from it; the final idle runs posted work so the pager is filled.
     */
    private PictureViewerActivity open(Bundle params) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        com.uapp.chihuo.host.TestHost.startRouter(app);
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        new NavigationImpl().sendEvent("/newsflow/ImagePreview", params);
        Intent intent = shadowOf(start).getNextStartedActivity();
        PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void showsTheArticlesPicturesAtTheTappedOne() throws Exception {
        Bundle params = new Bundle();
        params.putString("item", ARTICLE);
        // The index is passed as a string and counts from 0: "1" opens the second picture, shown
        // as 2/3.
        params.putString("index", "1");
        PictureViewerActivity viewer = open(params);
        assertTrue(viewer.getCurrentFragment() instanceof PictureViewerFragment);

        ViewPager2 pager = viewer.findViewById(R.id.vp_picture_viewer);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // Without the thumbnail's rect there is no open transition: the pager shows at once.
        assertEquals(View.VISIBLE, pager.getVisibility());
        TextView index = viewer.findViewById(R.id.tv_picture_viewer_index);
        assertEquals("2/3", index.getText().toString());
        TextView content = viewer.findViewById(R.id.tv_picture_viewer_content);
        assertEquals("Noodles at the corner", content.getText().toString());

        // Jumping without smooth scroll and then idling lets the page callback update the counter
        // to 3/3.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", index.getText().toString());
    }

    @Test
    public void likeAndCommentCountsAbove9999AreShownInTenThousands() {
        // 12345 is shown as 1.2 with the 万 sign (ten thousands), while 9999 stays as it is.
        assertEquals("1.2万", PictureViewerViewModel.formatCount(12345));
        assertEquals("9999", PictureViewerViewModel.formatCount(9999));
    }
}
