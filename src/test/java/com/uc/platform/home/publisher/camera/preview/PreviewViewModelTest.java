/*
 * Calls PreviewViewModel directly with synthetic photos and checks the result code it reports and
 * where the saved picture lands in the draft. setUp points the app-wide context at the test
 * application, empties the draft, installs the legacy media store and builds a fresh view model;
 * tearDown empties the draft again. Each test reads the LiveData it will watch, sets the fields
 * that pick a route (shop position, source page), calls exportPhoto with a rotation and waits on
 * that LiveData with await. The routes covered are the post's own pictures, one shop's pictures,
 * the publish page ending the camera, and a photo with no picture failing.
 */
package com.uc.platform.home.publisher.camera.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.bririlin.quamera.render.photo.ExportPhoto;
import com.uapp.chihuo.host.LegacyMediaStore;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** A shot saved by the camera's view model: a picture file that joins the draft the editor works on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PreviewViewModelTest {

    /**
     * A fresh view model per test, so fields such as shopPosition and fromOut set by one test
     * never carry over.
     */
    private PreviewViewModel viewModel;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        DraftKeys.getInstance().clear();
        LegacyMediaStore.install();
        viewModel = new PreviewViewModel(app);
    }

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
    }

    /**
     * Returns the first non-null value, polling for up to 20 000 ms of wall-clock time; a LiveData
     * that already holds a value returns at once, so it only fits ones that start empty.
     */
    private static <T> T await(MutableLiveData<T> liveData) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (liveData.getValue() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs queued main-looper work between polls, so values the view model hands to the
            // main thread are delivered while the test waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return liveData.getValue();
    }

    private static ExportPhoto shot() {
        // A blank 720 by 960 picture is already 3:4 and upright, so with rotation 0 the saved file
        // is expected to keep exactly these sizes.
        return ExportPhoto.fromBitmap(Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void aShotIsSavedAsAPictureOfTheDraft() throws Exception {
        // The page observes the result before any shot.
        MutableLiveData<Integer> result = viewModel.getExportResultLiveData();
        viewModel.exportPhoto(shot(), 0);
        // Casting the constant to Integer makes both arguments objects, so the Object overload of
        // assertEquals compares them.
        assertEquals((Integer) PreviewViewModel.EXPORT_TYPE_NORMAL, await(result));

        PublisherModel draft = DraftKeys.getInstance().getCurrentModel();
        assertEquals(1, draft.getImageResources().size());
        // The draft keeps the picture as a path to a file on disk, checked below to exist.
        File file = new File(draft.getImageResources().get(0).getResource().getPath());
        assertTrue(file.exists());
        // Cropped to 3:4 and turned by the device orientation given.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, without
        // building a bitmap.
        BitmapFactory.decodeFile(file.getPath(), bounds);
        assertEquals(720, bounds.outWidth);
        assertEquals(960, bounds.outHeight);
    }

    @Test
    public void aShotForAShopGoesToThatShopOnly() throws Exception {
        DraftKeys.getInstance().beginPublish("normal");
        DraftKeys.getInstance().getCurrentModel().getChecklistModel().getShopModels().add(new PublisherChecklistShopModel());
        // Names the one shop added above; with a shop position set the result code is
        // EXPORT_TYPE_SHOP.
        viewModel.shopPosition = 0;
        MutableLiveData<Integer> result = viewModel.getExportResultLiveData();
        viewModel.exportPhoto(shot(), 0);
        assertEquals((Integer) PreviewViewModel.EXPORT_TYPE_SHOP, await(result));

        PublisherModel draft = DraftKeys.getInstance().getCurrentModel();
        assertEquals(1, draft.getChecklistModel().getShopModels().get(0).getImageResourceModels().size());
        // The post's own picture list stays empty, so a shop shot never also joins the post.
        assertEquals(0, draft.getImageResources().size());
    }

    @Test
    public void aShotFromThePublishPageEndsTheCamera() throws Exception {
        // The publish page's draft file is dropped; drafts are kept per account.
        AccountTestSetup.start();
        viewModel.fromOut = PreviewViewModel.JUMP_TYPE_PUBLISH;
        MutableLiveData<Boolean> done = viewModel.getDoneLiveData();
        // Here the wait is on the done LiveData rather than the result, and the rotation is 90.
        viewModel.exportPhoto(shot(), 90);
        assertTrue(await(done));
        // The picture still joins the draft before the camera ends.
        assertEquals(1, DraftKeys.getInstance().getCurrentModel().getImageResources().size());
    }

    @Test
    public void aShotWithoutAPictureFails() throws Exception {
        MutableLiveData<Integer> result = viewModel.getExportResultLiveData();
        // An ExportPhoto built without a bitmap, unlike shot(), which builds one from a bitmap.
        viewModel.exportPhoto(new ExportPhoto(), 0);
        assertEquals((Integer) PreviewViewModel.EXPORT_FAIL, await(result));
    }
}
