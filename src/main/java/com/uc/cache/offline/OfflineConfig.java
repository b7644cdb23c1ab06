/*
 * Describes an offline web-resource bundle: the URLs it matches, whether it is core cache, and a
 * map from resource URL to cached entry. These are filled from an org.json object by fromJson,
 * from the base class's extra info after readFromJson or updateFrom, and from a Gson stream by
 * readConfig; toJson and writeConfig go the other way. Extra info overwrites coreCache and
 * matchUrls outright. fromJson only switches coreCache from false to true and fills matchUrls only
 * while it is empty.
 */
package com.uc.cache.offline;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleQuery;
import com.uc.util.base.text.NumberParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineConfig extends BundleInfo {

    public boolean mValid = true;

    public boolean coreCache = false;

    public boolean enabled = false;

    public List<String> matchUrls = new ArrayList();

    /**
     * Keyed by resource URL, with each entry holding the md5, path and type of its cached file.
     */
    public Map<String, CacheEntry> resources = new HashMap();

    public OfflineConfig() {
        super();
        // Marks every instance with the "h5offline" bundle type carried by the base class.
        this.bundleType = "h5offline";
    }

    public final void toJson(JSONObject target) {
        try {
            JSONObject resJson = new JSONObject();
            // The output is keyed by md5 and the URL moves inside the item, so two URLs whose
            // entries share an md5 leave only the one iterated last.
            for (String url : resources.keySet()) {
                CacheEntry cacheEntry = resources.get(url);
                JSONObject json = new JSONObject();
                json.put("url", url);
                json.put("path", cacheEntry.path);
                json.put("type", cacheEntry.type);
                resJson.put(cacheEntry.md5, json);
            }

            // res is put only after the loop, so a JSONException from any entry leaves target
            // without a res key.
            target.put("res", resJson);
        } catch (final JSONException e) {
        }
    }

    public final void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        // The map is replaced only when res is present; otherwise the current resources stay. The
        // new map is keyed by url again, reversing the md5 keying of toJson.
        JSONObject resJson = json.optJSONObject("res");
        if (resJson != null) {
            Map<String, CacheEntry> entries = new HashMap();
            Iterator<String> keys = resJson.keys();
            while (keys.hasNext()) {
                String md5 = keys.next();
                JSONObject item = resJson.optJSONObject(md5);
                // Items that lack a url all land under the same key, so only the last of them
                // stays.
                String url = item.optString("url");
                CacheEntry cacheEntry = new CacheEntry();
                cacheEntry.md5 = md5;
                cacheEntry.type = item.optString("type");
                cacheEntry.path = item.optString("path");
                entries.put(url, cacheEntry);
            }

            this.resources = entries;
        }

        // A true coreCache set earlier is kept; this can only turn false into true.
        if (!this.coreCache) {
            this.coreCache = json.optBoolean("core_cache", false);
        }

        // match_urls is read only while no URLs are set, so a list already applied from extra info
        // is not replaced. optString turns a non-string element, such as a number, into text.
        if (this.matchUrls.isEmpty()) {
            JSONArray urlArray = json.optJSONArray("match_urls");
            if (urlArray != null) {
                ArrayList<String> urls = new ArrayList<String>();
                int index = 0;
                while (true) {
                    if (index >= urlArray.length()) {
                        break;
                    }

                    urls.add(urlArray.optString(index));
                    ++index;
                }

                this.matchUrls = urls;
            }
        }

    }

    @Override
    public final boolean isReady() {
        // Both the ready download state and a local path are needed; either alone is not enough.
        return this.dlState == STATE_READY &&
                this.mPath != null;
    }

    @Override
    public final void readFromJson(JSONObject json) {
        // applyCacheSettings runs after the base read so it sees whatever extra info that read
        // left.
        super.readFromJson(json);
        this.applyCacheSettings();
    }

    @Override
    public final void updateFrom(BundleQuery query) {
        super.updateFrom(query);
        this.applyCacheSettings();
    }

    private void applyCacheSettings() {
        String core_cache;
        // Without extra info both settings keep their current values.
        if(this.extraInfo == null) {
            return;
        }

        core_cache = this.getExtra("core_cache");
        if (core_cache != null) {
            this.coreCache = NumberParser.parseBoolean(core_cache, false);
        }

        core_cache = this.getExtra("match_urls");
        if (core_cache != null) {
            // match_urls is split on the pipe character, so "a|b" gives ["a", "b"] and "a|" gives
            // ["a"] because split drops trailing empty strings. Arrays.asList returns a fixed-size
            // list, so later code cannot add to it.
            this.matchUrls = Arrays.asList(core_cache.split("\\|"));
        }
    }

    // The numbers are the field ids known to the optimized Gson writer and reader.
    public final void writeConfig(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        // The three booleans are always written first, then the list and map through adapters for
        // their generic types, then the base class's fields via writeFields inside the same JSON
        // object.
        writer.beginObject();
        optimizedWriter.writeName(writer, 880);
        writer.value(this.mValid);
        optimizedWriter.writeName(writer, 4846);
        writer.value(this.coreCache);
        optimizedWriter.writeName(writer, 3528);
        writer.value(this.enabled);
        // Compares against this object, not null, so the field is always written.
        if(this != this.matchUrls) {
            optimizedWriter.writeName(writer, 4619);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new StringListToken(), this.matchUrls).write(writer, this.matchUrls);
        }

        if(this != this.resources) {
            optimizedWriter.writeName(writer, 167);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new EntryMapToken(),
                    this.resources).write(writer, this.resources);
        }

        this.writeFields(gson, writer, optimizedWriter);
        writer.endObject();
    }

    public final void readConfig(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        boolean notNull;
        reader.beginObject();
        // The loop has the same shape as CacheEntry.read: every branch consumes exactly one value.
        while(reader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(reader);
            if(reader.peek() != JsonToken.NULL) {
                notNull = true;
            }
            else {
                notNull = false;
            }

            switch(fieldId) {
                case 167: {
                    if (notNull) {
                        this.resources = (Map) gson.getAdapter(new EntryMapToken()).read(reader);
                        continue;
                    }
                    // A JSON null sets the map or the list to null, while the three boolean cases
                    // below leave their fields untouched.
                    this.resources = null;
                    break;
                }
                case 880: {
                    if (notNull) {
                        // The null check above keeps this unboxing from ever seeing a null
                        // Boolean.
                        this.mValid = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                }
                case 3528: {
                    if (notNull) {
                        this.enabled = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                }
                case 4619: {
                    if (notNull) {
                        this.matchUrls = (List) gson.getAdapter(
                                new StringListToken()).read(reader);
                        continue;
                    }
                    this.matchUrls = null;
                    break;
                }
                case 4846: {
                    if (notNull) {
                        this.coreCache = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                }
                default: {
                    // Any other id goes to the base class's readField, and the loop continues
                    // without nextNull, so the value has to be consumed there.
                    this.readField(gson, reader, fieldId);
                    continue;
                }
            }

            // Consumes a null value; primitive fields keep their current value.
            reader.nextNull();
        }

        reader.endObject();
    }
}
