/*
 * Forms the base of typed actions whose execute runs with a context, an input and an output, and
 * can be carried across a Parcel or JSON. A Parcel holds the class name, type and args bundle in
 * that order; reading them back creates a fresh instance of the named class through its public
 * no-argument constructor, then sets type and args. JSON reading and writing use numeric field ids
 * resolved by the optimized reader and writer: 1133 for the class name, 572 for the type and 179
 * for the args. Equality and hashing depend only on the type.
 */
package com.MelvaLor.Apollo;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.MelvaLor.Apollo.annotations.Keep;
import com.MelvaLor.Apollo.util.ApolloLog;
import com.google.gson.Gson;
import com.uc.common.util.string.StringUtil;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Constructor;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;

@Keep
public abstract class ApolloAction<Ctx, In, Out> implements Parcelable {

    public static final String ACTION_TYPE_UPDATE_HEADER = "UPDATE_HEADER";

    public static final String ACTION_TYPE_NOTIFY_SUBTITLE = "NOTIFY_SUBTITLE";

    private static final String TAG = "ApolloAction";

    private Bundle mArgs;
    /**
     * This is the identity used by equals and hashCode; setType refuses empty values, but the
     * parcel constructor and JSON reading may leave it null.
     */
    private String mType;
    // Flag it so that, when deserializing, we know which class should be called.
    private String mActionClassName;

    public ApolloAction() {
        mActionClassName = getClass().getName();
    }

    public void setArgs(Bundle args) {
        mArgs = args;
    }

    public Bundle getArgs() {
        return mArgs;
    }

    /**
     * Lazily creates and stores an empty bundle, so later getArgs calls return that same bundle.
     */
    public Bundle getArgsSafe() {
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        return mArgs;
    }

    public void setType(String type) {
        if (StringUtil.isEmpty(type)) {
            throw new IllegalArgumentException("type cannot be empty");
        }
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public abstract boolean execute(Ctx c, In in, Out out);

    @Override
    public boolean equals(Object obj) {
        // Only types are compared; the other action's null type throws, while a null type on this
        // action with a non-null one on the other returns false.
        if (!(obj instanceof ApolloAction)) {
            return false;
        }
        String objType = ((ApolloAction) obj).mType;
        if (objType == null) {
            throw new IllegalArgumentException("ApolloAction is invalid, type is null");
        }
        return objType.equals(this.mType);
    }

    @Override
    public String toString() {
        return "ApolloAction={" +
                "type=" + mType +
                ", className=" + mActionClassName +
                " }";
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when the type is null, so only typed actions can serve as
        // hash keys.
        return mType.hashCode();
    }

    /**
     * Create a local ApolloAction object of the named class through its default constructor.
     */
    private static <T extends ApolloAction> T cloneAsLocalApolloAction(String actionClassName, String type,
                                                                       Bundle args) {
        Class<?> cls = null;
        T cloneObj = null;
        try {
            // The class is loaded without running its static initializers, using ApolloAction's
            // loader, and must be a subclass of ApolloAction or null is returned.
            cls = Class.forName(actionClassName, false, ApolloAction.class.getClassLoader());
            if (!ApolloAction.class.isAssignableFrom(cls)) {
                ApolloLog.e(TAG, "Not an ApolloAction class: " + actionClassName);
                return null;
            }
            // getConstructor finds only a public no-argument constructor; any failure here,
            // including an abstract class or a throwing constructor, is logged and leaves null.
            Constructor<?> defConstructor = cls.getConstructor();
            defConstructor.setAccessible(true);
            cloneObj = (T) defConstructor.newInstance();
            cloneObj.setType(type);
            cloneObj.setArgs(args);
        } catch (Exception e) {
            ApolloLog.e(TAG, "Must provide a default constructor for the action");
            e.printStackTrace();
        }

        if (cloneObj == null && cls != null) {
            // A non-static inner class has no no-argument constructor because it takes its outer
            // instance, which is why creation fails for it.
            if (cls.getEnclosingClass() != null) {
                ApolloLog.e(TAG, "!!! SERIOUS WARNING: If ApolloAction is declared as an enclosed class, it must be static!");
            }
        }

        return cloneObj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Restores the class name if it was cleared, for example by a JSON null, so the reading
        // side can still find the class.
        if (StringUtil.isEmpty(mActionClassName)) {
            mActionClassName = getClass().getName();
        }
        // The write order must match createFromParcel and the Parcel constructor, which read class
        // name, type and args in this order.
        dest.writeString(mActionClassName);
        dest.writeString(mType);
        dest.writeBundle(mArgs);
    }

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<ApolloAction> CREATOR =
            new Parcelable.Creator<ApolloAction>() {
                @SuppressWarnings("unchecked")
                @Override
                public ApolloAction createFromParcel(Parcel source) {
                    // getClass() here is the anonymous Creator's own class, so its class loader is
                    // the one used to read the args bundle.
                    return ApolloAction.createFromParcel(getClass().getClassLoader(), source);
                }

                @Override
                public ApolloAction[] newArray(int size) {
                    return new ApolloAction[size];
                }
            };

    /**
     * Restores the three values into this instance without the class lookup that createFromParcel
     * performs.
     */
    protected ApolloAction(Parcel source) {
        mActionClassName = source.readString();
        mType = source.readString();
        mArgs = source.readBundle(getClass().getClassLoader());
    }

    /**
     * Returns null when the named class cannot be instantiated, so callers must check the result.
     */
    public static <T extends ApolloAction> T createFromParcel(ClassLoader classLoader, Parcel source) {
        String actionClassName = source.readString();
        String type = source.readString();
        Bundle args = source.readBundle(classLoader);
        return cloneAsLocalApolloAction(actionClassName, type, args);
    }

    public void fromJsonApolloAction(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIdReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each field name is mapped to a numeric id by fieldIdReader before being dispatched.
            fromJsonFieldApolloAction(gson, reader, fieldIdReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public void fromJsonFieldApolloAction(Gson gson, JsonReader reader, int fieldId) throws IOException {
        while (true) {
            // Every branch consumes exactly one JSON value, null included, so the enclosing object
            // loop stays aligned.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 179:
                    if (notNull) {
                        mArgs = (Bundle) gson.getAdapter(Bundle.class).read(reader);
                    } else {
                        mArgs = null;
                        reader.nextNull();
                    }
                    return;
                case 572:
                    if (!notNull) {
                        mType = null;
                        reader.nextNull();
                    } else if (reader.peek() == JsonToken.BOOLEAN) {
                        mType = Boolean.toString(reader.nextBoolean());
                    } else {
                        mType = reader.nextString();
                    }
                    return;
                case 1133:
                    if (!notNull) {
                        mActionClassName = null;
                        reader.nextNull();
                    } else if (reader.peek() == JsonToken.BOOLEAN) {
                        mActionClassName = Boolean.toString(reader.nextBoolean());
                    } else {
                        mActionClassName = reader.nextString();
                    }
                    return;
                // These known ids are skipped just like unknown ones, and their values are never
                // stored.
                case 577:
                case 681:
                case 2357:
                case 4540:
                    // These ids have their value skipped so reading can continue.
                    reader.skipValue();
                    return;
                default:
                    reader.skipValue();
                    return;
            }
        }
    }

    public void toJsonApolloAction(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        toJsonBodyApolloAction(gson, writer, nameWriter);
        writer.endObject();
    }

    public void toJsonBodyApolloAction(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // this can never be the same object as a String or Bundle field, so all three fields are
        // always written, null values included.
        if ((Object) this != mActionClassName) {
            nameWriter.writeName(writer, 1133);
            writer.value(mActionClassName);
        }
        if ((Object) this != mType) {
            nameWriter.writeName(writer, 572);
            writer.value(mType);
        }
        if ((Object) this != this.mArgs) {
            nameWriter.writeName(writer, 179);
            Class<Bundle> argsType = Bundle.class;
            Bundle args = this.mArgs;
            // The adapter is chosen by _GsonUtil from both the declared Bundle type and the actual
            // value.
            _GsonUtil.getTypeAdapter(gson, argsType, args).write(writer, args);
        }
    }
}
