/*
 * Registers, through the ServiceLoader entry that AutoService generates, a factory that returns a
 * new, not yet inflated CommonErrorWidget on each create call; Keep stops shrinking from removing
 * it.
 */
package com.uc.platform.home.widget;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.service.module.ui.ICommonErrorWidget;
import com.uc.platform.service.module.ui.ICommonErrorWidgetService;

@Keep
@AutoService(ICommonErrorWidgetService.class)
public class CommonErrorWidgetService implements ICommonErrorWidgetService {

    @Override
    public ICommonErrorWidget create(Context context) {
        return new CommonErrorWidget();
    }
}
