/*
 * Holds the parameters of an upgrade request and converts them to and from JSON. Callers fill a
 * Builder, and build() assigns its values into a new UpgradeParam; the custom key-value map and
 * the component list are handed over by reference, not copied. writeJson emits every field under
 * numeric name ids through the name writer. readJson fills the instance it is called on from those
 * same ids and leaves fields missing from the JSON at their current values. Getters expose the
 * fields through UpgradeParams and return the live map and list.
 */
package com.uc.upgrade.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.upgrade.sdk.ComponentBase;
import com.uc.upgrade.sdk.UpgradeParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpgradeParam implements UpgradeParams {
    /**
     * serverUrl and customKeyValues are public and can be reassigned from outside, so their
     * getters return whatever a caller last stored.
     */
    public String serverUrl;
    public Map<String, String> customKeyValues = new HashMap();
    private int upgradeType;
    private String appVersion;
    private String childVersion;
    private String productId;
    private String utdid;
    private String bid;
    private String pfid;
    private String language;
    private String targetProductId;
    /**
     * The map and list start empty for the no-argument constructor; the Builder constructor
     * replaces both with the builder's own instances.
     */
    private List<ComponentBase> components = new ArrayList();

    @Override
    public String toString() {
        // customKeyValues and components are dereferenced here, so both must be non-null; readJson
        // sets either one to null when its JSON value is null. Unset string fields print as null.
        return "UpgradeParam{\n  mUpgradeType=" + this.upgradeType + "\n" + "  mServerUrl='" + this.serverUrl + "\n" + "  mAppVersion='" + this.appVersion + "\n" + "  mChildVersion='" + this.childVersion + "\n" + "  mProductId='" + this.productId + "\n" + "  mUtdid='" + this.utdid + "\n" + "  mBid='" + this.bid + "\n" + "  mPfid='" + this.pfid + "\n" + "  mLanguage='" + this.language + "\n" + "  mTargetProductId='" + this.targetProductId + "\n" + "  mCustomKeyValues=" + this.customKeyValues.toString() + "\n" + "  mComponentsRequest=" + this.components.toString() + "\n" + "}";
    }

    /**
     * Each field is assigned directly, so customKeyValues and components are the very objects the
     * builder holds. A putCustomKeyValue on the builder after build() therefore also shows up in
     * this instance and in every other instance built from it.
     */
    UpgradeParam(Builder builder) {
        this.upgradeType = builder.upgradeType;
        this.serverUrl = builder.serverUrl;
        this.appVersion = builder.appVersion;
        this.childVersion = builder.childVersion;
        this.productId = builder.productId;
        this.utdid = builder.utdid;
        this.bid = builder.bid;
        this.pfid = builder.pfid;
        this.language = builder.language;
        this.targetProductId = builder.targetProductId;
        this.customKeyValues = builder.customKeyValues;
        this.components = builder.components;
    }

    /**
     * With this constructor the string fields are null and upgradeType is 0, unlike the Builder's
     * empty-string defaults. readJson assigns only the fields present in the JSON, so strings left
     * out of the JSON stay null.
     */
    public UpgradeParam() {
    }

    @Override
    public final String getServerUrl() {
        return this.serverUrl;
    }

    @Override
    public final int getUpgradeType() {
        return this.upgradeType;
    }

    @Override
    public final String getAppVersion() {
        return this.appVersion;
    }

    @Override
    public final String getChildVersion() {
        return this.childVersion;
    }

    @Override
    public final String getProductId() {
        return this.productId;
    }

    @Override
    public final String getUtdid() {
        return this.utdid;
    }

    @Override
    public final String getBid() {
        return this.bid;
    }

    @Override
    public final String getPfid() {
        return this.pfid;
    }

    @Override
    public final String getLanguage() {
        return this.language;
    }

    @Override
    public final String getTargetProductId() {
        return this.targetProductId;
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect later writeJson and
     * toString output.
     */
    @Override
    public final Map<String, String> getCustomKeyValues() {
        return this.customKeyValues;
    }

    /**
     * Returns the live list; it is null after readJson has read a JSON null for the components id.
     */
    @Override
    public final List<ComponentBase> getComponents() {
        return this.components;
    }

    // Field names are written as numeric ids through the name writer; the comparisons
    // against this are always true and come from the generated serializer.
    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // upgradeType is always written first as a number; an instance that never set it writes 0.
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 4391);
        jsonWriter.value(this.upgradeType);
        if (this != (Object) this.serverUrl) {
            nameWriter.writeName(jsonWriter, 3099);
            // A null string goes to JsonWriter.value(String), which writes a JSON null instead of
            // failing.
            jsonWriter.value(this.serverUrl);
        }
        if (this != (Object) this.appVersion) {
            nameWriter.writeName(jsonWriter, 2411);
            jsonWriter.value(this.appVersion);
        }
        if (this != (Object) this.childVersion) {
            nameWriter.writeName(jsonWriter, 3750);
            jsonWriter.value(this.childVersion);
        }
        if (this != (Object) this.productId) {
            nameWriter.writeName(jsonWriter, 4342);
            jsonWriter.value(this.productId);
        }
        if (this != (Object) this.utdid) {
            nameWriter.writeName(jsonWriter, 3684);
            jsonWriter.value(this.utdid);
        }
        if (this != (Object) this.bid) {
            nameWriter.writeName(jsonWriter, 2691);
            jsonWriter.value(this.bid);
        }
        if (this != (Object) this.pfid) {
            nameWriter.writeName(jsonWriter, 2143);
            jsonWriter.value(this.pfid);
        }
        if (this != (Object) this.language) {
            nameWriter.writeName(jsonWriter, 4612);
            jsonWriter.value(this.language);
        }
        if (this != (Object) this.targetProductId) {
            nameWriter.writeName(jsonWriter, 3205);
            jsonWriter.value(this.targetProductId);
        }
        if (this != this.customKeyValues) {
            nameWriter.writeName(jsonWriter, 3308);
            // The map is written by an adapter that is looked up from the gson instance using the
            // Map<String, String> token and the current map value.
            ParamMapTypeToken mapToken = new ParamMapTypeToken();
            Map<String, String> values = this.customKeyValues;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, mapToken, values).write(jsonWriter, values);
        }
        if (this != this.components) {
            nameWriter.writeName(jsonWriter, 3290);
            // The list is written the same way, with the List<ComponentBase> token.
            ComponentListTypeToken listToken = new ComponentListTypeToken();
            List<ComponentBase> componentList = this.components;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listToken, componentList).write(jsonWriter, componentList);
        }
        jsonWriter.endObject();
    }

    // Reads fields by the numeric ids the name reader maps their names to; unknown names are skipped.
    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        // Each pass of the loop reads one name id and tests whether its value is a JSON null
        // before a case is chosen. The value must be consumed exactly once per pass, or the reader
        // loses its place in the object.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int ordinal = nameReader.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (ordinal) {
                case 2143:
                    if (!hasValue) {
                        this.pfid = null;
                        break;
                    } else {
                        // A boolean is stored as text, so true becomes "true". nextString also
                        // accepts numbers, so 42 becomes "42". An object or array in this position
                        // makes nextString throw.
                        this.pfid = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                case 2411:
                    if (!hasValue) {
                        this.appVersion = null;
                        break;
                    } else {
                        this.appVersion = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                case 2691:
                    if (!hasValue) {
                        this.bid = null;
                        break;
                    } else {
                        this.bid = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                case 3099:
                    if (!hasValue) {
                        this.serverUrl = null;
                        break;
                    } else {
                        this.serverUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                case 3205:
                    if (!hasValue) {
                        this.targetProductId = null;
                        break;
                    } else {
                        this.targetProductId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                case 3290:
                    if (!hasValue) {
                        this.components = null;
                        break;
                    } else {
                        // Gson's adapter for List<ComponentBase> builds a new list that replaces
                        // the old one; entries are not appended to the existing list.
                        this.components = (List) gson.getAdapter(new ComponentListTypeToken()).read(jsonReader);
                        continue;
                    }
                case 3308:
                    if (!hasValue) {
                        this.customKeyValues = null;
                        break;
                    } else {
                        // The whole map is replaced by the adapter's result, so keys set earlier
                        // through the Builder are dropped.
                        this.customKeyValues = (Map) gson.getAdapter(new ParamMapTypeToken()).read(jsonReader);
                        continue;
                    }
                case 3684:
                    if (!hasValue) {
                        this.utdid = null;
                        break;
                    } else {
                        this.utdid = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                case 3750:
                    if (!hasValue) {
                        this.childVersion = null;
                        break;
                    } else {
                        this.childVersion = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                case 4342:
                    if (!hasValue) {
                        this.productId = null;
                        break;
                    } else {
                        this.productId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                case 4391:
                    // An int field cannot hold null, so a JSON null leaves upgradeType at its
                    // current value and the null is consumed after the switch.
                    if (!hasValue) {
                        break;
                    } else {
                        try {
                            // nextInt accepts an integral number or a numeric string. A value such
                            // as 3.5, or one outside int range, raises NumberFormatException,
                            // which is rethrown as JsonSyntaxException.
                            this.upgradeType = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                case 4612:
                    if (!hasValue) {
                        this.language = null;
                        break;
                    } else {
                        this.language = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                default:
                    jsonReader.skipValue();
                    continue;
            }
            // Value-reading cases use continue and never get here. Null cases break out of the
            // switch, so this call consumes the null token they left unread.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * Collects request values in public fields and two map helpers. build() can be called more
     * than once, but every result shares this builder's map and list.
     */
    public static final class Builder {
        public int upgradeType;
        /**
         * Default endpoint used when the caller sets no server URL (a setting, see UpgradeSettings).
         */
        public String serverUrl = com.uc.upgrade.UpgradeSettings.getServerUrl();
        /**
         * These string fields default to empty strings, so a built UpgradeParam carries null for
         * them only when a caller assigns null.
         */
        public String appVersion = "";
        public String childVersion = "";
        public String productId = "";
        public String utdid = "";
        public String bid = "";
        public String pfid = "";
        public String language = "";
        public String targetProductId = "";
        /**
         * This map is package-private, so callers outside the package fill it only through the two
         * put methods.
         */
        Map<String, String> customKeyValues = new HashMap();
        public List<ComponentBase> components = new ArrayList();

        public final UpgradeParam build() {
            return new UpgradeParam(this);
        }

        /**
         * HashMap rules apply: a repeated key replaces the earlier value, and null keys and values
         * are accepted.
         */
        public final Builder putCustomKeyValue(String key, String value) {
            this.customKeyValues.put(key, value);
            return this;
        }

        /**
         * Adds every entry of the given map and overwrites keys that are already present; a null
         * argument makes HashMap.putAll throw NullPointerException.
         */
        public final Builder putAllCustomKeyValues(Map<String, String> customKeyValues) {
            this.customKeyValues.putAll(customKeyValues);
            return this;
        }
    }
}
