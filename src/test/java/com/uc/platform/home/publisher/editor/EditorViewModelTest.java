/*
 * Runs the image editor's view model against a real draft under Robolectric with native graphics,
 * so the test images are real PNGs whose sizes drive the crop-ratio check. Each test picks images
 * into the DraftKeys singleton, loads the editor with a from-out value in the intent, and idles
 * the main looper after each call so posted LiveData values can be read. The tests cover the clip
 * tip, showing a crop, and updating and removing labels through the static tag methods. They also
 * cover removing images, including the last one and one added after an earlier image, submitting,
 * and how a label is serialized.
 */
package com.uc.platform.home.publisher.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.editor.label.LabelInfo;
import com.uc.platform.home.publisher.editor.preview.PreviewResourceItem;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson.FieldNameWriter;

/** Editing picked images: the editor shows the draft's new images, crops, labels and removals go back to the draft. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewModelTest {

    /**
     * The Robolectric application, also put into AppContext by setUp.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AccountTestSetup.start();
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        // DraftKeys is a singleton shared by all tests, so it is cleared here and again in
        // tearDown; otherwise one test's images would show up in the next.
        DraftKeys.getInstance().clear();
    }

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
    }

    /**
     * Fills a w by h bitmap with yellow, writes it as PNG into the cache dir and returns the
     * absolute path, replacing any file of that name. Only the size matters to the tests: 30x30
     * leaves the clip tip null and 10x70 raises it.
     */
    private String png(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Wraps the from-out value the way the editor reads it: an int under "publisher_from_out" in
     * the bundle stored under "publisher_bundle". With 1 the picked images are checked for ratio;
     * with 3, as the second test shows, they are not.
     */
    private static Intent from(int fromOut) {
        Bundle bundle = new Bundle();
        bundle.putInt("publisher_from_out", fromOut);
        return new Intent().putExtra("publisher_bundle", bundle);
    }

    /**
     * Opens the "normal" draft and adds one resource per path, named by its file name and typed
     * image/png. A second call keeps the images of the first, which the last removal test relies
     * on.
     */
    private void pick(String... paths) {
        DraftKeys.getInstance().beginPublish("normal");
        ArrayList<PublishOriginResource> resources = new ArrayList<>();
        for (String path : paths) {
            resources.add(new PublishOriginResource(path, new File(path).getName(), 1L, "image/png", Uri.fromFile(new File(path))));
        }
        DraftKeys.getInstance().addImageResources(resources);
    }

    @Test
    public void editedImagesGoBackToTheDraft() throws Exception {
        String dish = png("dish.png", 40, 30);
        String tall = png("tall.png", 10, 70);
        pick(dish, tall);
        EditorViewModel viewModel = new EditorViewModel(app);
        viewModel.loadIntent(from(1));
        // loadIntent posts its results to LiveData, so the main looper is idled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<PreviewResourceItem> items = viewModel.getItemsLiveData().getValue();
        assertEquals(2, items.size());
        // The tall image is off the four crop ratios, so the editor suggests cropping.
        assertEquals(app.getString(com.uc.platform.home.R.string.publisher_editor_auto_clip_multiple_image),
                viewModel.getClipTipLiveData().getValue());

        // A crop result is shown in place of the original.
        String cropped = png("dish-crop.png", 30, 30);
        // The crop path is set directly on the item's edit model; updateCurrent(0) then
        // republishes page 0, whose URI must now be the cropped file's.
        items.get(0).resourceModel.getEditModel().setCropResourcePath(cropped);
        viewModel.updateCurrent(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The page index is 1-based over the item count: index 0 of 2 reads "1/2".
        assertEquals("1/2", viewModel.getPageIndexLiveData().getValue());
        assertEquals(Uri.fromFile(new File(cropped)), viewModel.getUriLiveData().getValue());
        // No filter has been set on the item, so the filter name and degree LiveData carry this
        // name and 1.
        assertEquals("原片", viewModel.getFilterNameLiveData().getValue());
        assertEquals(Float.valueOf(1f), viewModel.getFilterDegreeLiveData().getValue());

        // A label dragged on the first image keeps its new style and place.
        PublisherImageResourceModel first = DraftKeys.getInstance().getCurrentModel().getImageResources().get(0);
        List<PublisherImageTagModel> tags = new ArrayList<>();
        tags.add(new PublisherImageTagModel());
        first.getExtraModel().setImageTagModels(tags);
        LabelInfo info = new LabelInfo();
        info.styleCode = 2;
        info.x = "0.25";
        info.y = "0.75";
        // updateImageTag changes the existing tag object in place; the assertions read it through
        // the local list, not from the draft.
        EditorViewModel.updateImageTag(0, 0, info);
        assertEquals(2, tags.get(0).getStyleCode());
        assertEquals("0.25", tags.get(0).getX());

        // Removing the second image removes it from the draft.
        viewModel.removeItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DraftKeys.getInstance().getCurrentModel().getImageResources().size());
        assertEquals(1, viewModel.getItemsLiveData().getValue().size());

        // Done: the images are no longer new, and the publisher's next step (2) follows.
        viewModel.submit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), viewModel.getStepLiveData().getValue());
        // first is the model fetched before the removal and submit; its new-add flag is read on
        // that same object.
        assertFalse(first.isNewAdd());
    }

    @Test
    public void onlyImagesFromThePickerAreCheckedForRatio() throws Exception {
        // The 10x70 shape that raises the tip under from-out 1 leaves it null under 3.
        pick(png("tall2.png", 10, 70));
        EditorViewModel viewModel = new EditorViewModel(app);
        viewModel.loadIntent(from(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, viewModel.getItemsLiveData().getValue().size());
        assertNull(viewModel.getClipTipLiveData().getValue());
    }

    @Test
    public void removingTheLastImageEndsTheEditing() throws Exception {
        pick(png("one.png", 30, 30));
        EditorViewModel viewModel = new EditorViewModel(app);
        viewModel.loadIntent(from(1));
        shadowOf(Looper.getMainLooper()).idle();
        // A square image leaves the clip tip null.
        assertNull(viewModel.getClipTipLiveData().getValue());
        viewModel.removeItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DraftKeys.getInstance().getCurrentModel().getImageResources().isEmpty());
        // Removing the only image ends the editing: the step becomes 2 without any call to submit.
        assertEquals(Integer.valueOf(2), viewModel.getStepLiveData().getValue());
    }

    @Test
    public void removingAnAddedImageKeepsTheDraftsEarlierImage() throws Exception {
        String earlier = png("earlier.png", 30, 30);
        pick(earlier);
        // Clearing the new-add flags keeps the earlier image in the draft but marks it as not new,
        // so the editor does not show it.
        DraftKeys.getInstance().clearNewAddFlags();
        String second = png("second.png", 30, 30);
        // pick opens the same draft key again; the two new images are appended after the earlier
        // one, giving the draft order earlier, first, second.
        pick(png("first.png", 30, 30), second);
        EditorViewModel viewModel = new EditorViewModel(app);
        viewModel.loadIntent(from(1));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the two added images are shown; removing the first of them takes that one out of the draft.
        assertEquals(2, viewModel.getItemsLiveData().getValue().size());
        // Editor index 0 is first.png, which sits at draft index 1; the removal has to map across
        // that offset, leaving earlier and second.
        viewModel.removeItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<PublisherImageResourceModel> left = DraftKeys.getInstance().getCurrentModel().getImageResources();
        assertEquals(2, left.size());
        assertEquals(earlier, left.get(0).getResourcePath());
        assertEquals(second, left.get(1).getResourcePath());
    }

    @Test
    public void labelIndexOutsideTheImagesChangesNothing() throws Exception {
        pick(png("two.png", 30, 30));
        // The draft's only image gets one tag; removeImageTag takes an image index, then a tag
        // index.
        PublisherImageResourceModel model = DraftKeys.getInstance().getCurrentModel().getImageResources().get(0);
        List<PublisherImageTagModel> tags = new ArrayList<>();
        tags.add(new PublisherImageTagModel());
        model.getExtraModel().setImageTagModels(tags);
        // Image index 1 and tag index 1 are both out of range, so these two calls leave the list
        // as it is; only (0, 0) removes the tag.
        EditorViewModel.removeImageTag(1, 0);
        EditorViewModel.removeImageTag(0, 1);
        assertEquals(1, tags.size());
        EditorViewModel.removeImageTag(0, 0);
        assertTrue(tags.isEmpty());
    }

    @Test
    public void aLabelCarriesItsTagsFoodAndShop() throws Exception {
        pick(png("tagged.png", 30, 30));
        PublisherImageResourceModel model = DraftKeys.getInstance().getCurrentModel().getImageResources().get(0);
        // Each tag field checked below gets a distinct value, so a key written from the wrong
        // field would show.
        PublisherImageTagModel tag = new PublisherImageTagModel();
        tag.setContentId("food-4");
        tag.setItemId("item-9");
        tag.setDesc("Beef noodles");
        tag.setShopId("shop-8");
        tag.setShopTitle("Noodle House");
        tag.setAmapId("B0FF");
        model.getExtraModel().getImageTagModels().add(tag);

        // The label is written under the tag's own keys, each with the tag's value.
        StringWriter out = new StringWriter();
        // PreviewResourceItem builds its labels from the model's tag list; the first label is
        // written through a Gson JsonWriter into a string and parsed back as JSON.
        new PreviewResourceItem(model).labels.get(0).writeTo(new Gson(), new JsonWriter(out), new FieldNameWriter());
        JSONObject label = new JSONObject(out.toString());
        assertEquals("food-4", label.getString("contentId"));
        assertEquals("item-9", label.getString("itemId"));
        assertEquals("Beef noodles", label.getString("desc"));
        assertEquals("shop-8", label.getString("shopId"));
        assertEquals("Noodle House", label.getString("shopTitle"));
        assertEquals("B0FF", label.getString("amapId"));
    }
}
