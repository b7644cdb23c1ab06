/*
 * Holds an avatar record (current id, URI and audit-state code, plus an id and URI under the
 * unaudited keys) and converts it to and from JSON. fastjson uses the @JSONField keys. Gson goes
 * through fromJson and toJson, which match members by the numeric ids the optimized reader and
 * writer supply rather than by name. OptimizedAvatarTypeAdapter creates an Avatar and calls
 * fromJson on read, and calls toJson on write.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.account.sdk.core.protocol.AccountAuditState;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class Avatar {
    @JSONField(name = "avatar_id")
    private String avatarId;

    @JSONField(name = "avatar_uri")
    private String avatarUri;

    @JSONField(name = "avatar_state")
    private int avatarState;

    @JSONField(name = "unaudited_avatar_id")
    private String unAuditedAvatarId;

    @JSONField(name = "unaudited_avatar_uri")
    private String unAuditedAvatarUri;

    public Avatar() {
        super();
        // Sets the default before any parsing, so a missing or null avatar_state leaves UNKNOWN's
        // code instead of Java's 0; fromJsonField never overwrites avatarState on a JSON null.
        this.avatarState = AccountAuditState.UNKNOWN.getAuditState();
    }

    public String getAvatarId() {
        return this.avatarId;
    }
    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }
    public String getAvatarUri() {
        return this.avatarUri;
    }
    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }
    public int getAvatarState() {
        return this.avatarState;
    }
    public void setAvatarState(int avatarState) {
        this.avatarState = avatarState;
    }
    public String getUnAuditedAvatarId() {
        return this.unAuditedAvatarId;
    }
    public void setUnAuditedAvatarId(String unAuditedAvatarId) {
        this.unAuditedAvatarId = unAuditedAvatarId;
    }
    public String getUnAuditedAvatarUri() {
        return this.unAuditedAvatarUri;
    }
    public void setUnAuditedAvatarUri(String unAuditedAvatarUri) {
        this.unAuditedAvatarUri = unAuditedAvatarUri;
    }

    @Override
    public String toString() {
        return "Avatar{" +
                "avatarId='" + avatarId + '\'' +
                ", avatarUri='" + avatarUri + '\'' +
                ", avatarState=" + avatarState +
                ", unAuditedAvatarId='" + unAuditedAvatarId + '\'' +
                ", unAuditedAvatarUri='" + unAuditedAvatarUri + '\'' +
                '}';
    }

    /**
     * The reader must sit at the start of an object, or beginObject throws. Each member name
     * becomes an id from the optimized reader, and fromJsonField consumes that member's value.
     * Members the JSON leaves out keep their current values.
     */
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader OptimizedWrapper) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int i = OptimizedWrapper.nextFieldIndex(jsonReader);
            fromJsonField(gson, jsonReader, i);
        }
        jsonReader.endObject();
    }


    // Field ids come from the optimized reader/writer
    protected void fromJsonField(Gson gson, JsonReader jsonReader, int OptimizedWrapperId) throws IOException {
        // Peeks once to detect a JSON null. Every case below must consume exactly one value
        // (nextNull, a next* call or skipValue), or the reader falls out of step with the names
        // fromJson reads.
        boolean isBase = jsonReader.peek() != JsonToken.NULL;
        switch (OptimizedWrapperId) {
            // 2944 fills avatarId. A boolean is stored as its text, so true becomes "true". Any
            // other token goes to nextString, which also takes numbers (12 becomes "12") and
            // throws on an object or array.
            case 2944: {
                if (!isBase) {
                    this.avatarId = null;
                    jsonReader.nextNull();
                    return;
                }
                if(JsonToken.BOOLEAN ==  jsonReader.peek()){
                    this.avatarId = Boolean.toString(jsonReader.nextBoolean());
                }else{
                    this.avatarId = jsonReader.nextString();
                }
                break;
            }
            // 3360 fills avatarState. On null the value is consumed but the field is kept. nextInt
            // takes an integral number or numeric string such as 2 or "2"; a value like 2.5 or
            // "abc" raises NumberFormatException, rethrown as JsonSyntaxException so Gson callers
            // see a parse error.
            case 3360: {
                if (!isBase) {
                    jsonReader.nextNull();
                    return;
                }
                try {
                    this.avatarState = jsonReader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                break;
            }
            // 1147 fills avatarUri with the same null, boolean and string handling as avatarId.
            case 1147: {
                if (!isBase) {
                    this.avatarUri = null;
                    jsonReader.nextNull();
                    return;
                }
                if(JsonToken.BOOLEAN ==  jsonReader.peek()){
                    this.avatarUri = Boolean.toString(jsonReader.nextBoolean());
                }else{
                    this.avatarUri = jsonReader.nextString();
                }
                break;
            }
            // 4646 here and 4862 below fill the two unaudited fields the same way; unlike
            // avatarState, a null clears them to null.
            case 4646: {
                if (!isBase) {
                    this.unAuditedAvatarId = null;
                    jsonReader.nextNull();
                    return;
                }
                if(JsonToken.BOOLEAN ==  jsonReader.peek()){
                    this.unAuditedAvatarId = Boolean.toString(jsonReader.nextBoolean());
                }else{
                    this.unAuditedAvatarId = jsonReader.nextString();
                }
                break;
            }
            case 4862: {
                if (!isBase) {
                    this.unAuditedAvatarUri = null;
                    jsonReader.nextNull();
                    return;
                }
                if(JsonToken.BOOLEAN ==  jsonReader.peek()){
                    this.unAuditedAvatarUri = Boolean.toString(jsonReader.nextBoolean());
                }else{
                    this.unAuditedAvatarUri = jsonReader.nextString();
                }
                break;
            }
            // Ids not handled above are skipped whole, so unmapped members are consumed without
            // error.
            default:
                jsonReader.skipValue();
                break;
        }
    }

    /**
     * toJsonBody writes names through the optimized writer using the same ids fromJsonField reads,
     * so both methods must change together when a field is added or renamed.
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter OptimizedWrapper) throws IOException {
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, OptimizedWrapper);
        jsonWriter.endObject();
    }

    // A field never refers to this object, so every field is written, null or not
    protected void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter OptimizedWrapper) throws IOException {
        // Output order is avatarId, avatarUri, avatarState, unAuditedAvatarId, unAuditedAvatarUri;
        // avatarState is always written as the int it holds.
        boolean isBase = this != (Object) this.avatarId;
        if (isBase) {
            OptimizedWrapper.writeName(jsonWriter, 2944);
            jsonWriter.value(this.avatarId);
        }
        boolean isBase0 = this != (Object) this.avatarUri;
        if (isBase0) {
            OptimizedWrapper.writeName(jsonWriter, 1147);
            jsonWriter.value(this.avatarUri);
        }
        OptimizedWrapper.writeName(jsonWriter, 3360);
        jsonWriter.value(this.avatarState);
        boolean isBase1 = this != (Object) this.unAuditedAvatarId;
        if (isBase1) {
            OptimizedWrapper.writeName(jsonWriter, 4646);
            jsonWriter.value(this.unAuditedAvatarId);
        }
        boolean isBase2 = this != (Object) this.unAuditedAvatarUri;
        if (isBase2) {
            OptimizedWrapper.writeName(jsonWriter, 4862);
            jsonWriter.value(this.unAuditedAvatarUri);
        }
    }
}
