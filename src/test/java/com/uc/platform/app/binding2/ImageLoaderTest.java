package com.uc.platform.app.binding2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A poster picture of a screen that holds back its enter transition till the picture is there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    /** A screen that postpones its enter transition, as a screen opened with a shared poster does. */
    public static class PosterActivity extends Activity {
        boolean postponed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            postponeEnterTransition();
            postponed = true;
        }

        @Override
        public void startPostponedEnterTransition() {
            postponed = false;
            super.startPostponedEnterTransition();
        }
    }

    @Test
    public void aPosterThatFailsToLoadStillLetsTheScreenIn() throws Exception {
        PosterActivity activity = Robolectric.buildActivity(PosterActivity.class).setup().get();
        ImageView poster = new ImageView(activity);
        FrameLayout content = new FrameLayout(activity);
        content.addView(poster, new FrameLayout.LayoutParams(200, 150));
        activity.setContentView(content);

        // the CDN has no such picture
        ImageLoader.setPosterImage(poster, LocalServer.get().baseUrl() + "/cdn/missing-poster.jpg", 400, 300, 200);
        TestHost.waitFor(() -> !activity.postponed);
    }
}
