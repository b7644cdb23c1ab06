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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.uapp.chihuo.host.TestHost;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.EditorActivity;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.interceptor.ExamRouteInterceptor;
import com.uc.platform.home.publisher.publish.PublishActivity;
import com.uc.platform.home.publisher.publish.PublishViewModel;
import com.uc.platform.home.publisher.publish.ugc.model.PublishUgcModel;
import com.uc.platform.home.publisher.selector.SelectorActivity;
import com.uc.platform.home.publisher.selector.SelectorPickTest;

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

/**
 * The publish flow as PublisherHelper opens it: the selector page (a picture of the device is
 * picked), the editor, the publish page, whose post reaches the feed server with its picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35, shadows = com.uapp.chihuo.host.ShadowNumericAddresses.class)
public class PublisherFlowTest extends PublishTestBase {

    private static Intent next(Activity from, Class<?> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pictureChosenEditedAndPublishedShowsInTheFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device: storage granted, one picture in its media store; the picture bucket's servers.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(app.getCacheDir(), "DCIM/Camera");
        dir.mkdirs();
        File picture = new File(dir, "dish.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectorPickTest.MediaStoreProvider.rows.clear();
        SelectorPickTest.MediaStoreProvider.rows.add(new Object[]{picture.getAbsolutePath(), 1L, 100L});
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(SelectorPickTest.MediaStoreProvider.class).create(info);
        TestHost.startUploads(app);

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ExamRouteInterceptor.FORCE_IGNORE_EXAM, true);
        PublisherHelper.open(home, 1, bundle);

        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class, next(home, SelectorActivity.class))
            .setup().get();
        RecyclerView grid = selector.findViewById(R.id.rv_publisher_selector_picker);
        waitFor(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).findViewById(R.id.iv_publisher_selector_picker_item_resource_select_area).performClick();
        selector.findViewById(R.id.btn_publisher_selector_ok).performClick();

        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next(selector, EditorActivity.class))
            .setup().get();
        waitFor(() -> DraftKeys().getCurrentModel().getImageResources().size() == 1);
        editor.findViewById(R.id.btn_publisher_editor_next).performClick();

        PublishActivity page = Robolectric.buildActivity(PublishActivity.class, next(editor, PublishActivity.class))
            .setup().get();
        ((EditText) page.findViewById(R.id.et_publisher_publish_title)).setText("Red dish");
        ((EditText) page.findViewById(R.id.et_publisher_publish_detail)).setText("A very red dish indeed");
        // the publisher's buttons share one 300 ms click throttle (real time): the editor's tap just now must not swallow this one
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);
        page.findViewById(R.id.btn_publisher_publish).performClick();

        PublishViewModel viewModel = new ViewModelProvider(page).get(PublishViewModel.class);
        waitFor(() -> viewModel.getUgcLiveData().getValue() != null && viewModel.getUgcLiveData().getValue().uploadStatus >= 7);
        PublishUgcModel ugc = viewModel.getUgcLiveData().getValue();
        assertEquals(ugc.errMsg, 7, ugc.uploadStatus);
        String contentId = ugc.attachment.contentId;
        JSONObject article = get("/iflow/api/v1/article/" + contentId).getJSONObject("data");
        assertEquals("Red dish", article.getString("title"));
        assertEquals(1, article.getJSONArray("images").length());
        assertEquals(contentId, get("/iflow/api/v1/channel/100").getJSONObject("data").getJSONArray("items")
            .getJSONObject(0).getString("id"));
    }

    private static com.uc.platform.home.publisher.manager.DraftKeys DraftKeys() {
        return com.uc.platform.home.publisher.manager.DraftKeys.getInstance();
    }
}
