package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopItem;
import com.uc.platform.home.publisher.manager.ChecklistData;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The draft's rules: pictures picked again before they are confirmed are not doubled and an
 * unconfirmed pick can be dropped; pictures move and are removed by position; a checklist's shops
 * come from the shop picker's answers (append, replace, server order) and are kept in the draft.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class DraftRulesTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        AccountTestSetup.start();
        // DraftKeys is a process-wide singleton. It is cleared before and after each test so
        // another test's session cannot leak into this one.
        DraftKeys.getInstance().clear();
    }

    @After
    public void tearDown() {
        DraftKeys.getInstance().clear();
    }

    private static ArrayList<PublishOriginResource> picks(String... paths) {
        ArrayList<PublishOriginResource> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new PublishOriginResource(path));
        }
        return list;
    }

    private static List<String> paths(PublisherModel model) {
        List<String> list = new ArrayList<>();
        for (PublisherImageResourceModel image : model.getImageResources()) {
            list.add(image.getResource().getPath());
        }
        return list;
    }

    @Test
    public void picturesPickedAgainAreNotDoubledAndUnconfirmedOnesCanBeDropped() {
        DraftKeys keys = DraftKeys.getInstance();
        keys.beginPublish("normal");
        PublisherModel model = keys.getCurrentModel();
        keys.addImageResource(new PublishOriginResource("/p/kept.jpg"));
        keys.addImageResources(picks("/p/a.jpg", "/p/b.jpg"));
        // b.jpg, picked again while still unconfirmed, is not added twice. Only c.jpg is appended.
        keys.addImageResources(picks("/p/b.jpg", "/p/c.jpg"));
        assertEquals(Arrays.asList("/p/kept.jpg", "/p/a.jpg", "/p/b.jpg", "/p/c.jpg"), paths(model));

        // Drops every unconfirmed pick. A picture added singly with addImageResource stays.
        keys.removeNewImageResources();
        assertEquals(Arrays.asList("/p/kept.jpg"), paths(model));

        keys.addImageResources(picks("/p/a.jpg"));
        // Once picks are confirmed, the same path picked again is added again. Duplicates are only
        // skipped among unconfirmed picks.
        keys.clearNewAddFlags();
        keys.addImageResources(picks("/p/a.jpg"));
        assertEquals(Arrays.asList("/p/kept.jpg", "/p/a.jpg", "/p/a.jpg"), paths(model));
    }

    @Test
    public void picturesMoveAndAreRemovedByPositionInRangeOnly() {
        DraftKeys keys = DraftKeys.getInstance();
        keys.beginPublish("normal");
        PublisherModel model = keys.getCurrentModel();
        for (String path : new String[]{"/p/A", "/p/B", "/p/C", "/p/D"}) {
            keys.addImageResource(new PublishOriginResource(path));
        }
        // A move, not a swap: A goes to index 2 and B and C shift left.
        keys.switchImageResourcePosition(0, 2);
        assertEquals(Arrays.asList("/p/B", "/p/C", "/p/A", "/p/D"), paths(model));
        // With four pictures, 4 and -1 are out of range. These calls change nothing.
        keys.switchImageResourcePosition(0, 4);
        keys.removeImageResource(-1);
        keys.removeImageResource(4);
        assertEquals(Arrays.asList("/p/B", "/p/C", "/p/A", "/p/D"), paths(model));
        // Removes the picture now at index 1, which is C.
        keys.removeImageResource(1);
        assertEquals(Arrays.asList("/p/B", "/p/A", "/p/D"), paths(model));
    }

    private static HashMap<String, Object> shop(String id, String mapId, String title) {
        HashMap<String, Object> shop = new HashMap<>();
        shop.put("id", id);
        shop.put("amapId", mapId);
        shop.put("title", title);
        shop.put("cover_url", "https://img/" + id);
        shop.put("wanna_count", 3);
        HashMap<String, Object> poi = new HashMap<>();
        poi.put("poi_name", title + " street");
        shop.put("poi_info", poi);
        return shop;
    }

    private static HashMap<String, Object> answer(String key, Object value) {
        HashMap<String, Object> answer = new HashMap<>();
        answer.put(key, value);
        return answer;
    }

    private static List<String> shopIds(List<ChecklistShopItem> items) {
        List<String> ids = new ArrayList<>();
        for (ChecklistShopItem item : items) {
            ids.add(item.shopId);
        }
        return ids;
    }

    @Test
    public void checklistShopsFollowThePickerAnswersAndAreKeptInTheDraft() {
        DraftKeys.getInstance().beginPublish("list");
        ChecklistData data = new ChecklistData();
        // -1 appends the answer's shop.
        data.parseShopResponse(answer("shop", shop("s1", "m1", "Noodles")), -1);
        data.parseShopResponse(answer("shop", shop("s2", "m2", "Dumplings")), -1);
        // Index 0 replaces the shop at that position: s1 gives way to s3, leaving s3, s2.
        List<ChecklistShopItem> items = data.parseShopResponse(answer("shop", shop("s3", "m3", "Buns")), 0);
        assertEquals(Arrays.asList("s3", "s2"), shopIds(items));
        // The address comes from poi_info's poi_name.
        assertEquals("Buns street", items.get(0).shopAddress);
        // Each picked shop starts with the add-picture entry only.
        assertEquals(1, items.get(0).imageList.size());
        assertEquals(1, items.get(0).imageList.get(0).type);

        // The server's order by map id; a shop it does not name goes first.
        data.parseShopResponse(answer("shop", shop("s4", "m4", "Tea")), -1);
        // An answer under "result" reorders the list by the map ids in "order".
        items = data.parseShopResponse(answer("result", answer("order", Arrays.asList("m2", "m3"))), -1);
        // s4's map id m4 is not in the order, so s4 goes first. s2 and s3 follow in the server's
        // order.
        assertEquals(Arrays.asList("s4", "s2", "s3"), shopIds(items));

        // The draft keeps the same shops, in the same order, with their map ids and names.
        List<PublisherChecklistShopModel> kept = DraftKeys.getInstance().getCurrentModel().getChecklistModel().getShopModels();
        List<String> keptIds = new ArrayList<>();
        for (PublisherChecklistShopModel shop : kept) {
            keptIds.add(shop.getShopId());
        }
        assertEquals(Arrays.asList("s4", "s2", "s3"), keptIds);
        assertEquals("m4", kept.get(0).getMapId());
        assertEquals("Tea", kept.get(0).getShopName());
    }
}
