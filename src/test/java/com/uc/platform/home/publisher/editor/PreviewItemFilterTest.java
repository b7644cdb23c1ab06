/*
 * Checks the editor's preview view end to end. A red picture and a negative lookup table are
 * written as PNGs, the preview item is given a filter pointing at that table at full degree, and
 * the view is bound to it inside a plain activity. The test then idles the main looper until the
 * cover shows a filtered bitmap, and reads the watermark text. png and negativeTable are public
 * and static because the filter tests in other classes reuse them, and tearDown resets the draft
 * and the signed-in account.
 */
package com.uc.platform.home.publisher.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.data.AccountModel;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.editor.preview.PreviewItemView;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The editor's preview of a picture: its filter applied, the author's watermark on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewItemFilterTest {

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
        AccountModel.getInstance().setAccountInfo(null);
    }

    /**
     * Writes the bitmap as PNG under the given name in the application cache dir, replacing any
     * file of that name, and returns the file.
     */
    public static File png(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A 512x512 lookup table (8x8 tiles of 64x64) that turns every colour into its negative. */
    public static Bitmap negativeTable() {
        // Row-major pixel array: the pixel at (px, py) is at index py * 512 + px.
        int[] pixels = new int[512 * 512];
        // q is the tile number and carries the blue level, while x and y inside a tile carry red
        // and green, so each of the 64 levels per channel has its own pixel.
        for (int q = 0; q < 64; q++) {
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    // Tiles run eight to a row, so tile q sits at column q % 8 and row q / 8; tile
                    // 9, for example, starts at (64, 64).
                    int px = (q % 8) * 64 + x, py = (q / 8) * 64 + y;
                    // Each level from 0 to 63 is scaled to 0..255 and inverted, and integer
                    // division makes level 63 give exactly 0 and level 0 give 255. Pure red,
                    // levels (63, 0, 0), therefore lands on the pixel at (63, 0), which holds (0,
                    // 255, 255).
                    pixels[py * 512 + px] = Color.rgb(255 - x * 255 / 63, 255 - y * 255 / 63, 255 - q * 255 / 63);
                }
            }
        }
        return Bitmap.createBitmap(pixels, 512, 512, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void filteredPictureIsShownWithTheWatermark() throws Exception {
        AccountTestSetup.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        AccountInfo author = new AccountInfo();
        // The nickname mixes full-width Latin letters with an ideographic space (U+3000).
        author.setNickname("Ｃｈｅｆ\u3000王");
        // The signed-in author (read once from the account cache first, as the SDK does on start).
        AccountModel.getInstance().getAccountInfo();
        AccountModel.getInstance().setAccountInfo(author);
        DraftKeys.getInstance().beginPublish("normal");

        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picture = png(red, "dish.png");
        File table = png(negativeTable(), "negative.png");
        PublisherImageResourceModel model = new PublisherImageResourceModel();
        model.setResource(new PublishOriginResource(picture.getPath(), picture.getName(), 1L, "image/png", Uri.fromFile(picture)));
        PreviewResourceItem item = new PreviewResourceItem(model);
        // The filter points at the negative table file written above.
        item.filterData = new FilterData("负片", table.getPath(), false, 0, R.color.gray50);
        // Degree 1 applies the table fully.
        item.filterData.setFilterDegree(1f);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // containerRect is static on PreviewItemView, so it is set before the view is created and
        // bound.
        PreviewItemView.containerRect.set(0, 0, 1080, 1440);
        PreviewItemView view = new PreviewItemView(activity);
        activity.setContentView(view);
        // The filtered picture appears on the cover some time after binding, hence the polling
        // loop below.
        view.setPreviewData(item);

        ImageView cover = view.findViewById(R.id.iv_publisher_editor_preview_item_cover);
        Bitmap shown = null;
        TextView mark = null;
        // Up to 500 passes of idling the main looper and sleeping 10 ms, about five seconds in
        // all. The raw picture is pure red (red 255), so a red value under 128 at (1, 1) marks the
        // filtered one; if it never appears, shown stays null and the getPixel call after the loop
        // fails.
        for (int i = 0; i < 500 && (shown == null || mark == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = cover.getDrawable();
            if (drawable instanceof BitmapDrawable && Color.red(((BitmapDrawable) drawable).getBitmap().getPixel(1, 1)) < 128) {
                shown = ((BitmapDrawable) drawable).getBitmap();
                // The watermark is read only once the filtered cover is shown.
                mark = view.findViewById(R.id.tv_publisher_editor_preview_watermark);
            }
            Thread.sleep(10);
        }
        int c = shown.getPixel(1, 1);
        // The negative of red (255, 0, 0) is (0, 255, 255).
        assertEquals(0, Color.red(c));
        assertEquals(255, Color.green(c));
        // The watermark shows the author's name with full-width letters and spaces folded to plain ones.
        assertEquals("Chef 王", mark.getText().toString());
    }
}
