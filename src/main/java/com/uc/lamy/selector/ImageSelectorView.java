/*
 * View side of the image selector: it receives the scanned images to show and a loading flag,
 * along with UI callbacks.
 */
package com.uc.lamy.selector;

import com.uc.framework.UICallBacks;
import com.uc.lamy.LamyListener;
import com.uc.lamy.selector.bean.Image;

import java.util.ArrayList;

public interface ImageSelectorView extends UICallBacks, LamyListener {
    /**
     * 显示扫描到的图片
     */
    void showImages(ArrayList<Image> images);
    
    public void setLoading(boolean isLoading);
}
