/*
 * Drives one checklist from the publisher entry to a stored article on the feed server, using the
 * sign-in, server and draft set-up shared through PublishTestBase. The test types the title, feeds
 * three shop-picker results straight into the page's onActivityResult, and writes a description
 * into each row's field. It then checks the draft model that DraftKeys holds and the article the
 * server returns. Each step that renders later is followed by waitFor, because views and rows
 * appear only after the main looper runs.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.checklist.ChecklistActivity;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistModel;
import com.uc.platform.home.publisher.publish.PublishActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The checklist pages: the create page takes the title, the add page the shops the shop picker
 * hands back and a line for each (the list scrolls to the shop being edited); with three described
 * shops it goes on to the publish page, which posts the checklist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class ChecklistPageTest extends PublishTestBase {

    /**
     * Builds one shop-picker answer in the shape the page reads: the shop's fields nested under
     * the key "shop". The map id is derived from the id, so "s1" gives "map-s1".
     */
    private static HashMap<String, Object> shop(String id, String title) {
        HashMap<String, Object> shop = new HashMap<>();
        shop.put("id", id);
        shop.put("title", title);
        shop.put("amapId", "map-" + id);
        shop.put("price", "45");
        shop.put("category", "Noodles");
        shop.put("cityName", "Hangzhou");
        shop.put("wanna_count", 12);
        HashMap<String, Object> result = new HashMap<>();
        result.put("shop", shop);
        return result;
    }

    /**
     * Walks the view tree depth first and collects only the description fields of shop rows, so
     * the fields come back in row order. Any other EditText, such as the title field, is skipped.
     */
    private static void inputs(View view, List<EditText> found) {
        if (view instanceof EditText && view.getId() == R.id.et_publisher_checklist_add_shop_item_input) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                inputs(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void titledChecklistWithThreeDescribedShopsIsPosted() throws Exception {
        // Starts a draft under the "list" key, so the checklist model the assertions read later
        // belongs to this run.
        DraftKeys.getInstance().beginPublish("list");
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Publisher type 6 is the checklist entry; the assertion below holds it to opening
        // ChecklistActivity.
        PublisherHelper.startPublisher(home, 6, new Bundle());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChecklistActivity.class.getName(), intent.getComponent().getClassName());
        ChecklistActivity page = Robolectric.buildActivity(ChecklistActivity.class, intent).setup().get();
        // The create page fills its layout after setup, so the title field is polled for instead
        // of being read at once.
        waitFor(() -> page.findViewById(R.id.et_publisher_checklist_create_title) != null);

        EditText title = page.findViewById(R.id.et_publisher_checklist_create_title);
        title.setText("Noodle");
        // Once a title is typed, the next button must be enabled; an empty title is the case this
        // guards against.
        assertTrue(page.findViewById(R.id.btn_publisher_checklist_create_next).isEnabled());
        page.findViewById(R.id.btn_publisher_checklist_create_next).performClick();
        // The add page replaces the create page in the same activity, so its next button is looked
        // up on the same page object.
        waitFor(() -> page.findViewById(R.id.btn_publisher_checklist_add_next) != null);

        String[][] shops = {{"s1", "Lanzhou Pull"}, {"s2", "Wonton House"}, {"s3", "Dan Dan Corner"}};
        for (String[] s : shops) {
            // Request code 1 with the map under "ActivityResult" stands in for the picker
            // returning; each call appends one shop, giving three in picker order.
            page.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("ActivityResult", shop(s[0], s[1])));
        }
        List<EditText> lines = new ArrayList<>();
        // The list is emptied on each poll because rows are added later; keeping old results would
        // count the same field twice.
        waitFor(() -> {
            lines.clear();
            inputs(page.findViewById(R.id.view_publisher_checklist_add_shop_content), lines);
            return lines.size() == 3;
        });
        for (int i = 0; i < lines.size(); i++) {
            // Field i gets "Worth the queue i", so the third shop (index 2) must carry "Worth the
            // queue 2" in the model.
            lines.get(i).setText("Worth the queue " + i);
        }
        // the list scrolls to the shop being edited a moment later, in its NestedScrollView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Three shops that each have a description are what let this button move on to the publish
        // page.
        page.findViewById(R.id.btn_publisher_checklist_add_next).performClick();

        intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        // A checklist is published as pure text, so the publish page gets no picture area.
        assertTrue(intent.getBundleExtra("publisher_bundle").getBoolean("publisher_pure_text"));
        PublisherChecklistModel checklist = DraftKeys.getInstance().getCurrentModel().getChecklistModel();
        // getTittle is the model's own spelling of the title getter.
        assertEquals("Noodle", checklist.getTittle());
        assertEquals(3, checklist.getShopModels().size());
        assertEquals("Wonton House", checklist.getShopModels().get(1).getShopName());
        assertEquals("Worth the queue 2", checklist.getShopModels().get(2).getShopDescribe());

        // the publish page posts the checklist
        String contentId = tapPublish(Robolectric.buildActivity(PublishActivity.class, intent).setup().get());
        // Reads the article back from the feed server by the content id the post returned, to
        // prove what was actually sent.
        JSONObject article = get("/iflow/api/v1/article/" + contentId).getJSONObject("data");
        assertEquals("Noodle", article.getString("title"));
        assertEquals("check_list", article.getString("dataContentType"));
    }
}
