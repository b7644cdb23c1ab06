/*
 * Runs the LutProcessor singleton directly on a solid 4x4 picture with the negative table from
 * PreviewItemFilterTest, taking the callback's bitmap through a one-slot queue. The tests check
 * full, half and zero degree against the expected mix of original and negative.
 */
package com.uc.platform.home.publisher.editor.filter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.uc.platform.home.publisher.editor.PreviewItemFilterTest;
import com.uc.platform.home.publisher.manager.LutProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A filter is a lookup table picture: the editor runs it over a picture at the filter's degree. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LutFilterTest {

    private static int filtered(int color, float degree) throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        BlockingQueue<Bitmap> out = new ArrayBlockingQueue<>(1);
        LutProcessor.Holder.getInstance().processLutImage(picture, PreviewItemFilterTest.negativeTable(), degree, 1f, out::add);
        // The wait lasts at most ten seconds; if no result arrives, poll gives null and getPixel
        // then fails.
        Bitmap result = out.poll(10, TimeUnit.SECONDS);
        return result.getPixel(1, 1);
    }

    @Test
    public void fullDegreeAppliesTheTable() throws Exception {
        int c = filtered(Color.RED, 1f);
        assertEquals(0, Color.red(c));
        assertEquals(255, Color.green(c));
        assertEquals(255, Color.blue(c));
    }

    @Test
    public void degreeMixesWithTheOriginal() throws Exception {
        int half = filtered(Color.RED, 0.5f);
        // At 0.5 each channel lies halfway between the original and the negative: red 255 and 0
        // meet near 128, and green 0 and 255 likewise, with one step of rounding allowed.
        assertEquals(128, Color.red(half), 1);
        assertEquals(128, Color.green(half), 1);
        // Degree 0 must give back the original colour exactly.
        assertEquals(Color.RED, filtered(Color.RED, 0f));
    }
}
