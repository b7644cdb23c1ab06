/*
 * Opens ImageClipFragment in a plain AppCompatActivity on one picture of a new draft, taps its
 * confirm button, and checks what the crop left in the draft. The fragment and the test share the
 * activity's EditorViewModel. The test fills its items and cropIndex and sets its position and
 * label LiveData before the page is measured and confirm is clicked. The crop lands in a file
 * whose path contains clip_ and ends in the picture's name stem plus .jpg, and the view model's
 * uri moves to that file.
 */
package com.uc.platform.home.publisher.editor.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.EditorViewModel;
import com.uc.platform.home.publisher.editor.preview.PreviewResourceItem;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The editor's crop page: a confirmed crop is written beside the draft and replaces the picture in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class ImageClipFragmentTest {

    /**
     * DraftKeys is a singleton, so each test's draft is cleared after it.
     */
    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
    }

    /**
     * Kept in fields for the asserts: the activity for its fragment manager, and the editor for
     * its uri LiveData.
     */
    private AppCompatActivity activity;
    private EditorViewModel editor;

    /** Puts the named picture in a new draft, opens the crop page on it and confirms the crop. */
    private PublisherImageResourceModel confirmCropOf(String name) throws Exception {
        // Setup runs here rather than in a @Before method because each test names its own source
        // file.
        AccountTestSetup.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        // A 400x300 yellow PNG serves as the picture; its file name becomes the tail of the crop
        // file's name.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        File source = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DraftKeys.getInstance().beginPublish("normal");
        ArrayList<PublishOriginResource> resources = new ArrayList<>();
        resources.add(new PublishOriginResource(source.getAbsolutePath(), name, 1L, "image/png", Uri.fromFile(source)));
        DraftKeys.getInstance().addImageResources(resources);

        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The editor comes from the activity's ViewModelProvider, the store an activity-scoped
        // lookup in the fragment reaches, so the items and cropIndex set here are what the page
        // sees.
        editor = new ViewModelProvider(activity).get(EditorViewModel.class);
        PublisherImageResourceModel picture = DraftKeys.getInstance().getCurrentModel().getImageResources().get(0);
        editor.items = new ArrayList<>();
        editor.items.add(new PreviewResourceItem(picture));
        editor.cropIndex = 0;
        ImageClipFragment crop = new ImageClipFragment();
        // commitNow attaches the fragment at once, so it is observing before its position and
        // label are set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, crop).commitNow();
        // The position and the source path as label are set after the fragment is attached, and
        // the idle below delivers them.
        editor.getPositionLiveData().setValue(0);
        editor.getLabelLiveData().setValue(source.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();
        View page = crop.requireView();
        // Measuring and laying out at 1080x1920 give the crop view a real size before confirm is
        // tapped.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);

        page.findViewById(R.id.iv_publisher_editor_clip_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        return picture;
    }

    @Test
    public void aConfirmedCropReplacesThePictureInTheDraft() throws Exception {
        PublisherImageResourceModel picture = confirmCropOf("dish.png");

        // The crop is a file beside the draft, and the draft's picture now names it.
        String cropped = picture.getEditModel().getCropResourcePath();
        // For example, dish.png leads to a path that contains clip_ and ends in _dish.jpg; the
        // path is also the failure message.
        assertTrue(cropped, cropped.contains("clip_") && cropped.endsWith("_dish.jpg"));
        assertTrue(new File(cropped).length() > 0);
        assertEquals(Uri.fromFile(new File(cropped)), editor.getUriLiveData().getValue());
        // The page closes itself.
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void aPictureWhoseNameHasNoDotIsCroppedToo() throws Exception {
        // A name with no extension keeps all of it before .jpg, so cached gives _cached.jpg.
        String cropped = confirmCropOf("cached").getEditModel().getCropResourcePath();
        assertTrue(cropped, cropped.contains("clip_") && cropped.endsWith("_cached.jpg"));
        assertTrue(new File(cropped).length() > 0);
    }
}
