/*
 * Writes publish-page beans to JSON and reads them back through their own Gson stream methods.
 * These take a Gson, a JsonReader or JsonWriter, and a field-name reader or writer, so they never
 * go through Gson.toJson. A checklist goes out and comes back into a new object, and an activity's
 * data is read from a literal JSON string.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.publish.content.list.ContentListItem;
import com.uc.platform.home.publisher.publish.info.description.PublishActivityData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.StringReader;
import java.io.StringWriter;

import proguard.optimize.gson.FieldNameReader;
import proguard.optimize.gson.FieldNameWriter;

/** The publish page's data written to JSON and read back: a checklist's card, an activity's period. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PublishDataJsonTest {

    @Test
    public void aChecklistKeepsItsCoverThroughJson() throws Exception {
        ContentListItem list = new ContentListItem();
        list.title = "Noodle";
        list.imageUrl = "/sdcard/DCIM/noodle.jpg";
        // Each shop item is built from a shop name and an image URL.
        list.items.add(new ContentListItem.ShopItem("Wonton House", "https://img.example/wonton.png"));
        StringWriter out = new StringWriter();
        // The JSON is collected in a StringWriter so the read below can take the exact text that
        // was written.
        list.toJson(new Gson(), new JsonWriter(out), new FieldNameWriter());

        ContentListItem read = new ContentListItem();
        // A new object is filled, so every value it holds came through the JSON.
        read.fromJson(new Gson(), new JsonReader(new StringReader(out.toString())), new FieldNameReader());
        assertEquals("Noodle", read.title);
        // The shop name is read through checkListShopName(0), the first entry of the checklist.
        assertEquals("Wonton House", read.checkListShopName(0));
        // A local file path for the cover has to come back as it went in.
        assertEquals("/sdcard/DCIM/noodle.jpg", read.imageUrl);
    }

    @Test
    public void anActivityReadsItsPeriod() throws Exception {
        String json = "{\"actId\":\"act_teamilk\",\"challengeId\":\"c-2\",\"periodId\":\"p-7\","
            + "\"periodStartTime\":\"1700000000000\",\"periodEndTime\":\"1700600000000\"}";
        PublishActivityData data = new PublishActivityData();
        data.readFrom(new Gson(), new JsonReader(new StringReader(json)), new FieldNameReader());
        assertEquals("act_teamilk", data.actId);
        assertEquals("p-7", data.periodId);
        // The period times are JSON strings and stay strings. They are not turned into numbers.
        assertEquals("1700000000000", data.periodStartTime);
        assertEquals("1700600000000", data.periodEndTime);
    }
}
