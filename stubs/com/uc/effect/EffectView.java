/*
 * Stand-in for the effect engine's view (a GL view drawing the native effect engine's output over the camera; not
 * shipped): a plain view that draws nothing.
 */
package com.uc.effect;

import android.content.Context;
import android.view.View;

public class EffectView extends View {
    public EffectView(Context context) {
        super(context);
    }
}
