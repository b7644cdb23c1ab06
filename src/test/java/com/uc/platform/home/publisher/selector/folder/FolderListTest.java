/*
 * Checks FolderAdapter inside a real RecyclerView: the test fills the adapter's folderList and
 * onSelectListener fields directly, attaches it to a vertical list in an activity and forces a
 * fixed-size layout so rows are bound. It reads each row's name, picture count and check mark,
 * clicks the second row, and after another layout expects the listener to get that position and
 * the check to have moved there. The folder resources point at files that are never written; only
 * their paths and count matter.
 */
package com.uc.platform.home.publisher.selector.folder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.selector.data.FolderData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The picker's folder list: each folder with its picture count, the chosen one checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class FolderListTest {

    private RecyclerView list;

    /**
     * findViewHolderForAdapterPosition only returns rows the list has laid out, so relayout() must
     * run before this is called.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idling first runs anything the adapter posted to the main thread; the exact 1080×1920
     * measure and layout then makes the list create and bind holders for every visible row.
     */
    private void relayout() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * The count shown for the folder is the size of this list, e.g. pictures = 2 gives "2"; i
     * doubles as each resource's date value.
     */
    private static FolderData folder(String name, int pictures) {
        ArrayList<PublishOriginResource> resources = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + i + ".jpg");
            resources.add(new PublishOriginResource(file.getPath(), file.getName(), i, "image/jpeg", Uri.fromFile(file)));
        }
        return new FolderData(name, resources);
    }

    @Test
    public void choosingAFolderMovesTheCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FolderAdapter adapter = new FolderAdapter();
        // Both fields are set before setAdapter, so the first bind already sees the two folders
        // and the listener.
        adapter.folderList = new ArrayList<>();
        adapter.folderList.add(folder("最近项目", 3));
        adapter.folderList.add(folder("Camera", 2));
        List<Integer> chosen = new ArrayList<>();
        adapter.onSelectListener = chosen::add;
        list.setAdapter(adapter);
        activity.setContentView(list);
        relayout();

        assertEquals("Camera", ((TextView) row(1).findViewById(R.id.iv_publisher_selector_folder_recycle_item_name)).getText().toString());
        assertEquals("2", ((TextView) row(1).findViewById(R.id.iv_publisher_selector_folder_recycle_item_count)).getText().toString());
        // Before any click the first folder, position 0, carries the check mark.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_publisher_selector_folder_recycle_item_choose).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.iv_publisher_selector_folder_recycle_item_choose).getVisibility());

        row(1).performClick();
        // The click only changes state; a fresh layout is needed for the rows to be rebound and
        // show the moved check.
        relayout();
        // The listener receives the clicked adapter position, 1.
        assertEquals(Integer.valueOf(1), chosen.get(0));
        assertEquals(View.GONE, row(0).findViewById(R.id.iv_publisher_selector_folder_recycle_item_choose).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_publisher_selector_folder_recycle_item_choose).getVisibility());
    }
}
