/*
 * Checks how ClipView frames a picture and sizes the crop in the picture's own pixels. clipViewOf
 * writes a solid-green PNG of the given size to a temp file, points a new ClipView at it and lays
 * it out at 1080 by 1920, so the frame is placed before any size is read. Native graphics mode
 * makes the bitmaps hold real pixels for the encode and decode.
 */
package com.uc.platform.home.publisher.editor.clip;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;
import android.view.View;

import com.uc.platform.home.publisher.editor.clip.view.ClipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Cropping: the crop frame over a picture, and the crop size in the picture's own pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipViewTest {

    /**
     * Only the picture's size varies between tests; the view is always laid out at 1080 by 1920.
     */
    private static ClipView clipViewOf(int width, int height) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = File.createTempFile("clip", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the written pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipView view = new ClipView(app);
        view.setImagePath(file.getAbsolutePath());
        // Measure and layout give the view its size, which the crop frame needs before getClipSize
        // is read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void portraitPictureStartsWithAThreeByFourFrame() throws Exception {
        ClipView view = clipViewOf(600, 900);
        // A 600 by 900 picture starts at type 4, a 3:4 frame: the full width 600 and a height of
        // 600 × 4 / 3 = 800.
        assertEquals(4, view.getRatioType());
        Size size = view.getClipSize();
        // The delta of 1 allows for rounding between view and picture pixels.
        assertEquals(600, size.getWidth(), 1);
        assertEquals(800, size.getHeight(), 1);
    }

    @Test
    public void squareRatioCropsTheFullWidth() throws Exception {
        ClipView view = clipViewOf(600, 900);
        // Type 2 gives a square frame limited by the narrower side: 600 by 600.
        view.setRatioType(2);
        Size size = view.getClipSize();
        assertEquals(600, size.getWidth(), 1);
        assertEquals(600, size.getHeight(), 1);
    }

    @Test
    public void pictureAtAPresetRatioKeepsItsFrame() throws Exception {
        ClipView view = clipViewOf(800, 600);
        // 800 by 600 is exactly 4:3, and the picture starts at type 3 with the whole picture
        // framed, 800 by 600.
        assertEquals(3, view.getRatioType());
        Size size = view.getClipSize();
        assertEquals(800, size.getWidth(), 1);
        assertEquals(600, size.getHeight(), 1);
    }
}
