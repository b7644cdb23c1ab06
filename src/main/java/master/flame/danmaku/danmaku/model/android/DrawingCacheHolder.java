/*
 * Holds one danmaku's rendered bitmap, reusing it when a build asks for the same size. When the
 * bitmap exceeds what the canvas can draw, splitWith fills bitmapArray with tiles copied from it.
 * A rebuild at a new size drops the tiles.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The bitmap a danmaku is drawn into once and the canvas on it (the library's DrawingCacheHolder); splitWith cuts a
 * bitmap larger than what the displayer can draw into tiles that fit.
 */
public class DrawingCacheHolder {
    public Bitmap bitmap;
    public Canvas canvas;
    public Bitmap[][] bitmapArray;

    void buildCache(int w, int h, int density) {
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            // Sides are at least 1 pixel. Old tiles are dropped because they were cut from the
            // previous bitmap.
            bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            bitmapArray = null;
        } else {
            bitmap.eraseColor(0);
        }
        // A density of 0 or below leaves the bitmap's default.
        if (density > 0) {
            bitmap.setDensity(density);
            canvas.setDensity(density);
        }
    }

    public void splitWith(int dispWidth, int dispHeight, int maximumCacheWidth, int maximumCacheHeight) {
        if (bitmap == null || (bitmap.getWidth() <= maximumCacheWidth && bitmap.getHeight() <= maximumCacheHeight)) {
            bitmapArray = null;
            return;
        }
        // A tile is the smaller of the display size and the limit, e.g. bitmap 5000 wide, limit
        // 4096, display 1080: tiles 1080 wide, (5000+1079)/1080 = 5 columns.
        int tileWidth = Math.max(1, Math.min(maximumCacheWidth, dispWidth > 0 ? dispWidth : maximumCacheWidth));
        int tileHeight = Math.max(1, Math.min(maximumCacheHeight, dispHeight > 0 ? dispHeight : maximumCacheHeight));
        int columns = (bitmap.getWidth() + tileWidth - 1) / tileWidth;
        int rows = (bitmap.getHeight() + tileHeight - 1) / tileHeight;
        bitmapArray = new Bitmap[rows][columns];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                int x = c * tileWidth;
                int y = r * tileHeight;
                // The last column and row take only what remains, e.g. 5000 - 4320 = 680 wide.
                bitmapArray[r][c] = Bitmap.createBitmap(bitmap, x, y,
                        Math.min(tileWidth, bitmap.getWidth() - x), Math.min(tileHeight, bitmap.getHeight() - y));
            }
        }
    }
}
