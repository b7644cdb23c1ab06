/*
 * Checks PickerAdapter in a four-column grid: showGrid writes small picture files, converts them
 * with GalleryImageHelper.toPickerData and binds them behind a leading camera cell, with Events
 * recording the adapter's callbacks. Taps on a cell's select area pick or unpick it and every tap
 * is followed by a relayout so the rebound cells show numbers, selected state and alpha. The tests
 * cover numbering in pick order and renumbering, a capped selection that dims the rest and blocks
 * camera and preview, and a deleted file dropping out of the selection when the data is set again.
 */
package com.uc.platform.home.publisher.selector.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.manager.GalleryImageHelper;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.selector.data.PickerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The picker's grid: the camera cell first, pictures numbered in the order they are picked, up to the limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PickerGridTest {

    /**
     * Records each callback as a string in call order; a preview entry has the file name and
     * index, with " selected" added only when add is true.
     */
    static final class Events implements PickerAdapter.PickerAdapterListener {
        final List<String> seen = new ArrayList<>();
        @Override public void onSelectionChanged(@NonNull PickerData data, int index, boolean add, int selectedCount) {
            seen.add("preview " + new File(data.getPath()).getName() + " #" + index + (add ? " selected" : ""));
        }
        @Override public void onCameraRequested() { seen.add("camera"); }
    }

    private RecyclerView grid;
    private PickerAdapter adapter;
    private final Events events = new Events();

    /**
     * Files are named p0.jpg, p1.jpg, … with 3 bytes each; the adapter puts the camera cell first,
     * so picture i sits at adapter position i + 1.
     */
    private void showGrid(int pictures) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<PublishOriginResource> resources = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            File file = new File(app.getCacheDir(), "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            resources.add(new PublishOriginResource(file.getAbsolutePath(), file.getName(), i, "image/jpeg", Uri.fromFile(file)));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new PickerAdapter();
        adapter.listener = events;
        adapter.setData(GalleryImageHelper.toPickerData(resources));
        grid.setAdapter(adapter);
        grid.addItemDecoration(new SpacingDecoration(activity));
        activity.setContentView(grid);
        relayout();
    }

    private void relayout() {
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private View cell(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The click goes to the select area, not the cell, and the relayout rebinds cells so numbers
     * and selected state can be read.
     */
    private void tapSelect(int position) {
        cell(position).findViewById(R.id.iv_publisher_selector_picker_item_resource_select_area).performClick();
        relayout();
    }

    /**
     * Text of the cell's pick-order badge.
     */
    private String number(int position) {
        return ((TextView) cell(position).findViewById(R.id.tv_publisher_selector_picker_item_resource_selected)).getText().toString();
    }

    @Test
    public void picturesAreNumberedInPickOrder() throws Exception {
        showGrid(3);
        // Four items: the camera cell plus three pictures, with the camera cell's view type 0.
        assertEquals(4, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));

        // Picked out of position order: position 3 first gets "1", position 1 second gets "2".
        tapSelect(3);
        tapSelect(1);
        assertTrue(cell(3).isSelected());
        assertEquals("1", number(3));
        assertEquals("2", number(1));
        assertFalse(cell(2).isSelected());

        // Unpicking the first renumbers the rest.
        tapSelect(3);
        assertFalse(cell(3).isSelected());
        // After position 3 is unpicked, position 1 moves up from "2" to "1".
        assertEquals("1", number(1));

        // A tap on a picture (not its select area) asks for its preview with its slot.
        cell(2).performClick();
        cell(0).performClick();
        // Position 2 holds p1.jpg and reports index 2; it is not picked, so no " selected"
        // follows, and the camera cell's tap comes second.
        assertEquals("preview p1.jpg #2", events.seen.get(0));
        assertEquals("camera", events.seen.get(1));
    }

    @Test
    public void aFullSelectionDimsTheRestAndRefusesMore() throws Exception {
        showGrid(3);
        // The cap is set on the field after the grid is shown; two picks then fill it.
        adapter.maxSelectCount = 2;
        tapSelect(1);
        tapSelect(2);
        // With the selection full, an unpicked cell is dimmed to 0.3 while a picked one stays at
        // 1.
        assertEquals(0.3f, cell(3).getAlpha(), 0.001f);
        assertEquals(1f, cell(1).getAlpha(), 0.001f);

        // A third pick is refused: the cell stays unselected and the selection keeps its two
        // entries.
        tapSelect(3);
        assertFalse(cell(3).isSelected());
        assertEquals(2, adapter.selectedList.size());
        // Neither the camera nor a preview opens while the selection is full.
        cell(0).performClick();
        cell(3).performClick();
        // Both taps were ignored, so no callback was recorded.
        assertTrue(events.seen.isEmpty());
    }

    @Test
    public void pickedPictureRemovedFromDiskIsDroppedOnRefresh() throws Exception {
        showGrid(2);
        tapSelect(1);
        // Index 1 of the data is the picture just picked; its file is deleted before setData is
        // called again with the same list.
        new File(adapter.data.get(1).getPath()).delete();
        adapter.setData(adapter.data);
        assertTrue(adapter.selectedList.isEmpty());
    }
}
