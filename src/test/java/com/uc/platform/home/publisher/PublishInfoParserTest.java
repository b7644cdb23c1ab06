/*
 * Feeds hand-written server answers to the three PublishInfoParser entry points and pins the
 * elements they return. The topic cases show entries kept in item order only when their id finds
 * an attachment. The failed or empty cases show that a non-zero status, an empty list or a missing
 * attachment map gives null rather than an empty list. The food and place cases pin which JSON
 * field fills each element field.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.uc.platform.home.publisher.publish.info.item.element.PlaceElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;
import com.uc.platform.home.publisher.publish.info.item.element.TopicElement;
import com.uc.platform.home.publisher.publish.util.PublishInfoParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The server's answers for the publish page's suggestions: recommended topics (each entry's id
 * looks up its topic in the attachments), the shop's foods and nearby places.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PublishInfoParserTest {

    @Test
    public void topicsAreTheEntriesWithAnAttachmentInOrder() {
        // Items are t2, an empty id, t9 and t1; only t2 and t1 have an entry under "articles", so
        // two topics come back in item order: t2, then t1.
        String json = "{\"status\":0,\"data\":{\"items\":[{\"id\":\"t2\"},{\"id\":\"\"},{\"id\":\"t9\"},{\"id\":\"t1\"}],"
            + "\"articles\":{\"t1\":{\"out_id\":\"t1\",\"title\":\"Hotpot\",\"recoid\":\"r1\",\"op_mark_info\":{\"text\":\"hot\"}},"
            + "\"t2\":{\"out_id\":\"t2\",\"title\":\"Street food\",\"recoid\":\"r2\"}}}}";
        ArrayList<PublishInfoElement> topics = PublishInfoParser.parseItems(json);
        assertEquals(2, topics.size());
        TopicElement first = (TopicElement) topics.get(0);
        assertEquals("t2", first.id);
        assertEquals("Street food", first.topic);
        // t2 has no op_mark_info, so its tag stays null; t1 takes the text inside op_mark_info as
        // its tag.
        assertNull(first.tag);
        TopicElement second = (TopicElement) topics.get(1);
        assertEquals("Hotpot", second.getTitle());
        assertEquals("hot", second.tag);
        assertEquals("r1", second.recoid);
    }

    @Test
    public void aFailedOrEmptyAnswerGivesNoTopics() {
        // Status 1 gives null even though an item is present.
        assertNull(PublishInfoParser.parseItems("{\"status\":1,\"data\":{\"items\":[{\"id\":\"t1\"}],\"articles\":{}}}"));
        // An empty item list gives null, not an empty list.
        assertNull(PublishInfoParser.parseItems("{\"status\":0,\"data\":{\"items\":[],\"articles\":{}}}"));
        // Without an "articles" map no item can be found, and the result is null.
        assertNull(PublishInfoParser.parseItems("{\"status\":0,\"data\":{\"items\":[{\"id\":\"t1\"}]}}"));
    }

    @Test
    public void shopFoodsAreRecommendations() {
        ArrayList<PublishFoodElement> foods = PublishInfoParser.parseElements(
            "{\"data\":{\"food_list\":[{\"id\":\"f1\",\"title\":\"Beef noodles\",\"item_id\":\"c1\"}]}}");
        assertEquals(1, foods.size());
        // The food's id fills itemId, its item_id fills sourceId, and every parsed food is typed
        // "reco".
        assertEquals("f1", foods.get(0).itemId);
        assertEquals("c1", foods.get(0).sourceId);
        assertEquals("reco", foods.get(0).type);
        // An empty food_list gives null, as with topics.
        assertNull(PublishInfoParser.parseElements("{\"data\":{\"food_list\":[]}}"));
    }

    @Test
    public void placesTakeTheirTitleAsAddressAndDistrict() {
        ArrayList<PublishInfoElement> places = PublishInfoParser.parseLocations(
            "{\"status\":0,\"data\":{\"shop_list\":[{\"title\":\"Noodle House\",\"amap_id\":\"B0FF\",\"shop_id\":\"s-7\","
                + "\"mark_food_enable\":\"1\",\"poi_info\":{\"lat\":\"36.06\",\"lon\":\"103.83\",\"poi_name\":\"Noodle House\"}}]}}");
        // The first shop_list entry becomes a PlaceElement; the assertions below pin which entry
        // field each element field is read from.
        PlaceElement place = (PlaceElement) places.get(0);
        assertEquals("Noodle House", place.address);
        assertEquals("Noodle House", place.district);
        assertEquals("B0FF", place.province);
        assertEquals("s-7", place.city);
        assertEquals("1", place.status);
        assertEquals("36.06", place.lat);
        assertEquals("Noodle House", place.phone);
        // A status other than 0 gives null even when shop_list has entries.
        assertNull(PublishInfoParser.parseLocations("{\"status\":2,\"data\":{\"shop_list\":[{\"title\":\"x\"}]}}"));
    }
}
