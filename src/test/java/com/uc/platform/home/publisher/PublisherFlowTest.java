/*
 * Runs the publisher as PublisherHelper.open starts it from a plain AppCompatActivity, in the
 * release environment, and checks what the feed server receives. next waits for an activity's next
 * started intent and asserts its target. devicePictures writes solid-colour PNGs and serves them
 * through a media store provider. pickLabelAndPublish walks from the selector through the editor
 * to the publish page. devicePictures and pickLabelAndPublish are shared with the other start
 * tests; pickLabelAndPublish needs a SelectorActivity intent already started from the activity it
 * is given.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.uapp.chihuo.host.TestHost;
import com.uc.platform.app.flutter.MultiFlutterActivity;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.EditorActivity;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.interceptor.ExamRouteInterceptor;
import com.uc.platform.home.publisher.publish.PublishActivity;
import com.uc.platform.home.publisher.selector.SelectorActivity;
import com.uc.platform.home.publisher.selector.SelectorPickTest;

import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The publish flow as PublisherHelper opens it, in the app's default (release) environment: the
 * selector page (two pictures of the device are picked), the editor (a food label from the food
 * card on the first), the publish page, whose post goes out sealed and reaches the feed server with
 * its pictures and label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PublisherFlowTest extends PublishTestBase {

    static Intent next(Activity from, Class<?> expected) throws Exception {
        // Peeking waits without taking the intent; get then removes it, so each intent is returned
        // only once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The device's media store: a picture of each colour in its camera folder. */
    public static void devicePictures(Application app, int... colors) throws Exception {
        File dir = new File(app.getCacheDir(), "DCIM/Camera");
        dir.mkdirs();
        // The provider's rows are static and shared between tests, so they are cleared first to
        // keep earlier calls from adding pictures.
        SelectorPickTest.MediaStoreProvider.rows.clear();
        for (int i = 0; i < colors.length; i++) {
            File picture = new File(dir, "dish" + i + ".png");
            // Each picture is a 40 by 30 bitmap filled with one colour, saved as PNG at full
            // quality.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // One row per picture: its absolute path, then i + 1 and 100 + i. The second picture,
            // for example, gives dish1.png, 2 and 101.
            SelectorPickTest.MediaStoreProvider.rows.add(new Object[]{picture.getAbsolutePath(), i + 1L, 100L + i});
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registering the provider under the media store's authority sends the selector's media
        // queries to these rows.
        Robolectric.buildContentProvider(SelectorPickTest.MediaStoreProvider.class).create(info);
    }

    /** The publisher opened from a page: the selector (two pictures picked), the editor (the food card names the
     *  first picture's dish), then the publish page. */
    static PublishActivity pickLabelAndPublish(Activity from, String dish) throws Exception {
        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class, next(from, SelectorActivity.class))
            .setup().get();
        RecyclerView grid = selector.findViewById(R.id.rv_publisher_selector_picker);
        // Cells 1 and 2 hold the two pictures, so the wait needs more than two cells before both
        // are picked.
        waitFor(() -> grid.getChildCount() > 2);
        grid.getChildAt(1).findViewById(R.id.iv_publisher_selector_picker_item_resource_select_area).performClick();
        grid.getChildAt(2).findViewById(R.id.iv_publisher_selector_picker_item_resource_select_area).performClick();
        selector.findViewById(R.id.btn_publisher_selector_ok).performClick();

        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next(selector, EditorActivity.class))
            .setup().get();
        // The editor is ready once the draft model holds both picked pictures.
        waitFor(() -> DraftKeys().getCurrentModel().getImageResources().size() == 2);
        // the label button opens the food card (a Flutter page) for the picture shown; its answer names the dish
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);
        editor.findViewById(R.id.iv_publisher_editor_label).performClick();
        // Only checks that the food card was started; its answer is handed to the editor directly
        // below.
        next(editor, MultiFlutterActivity.class);
        HashMap<String, Object> food = new HashMap<>();
        food.put("title", dish);
        HashMap<String, Object> card = new HashMap<>();
        card.put("foods", new ArrayList<>(Collections.singletonList(food)));
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("result", card);
        // The answer has the shape result, then foods, then a list of one map whose title is the
        // dish. It is delivered with request code 1 and RESULT_OK.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("ActivityResult", answer));
        // Reset again, because the label tap just set the throttle's last click time.
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);
        editor.findViewById(R.id.btn_publisher_editor_next).performClick();

        return Robolectric.buildActivity(PublishActivity.class, next(editor, PublishActivity.class)).setup().get();
    }

    @Test
    public void picturesChosenLabelledAndPublishedInReleaseShowInTheFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host first (the device's process, whose pid the permissions below are granted to)
        TestHost.startRouter(app);
        ServiceLocator.getInstance().getService(IAppConfig.class).changeBizEnv(IAppConfig.BizEvn.RELEASE);
        // The device: storage granted, two pictures in its media store; the picture bucket's servers.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        devicePictures(app, Color.RED, Color.GREEN);
        TestHost.startUploads(app);
        AppContext.getInstance().registerActivityLifecycleCallback(app);

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle bundle = new Bundle();
        // FORCE_IGNORE_EXAM lets the publisher open although this test sets up no account or exam.
        bundle.putBoolean(ExamRouteInterceptor.FORCE_IGNORE_EXAM, true);
        PublisherHelper.open(home, 1, bundle);

        PublishActivity page = pickLabelAndPublish(home, "Braised pork");
        ((EditText) page.findViewById(R.id.et_publisher_publish_title)).setText("Red dish");
        ((EditText) page.findViewById(R.id.et_publisher_publish_detail)).setText("A very red dish indeed");
        String contentId = tapPublish(page);
        JSONObject article = get("/iflow/api/v1/article/" + contentId).getJSONObject("data");
        assertEquals("Red dish", article.getString("title"));
        // Both picked pictures must reach the article.
        assertEquals(2, article.getJSONArray("images").length());
        JSONObject posted = get("/api/v1/user/content/ugc/draft?content_id=" + contentId).getJSONObject("ugcData");
        // The editor's label ends up as the description of the first media item of the first image
        // in the posted draft.
        assertEquals("Braised pork", posted.getJSONObject("content").getJSONArray("images").getJSONObject(0)
            .getJSONArray("mediaItems").getJSONObject(0).getString("desc"));
        // The new post must be the first item of channel 100.
        assertEquals(contentId, get("/iflow/api/v1/channel/100").getJSONObject("data").getJSONArray("items")
            .getJSONObject(0).getString("id"));
    }

    private static com.uc.platform.home.publisher.manager.DraftKeys DraftKeys() {
        // Returns the DraftKeys singleton, whose current model holds the editor's draft.
        return com.uc.platform.home.publisher.manager.DraftKeys.getInstance();
    }
}
