/*
 * Describes one filter with eight fields: its name, the path of the filter itself and whether it
 * lives in assets, and a cover given as a drawable resource, a file path and a color resource. It
 * also holds a strength that starts at 1, and a flag that FilterItemView reads to choose a loaded
 * image over the drawable cover. The same eight fields travel three ways: through Parcel in a
 * fixed order, through clone, and through toJson and fromJson under numeric keys. A new field has
 * to be added to all three.
 */
package com.uc.platform.home.publisher.editor.filter.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
public class FilterData implements Parcelable {
    private String filterName;
    private String filterPath;
    private boolean isAssets;
    private boolean isShowSnap = false;
    @DrawableRes
    private int coverResource;
    private String coverPath;
    /**
     * A color resource id, not an ARGB value; FilterItemView resolves it with
     * ContextCompat.getColor.
     */
    @ColorRes
    private int coverColor;
    /**
     * Starts at 1 for every constructor except the Parcel one, which reads it.
     */
    private float filterDegree = 1;


    public FilterData() {}


    /**
     * Reads in exactly the order writeToParcel writes: name, path, isAssets, coverResource,
     * coverPath, coverColor, degree, isShowSnap. Changing one order without the other shifts every later
     * value.
     */
    protected FilterData(Parcel in) {
        filterName = in.readString();
        filterPath = in.readString();
        isAssets = in.readByte() != 0;
        coverResource = in.readInt();
        coverPath = in.readString();
        coverColor = in.readInt();
        filterDegree = in.readFloat();
        isShowSnap = in.readByte() != 0;
    }

    /**
     * Leaves isAssets false and both resource ids 0, so only coverPath describes the cover.
     */
    public FilterData(String filterName, String filterPath, String coverPath) {
        this.filterName = filterName;
        this.filterPath = filterPath;
        this.coverPath = coverPath;
    }

    /**
     * The other resource-based constructors end here; coverPath stays null.
     */
    public FilterData(String filterName, String filterPath, boolean isAssets,
                      int coverResource, int coverColor) {
        this.filterName = filterName;
        this.filterPath = filterPath;
        this.isAssets = isAssets;
        this.coverResource = coverResource;
        this.coverColor = coverColor;
    }

    /**
     * 默认为Assets资源里面的Lut，资源支持DrawableRes和colorRes
     *
     * @param filterName  滤镜名
     * @param filterPath  滤镜真实位置
     * @param coverRes    滤镜缩略图
     * @param coverColor 背景颜色
     */
    public FilterData(String filterName, String filterPath, int coverRes, int coverColor) {
        this(filterName, filterPath, true, coverRes, coverColor);
    }

    /**
     * 默认为Assets资源里面的Lut，资源支持DrawableRes和colorRes
     *
     * @param filterName 滤镜名
     * @param filterPath 滤镜真实位置
     * @param coverRes   滤镜缩略图
     */
    public FilterData(String filterName, String filterPath, int coverRes) {
        // Falls back to the gray50 color resource for the background.
        this(filterName, filterPath, coverRes, R.color.gray50);
    }


    public String getFilterName() { return filterName; }

    public String getFilterPath() { return filterPath; }

    public boolean isAssets() { return isAssets; }

    @DrawableRes
    public int getCoverResource() { return coverResource; }

    public String getCoverPath() { return coverPath; }

    @ColorRes
    public int getCoverColor() { return coverColor; }

    public float getFilterDegree() { return filterDegree; }


    public void setFilterName(String filterName) { this.filterName = filterName; }

    public void setFilterPath(String filterPath) { this.filterPath = filterPath; }

    public void setFilterDegree(float filterDegree) { this.filterDegree = filterDegree; }

    public void setAssets(boolean assets) { isAssets = assets; }

    public void setCoverResource(@DrawableRes int coverResource) {
        this.coverResource = coverResource;
    }

    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }

    public void setCoverColor(@ColorRes int coverColor) { this.coverColor = coverColor; }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filterName);
        dest.writeString(filterPath);
        // Booleans go as one byte, 1 or 0, and the Parcel constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte)(isAssets ? 1 : 0));
        dest.writeInt(coverResource);
        dest.writeString(coverPath);
        dest.writeInt(coverColor);
        dest.writeFloat(filterDegree);
        dest.writeByte((byte)(isShowSnap ? 1 : 0));
    }

    /**
     * Android looks this field up by name to rebuild the object from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<FilterData> CREATOR =
        new Parcelable.Creator<FilterData>() {
            @Override
            public FilterData createFromParcel(Parcel source) {
                return new FilterData(source);
            }

            @Override
            public FilterData[] newArray(int size) {
                return new FilterData[size];
            }
        };

    public boolean isShowSnap() {
        return isShowSnap;
    }


    public void setShowSnap(boolean showSnap) {
        isShowSnap = showSnap;
    }

    @NonNull
    @Override
    public FilterData clone() {
        // Builds a new object field by field instead of calling Object.clone, so the class needs
        // no Cloneable; all eight fields are copied, with the strings shared since String is
        // immutable.
        FilterData data = new FilterData();
        data.setFilterDegree(this.filterDegree);
        data.setFilterPath(this.filterPath);
        data.setFilterName(this.filterName);
        data.setAssets(this.isAssets);
        data.setCoverColor(this.coverColor);
        data.setCoverPath(this.coverPath);
        data.setCoverResource(this.coverResource);
        data.setShowSnap(this.isShowSnap);
        return data;
    }


    @NonNull
    @Override
    public String toString() {
        return "FilterData{" +
                "filterName='" + filterName + '\'' +
                ", filterPath='" + filterPath + '\'' +
                ", isAssets=" + isAssets +
                ", isShowSnap=" + isShowSnap +
                ", coverResource=" + coverResource +
                ", coverPath='" + coverPath + '\'' +
                ", coverColor=" + coverColor +
                ", filterDegree=" + filterDegree +
                '}';
    }

    /**
     * Writes each field under a numeric id that fromJson maps back: 4474 name, 787 path, 2704
     * isAssets, 537 isShowSnap, 4873 coverResource, 2108 coverPath, 2028 coverColor, 1429 degree.
     * Any exception, including IOException from the writer, leaves unchanged through rethrow, so
     * the method declares no throws.
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            // The comparison with this holds for any String, so each string field reaches
            // jsonWriter.value, which writes a null string as a null value.
            if ((Object) this != filterName) {
                optimizedJsonWriter.writeName(jsonWriter, 4474);
                jsonWriter.value(filterName);
            }
            if ((Object) this != filterPath) {
                optimizedJsonWriter.writeName(jsonWriter, 787);
                jsonWriter.value(filterPath);
            }
            optimizedJsonWriter.writeName(jsonWriter, 2704);
            jsonWriter.value(isAssets);
            optimizedJsonWriter.writeName(jsonWriter, 537);
            jsonWriter.value(isShowSnap);
            optimizedJsonWriter.writeName(jsonWriter, 4873);
            jsonWriter.value(coverResource);
            if ((Object) this != coverPath) {
                optimizedJsonWriter.writeName(jsonWriter, 2108);
                jsonWriter.value(coverPath);
            }
            optimizedJsonWriter.writeName(jsonWriter, 2028);
            jsonWriter.value(coverColor);
            optimizedJsonWriter.writeName(jsonWriter, 1429);
            // The primitive float.class picks the adapter; the field is boxed to be passed as the
            // value.
            Class<Float> degreeClass = float.class;
            Float degree = filterDegree;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, degreeClass, degree).write(jsonWriter, degree);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads properties in any order and matches each id to its field. Booleans and the float go
     * through Gson's boxed adapters, strings are read directly, and the two resource ids through
     * nextInt. For a JSON null, string fields become null while primitive fields keep their
     * current values, and nextNull then consumes the token. Unknown ids are skipped.
     */
    public void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
                while (true) {
                    boolean notNull = jsonReader.peek() != JsonToken.NULL;
                    if (fieldIndex == 681) {
                        continue;
                    }
                    if (fieldIndex == 537) {
                        if (notNull) {
                            isShowSnap = gson.getAdapter(Boolean.class).read(jsonReader);
                            break;
                        }
                    } else if (fieldIndex == 787) {
                        if (notNull) {
                            // A boolean token is accepted and stored as its text, so true becomes
                            // "true"; nextString also returns a number as its text.
                            filterPath = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                    : Boolean.toString(jsonReader.nextBoolean());
                            break;
                        }
                        filterPath = null;
                    } else if (fieldIndex == 1429) {
                        if (notNull) {
                            filterDegree = gson.getAdapter(Float.class).read(jsonReader);
                            break;
                        }
                    } else if (fieldIndex == 2028) {
                        if (notNull) {
                            try {
                                // nextInt throws NumberFormatException for a value such as 1.5
                                // that is not an exact int; it is rewrapped as
                                // JsonSyntaxException.
                                coverColor = jsonReader.nextInt();
                                break;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                    } else if (fieldIndex == 2108) {
                        if (notNull) {
                            coverPath = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                    : Boolean.toString(jsonReader.nextBoolean());
                            break;
                        }
                        coverPath = null;
                    } else if (fieldIndex == 2704) {
                        if (notNull) {
                            isAssets = gson.getAdapter(Boolean.class).read(jsonReader);
                            break;
                        }
                    } else if (fieldIndex == 4474) {
                        if (notNull) {
                            filterName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                    : Boolean.toString(jsonReader.nextBoolean());
                            break;
                        }
                        filterName = null;
                    } else if (fieldIndex == 4873) {
                        if (notNull) {
                            try {
                                coverResource = jsonReader.nextInt();
                                break;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                    } else {
                        // An unknown id consumes its whole value, nested objects included.
                        jsonReader.skipValue();
                        break;
                    }
                    // Reached only when the branch found a null; by then any string field has been
                    // set to null.
                    jsonReader.nextNull();
                    break;
                }
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常地抛出原异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the Throwable is thrown as it is. T is inferred as
        // RuntimeException at the call sites, and the RuntimeException return type lets callers
        // write throw rethrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }
}
