/*
 * Binds picture tiles directly, outside any list, and checks that each cover ends up showing the
 * filtered picture. Both tiles get their filter path and lookup table by reflection, so the tests
 * depend on the private field names filterPath, filterBitmap and originBitmap. The first test
 * rebinds one publish tile with a second picture, as a reused list row would be. The second
 * detaches a checklist tile while another filter job is held on a latch, then attaches it again. A
 * negative filter at full degree turns red into red 0, green 255 and green into red 255, green 0,
 * which tells a filtered cover from the raw picture.
 */
package com.uc.platform.home.publisher.publish.content.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bririlin.quaramera.image.LutImageProcessor;
import com.uapp.chihuo.host.TestHost;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.checklist.add.shop.image.ChecklistShopImageResourceItemView;
import com.uc.platform.home.publisher.editor.PreviewItemFilterTest;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** A picture tile of the publish page, or of a checklist's shop, shows its picture with the picture's filter applied. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishImageCoverTest {

    /**
     * The same path is set on the tiles by reflection and on each picture's filter model.
     */
    private static final String FILTER = "filter/negative.png";

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
    }

    /**
     * A solid 40x30 picture of one colour, written through PreviewItemFilterTest's png into the
     * cache dir.
     */
    private static File png(int color, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return PreviewItemFilterTest.png(bitmap, name);
    }

    /** A picture of the draft with the negative filter at full degree. */
    private static PublishImageData filtered(File picture) {
        PublisherImageResourceModel model = new PublisherImageResourceModel();
        model.setResource(new PublishOriginResource(picture.getPath(), picture.getName(), 1L, "image/png", Uri.fromFile(picture)));
        model.getEffectModel().getFilterEffectModel().setFilterPath(FILTER);
        model.getEffectModel().getFilterEffectModel().setFilterDegree(1f);
        // Every picture is wrapped at position 0 with the negative filter at degree 1.
        return new PublishImageData(0, model);
    }

    /** Waits until the cover shows a picture other than the one given; answers its colour. */
    private static int nextCover(ImageView cover, Bitmap before) throws Exception {
        // Bitmaps are compared by identity, so only a newly set bitmap ends the wait; with before
        // null, any bitmap drawable does.
        TestHost.waitFor(() -> cover.getDrawable() instanceof BitmapDrawable
            && ((BitmapDrawable) cover.getDrawable()).getBitmap() != before);
        return ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void aReusedTileFiltersItsNewPicture() throws Exception {
        DraftKeys.getInstance().beginPublish("normal");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tile is the activity's content view, so it stays attached while it filters.
        PublishImageResourceItemView tile = new PublishImageResourceItemView(activity);
        activity.setContentView(tile);
        // The filter's lookup table, as the tile reads it from the app's assets (this build carries none).
        ReflectionHelpers.setField(tile, "filterPath", FILTER);
        ReflectionHelpers.setField(tile, "filterBitmap", PreviewItemFilterTest.negativeTable());
        ImageView cover = tile.findViewById(R.id.iv_publisher_publish_image_resource_recycle_item_cover);

        tile.setPublishImageData(filtered(png(Color.RED, "cover-red.png")));
        int first = nextCover(cover, null);
        assertEquals(0, Color.red(first));
        assertEquals(255, Color.green(first));

        // The list scrolls and hands the same tile the next picture.
        Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        assertNotNull(shown);
        // Rebinding must replace the cover with the green picture's filtered result, not leave the
        // red one in place.
        tile.setPublishImageData(filtered(png(Color.GREEN, "cover-green.png")));
        int second = nextCover(cover, shown);
        assertEquals(255, Color.red(second));
        assertEquals(0, Color.green(second));
    }

    @Test
    public void aChecklistTileScrolledOffWhileFilteringShowsItsPicture() throws Exception {
        // The checklist tile is opened under the "list" draft key and placed inside a FrameLayout
        // so it can be removed and added back.
        DraftKeys.getInstance().beginPublish("list");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        ChecklistShopImageResourceItemView tile = new ChecklistShopImageResourceItemView(activity);
        list.addView(tile);
        ReflectionHelpers.setField(tile, "filterPath", FILTER);
        ReflectionHelpers.setField(tile, "filterBitmap", PreviewItemFilterTest.negativeTable());
        ImageView cover = tile.findViewById(R.id.iv_publisher_checklist_image_resource_recycle_item_cover);
        // The filter is busy with another picture until the tile has left the screen.
        CountDownLatch busy = new CountDownLatch(1);
        // A separate processor gets an 8x8 picture and the same table; its adjust callback blocks
        // on the latch until it is counted down.
        LutImageProcessor other = new LutImageProcessor();
        other.process(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), PreviewItemFilterTest.negativeTable());
        other.adjust(1f, 1f, bitmap -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });

        // The tile is bound while that other job is still blocked.
        tile.setPublishImageData(filtered(png(Color.RED, "checklist-red.png")));
        // Waits until the tile has loaded its source bitmap into originBitmap, so that detaching
        // happens after the picture is loaded but before the blocked job is released.
        TestHost.waitFor(() -> ReflectionHelpers.getField(tile, "originBitmap") != null);
        list.removeView(tile);
        // The latch is released only after the tile has left the view tree, and then the tile is
        // attached again.
        busy.countDown();
        list.addView(tile);
        // The reattached tile must still end up showing the filtered red picture.
        int shown = nextCover(cover, null);
        assertEquals(0, Color.red(shown));
        assertEquals(255, Color.green(shown));
    }
}
