/*
 * Hosts FilterFragment in a bare AppCompatActivity and talks to it only through fragment results.
 * open registers a listener for picks under "filter_data_request_key", copying each result into
 * picked[0], and one for the name list under "filter_name_list_request_key", appending to names;
 * it then adds the panel with commitNow, idles the main looper and lays out the filter list at
 * 4000 by 300 so holders exist to tap. One test taps the first filter and reads the pick and the
 * degree bar; the other selects filters by name through "FILTER_NAME_REQUEST_KEY" and reads the
 * adapter's selectedPosition.
 */
package com.uc.platform.home.publisher.editor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.filter.content.FilterAdapter;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The editor's filter panel: the original and the thirteen filters; a pick goes to the editor with the degree. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class FilterFragmentTest {

    /**
     * A one-slot array so the listener lambda can store into it; it holds the latest pick.
     */
    private final Bundle[] picked = new Bundle[1];
    /**
     * Filled once by the panel's name list, which the tests expect to hold 14 names.
     */
    private final ArrayList<String> names = new ArrayList<>();

    private RecyclerView open(AppCompatActivity activity, FilterFragment panel) {
        // Listeners are registered with the activity as owner before the panel is added, so
        // results the panel sends while starting up reach them.
        activity.getSupportFragmentManager().setFragmentResultListener("filter_data_request_key", activity,
                (key, result) -> picked[0] = new Bundle(result));
        activity.getSupportFragmentManager().setFragmentResultListener("filter_name_list_request_key", activity,
                (key, result) -> names.addAll(result.getStringArrayList("filter_name_list_key")));
        // commitNow adds the panel at once, so requireView works on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = panel.requireView().findViewById(R.id.rv_publisher_editor_filter);
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // An exact layout makes the list bind holders, so taps can reach items by position.
        list.layout(0, 0, 4000, 300);
        return list;
    }

    @Test
    public void aFilterPickedInTheListGoesToTheEditor() {
        Application app = RuntimeEnvironment.getApplication();
        // Only mContext is set here, unlike the camera tests, which also set mApplication.
        AppContext.getInstance().mContext = app;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FilterFragment panel = new FilterFragment();
        RecyclerView list = open(activity, panel);

        // The original comes first, then the thirteen filters.
        assertEquals(14, list.getAdapter().getItemCount());
        // The names go to the editor too, the original's first.
        assertEquals(14, names.size());
        assertEquals("原片", names.get(0));
        // Position 1 is the first filter after the original.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling delivers the result the tap sent to the listener above.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(picked[0]);
        // The pick carries a parcelable FilterData with the filter's name and asset path.
        FilterData data = picked[0].getParcelable("filter_data_key");
        assertEquals("薄荷", data.getFilterName());
        assertEquals("filter/mint.png", data.getFilterPath());
        // A real filter shows its degree bar; the original hides it.
        assertEquals(View.VISIBLE, panel.requireView().findViewById(R.id.group_publisher_editor_filter_control).getVisibility());
    }

    @Test
    public void theEditorSelectsAFilterByName() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FilterFragment panel = new FilterFragment();
        RecyclerView list = open(activity, panel);
        Bundle byName = new Bundle();
        byName.putString("filter_name_key", "西柚");
        // This request key is written in capitals, unlike the two result keys above, and is used
        // as it stands.
        activity.getSupportFragmentManager().setFragmentResult("FILTER_NAME_REQUEST_KEY", byName);
        shadowOf(Looper.getMainLooper()).idle();
        // The name sent selects position 2.
        assertEquals(2, ((FilterAdapter) list.getAdapter()).selectedPosition);
        // A name the panel does not have selects nothing new.
        byName.putString("filter_name_key", "no such filter");
        activity.getSupportFragmentManager().setFragmentResult("FILTER_NAME_REQUEST_KEY", byName);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((FilterAdapter) list.getAdapter()).selectedPosition);
    }
}
