/*
 * Holds the stored record for one bundle: its name, type, version, etag and lastModified strings,
 * local path, download state, a nested DownloadInfo and a string map of extras. Two separate
 * serialized forms exist: writeToJson and readFromJson use org.json with readable keys, while
 * write2/writeFields and readFields/readField stream through Gson, passing each field name as an
 * integer index through the name writer and reader, with the same index per field on both sides.
 * updateFrom copies a BundleQuery into the record and stamps lastUpgrade. The remark field is
 * carried only by the Gson form.
 */
package com.uc.ucache.bundlemanager;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleInfo {
    public String mName;

    public String bundleType;
    public String mVersion;
    public String etag;
    public String lastModified;

    /**
     * Package-private and absent from writeToJson, readFromJson and updateFrom, so it survives
     * only a round trip through writeFields and readField.
     */
    String remark;

    /**
     * isReady needs this to be non-null, and updateFrom leaves it untouched, so the path from an
     * earlier download stays in place after a new query is applied.
     */
    public String mPath;
    /**
     * Milliseconds from System.currentTimeMillis when set by updateFrom; otherwise it only changes
     * when one of the readers restores it.
     */
    public long lastUpgrade;
    /**
     * Meant to hold one of the STATE_ values below, but every reader stores whatever integer it
     * finds without checking the range.
     */
    public int dlState = STATE_NONE;

    /**
     * Created up front so readFromJson and updateFrom can fill it in place; readField instead
     * replaces the instance and sets it to null when the stream holds a JSON null.
     */
    public DownloadInfo dlInfo = new DownloadInfo();
    /**
     * Can become null through readField, which is why getExtra and writeToJson test for null
     * before use.
     */
    public HashMap<String, String> extraInfo = new HashMap<>();

    /**
     * These are static but not final, so code elsewhere could reassign them; with the value 0
     * here, a record read by readFromJson without "dl_state" gets optInt's default of 0 and reads
     * as STATE_NONE.
     */
    public static int STATE_NONE = 0;
    public static int STATE_DOWNLOADING = 1;
    public static int STATE_READY = 2;
    public static int STATE_FAILED = 3;


    public BundleInfo() {

    }

    public BundleInfo(String name) {
        this.mName = name;
    }

    /**
     * Returns null both when the key is absent and when the whole map has been set to null by
     * readField.
     */
    public final String getExtra(String key) {
        if (extraInfo != null) {
            return extraInfo.get(key);
        }
        return null;
    }

    /**
     * Both checks are needed: a record can be marked STATE_READY while mPath is still null, for
     * example a fresh record whose state was set before any path was stored.
     */
    public boolean isReady() {
        return dlState == STATE_READY && mPath != null;
    }

    /**
     * Writes every field except remark into dst; the JSONException catch is empty, so a failure
     * partway leaves dst holding only the keys put before it.
     */
    public final void writeToJson(JSONObject dst) {
        try {
            // org.json removes a key when put is given a null value, so null string fields are
            // left out and readFromJson later fills them with optString's default instead of null.
            dst.put("bundle_type", bundleType);
            dst.put("name", mName);
            dst.put("bundle_version", mVersion);
            dst.put("etag", etag);
            dst.put("last_modified", lastModified);
            dst.put("bundle_path", mPath);
            dst.put("last_upgrade", lastUpgrade);
            dst.put("dl_state", dlState);

            // The download details go into their own nested object under "dl_info", which
            // readFromJson reads back field by field.
            JSONObject jo = new JSONObject();
            dlInfo.writeToJson(jo);
            dst.put("dl_info", jo);

            // An empty or null map writes no "extra_info" key, and readFromJson then leaves the
            // existing map as it is rather than clearing it.
            if (extraInfo != null && !extraInfo.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }

                dst.put("extra_info", jsonObject);
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Fills this object in place from the layout made by writeToJson; missing string keys become
     * optString's default, and missing numbers become 0.
     */
    public void readFromJson(JSONObject jsonObject) {
        mName = jsonObject.optString("name");
        mVersion = jsonObject.optString("bundle_version");
        etag = jsonObject.optString("etag");
        lastModified = jsonObject.optString("last_modified");
        mPath = jsonObject.optString("bundle_path");
        bundleType = jsonObject.optString("bundle_type");

        dlState = jsonObject.optInt("dl_state");
        lastUpgrade = jsonObject.optLong("last_upgrade");

        DownloadInfo info = dlInfo;
        // The nested object is read through the same dlInfo instance, so the reference held by
        // other code stays valid after the read.
        JSONObject dlObj = jsonObject.optJSONObject("dl_info");
        info.bundleUrl = dlObj.optString("bundle_url");
        info.secBundleUrl = dlObj.optString("sec_bundle_url");
        // The "bundle_version" key inside "dl_info" goes to dlInfo.version, separate from the
        // top-level "bundle_version" read into mVersion above.
        info.version = dlObj.optString("bundle_version");
        info.md5 = dlObj.optString("md5");
        info.dlOccasion = dlObj.optInt("dl_occasion");
        info.dlPriority = dlObj.optInt("dl_priority");


        JSONObject extraObj = jsonObject.optJSONObject("extra_info");
        // The map is cleared only when "extra_info" is present; without it, entries already in the
        // map are kept.
        if (extraObj != null) {
            extraInfo.clear();
            for (Iterator it = extraObj.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                // optString turns non-string values into their text, so a number stored under a
                // key comes back as a string.
                String value = extraObj.optString(key);
                this.extraInfo.put(key, value);
            }
        }
    }

    /**
     * Holds where and how a bundle is fetched, and is written and read both through org.json and
     * through the indexed Gson stream.
     */
    public static class DownloadInfo {
        public String bundleUrl;

        public String secBundleUrl;
        public String version;
        public String md5;
        public int dlOccasion;
        public int dlPriority;


        /**
         * Same key names that BundleInfo.readFromJson reads from "dl_info"; JSONException is
         * ignored, so a partial object can result.
         */
        public final void writeToJson(JSONObject dst) {
            try {
                dst.put("bundle_url", bundleUrl);
                dst.put("sec_bundle_url", secBundleUrl);
                dst.put("bundle_version", version);
                dst.put("md5", md5);
                dst.put("dl_occasion", dlOccasion);
                dst.put("dl_priority", dlPriority);
            } catch (JSONException e) {
            }
        }

        /**
         * Writes this object to the stream; field names are written by their index.
         */
        public final void write(final com.google.gson.Gson gson, final com.google.gson.stream.JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
            writer.beginObject();
            // a field is skipped only when it refers back to this object
            if (this != (Object) this.bundleUrl) {
                // Each index here matches a case in read, so an object written by this method
                // reads back into the same fields.
                nameWriter.writeName(writer, 2854);
                writer.value(this.bundleUrl);
            }
            if (this != (Object) this.secBundleUrl) {
                nameWriter.writeName(writer, 2270);
                writer.value(this.secBundleUrl);
            }
            if (this != (Object) this.version) {
                nameWriter.writeName(writer, 1317);
                writer.value(this.version);
            }
            if (this != (Object) this.md5) {
                nameWriter.writeName(writer, 893);
                writer.value(this.md5);
            }
            // The two int fields have no guard and are written for every object, in this order
            // after the strings.
            nameWriter.writeName(writer, 3697);
            writer.value(this.dlOccasion);
            nameWriter.writeName(writer, 3361);
            writer.value(this.dlPriority);
            writer.endObject();
        }

        /**
         * Reads this object from the stream; field names are read as their index.
         */
        public final void read(final com.google.gson.Gson gson, final com.google.gson.stream.JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                // Consumes the name token and yields its index; the value that follows is handled
                // by the switch.
                int fieldIndex = nameReader.nextFieldIndex(reader);
                // Computed once before the switch so each case can tell a JSON null from a value
                // without peeking again.
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 893: {
                        if (notNull) {
                            // A boolean token is stored as "true" or "false"; other scalar tokens
                            // go through nextString, which returns a number as its text.
                            this.md5 = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            this.md5 = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 1317: {
                        if (notNull) {
                            this.version = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            this.version = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 2270: {
                        if (notNull) {
                            this.secBundleUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            this.secBundleUrl = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 2854: {
                        if (notNull) {
                            this.bundleUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            this.bundleUrl = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 3361: {
                        if (notNull) {
                            try {
                                // nextInt throws NumberFormatException for a value such as 2.5,
                                // which is rethrown as JsonSyntaxException so callers see one Gson
                                // error type.
                                this.dlPriority = reader.nextInt();
                            }
                            catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            // A null for an int field is consumed and the field keeps its previous
                            // value, since a primitive cannot hold null.
                            reader.nextNull();
                        }
                        break;
                    }
                    case 3697: {
                        if (notNull) {
                            try {
                                this.dlOccasion = reader.nextInt();
                            }
                            catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    // Field indexes this class does not know are passed to skipValue, so extra fields in
                    // the stream do not stop the read.
                    default: {
                        reader.skipValue();
                        break;
                    }
                }
            }
            // Fields absent from the stream keep their earlier values, because read updates this
            // instance rather than starting from defaults.
            reader.endObject();
        }
    }

    /**
     * Overwrites name, type, version and the download details from the query, while mPath,
     * dlState, etag, lastModified, remark and dlInfo.version keep their previous values.
     */
    public void updateFrom(BundleQuery query) {
        mName = query.bundleName;
        bundleType = query.bundleGroup;
        mVersion = query.mVersion;
        // Stamped each time, even when the query carries the same version as before.
        lastUpgrade = System.currentTimeMillis();

        dlInfo.bundleUrl = query.downloadUrl;
        dlInfo.secBundleUrl = query.fallbackUrl;
        dlInfo.md5 = query.mMd5;
        dlInfo.dlOccasion = query.getDownloadOccasion();
        dlInfo.dlPriority = query.getDownloadPriority();


        // When the query has no extras, the current map and its entries are kept as they are.
        if (query.extras != null) {
            extraInfo.clear();
            extraInfo.putAll(query.extras);
            // These three keys are dropped after copying, so they are not stored in extraInfo even
            // when the query's extras contain them.
            extraInfo.remove("bundle_type");
            extraInfo.remove("dl_occasion");
            extraInfo.remove("dl_priority");

        }
    }


    /**
     * Reads the value of the field with the given name index from the stream.
     */
    public final void readField(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, int fieldIndex)
            throws IOException {
        // Handles one value whose name has already been read and turned into fieldIndex; each case
        // must consume exactly one value so the enclosing loop in readFields stays aligned on the
        // next name.
        switch (fieldIndex) {
            case 4370: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.mVersion = reader.nextString();
                    } else {
                        this.mVersion = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.mVersion = null;
                    reader.nextNull();
                }
                break;
            }
            case 3300: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.bundleType = reader.nextString();
                    } else {
                        this.bundleType = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.bundleType = null;
                    reader.nextNull();
                }
                break;
            }
            case 3512: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.mName = reader.nextString();
                    } else {
                        this.mName = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.mName = null;
                    reader.nextNull();
                }
                break;
            }
            case 2603: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.lastModified = reader.nextString();
                    } else {
                        this.lastModified = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.lastModified = null;
                    reader.nextNull();
                }
                break;
            }
            case 4046: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    // The value goes through Gson's Long adapter, while writeFields writes it
                    // through the _GsonUtil adapter for long, so both sides use Gson adapters for
                    // this field.
                    this.lastUpgrade = gson.getAdapter(Long.class).read(reader).longValue();
                } else {
                    reader.nextNull();
                }
                break;
            }
            case 4286: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.mPath = reader.nextString();
                    } else {
                        this.mPath = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.mPath = null;
                    reader.nextNull();
                }
                break;
            }
            case 3286: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    try {
                        // Unlike readFromJson, a null here leaves dlState unchanged instead of
                        // resetting it to 0.
                        this.dlState = reader.nextInt();
                    }
                    catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    reader.nextNull();
                }
                break;
            }
            case 2463: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    // Replaces dlInfo with a new instance from the adapter, so references to the
                    // old DownloadInfo no longer track this record.
                    this.dlInfo = gson.getAdapter(DownloadInfo.class).read(reader);
                } else {
                    this.dlInfo = null;
                    reader.nextNull();
                }
                break;
            }
            case 882: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    // ExtraInfoType gives the adapter the generic HashMap<String, String> type, so
                    // the cast matches what the adapter builds.
                    this.extraInfo = (HashMap<String, String>)gson.getAdapter(new ExtraInfoType()).read(reader);
                } else {
                    this.extraInfo = null;
                    reader.nextNull();
                }
                break;
            }
            case 3177: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.remark = reader.nextString();
                    } else {
                        this.remark = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.remark = null;
                    reader.nextNull();
                }
                break;
            }
            case 201: {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.etag = reader.nextString();
                    } else {
                        this.etag = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.etag = null;
                    reader.nextNull();
                }
                break;
            }
            case 2660:
            case 737:
            case 801:
            case 926: {
                // the value is not used; the reader skips it
                reader.skipValue();
                break;
            }
            // Unknown indexes are skipped the same way, so extra fields in the stream do not stop
            // the read.
            default: {
                reader.skipValue();
                break;
            }
        }
    }

    /**
     * Reads this object from the stream; field names are read as their index.
     */
    public final void readFields(final com.google.gson.Gson gson, final com.google.gson.stream.JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        // The whole object must be open at the reader's position; every name inside it is routed
        // through readField until the object ends.
        reader.beginObject();
        while (reader.hasNext()) {
            this.readField(gson, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    /**
     * Writes this object to the stream as a JSON object.
     */
    public final void write2(final com.google.gson.Gson gson, final com.google.gson.stream.JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // writeFields writes no braces of its own, so it must only be called inside an object
        // opened by the caller, as done here.
        writer.beginObject();
        this.writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Writes the fields of this object; field names are written by their index.
     */
    public final void writeFields(final com.google.gson.Gson gson, final com.google.gson.stream.JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // a field is skipped only when it refers back to this object
        if (this != (Object) this.bundleType) {
            // Each index here is the same one readField switches on, which keeps the written form
            // readable by readFields.
            nameWriter.writeName(writer, 3300);
            writer.value(this.bundleType);
        }
        if (this != (Object) this.mName) {
            nameWriter.writeName(writer, 3512);
            writer.value(this.mName);
        }
        if (this != (Object) this.etag) {
            nameWriter.writeName(writer, 201);
            writer.value(this.etag);
        }
        if (this != (Object) this.mVersion) {
            nameWriter.writeName(writer, 4370);
            writer.value(this.mVersion);
        }
        if (this != (Object) this.lastModified) {
            nameWriter.writeName(writer, 2603);
            writer.value(this.lastModified);
        }
        if (this != (Object) this.mPath) {
            nameWriter.writeName(writer, 4286);
            writer.value(this.mPath);
        }
        if (this != (Object) this.remark) {
            nameWriter.writeName(writer, 3177);
            writer.value(this.remark);
        }
        // lastUpgrade and dlState have no guard, so they are written for every object, even when
        // they still hold 0.
        nameWriter.writeName(writer, 4046);
        // lastUpgrade is boxed here because the adapter from _GsonUtil takes an object.
        Long lastUpgradeValue = this.lastUpgrade;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, lastUpgradeValue).write(writer, lastUpgradeValue);
        nameWriter.writeName(writer, 3286);
        writer.value(this.dlState);
        if (this != (Object) this.dlInfo) {
            nameWriter.writeName(writer, 2463);
            // The nested object goes through the adapter registered for DownloadInfo, whose output
            // readField later reads back through the same type.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, DownloadInfo.class, this.dlInfo).write(writer, this.dlInfo);
        }
        if (this != (Object) this.extraInfo) {
            nameWriter.writeName(writer, 882);
            // A new ExtraInfoType is built on each call to get the generic map adapter, matching
            // the type used when the map is read back.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ExtraInfoType(), this.extraInfo).write(writer, this.extraInfo);
        }
    }
}
