/*
 * Factory contract that builds an error widget for a given Context.
 */
package com.uc.platform.service.module.ui;

import android.content.Context;

public interface ICommonErrorWidgetService {
    ICommonErrorWidget create(Context context);
}
