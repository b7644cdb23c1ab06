/*
 * CMSData for multi-distribution items, adding the image pack, the item checksum, a local save
 * path and an assets flag. parseCMSDataItem fills the header through the parent and then copies
 * imgPack and chkSum. The save path and assets flag are set by other callers.
 */
package com.uc.sdk.cms.data;

import com.uc.sdk.cms.model.bean.CMSDataItem;

public class CMSMultiData<T extends BaseCMSBizData> extends CMSData<T> {
    private String mImgPack;
    private String mCheckSum;
    //图片集的存储路径
    private String mImagePackSavePath;
    //资源包是否存在于 assets 中
    private boolean mInAssets = false;

    public String getImgPack() {
        return mImgPack;
    }

    public void setImgPack(String imgPack) {
        this.mImgPack = imgPack;
    }

    public String getCheckSum() {
        return mCheckSum;
    }

    public void setCheckSum(String checkSum) {
        this.mCheckSum = checkSum;
    }

    public void setImagePackSavePath(String path) {
        mImagePackSavePath = path;
    }

    public String getImagePackSavePath() {
        return mImagePackSavePath;
    }

    public void setInAssets(boolean inAssets) {
        mInAssets = inAssets;
    }

    public boolean isInAssets() {
        return mInAssets;
    }

    @Override
    public void parseCMSDataItem(CMSDataItem dataItem) {
        super.parseCMSDataItem(dataItem);
        if (dataItem != null) {
            mImgPack = dataItem.imgPack;
            // The same chkSum also goes into the inherited support map, but only there when it is
            // non-empty. Here it is copied even when it is null.
            mCheckSum = dataItem.chkSum;
        }
    }
}
