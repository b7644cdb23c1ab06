/*
 * Contract for an error view. The caller sets its tip text, refresh button text, refresh and back
 * click listeners, back button, loading and enabled states, and fetches the View with a Context.
 */
package com.uc.platform.service.module.ui;

import android.content.Context;
import android.view.View;

public interface ICommonErrorWidget {
    void setErrorTips(String tips);

    void setRefreshButtonText(String text);

    void setOnRefreshClickListener(View.OnClickListener listener);

    void setOnBackClickListener(View.OnClickListener listener);

    void setBackBtnEnabled(boolean enabled);

    View getView(Context context);

    void setLoading(boolean loading);
    void setEnabled(boolean enabled);
}
