/*
 * Builds a FilterAdapter by hand, with two entries, inside a horizontal RecyclerView using
 * FilterItemDecoration, set as a plain activity's content. relayout idles the main looper and lays
 * the list out at 1080 by 300 so both items get holders, and item returns the view at a position.
 * The test reads the name shown, taps entry 1, then checks the listener's output,
 * selectedPosition, which item shows its frame, and that getFilterData returns null past the end.
 */
package com.uc.platform.home.publisher.editor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.filter.content.FilterAdapter;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.editor.filter.content.FilterItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Choosing a filter: the list names each filter, frames the chosen one and hands it on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class FilterListTest {

    /**
     * Set by the test before relayout or item is called.
     */
    private RecyclerView list;

    private View item(int position) {
        // Throws unless relayout has run, since holders exist only after layout.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void relayout() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
    }

    @Test
    public void chosenFilterIsFramedAndHandedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        FilterAdapter adapter = new FilterAdapter();
        // The list is assigned straight into the adapter's field; entry 0 is the original with an
        // empty path.
        adapter.filterList = new ArrayList<>();
        adapter.filterList.add(new FilterData("原片", "", 0));
        adapter.filterList.add(new FilterData("薄荷", "filter/mint.png", 0));
        List<String> chosen = new ArrayList<>();
        // Records each pick as its position and path, for example "1 filter/mint.png".
        adapter.selectListener = (position, data) -> chosen.add(position + " " + data.getFilterPath());
        list.setAdapter(adapter);
        list.addItemDecoration(new FilterItemDecoration(activity));
        activity.setContentView(list);
        relayout();

        assertEquals("薄荷", ((TextView) item(1).findViewById(R.id.tv_publisher_editor_filter_recycle_item_name)).getText().toString());
        // Before any tap the frame shows on entry 0, so the original starts selected.
        assertEquals(View.VISIBLE, item(0).findViewById(R.id.iv_publisher_editor_filter_recycle_item_frame).getVisibility());

        item(1).performClick();
        // Relayout after the tap so rebound items show the new frame visibilities.
        relayout();
        assertEquals("1 filter/mint.png", chosen.get(0));
        assertEquals(1, adapter.selectedPosition);
        assertEquals(View.INVISIBLE, item(0).findViewById(R.id.iv_publisher_editor_filter_recycle_item_frame).getVisibility());
        assertEquals(View.VISIBLE, item(1).findViewById(R.id.iv_publisher_editor_filter_recycle_item_frame).getVisibility());
        // A position outside the list has no filter.
        assertNull(adapter.getFilterData(2));
    }
}
