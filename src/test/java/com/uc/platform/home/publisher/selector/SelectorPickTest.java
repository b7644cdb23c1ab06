/*
 * Tests of SelectorViewModel against the device's image store: a ContentProvider registered under
 * the MediaStore authority answers image queries from a static list of rows, and image() fills
 * that list while writing real files into the cache dir. Each test builds the view model, loads it
 * from a publisher intent or calls a single step, then reads its LiveData, waiting with await()
 * for values posted from background work or idling the main looper for posted ones. Picks go
 * through submitSelection into DraftKeys' current model, which setUp and tearDown clear so no
 * draft carries over between tests.
 */
package com.uc.platform.home.publisher.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;

import com.uapp.chihuo.host.TestHost;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.selector.data.FolderData;
import com.uc.platform.home.publisher.selector.data.PickerData;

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
import java.util.ArrayList;
import java.util.List;

/** Picking images: the picker reads the device's images by folder and hands the chosen ones to the draft. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class SelectorPickTest {

    /** The host's part: the device's media store, answering the images query from the files listed here. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * Static so that both image() here and PickerFragmentTest can fill it; each row is
         * {absolute path, Long id, Long dateAdded}, and setUp clears it because a static list
         * outlives a single test.
         */
        public static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns follow whatever projection the caller passes, in its order, so the query
            // works for any column set the picker asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Sorts a copy, so the shared rows list keeps its insertion order.
            List<Object[]> sorted = new ArrayList<>(rows);
            // DATE_ADDED ascending, as the picker asks.
            sorted.sort((a, b) -> Long.compare((Long) a[2], (Long) b[2]));
            for (Object[] row : sorted) {
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Images.Media.DATA: out[i] = row[0]; break;
                        // The display name is the last path segment, e.g.
                        // ".../DCIM/Camera/noodles.jpg" gives "noodles.jpg".
                        case MediaStore.Images.Media.DISPLAY_NAME: out[i] = new File((String) row[0]).getName(); break;
                        case MediaStore.Images.Media.DATE_ADDED: out[i] = row[2]; break;
                        case MediaStore.Images.Media._ID: out[i] = row[1]; break;
                        case MediaStore.Images.Media.MIME_TYPE: out[i] = "image/jpeg"; break;
                        // Size is read from disk at query time, so "empty.jpg" written with 0
                        // bytes reports 0 and a deleted file reports 0 as well.
                        case MediaStore.Images.Media.SIZE: out[i] = new File((String) row[0]).length(); break;
                        // Any other requested column comes back null rather than failing the
                        // query.
                        default: out[i] = null;
                    }
                }
                cursor.addRow(out);
            }
            return cursor;
        }

        /**
         * Only query carries data; the write methods below change nothing and report nothing done.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private Application app;

    /**
     * Writes `bytes` zero bytes to cacheDir/dir/name and registers the file as a row; the returned
     * absolute path is what the assertions compare picked paths against. With dir "Pictures/Food"
     * the folder shows as "Food" in the assertions.
     */
    private String image(String dir, String name, int bytes, long id, long dateAdded) throws Exception {
        File folder = new File(app.getCacheDir(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        MediaStoreProvider.rows.add(new Object[]{file.getAbsolutePath(), id, dateAdded});
        return file.getAbsolutePath();
    }

    @Before
    public void setUp() throws Exception {
        // Account setup and the AppContext fields come first, before any view model reads them.
        AccountTestSetup.start();
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        // Clearing the shared draft keeps an image submitted by an earlier test from counting
        // against this one.
        DraftKeys.getInstance().clear();
        MediaStoreProvider.rows.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Creating the provider with MediaStore.AUTHORITY makes resolver queries on MediaStore
        // image URIs reach MediaStoreProvider.query.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
    }

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
    }

    /**
     * Returns the first non-null value; the wait happens in TestHost.waitFor, so it covers values
     * posted later from another thread.
     */
    private static <T> T await(LiveData<T> live) throws Exception {
        TestHost.waitFor(() -> live.getValue() != null);
        return live.getValue();
    }

    /**
     * The publisher flag travels as "publisher_from_out" = 1 inside a "publisher_bundle" extra;
     * PickerFragmentTest.open builds the same shape.
     */
    private static Intent fromPublisher() {
        Bundle bundle = new Bundle();
        bundle.putInt("publisher_from_out", 1);
        return new Intent().putExtra("publisher_bundle", bundle);
    }

    @Test
    public void pickedImagesGoIntoTheDraft() throws Exception {
        // Three images with ids 1–3 and dateAdded 100, 200, 300; only the third is empty.
        String noodles = image("DCIM/Camera", "noodles.jpg", 10, 1, 100);
        String dumplings = image("Pictures/Food", "dumplings.jpg", 20, 2, 200);
        image("Pictures/Food", "empty.jpg", 0, 3, 300);

        SelectorViewModel viewModel = new SelectorViewModel(app);
        viewModel.loadFromIntent(fromPublisher());
        ArrayList<FolderData> folders = await(viewModel.getFoldersLiveData());

        // The recent folder holds every non-empty image, newest first; then one folder per directory.
        assertEquals("最近项目", folders.get(0).getFolderName());
        // Two, not three: "empty.jpg" (size 0) is left out, and dumplings (200) comes before
        // noodles (100) even though the provider returns oldest first.
        assertEquals(2, folders.get(0).getResourceList().size());
        assertEquals(dumplings, folders.get(0).getResourceList().get(0).getPath());
        assertEquals("Food", folders.get(1).getFolderName());
        assertEquals("Camera", folders.get(2).getFolderName());
        // The grid starts with the camera entry, then the recent folder's images.
        ArrayList<PickerData> items = await(viewModel.getPickerItemsLiveData());
        // Three cells: the camera entry plus the two non-empty images.
        assertEquals(3, items.size());
        assertEquals(PickerData.TYPE_CAMERA, items.get(0).getType());
        // Nine may be picked while the draft holds no images.
        assertEquals(Integer.valueOf(9), await(viewModel.getMaxCountLiveData()));

        // Index 2 is "Camera" in the folder order asserted above; idling then delivers the values
        // the view model posts to the main thread.
        viewModel.selectFolder(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camera", viewModel.getFolderNameLiveData().getValue());
        assertTrue(viewModel.getShowPickerLiveData().getValue());
        ArrayList<PickerData> camera = viewModel.getPickerItemsLiveData().getValue();
        // Index 1, since index 0 of the folder's grid is again the camera entry.
        assertEquals(noodles, camera.get(1).getPath());

        ArrayList<PickerData> picked = new ArrayList<>();
        picked.add(camera.get(1));
        viewModel.submitSelection(picked, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The result count matches the one image submitted, and the draft holds exactly that file.
        assertEquals(Integer.valueOf(1), viewModel.getSelectedResultCount().getValue());
        List<PublisherImageResourceModel> draft = DraftKeys.getInstance().getCurrentModel().getImageResources();
        assertEquals(1, draft.size());
        assertEquals(noodles, draft.get(0).getResource().getPath());

        // With one image in the draft, a new pick may add up to 8 more.
        viewModel.refreshSelectedCount();
        shadowOf(Looper.getMainLooper()).idle();
        // Worked number: 9 allowed minus 1 already in the draft gives 8.
        assertEquals(Integer.valueOf(8), viewModel.getMaxCountLiveData().getValue());
    }

    @Test
    public void pickedFileGoneFromDiskIsLeftOut() throws Exception {
        String gone = image("DCIM/Camera", "gone.jpg", 10, 1, 100);
        SelectorViewModel viewModel = new SelectorViewModel(app);
        viewModel.loadFromIntent(fromPublisher());
        ArrayList<PickerData> items = await(viewModel.getPickerItemsLiveData());
        // The file is deleted after loading but before submitting, so the picker still lists it;
        // subList(1, 2) is the one image after the camera entry.
        new File(gone).delete();
        viewModel.submitSelection(new ArrayList<>(items.subList(1, 2)), 1);
        // Checked without idling the looper: the draft is already empty when submitSelection
        // returns.
        assertTrue(DraftKeys.getInstance().getCurrentModel().getImageResources().isEmpty());
    }

    @Test
    public void noImagesPostsNoFolders() throws Exception {
        SelectorViewModel viewModel = new SelectorViewModel(app);
        // With no rows at all the folders value stays null rather than becoming an empty list.
        viewModel.loadFolders();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(viewModel.getFoldersLiveData().getValue());
    }

    @Test
    public void everyPermissionIsNeeded() {
        SelectorViewModel viewModel = new SelectorViewModel(app);
        // Camera and read granted but not write: the check still reports false, and turns true
        // only once all three are held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        viewModel.checkPermissions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(viewModel.getPermissionGranted().getValue());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewModel.checkPermissions();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewModel.getPermissionGranted().getValue());
    }
}
