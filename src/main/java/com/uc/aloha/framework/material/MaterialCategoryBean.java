/*
 * Carries a category's id and name across a Parcel, for example in an Intent or a Bundle. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of materials (its id and name), as MaterialCategory lists them.
 */
public class MaterialCategoryBean implements Parcelable {
    public String id;
    public String name;

    public MaterialCategoryBean() {
    }

    protected MaterialCategoryBean(Parcel in) {
        // Read in the order writeToParcel writes them, id then name; adding a field means changing
        // both places.
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * The Parcelable mechanism looks up this static field by name to rebuild single instances and
     * arrays.
     */
    public static final Creator<MaterialCategoryBean> CREATOR = new Creator<MaterialCategoryBean>() {
        @Override
        public MaterialCategoryBean createFromParcel(Parcel source) {
            return new MaterialCategoryBean(source);
        }

        @Override
        public MaterialCategoryBean[] newArray(int size) {
            return new MaterialCategoryBean[size];
        }
    };
}
