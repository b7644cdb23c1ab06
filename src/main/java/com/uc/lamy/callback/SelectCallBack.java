/*
 * UI callback, extending UICallBacks, that reports which image was selected.
 */
package com.uc.lamy.callback;

import com.uc.framework.UICallBacks;
import com.uc.lamy.selector.bean.Image;

public interface SelectCallBack extends UICallBacks {
    void onImageSelected(Image image);
}
