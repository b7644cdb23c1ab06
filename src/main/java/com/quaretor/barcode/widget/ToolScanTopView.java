/*
 * Inflates the scan controls into itself and forwards the back, album and torch taps to one
 * TopViewCallback; while no callback is set, a tap does nothing. computeCropRect maps the
 * on-screen scan frame into the landscape preview picture by swapping the axes and scaling them.
 * ImageDecodeTask runs on a worker thread, where it reads a picture from a content URI and decodes
 * it. It then posts the codes back to the view's thread and delivers them only if a callback and
 * the activity field are set.
 */
package com.quaretor.barcode.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.mobile.mascanengine.MaPictureDecoder;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.uapp.chihuo.R;

import java.io.InputStream;

/**
 * The scan page's controls over the preview: back, torch and album buttons, the scan frame with its ray, and
 * the debug text.
 */
public class ToolScanTopView extends FrameLayout {

    public interface TopViewCallback {
        void onAlbumClick();

        boolean onTorchClick();

        void onBackClick();

        void onImageDecoded(MaScanResult[] results);
    }

    public Activity activity;
    public ScanRayView scanRayView;
    private final View scanFrame;
    private final TextView torchView;
    public int scanState;
    private final TextView debugView;
    private TopViewCallback topViewCallback;

    public ToolScanTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.scan_top_view, this, true);
        scanFrame = findViewById(R.id.scan_frame);
        scanRayView = findViewById(R.id.scan_ray);
        torchView = findViewById(R.id.scan_torch);
        debugView = findViewById(R.id.scan_debug);
        findViewById(R.id.scan_back).setOnClickListener(v -> {
            if (topViewCallback != null) topViewCallback.onBackClick();
        });
        findViewById(R.id.scan_album).setOnClickListener(v -> {
            if (topViewCallback != null) topViewCallback.onAlbumClick();
        });
        torchView.setOnClickListener(v -> {
            if (topViewCallback != null) {
                // The boolean the callback returns becomes the button's selected state, so the
                // icon shows the torch state the callback reports.
                torchView.setSelected(topViewCallback.onTorchClick());
            }
        });
    }

    public final void setTopViewCallback(TopViewCallback callback) {
        topViewCallback = callback;
    }

    /** The MA engine's last scan state. */
    public final void updateScanState(int state) {
        scanState = state;
    }

    public final void showDebugInfo(String info) {
        debugView.setVisibility(View.VISIBLE);
        debugView.setText(info);
    }

    public final float getCropWidth() {
        return scanFrame.getWidth();
    }

    /** The scan frame in this view's coordinates. */
    public final Rect getScanRegion() {
        return new Rect(scanFrame.getLeft(), scanFrame.getTop(), scanFrame.getRight(), scanFrame.getBottom());
    }

    /**
     * The scan frame in the camera's preview picture (landscape, previewSize) for a preview view of width x height
     * (portrait); the whole picture when the size is not known.
     */
    public final Rect computeCropRect(Point previewSize, int width, int height) {
        // With no preview size there is nothing to map into, so the result is null. When the view
        // has no usable size (zero or negative), the whole picture is used.
        if (previewSize == null || width <= 0 || height <= 0) {
            return previewSize == null ? null : new Rect(0, 0, previewSize.x, previewSize.y);
        }
        Rect region = getScanRegion();
        // The axes swap because the view is portrait and the picture is landscape, so view x runs
        // along picture y. For example, a 1920x1080 preview in a 720x1280 view gives scaleX =
        // 1080/720 = 1.5 and scaleY = 1920/1280 = 1.5.
        float scaleX = previewSize.y / (float) width;
        float scaleY = previewSize.x / (float) height;
        // View top and bottom become picture left and right, and view left and right become
        // picture top and bottom. With the scales above, frame (140,400,940,1200) gives
        // (600,210,1800,1410); the int casts drop any fractions.
        return new Rect((int) (region.top * scaleY), (int) (region.left * scaleX),
                (int) (region.bottom * scaleY), (int) (region.right * scaleX));
    }

    /** Decodes a picked picture off the main thread and hands its codes (null: none) to the callback. */
    public static final class ImageDecodeTask implements Runnable {
        private final ToolScanTopView topView;
        private final Uri uri;

        public ImageDecodeTask(ToolScanTopView topView, Uri uri) {
            this.topView = topView;
            this.uri = uri;
        }

        @Override
        public final void run() {
            MaScanResult[] results = null;
            // The stream is closed either way. Any exception while opening or decoding leaves
            // results null, which the callback receives as no codes.
            try (InputStream in = topView.getContext().getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    results = MaPictureDecoder.decode(bitmap);
                }
            } catch (Exception ignored) {
            }
            final MaScanResult[] decoded = results;
            // post runs the delivery on the view's message queue, which is the main thread, so the
            // callback may touch views.
            topView.post(() -> {
                // Delivery is skipped if the callback is null or the activity field has not been
                // set; this class never sets that field itself.
                if (topView.topViewCallback != null && topView.activity != null) {
                    topView.topViewCallback.onImageDecoded(decoded);
                }
            });
        }
    }
}
