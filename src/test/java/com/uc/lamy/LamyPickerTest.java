/*
 * Runs the image picker end to end under Robolectric against MediaProvider, a content provider
 * registered under the media store's authority that serves the two JPEG rows setUp writes. Each
 * picker test starts LamyLauncher from a plain caller activity and opens the LamyActivity it asked
 * for through openPicker. It then checks grid cells through LamyController's image selector and
 * presses the confirm text located by find; the callback's list is compared with the grid order.
 * The provider rows, ImageSelection's selection and ViewUtils' last click time are static, so
 * setUp resets all three before each test.
 */
package com.uc.lamy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.uapp.chihuo.R;
import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.lamy.grid.GridEditController;
import com.uc.lamy.grid.GridItemView;
import com.uc.lamy.selector.LamyImageSelectorConfig;
import com.uc.lamy.selector.bean.Image;
import com.uc.platform.app.feature.lamy.ImagePickerJsApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The image picker: LamyLauncher opens LamyActivity with the selector, the grid shows the
 *  gallery's images from MediaStore, two checked images confirmed reach the ImageSelectCallback,
 *  back returns nothing, the edit grid's delete badge takes its image out, and the page JS API
 *  answers the page with the selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LamyPickerTest {

    /** The device's media store: image rows a test inserts. */
    public static final class MediaProvider extends ContentProvider {
        /**
         * Static so that rows inserted through the resolver and rows read by query are the same
         * list; setUp clears it before each test.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the requested columns go into the cursor, in the projection's order; selection
            // and its arguments are ignored, so every row is returned.
            MatrixCursor cursor = new MatrixCursor(projection);
            List<ContentValues> sorted = new ArrayList<>(rows);
            if (sortOrder != null) {
                // "column [ASC|DESC]", as the media store orders
                final String[] order = sortOrder.trim().split("\\s+");
                // For an order such as "date_added DESC" the sign is -1, so b.jpg (2000) sorts
                // before a.jpg (1000); an order of one word sorts ascending.
                final int sign = order.length > 1 && "DESC".equalsIgnoreCase(order[1]) ? -1 : 1;
                sorted.sort((x, y) -> sign * Long.compare(x.getAsLong(order[0]), y.getAsLong(order[0])));
            }
            for (ContentValues row : sorted) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the row lacks is read as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return "vnd.android.cursor.dir/image"; }
        /**
         * Returns the given URI instead of a row URI; the rows are read back only through query.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return uri; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;
    private Activity caller;
    private String pathA;
    private String pathB;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared before the provider is set up and the two images are inserted, so the grid holds
        // exactly a.jpg and b.jpg.
        MediaProvider.rows.clear();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File dir = new File(app.getFilesDir(), "DCIM");
        dir.mkdirs();
        pathA = addImage(dir, "a.jpg", 1000L);
        pathB = addImage(dir, "b.jpg", 2000L);
        // Otherwise the selection singleton would carry checked images into the next test.
        ImageSelection.getInstance().selectedImages = new ArrayList<>();
        // a start inside 1.5 s of the previous one is dropped as a repeated click; each test's
        // clock starts anew, so the last test's click time is forgotten
        java.lang.reflect.Field last = com.uc.lamy.image.ViewUtils.class.getDeclaredField("lastActionTime");
        last.setAccessible(true);
        // setLong with a null target writes the static field.
        last.setLong(null, 0L);
        caller = Robolectric.setupActivity(Activity.class);
        // Runs after the caller exists; each test then starts the picker from that caller.
        LamyLauncher.init(app);
    }

    private String addImage(File dir, String name, long date) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATE_ADDED, date);
        // The id is the date, so the two rows get distinct ids 1000 and 2000.
        values.put(MediaStore.Images.Media._ID, date);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.WIDTH, 640);
        values.put(MediaStore.Images.Media.HEIGHT, 480);
        // Matches the four bytes written above; width 640, height 480 and size 4 come back on the
        // picked images.
        values.put(MediaStore.Images.Media.SIZE, 4);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    private static LamyImageSelectorConfig multiSelect(int maxCount) {
        LamyImageSelectorConfig config = new LamyImageSelectorConfig();
        config.selectedList = new ArrayList<>();
        config.selectMode = 1;
        config.maxCount = maxCount;
        // Without the camera cell the grid holds only the gallery images, which openPicker expects
        // to be two.
        config.showCamera = false;
        return config;
    }

    /** Starts the activity LamyLauncher asked for and waits until the grid shows the gallery. */
    private ActivityController<LamyActivity> openPicker() throws Exception {
        // Takes the intent the launcher started from the caller, and builds LamyActivity from it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("LamyLauncher started nothing", intent);
        assertEquals(LamyActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LamyActivity> controller = Robolectric.buildActivity(LamyActivity.class, intent).setup();
        GridView grid = null;
        // The adapter may fill after setup, so this idles the main looper and sleeps 50 ms up to
        // 50 times, about 2.5 s, until the grid shows both images.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            grid = find(controller.get().getWindow().getDecorView(), GridView.class, null);
            if (grid != null && grid.getAdapter().getCount() == 2) {
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull(grid);
        assertEquals(2, grid.getAdapter().getCount());
        return controller;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth-first: the view itself is tested before its children and the first match returns;
        // with a text given the view is cast to TextView, so a text goes only with TextView types.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private TextView confirmButton(Activity activity) {
        // The confirm control is located by its label, the filter_edit_finish string.
        return find(activity.getWindow().getDecorView(), TextView.class, activity.getString(R.string.filter_edit_finish));
    }

    private static Image gridImage(Activity activity, int position) {
        GridView grid = find(activity.getWindow().getDecorView(), GridView.class, null);
        // Positions follow the grid's order, newest first: 0 is b.jpg and 1 is a.jpg.
        return (Image) grid.getAdapter().getItem(position);
    }

    @Test
    public void pickingTwoImagesReturnsThemToTheCallback() throws Exception {
        final List<ArrayList<Image>> results = new ArrayList<>();
        LamyLauncher.start(caller, multiSelect(9), results::add);
        ActivityController<LamyActivity> controller = openPicker();
        LamyActivity activity = controller.get();

        // newest first, as MediaStore was asked
        assertEquals(pathB, gridImage(activity, 0).path);
        TextView confirm = confirmButton(activity);
        assertNotNull(confirm);
        assertFalse("confirm is off with nothing checked", confirm.isEnabled());

        // the check marks of both cells
        LamyController.getInstance().imageSelector.onImageUnselected(gridImage(activity, 0));
        LamyController.getInstance().imageSelector.onImageUnselected(gridImage(activity, 1));
        assertTrue(confirm.isEnabled());
        // One list reaches results per confirm; B was checked first and A second, and they come
        // back in that order.
        confirm.performClick();

        assertEquals(1, results.size());
        ArrayList<Image> picked = results.get(0);
        assertEquals(2, picked.size());
        assertEquals(pathB, picked.get(0).path);
        assertEquals(pathA, picked.get(1).path);
        assertEquals(640, picked.get(0).width);
        assertEquals(4, picked.get(1).size);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uncheckingAnImageLeavesItOut() throws Exception {
        final List<ArrayList<Image>> results = new ArrayList<>();
        LamyLauncher.start(caller, multiSelect(9), results::add);
        LamyActivity activity = openPicker().get();
        Image first = gridImage(activity, 0);
        // Calling onImageUnselected on an unchecked image checks it; here B and then A are
        // checked.
        LamyController.getInstance().imageSelector.onImageUnselected(first);
        LamyController.getInstance().imageSelector.onImageUnselected(gridImage(activity, 1));
        // a tap on a checked image takes it out again
        LamyController.getInstance().imageSelector.onImagePreview(first);
        confirmButton(activity).performClick();
        assertEquals(1, results.get(0).size());
        // Only A is left, so the callback gets a one-image list.
        assertEquals(pathA, results.get(0).get(0).path);
    }

    @Test
    public void noMoreThanMaxCountIsTaken() throws Exception {
        final List<ArrayList<Image>> results = new ArrayList<>();
        LamyLauncher.start(caller, multiSelect(1), results::add);
        LamyActivity activity = openPicker().get();
        // With maxCount 1, B is checked first and the check of A is refused, so only B is
        // returned.
        LamyController.getInstance().imageSelector.onImageUnselected(gridImage(activity, 0));
        LamyController.getInstance().imageSelector.onImageUnselected(gridImage(activity, 1));
        confirmButton(activity).performClick();
        assertEquals(1, results.get(0).size());
        assertEquals(pathB, results.get(0).get(0).path);
    }

    @Test
    public void anEditedImageReachesTheCallback() throws Exception {
        final List<ArrayList<Image>> results = new ArrayList<>();
        LamyLauncher.start(caller, multiSelect(9), results::add);
        LamyActivity activity = openPicker().get();
        // the filter editor's finish hands its one image to the controller
        LamyController.getInstance().onImageSelected(gridImage(activity, 0));
        // No confirm press is needed: onImageSelected alone delivers the one image and finishes
        // the activity.
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).size());
        assertEquals(pathB, results.get(0).get(0).path);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsNothing() throws Exception {
        final List<ArrayList<Image>> results = new ArrayList<>();
        LamyLauncher.start(caller, multiSelect(9), results::add);
        LamyActivity activity = openPicker().get();
        LamyController.getInstance().imageSelector.onImageUnselected(gridImage(activity, 0));
        // the back arrow sits left of the confirm text in the title bar
        ViewGroup titleBar = (ViewGroup) confirmButton(activity).getParent();
        // Child 0 of the title bar is pressed, and the idle lets the finish run before the checks.
        titleBar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // B had been checked, yet the callback list stays empty.
        assertTrue(results.isEmpty());
    }

    @Test
    public void deleteBadgeTakesTheImageOutOfTheEditGrid() {
        GridEditController editor = new GridEditController();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(pathA, "a.jpg", 1000L));
        images.add(new Image(pathB, "b.jpg", 2000L));
        // The editor works on this list itself, so the badge's removal shows in images as well as
        // in the adapter's count.
        editor.setImageData(images);
        // Builds cell 0, a.jpg, with a throwaway GridView as parent; every DeleteBadge child of it
        // is clicked.
        ViewGroup cell = (ViewGroup) editor.adapter.getView(0, null, new GridView(caller));
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof GridItemView.DeleteBadge) {
                cell.getChildAt(i).performClick();
            }
        }
        assertEquals(1, images.size());
        assertEquals(pathB, images.get(0).path);
        assertEquals(1, editor.adapter.getCount());
    }

    @Test
    public void jsApiAnswersThePageWithTheSelection() throws Exception {
        // The JS API reads the context and the resumed activity from AppContext; the caller is
        // resumed so the picker starts from it and openPicker finds its intent.
        com.uc.platform.framework.base.app.AppContext.getInstance().mContext = app;
        com.uc.platform.framework.base.app.AppContext.getInstance().mApplication = app;
        com.uc.platform.framework.base.app.AppContext.getInstance().onActivityResumed(caller);
        final List<JSApiResult> answers = new ArrayList<>();
        IJsSDKCallback page = answers::add;
        // maxCount 2 and an empty preselection; the page callback is a lambda that collects each
        // JSApiResult.
        JSONObject args = new JSONObject().put("maxCount", 2).put("images", new JSONArray());
        new ImagePickerJsApi().openImageSelector(args, page);
        LamyActivity activity = openPicker().get();
        // Checks position 1, a.jpg, so the answer holds one image with its path and a height of
        // 480.
        LamyController.getInstance().imageSelector.onImageUnselected(gridImage(activity, 1));
        confirmButton(activity).performClick();

        assertEquals(1, answers.size());
        assertEquals(JSApiResult.JsResultStatus.OK, answers.get(0).status);
        JSONObject resp = new JSONObject(answers.get(0).result);
        assertTrue(resp.getBoolean("ok"));
        JSONArray images = resp.getJSONArray("selectImages");
        assertEquals(1, images.length());
        assertEquals(pathA, images.getJSONObject(0).getString("path"));
        assertEquals(480, images.getJSONObject(0).getInt("height"));
    }

    @Test
    public void jsApiWithoutArgumentsIsInvalidParam() {
        final List<JSApiResult> answers = new ArrayList<>();
        // Null arguments get an immediate INVALID_PARAM answer, and no picker activity is started.
        new ImagePickerJsApi().openImageSelector(null, answers::add);
        assertEquals(JSApiResult.JsResultStatus.INVALID_PARAM, answers.get(0).status);
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
