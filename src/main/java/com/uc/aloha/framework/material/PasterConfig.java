/*
 * Wraps one customisation flag for the paster detail page, whether the delete button is disabled,
 * and parcels it as a single int.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;

// 贴纸配置信息例如：贴纸详情页按钮样式等定制化信息
public class PasterConfig implements Parcelable {

    /**
     * Defaults to false, so delete stays enabled unless setDisableDelete(true) is called.
     */
    private boolean disableDelete; // 是否禁用删除按钮

    public PasterConfig() {

    }

    public boolean isDisableDelete() {
        return disableDelete;
    }

    public void setDisableDelete(boolean disableDelete) {
        this.disableDelete = disableDelete;
    }

    public PasterConfig(Parcel in) {
        // Only 1 reads as true, matching writeToParcel, which writes 1 or 0.
        this.disableDelete = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(disableDelete ? 1 : 0);
    }

    public static final Creator<PasterConfig> CREATOR = new Creator<PasterConfig>() {
        @Override
        public PasterConfig createFromParcel(Parcel in) {
            return new PasterConfig(in);
        }

        @Override
        public PasterConfig[] newArray(int size) {
            return new PasterConfig[size];
        }
    };
}
