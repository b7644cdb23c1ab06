package com.uc.platform.home.publisher.editor.filter.content;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Filter的layout实现，用于替换Linear layout manager，控制居中的滚动效果
 */
public class FilterLayoutManager extends LinearLayoutManager {
    /**
     * Creates a LinearLayoutManager with the given orientation
     *
     * @param context       Current context, will be used to access resources.
     * @param orientation   Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @param reverseLayout Ignored, the layout always goes from start to end.
     */
    public FilterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is dropped and false is always passed, so items always run from start to
        // end.
        super(context, orientation, false);
    }

    /**
     * Constructor used when layout manager is set in XML by RecyclerView attribute
     * "layoutManager".
     */
    public FilterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 供Gson反序列化使用的无参构造
     */
    public FilterLayoutManager() {
        // LinearLayoutManager keeps no context: it is laid out by its RecyclerView.
        super(null);
    }

    /**
     * center smooth scroller at vertical and horizontal
     */
    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * 供Gson反序列化使用的无参构造
         */
        public CenterSmoothScroller() {
            // The scroller reads the display metrics from a context, so the application's is used.
            super(com.uc.platform.framework.base.app.AppContext.getInstance().mContext);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that puts the view's centre on the box's centre, whatever
            // snapPreference says. Example: a box of 0..1000 and a view of 100..300 give 500 - 200
            // = 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The time per pixel scales inversely with density. At 480 dpi it is about 0.21 ms, so
            // 1000 px take about 208 ms.
            return 100f / displayMetrics.densityDpi;
        }

        /**
         * Gson序列化：写出本对象
         */
        public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
                throws IOException {
            writer.beginObject();
            writer.endObject();
        }

        /**
         * Gson反序列化：逐个读取字段
         */
        public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
                throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                // Each name and its value are skipped: the superclass writes no fields.
                optimizedJsonReader.nextFieldIndex(reader); reader.skipValue();
            }
            reader.endObject();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new centring scroller is made on every call, so the target ends up centred rather than
        // only brought into view.
        LinearSmoothScroller linearSmoothScroller =
                new CenterSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Gson序列化：写出本对象
     */
    public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        writer.beginObject();
        writer.endObject();
    }

    /**
     * Gson反序列化：逐个读取字段
     */
    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // As in the scroller, each name and its value are skipped.
            optimizedJsonReader.nextFieldIndex(reader); reader.skipValue();
        }
        reader.endObject();
    }
}
