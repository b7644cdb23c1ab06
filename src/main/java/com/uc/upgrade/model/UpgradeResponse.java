/*
 * Holds one component's upgrade information: whether a new version exists, the cut-peak flag,
 * publish type, name, version, download URL, size, checksum, notice text and extra key-values. It
 * exposes them through ComponentInfo. readJson fills the instance from a JSON object whose field
 * names the name reader maps to numeric ids, and writeJson emits the same fields under the same
 * ids. The getters read the fields directly, and getExtra looks up one key in the custom map.
 */
package com.uc.upgrade.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UpgradeResponse implements ComponentInfo {
    /**
     * The fields are package-private and have no setters, so outside this package readJson is the
     * way to set them.
     */
    String downloadUrl;
    /**
     * Starts empty, so getExtra works on a fresh instance; readJson replaces the map, and a JSON
     * null sets it to null.
     */
    Map<String, String> customKeyValues = new HashMap();
    boolean hasNewVersion;
    boolean isCutPeak = false;
    String name;
    String version;
    String md5;
    int size;
    int publishType;
    String upgradeNotice;

    // Reads fields by the numeric ids the name reader maps their names to; unknown names are skipped.
    public final void readJson(final Gson gson, final JsonReader jsonReader, final proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        // The loop works like UpgradeParam.readJson: value-reading cases continue, and null cases
        // break to the nextNull call after the switch, which consumes the null.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            final int fieldId = nameReader.nextFieldIndex(jsonReader);
            final boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 2014:
                    if (!hasValue) {
                        break;
                    }
                    // The Boolean adapter's result is unboxed into the primitive field. The null
                    // check above keeps a JSON null from reaching the unboxing, so a null leaves
                    // hasNewVersion unchanged.
                    this.hasNewVersion = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    continue;
                case 4446:
                    if (!hasValue) {
                        break;
                    }
                    // isCutPeak keeps its false default when the JSON omits it or holds null.
                    this.isCutPeak = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    continue;
                case 4222:
                    if (!hasValue) {
                        break;
                    }
                    try {
                        // A number such as 3.5, or one outside int range, throws
                        // NumberFormatException, which is reported as JsonSyntaxException; a null
                        // leaves publishType unchanged.
                        this.publishType = jsonReader.nextInt();
                        continue;
                    }
                    catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                case 4080:
                    if (!hasValue) {
                        this.name = null;
                        break;
                    }
                    // String fields store booleans as text (true becomes "true") and numbers
                    // through nextString (7 becomes "7").
                    this.name = ((jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                    continue;
                case 1317:
                    if (!hasValue) {
                        this.version = null;
                        break;
                    }
                    this.version = ((jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                    continue;
                case 2:
                    if (!hasValue) {
                        this.downloadUrl = null;
                        break;
                    }
                    this.downloadUrl = ((jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                    continue;
                case 29:
                    // size is an int, so a null leaves it at its previous value, and a
                    // non-integral number fails the same way as publishType.
                    if (hasValue) {
                        try {
                            this.size = jsonReader.nextInt();
                            continue;
                        }
                        catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 893:
                    if (!hasValue) {
                        this.md5 = null;
                        break;
                    }
                    this.md5 = ((jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                    continue;
                case 726:
                    if (!hasValue) {
                        this.upgradeNotice = null;
                        break;
                    }
                    this.upgradeNotice = ((jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                    continue;
                case 3249:
                    if (!hasValue) {
                        this.customKeyValues = null;
                        break;
                    }
                    // The adapter's new map replaces the old one. After a JSON null the map is
                    // null, and getExtra then throws NullPointerException.
                    this.customKeyValues = (Map<String, String>)gson.getAdapter(new ResponseMapTypeToken()).read(jsonReader);
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    // Field names are written as numeric ids through the name writer; the comparisons
    // against this are always true and come from the generated serializer.
    public final void writeJson(final Gson gson, final JsonWriter jsonWriter, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // hasNewVersion, isCutPeak and publishType are always written first, and size is always
        // written between downloadUrl and md5, so false and 0 defaults are emitted as well.
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 2014);
        jsonWriter.value(this.hasNewVersion);
        nameWriter.writeName(jsonWriter, 4446);
        jsonWriter.value(this.isCutPeak);
        nameWriter.writeName(jsonWriter, 4222);
        jsonWriter.value(this.publishType);
        if (this != (Object) this.name) {
            nameWriter.writeName(jsonWriter, 4080);
            jsonWriter.value(this.name);
        }
        if (this != (Object) this.version) {
            nameWriter.writeName(jsonWriter, 1317);
            jsonWriter.value(this.version);
        }
        if (this != (Object) this.downloadUrl) {
            nameWriter.writeName(jsonWriter, 2);
            jsonWriter.value(this.downloadUrl);
        }
        nameWriter.writeName(jsonWriter, 29);
        jsonWriter.value(this.size);
        if (this != (Object) this.md5) {
            nameWriter.writeName(jsonWriter, 893);
            jsonWriter.value(this.md5);
        }
        if (this != (Object) this.upgradeNotice) {
            nameWriter.writeName(jsonWriter, 726);
            jsonWriter.value(this.upgradeNotice);
        }
        if (this != this.customKeyValues) {
            nameWriter.writeName(jsonWriter, 3249);
            // The map is written by an adapter looked up with the token and the current map, which
            // matches the Map<String, String> that readJson reads back.
            final ResponseMapTypeToken mapToken = new ResponseMapTypeToken();
            final Map<String, String> values = this.customKeyValues;
            final TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, mapToken, values);
            adapter.write(jsonWriter, values);
        }
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // String concatenation prints null fields, including a null map, as the text null.
        return "UpgradeResponse{\n  hasNewVersion=" + this.hasNewVersion + "\n" + "  isCutPeak=" + this.isCutPeak + "\n" + "  publishType=" + this.publishType + "\n" + "  name='" + this.name + "\n" + "  version='" + this.version + "\n" + "  downloadUrl='" + this.downloadUrl + "\n" + "  size=" + this.size + "\n" + "  md5='" + this.md5 + "\n" + "  upgradeNotice=" + this.upgradeNotice + "\n" + "  customKeyValues=" + this.customKeyValues + "\n" + "}";
    }

    @Override
    public final boolean hasNewVersion() {
        return this.hasNewVersion;
    }

    @Override
    public final boolean isCutPeak() {
        return this.isCutPeak;
    }

    @Override
    public final int getPublishType() {
        return this.publishType;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final String getMd5() {
        return this.md5;
    }

    @Override
    public final String getDescription() {
        // ComponentInfo's description comes from the upgradeNotice field.
        return this.upgradeNotice;
    }

    @Override
    public final String getExtra(final String name) {
        // Returns null for a missing key; customKeyValues must be non-null, which readJson does
        // not keep after a JSON null.
        return this.customKeyValues.get(name);
    }
}
