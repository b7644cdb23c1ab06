/*
 * Wraps a list of MaterialCategoryBean entries so the whole list travels as one Parcelable.
 * writeToParcel writes the list, and the Parcel constructor reads it back into a freshly made
 * ArrayList.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MaterialCategory implements Parcelable {
    public ArrayList<MaterialCategoryBean> categories;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.categories);
    }

    public MaterialCategory() {
    }

    protected MaterialCategory(Parcel in) {
        this.categories = new ArrayList<MaterialCategoryBean>();
        // Elements are resolved with MaterialCategoryBean's class loader, and categories is
        // non-null after unparceling because the list is created first.
        in.readList(this.categories, MaterialCategoryBean.class.getClassLoader());
    }

    public static final Creator<MaterialCategory> CREATOR = new Creator<MaterialCategory>() {
        @Override
        public MaterialCategory createFromParcel(Parcel source) {
            return new MaterialCategory(source);
        }

        @Override
        public MaterialCategory[] newArray(int size) {
            return new MaterialCategory[size];
        }
    };
}
