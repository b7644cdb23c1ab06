/*
 * Robolectric tests, run in native graphics mode, for VirtualImageResolver.resolve. A request
 * whose URL is the virtual host followed by a local absolute path is answered from that file when
 * it lies in the publisher's cache dir; other hosts, missing files, non-images and files elsewhere
 * give null. setUp points ContextHolder and AppContext at the test application, and picture writes
 * the source image the resolver decodes; the JSON path built by FaqImageBuilder is fed back to
 * resolve as well.
 */
package com.uc.platform.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.uc.common.util.android.ContextHolder;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.manager.FaqImageBuilder;
import com.uc.platform.home.publisher.utils.PublishCacheUtils;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;

/** A picked image shown in a web page by its virtual URL (https://image.virtual.example/<local path>): the local
 *  file in the publisher's picture cache is served as a JPEG scaled to the screen, with an open CORS header; other
 *  URLs, files outside that cache and non-images are not taken. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VirtualImageResolverTest {

    private static WebResourceRequest request(String url) {
        // A GET request with no headers; its three boolean flags are all false.
        return new WebResourceRequest("GET", Collections.emptyMap(), url, false, false, false);
    }

    @Before
    public void setUp() {
        ContextHolder.initialize(RuntimeEnvironment.getApplication()); // as the app's start (MainAppLike) does
        // AppContext's mContext is set directly, since no app start runs in these tests.
        AppContext.getInstance().mContext = RuntimeEnvironment.getApplication();
    }

    /** A red 64x48 PNG written to the file. */
    private static File picture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A solid red 64x48 bitmap; compress writes it as PNG, where the quality value of 100 has
        // no effect.
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aVirtualImageUrlServesTheLocalPictureAsJpeg() throws Exception {
        // Placed in the publisher's cache dir for "m1", the directory the resolver serves from.
        File picture = picture(new File(PublishCacheUtils.getCacheDirFor("m1"), "picked.png"));

        // The absolute path starts with "/", so it follows the host directly; the "?w=1" query
        // must not stop the file from being found.
        WebResourceResponse response = VirtualImageResolver.resolve(request("https://image.virtual.example" + picture.getAbsolutePath() + "?w=1"));
        assertNotNull(response);
        assertEquals("*", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        try (InputStream data = response.getData()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header, which gives the served MIME type and a
            // size that stays 64x48 without decoding pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(data, null, bounds);
            assertEquals("image/jpeg", bounds.outMimeType);
            assertEquals(64, bounds.outWidth);
            assertEquals(48, bounds.outHeight);
        }
    }

    @Test
    public void otherUrlsMissingFilesAndNonImagesAreNotTaken() throws Exception {
        assertNull(VirtualImageResolver.resolve(request("https://example.com/a.png")));
        // The right host, but the path names no file, so null is returned.
        assertNull(VirtualImageResolver.resolve(request("https://image.virtual.example/no/such/file.png")));
        File text = new File(PublishCacheUtils.getCacheDirFor("m1"), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        assertNull(VirtualImageResolver.resolve(request("https://image.virtual.example" + text.getAbsolutePath())));
        // The text file is still there after the rejected request, so resolving does not delete
        // it.
        assertTrue(text.exists());
    }

    @Test
    public void theFaqEditorsPictureIsServedByItsVirtualPath() throws Exception {
        File picture = picture(new File(PublishCacheUtils.getCacheDirFor("m2"), "dish.png"));
        String json = FaqImageBuilder.buildFaqImageJson(Collections.singletonList(picture.getAbsolutePath()));
        // The JSON's imageList holds one entry per path; its virtualPath is used directly as the
        // request URL.
        String virtualPath = new JSONObject(json).getJSONArray("imageList").getJSONObject(0).getString("virtualPath");
        assertNotNull(VirtualImageResolver.resolve(request(virtualPath)));
    }

    @Test
    public void aPictureOutsideThePublishersCacheIsNotTaken() throws Exception {
        // A valid image, but in the app's files dir outside the publisher's cache, so it is turned
        // down.
        File picture = picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "kept.png"));
        assertNull(VirtualImageResolver.resolve(request("https://image.virtual.example" + picture.getAbsolutePath())));
    }
}
