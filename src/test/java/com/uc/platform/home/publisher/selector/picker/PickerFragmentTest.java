/*
 * Drives PickerFragment inside an AppCompatActivity against the same MediaStoreProvider as
 * SelectorPickTest, whose static rows image() fills with 16-byte files. open() attaches the
 * fragment synchronously and then loads the activity-scoped SelectorViewModel from a publisher
 * intent; idle() repeatedly drains the main looper while background loading finishes, then lays
 * out the grid so its cells can be clicked. One test grants all permissions and expects a picked
 * picture to reach DraftKeys' draft via the camera cell; the other grants none and expects nothing
 * submitted.
 */
package com.uc.platform.home.publisher.selector.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.selector.SelectorPickTest;
import com.uc.platform.home.publisher.selector.SelectorViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The picker's grid page: pictures are picked on their cells and the camera cell hands the pick to the draft. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PickerFragmentTest {

    private Application app;

    /**
     * Every file gets 16 bytes, so no picture here is left out for being empty; rows go into
     * SelectorPickTest's provider list, which setUp clears.
     */
    private String image(String dir, String name, long id, long dateAdded) throws Exception {
        File folder = new File(app.getCacheDir(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        SelectorPickTest.MediaStoreProvider.rows.add(new Object[]{file.getAbsolutePath(), id, dateAdded});
        return file.getAbsolutePath();
    }

    @Before
    public void setUp() throws Exception {
        // Same order as SelectorPickTest.setUp: account and AppContext first, then a cleared draft
        // and rows, then the provider under MediaStore.AUTHORITY.
        AccountTestSetup.start();
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        DraftKeys.getInstance().clear();
        SelectorPickTest.MediaStoreProvider.rows.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(SelectorPickTest.MediaStoreProvider.class).create(info);
    }

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
    }

    /**
     * Fifty rounds of idling with 10 ms sleeps, about half a second, give background loading time
     * to post its results and the main thread time to deliver them before the grid is measured and
     * laid out at 1080×1920.
     */
    private static void idle(RecyclerView grid) throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private PickerFragment open(AppCompatActivity activity) {
        PickerFragment picker = new PickerFragment();
        // commitNow attaches the fragment synchronously, so its view exists when the view model is
        // loaded and when the test looks up the grid.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        Bundle bundle = new Bundle();
        bundle.putInt("publisher_from_out", 1);
        // ViewModelProvider(activity) returns the activity-scoped instance; the intent carries the
        // same "publisher_from_out" = 1 bundle as SelectorPickTest.fromPublisher.
        new ViewModelProvider(activity).get(SelectorViewModel.class)
                .loadFromIntent(new Intent().putExtra("publisher_bundle", bundle));
        return picker;
    }

    @Test
    public void pickedPictureReachesTheDraftFromTheCameraCell() throws Exception {
        String noodles = image("DCIM/Camera", "noodles.jpg", 1, 100);
        String dumplings = image("Pictures/Food", "dumplings.jpg", 2, 200);
        // All three permissions are granted up front, the set
        // SelectorPickTest.everyPermissionIsNeeded shows is required.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PickerFragment picker = open(activity);
        RecyclerView grid = picker.requireView().findViewById(R.id.rv_publisher_selector_picker);
        idle(grid);

        // Camera cell first, then the newest picture: the select area of "noodles" (position 2) picks it.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.iv_publisher_selector_picker_item_resource_select_area).performClick();
        idle(grid);
        // One picture in the adapter's selection, and the view model now allows preview.
        assertEquals(1, picker.mPickerAdapter.selectedList.size());
        assertTrue(picker.mViewModel.getPreviewEnabledLiveData().getValue());

        // The camera cell submits the pick (jump 1: on to the camera) once the permissions are held.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(grid);
        // The submit ran: one result, and the draft holds noodles only.
        assertEquals(Integer.valueOf(1), picker.mViewModel.getSelectedResultCount().getValue());
        List<PublisherImageResourceModel> draft = DraftKeys.getInstance().getCurrentModel().getImageResources();
        assertEquals(1, draft.size());
        assertEquals(noodles, draft.get(0).getResource().getPath());
        // Dumplings was never picked, so it must not have reached the draft.
        assertFalse(dumplings.equals(draft.get(0).getResource().getPath()));
    }

    @Test
    public void withoutCameraPermissionNothingIsSubmitted() throws Exception {
        // No permissions are granted in this test.
        image("DCIM/Camera", "noodles.jpg", 1, 100);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PickerFragment picker = open(activity);
        RecyclerView grid = picker.requireView().findViewById(R.id.rv_publisher_selector_picker);
        idle(grid);
        // With a single picture, position 1 holds noodles, right after the camera cell.
        grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.iv_publisher_selector_picker_item_resource_select_area).performClick();
        idle(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(grid);
        // The permissions are asked for; the pick waits for them and the draft stays empty.
        assertFalse(picker.mViewModel.getPermissionGranted().getValue());
        // Still null: submitSelection never ran, so no result count was ever set.
        assertEquals(null, picker.mViewModel.getSelectedResultCount().getValue());
        assertTrue(DraftKeys.getInstance().getCurrentModel().getImageResources().isEmpty());
    }
}
