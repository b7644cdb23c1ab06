/*
 * Extends MaterialBean with a PasterMaterialInfo and a vista test resource-type marker, and
 * decides whether the paster carries a pyramid effect. Parceling runs MaterialBean's writer and
 * Parcel constructor first and then appends vistaTestResourceType, so the subclass value follows
 * the inherited layout.
 */
package com.uc.aloha.framework.material;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PasterMaterialBean extends MaterialBean implements Parcelable{

    private PasterMaterialInfo pasterMaterialInfo;
    
    // 0 普通资源，1 vista获取数据失败使用old资源,2为vista获取数据成功的new资源
    private int vistaTestResourceType = 0 ;
    /**
     * These are the named values for vistaTestResourceType; the setter accepts any int without
     * checking it against them.
     */
    public static final int VISTA_TEST_NORMAL_RESOURCE = 0;
    public static final int VISTA_TEST_OLD_RESOURCE = 1;
    public static final int VISTA_TEST_NEW_RESOURCE = 2;

    public PasterMaterialBean(){

    }

    public PasterMaterialBean(Parcel in){
        super(in);
        vistaTestResourceType = in.readInt();
    }
    public void setPasterMaterialInfo(PasterMaterialInfo info) {
        pasterMaterialInfo = info;
    }

    public PasterMaterialInfo getPasterMaterialInfo() {
        return pasterMaterialInfo;
    }

    public void setVistaTestResourceType(int type) {
        vistaTestResourceType = type;
    }

    public int getVistaTestResourceType(){
        return vistaTestResourceType;
    }

    // 检查贴纸资源是否是金字塔特效资源
    public boolean isVaild() {
        // The null check comes first and && short-circuits, so isPyramidEffect is only reached
        // here with a non-null pasterMaterialInfo.
        return ((pasterMaterialInfo != null) && isPyramidEffect());
    }

    public boolean isPyramidEffect() {
        // Returns true when the aloha info has type "pyramid" and a non-empty route. Otherwise it
        // returns true when the effects list holds at least one entry. For example, type "pyramid"
        // with an empty route still returns true if there is one effect.
        PasterAlohaInfo alohaInfo = pasterMaterialInfo.getPasterAlohaInfo();
        if (alohaInfo != null) {
            if ("pyramid".equals(alohaInfo.type) && !TextUtils.isEmpty(alohaInfo.route)) {
                return true;
            }
        }
        if (pasterMaterialInfo.getEffects() != null && pasterMaterialInfo.getEffects().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(vistaTestResourceType);
    }

    public static final Creator<PasterMaterialBean> CREATOR = new Creator() {
        public PasterMaterialBean createFromParcel(Parcel in) {
            return new PasterMaterialBean(in);
        }

        public PasterMaterialBean[] newArray(int size) {
            return new PasterMaterialBean[size];
        }
    };
}
