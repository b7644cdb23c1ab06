/*
 * Base for actions run against a MediaPlayer. It adds a Parcel creator and Gson read and write
 * entry points, and defers all field work to ApolloAction. fromJsonPlayAction and toJsonPlayAction
 * only open and close the JSON object; the fields in between are handled by ApolloAction's
 * methods.
 */
package com.MelvaLor.Apollo;

import android.os.Parcel;
import android.os.Parcelable;

import com.MelvaLor.Apollo.annotations.Keep;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

@Keep
public abstract class ApolloPlayAction<In, Out> extends ApolloAction<MediaPlayer, In, Out>
{

    /**
     * Builds the concrete subclass through ApolloAction.createFromParcel with this creator's class
     * loader; the cast throws ClassCastException if the parcel held an action of another kind.
     */
    public static final Parcelable.Creator<ApolloPlayAction> CREATOR = new Parcelable.Creator<ApolloPlayAction>() {
        @Override
        public ApolloPlayAction createFromParcel(Parcel in) {
            return (ApolloPlayAction)ApolloAction.createFromParcel(getClass().getClassLoader(), in);
        }

        @Override
        public ApolloPlayAction[] newArray(int size) {
            return new ApolloPlayAction[size];
        }
    };

    public void fromJsonPlayAction(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, _OptimizedJsonReader fieldIndexer) throws java.io.IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonFieldPlayAction(gson, reader, fieldIndexer.nextFieldIndex(reader));
        }
        reader.endObject();
    }
    
    /**
     * Every index, 681 too, is handed unchanged to fromJsonField, which skips the ones it does not
     * read.
     */
    public void fromJsonFieldPlayAction(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, int fieldIndex) throws java.io.IOException {
        fromJsonFieldApolloAction(gson, reader, fieldIndex);
    }
    
    public void toJsonPlayAction(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, _OptimizedJsonWriter nameWriter) throws java.io.IOException {
        writer.beginObject();
        toJsonBodyPlayAction(gson, writer, nameWriter);
        writer.endObject();
    }
    
    /**
     * Writes no braces itself; toJsonPlayAction supplies them around this body.
     */
    public void toJsonBodyPlayAction(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, _OptimizedJsonWriter nameWriter) throws java.io.IOException {
        toJsonBodyApolloAction(gson, writer, nameWriter);
    }
}
