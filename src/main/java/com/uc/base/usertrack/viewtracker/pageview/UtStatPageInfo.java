/*
 * Describes one page for page-view statistics: spm A and B parts, a page name, an ignore mode and
 * free-form string properties, all set through chained methods that return the same instance. It
 * also streams itself to and from JSON. fromJson reads an object and dispatches each field by an
 * integer index that the supplied reader resolves. toJson writes every field under an integer name
 * given to the supplied writer. The ignore type and the property map go through Gson adapters, and
 * the string fields go through the JsonReader and JsonWriter directly.
 */
package com.uc.base.usertrack.viewtracker.pageview;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class UtStatPageInfo {
    public String spmA;
    public String spmB;
    public String pageName;
    /**
     * These default to IGNORE_NONE and an empty HashMap, but fromJson sets either one to null when
     * the JSON holds null for it.
     */
    public PageViewIgnoreType ignoreType = PageViewIgnoreType.IGNORE_NONE;
    public Map<String, String> pageProperties = new HashMap<>();

    public UtStatPageInfo() {
    }

    public UtStatPageInfo from(UtStatPageInfo pageInfo) {
        this.ignoreType = pageInfo.ignoreType;
        // Properties are merged, not replaced: keys already here and absent from pageInfo stay,
        // and matching keys take pageInfo's value. A null pageProperties on either side makes this
        // line throw NullPointerException.
        this.pageProperties.putAll(pageInfo.pageProperties);

        return setSpm(pageInfo.spmA, pageInfo.spmB)
                .setPageName(pageInfo.pageName);
    }

    public UtStatPageInfo setSpm(String spmA, String spmB) {
        this.spmA = spmA;
        this.spmB = spmB;
        return this;
    }

    public UtStatPageInfo setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public UtStatPageInfo ignorePV(PageViewIgnoreType type) {
        this.ignoreType = type;
        return this;
    }

    public UtStatPageInfo addProperty(String k, String v) {
        this.pageProperties.put(k, v);
        return this;
    }

    public UtStatPageInfo clearProperties() {
        this.pageProperties.clear();
        return this;
    }

    @Override
    public UtStatPageInfo clone() {
        // The copy gets its own map filled by putAll, so adding properties to it leaves this
        // object's map unchanged.
        UtStatPageInfo pageInfo = new UtStatPageInfo();
        pageInfo.from(this);
        return pageInfo;
    }

    public void fromJson(Gson paramGson, JsonReader paramJsonReader, _OptimizedJsonReader typeAdapter) {
        try {
            paramJsonReader.beginObject();
            while (paramJsonReader.hasNext()) {
                // The reader turns the next field name into an integer index, and fromJsonField
                // skips the value when it does not handle that index.
                int i = typeAdapter.nextFieldIndex(paramJsonReader);
                fromJsonField(paramGson, paramJsonReader, i);
            }
            paramJsonReader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField(Gson paramGson, JsonReader paramJsonReader, int fieldName) {
        try {
            // Computed once before the switch; every branch reads or consumes exactly one value,
            // so the outer loop stays lined up with the next field name.
            boolean bool = paramJsonReader.peek() != JsonToken.NULL;
            switch (fieldName) {
                case 429:
                    if (bool) {
                        // A JSON boolean is accepted for a string field and kept as its text, so
                        // true becomes the string "true".
                        if (paramJsonReader.peek() == JsonToken.BOOLEAN) {
                            this.pageName = Boolean.toString(paramJsonReader.nextBoolean());
                            return;
                        }
                        this.pageName = paramJsonReader.nextString();
                        return;
                    }
                    // An explicit JSON null clears the field and consumes the null token.
                    this.pageName = null;
                    paramJsonReader.nextNull();
                    return;
                case 3782:
                    if (bool) {
                        if (paramJsonReader.peek() == JsonToken.BOOLEAN) {
                            this.spmB = Boolean.toString(paramJsonReader.nextBoolean());
                            return;
                        }
                        this.spmB = paramJsonReader.nextString();
                        return;
                    }
                    this.spmB = null;
                    paramJsonReader.nextNull();
                    return;
                case 3777:
                    if (bool) {
                        if (paramJsonReader.peek() == JsonToken.BOOLEAN) {
                            this.spmA = Boolean.toString(paramJsonReader.nextBoolean());
                            return;
                        }
                        this.spmA = paramJsonReader.nextString();
                        return;
                    }
                    this.spmA = null;
                    paramJsonReader.nextNull();
                    return;
                case 4318:
                    if (bool) {
                        this.ignoreType = ((PageViewIgnoreType) paramGson.getAdapter(PageViewIgnoreType.class).read(paramJsonReader));
                        return;
                    }
                    this.ignoreType = null;
                    paramJsonReader.nextNull();
                    return;
                case 367:
                    if (bool) {
                        // The type token supplies the full Map<String, String> type so Gson builds
                        // a map adapter with string values; the parsed map replaces the current
                        // one instead of merging into it.
                        this.pageProperties = ((Map) paramGson.getAdapter(new UtStatPageInfopagePropertiesTypeToken()).read(paramJsonReader));
                        return;
                    }
                    this.pageProperties = null;
                    paramJsonReader.nextNull();
                    return;
            }
            // Unrecognised indexes skip their whole value, nested objects included.
            paramJsonReader.skipValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void toJson(Gson paramGson, JsonWriter jsonWriter, _OptimizedJsonWriter typeAdapter) {
        try {
            // toJsonBody writes only the name/value pairs inside the object opened and closed
            // here.
            jsonWriter.beginObject();
            toJsonBody(paramGson, jsonWriter, typeAdapter);
            jsonWriter.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody(Gson paramGson, JsonWriter jsonWriter, _OptimizedJsonWriter typeAdapter) {
        try {
            if ((Object) this != pageName) {
                // Fields are written in a fixed order: pageName, spmB, spmA, ignoreType,
                // pageProperties; JsonWriter writes a null string as JSON null.
                typeAdapter.writeName(jsonWriter, 429);
                jsonWriter.value(pageName);
            }
            if ((Object) this != spmB) {
                typeAdapter.writeName(jsonWriter, 3782);
                jsonWriter.value(spmB);
            }
            if ((Object) this != spmA) {
                typeAdapter.writeName(jsonWriter, 3777);
                jsonWriter.value(spmA);
            }
            if ((Object) this != this.ignoreType) {
                typeAdapter.writeName(jsonWriter, 4318);
                // The ignore type is written by a Gson adapter looked up for PageViewIgnoreType
                // and the current value.
                proguard.optimize.gson._GsonUtil.getTypeAdapter(paramGson, PageViewIgnoreType.class, this.ignoreType).write(jsonWriter, this.ignoreType);
            }
            if (this != this.pageProperties) {
                typeAdapter.writeName(jsonWriter, 367);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(paramGson, new UtStatPageInfopagePropertiesTypeToken(), this.pageProperties).write(jsonWriter, this.pageProperties);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
