/*
 * Serves images requested from a virtual https host by reading the URL path after that host as a
 * local file path, decoding that file as a bitmap, and returning it re-encoded as JPEG bytes in a
 * web response. resolve parses the URL and wraps the stream, while createVirtualStream limits the
 * path to the publish cache directory and does the decoding. Two helpers pick a power-of-two
 * downsampling factor and an EXIF rotation angle. Every failure path returns null rather than
 * throwing.
 */
package com.uc.platform.webcontainer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.util.base.url.UrlParams;
import com.uc.common.util.a.DisplayUtils;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class VirtualImageResolver {

    public static WebResourceResponse resolve(WebResourceRequest request) {
        if (request == null || request.getUrl() == null) {
            return null;
        }
        String requestUrlStr = UrlParams.normalizeUrl(request.getUrl().toString());
        String realImagePath = "";
        String scheme = "https://image.virtual.example";
        // 虚拟路径格式如下：
        // https://image.virtual.example/pICs19CEDKibTqJDqKx2 ,realpath: /pICs19CEDKibTqJDqKx2
        // https://image.virtual.example/pICs19CEDKibTqJDqKx2?xxx=xxx ,realpath: /pICs19CEDKibTqJDqKx2
        if (!TextUtils.isEmpty(requestUrlStr) && requestUrlStr.startsWith(scheme)) {
            realImagePath = requestUrlStr.substring(scheme.length());
            int queryIndex = realImagePath.indexOf("?");
            if (queryIndex > 0) {
                realImagePath = realImagePath.substring(0, queryIndex);
            }
        }

        // This covers URLs with another host and a URL that is exactly the host with nothing after
        // it.
        if (TextUtils.isEmpty(realImagePath)) {
            // 为空不处理
            return null;
        }

        InputStream inputStream = createVirtualStream(realImagePath);
        if (inputStream == null) {
            // 虚拟路径图片文件不存在
            return null;
        }

        // Only an in-memory stream reports its full size through available(); integer division
        // logs images under 1 KB as 0kb.
        if (inputStream instanceof ByteArrayInputStream) {
            final long availSizeKB = ((ByteArrayInputStream) inputStream).available() / 1024;
            PlatformLog.i("VirtualImagePathResolver", requestUrlStr + ", virtual cache stream size: " + availSizeKB + "kb");
        }
        try {
            // The MIME type is left empty, and the header added below lets pages of any origin
            // read the image through CORS.
            WebResourceResponse response = new WebResourceResponse("", "UTF-8", inputStream);
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Access-Control-Allow-Origin", "*");
            response.setResponseHeaders(headerMap);
            return response;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static InputStream createVirtualStream(String realPath) {
        InputStream stream = null;
        try {
            // only the publisher's cached pictures (PublishCacheUtils.getCacheDirFor) are served
            File dir = new File(AppContext.getInstance().mContext.getCacheDir(), "PublishCacheResource");
            // Both sides are made canonical, so ".." segments and symlinks are resolved before the
            // comparison; the appended separator stops the directory itself, or a sibling such as
            // PublishCacheResourceX, from matching.
            if (!new File(realPath).getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Decode bitmap with inJustDecodeBounds=true to check dimensions
            BitmapFactory.decodeFile(realPath, bounds);
            // A file the decoder cannot parse leaves non-positive bounds; it is only logged, and
            // the method returns null.
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {// is bitmap
                // The image is downsampled against the screen's short side so that a large photo
                // is never decoded at full resolution.
                int targetSize = Math.min(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
                bounds.inSampleSize = calculateInSampleSize(bounds, targetSize);
                bounds.inJustDecodeBounds = false;
                final Bitmap origin =  BitmapFactory.decodeFile(realPath, bounds);
                int rotateAngle = readExifRotation(realPath);
                // 支持图片的旋转
                Matrix matrix = new Matrix();
                matrix.postRotate(rotateAngle);

                // Applying the EXIF rotation to the pixels matters because the JPEG written below
                // carries no EXIF data.
                Bitmap resultBitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The output is always JPEG at quality 60, whatever the source format.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                if (!resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                }
                final byte[] bytes = baos.toByteArray();
                stream = new ByteArrayInputStream(bytes);
            } else {
                PlatformLog.i("VirtualImagePathResolver", "create virtual cache stream fail: file is not bitmap");
            }

        } catch (Throwable e) {
            e.printStackTrace();
            PlatformLog.i("VirtualImagePathResolver", "create virtual cache stream fail: " + e.getMessage());
        }
        return stream;
    }

    /**
     * @param options decoded bounds of the image
     * @param reqSize target size
     * @return a power of 2 sample size
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        // Short edge of the raw image
        int shortEdge = Math.min(options.outWidth, options.outHeight);
        int inSampleSize = 1;
        // An image whose short edge is already at or below the target keeps a sample size of 1.
        if (shortEdge > reqSize) {
            final int halfHeight = shortEdge / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqSize) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Maps the EXIF orientation tag to the degrees passed to postRotate; a missing tag or an
     * unreadable file gives 0.
     */
    private static int readExifRotation(String filePath) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                // Flip and transpose orientations fall through here and get no rotation.
                default:
                    break;
            }
        } catch (IOException e) {
            rotation = 0;
        }
        return rotation;
    }
}
