// Stand-in for the Apollo SDK's built-in little window art (com.uc.apollo.media.base.Resources; Apollo media SDK, not
// served): each drawable comes from the app's resource provider (com.uc.apollo.res.Resource) when it gives one, and
// is otherwise a plain placeholder shape (a white circle; the SDK's own pictures are not here).
package com.uc.apollo.media.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.uc.apollo.res.Resource;

public final class Resources {
    public static final Drawable PLAY = drawable("little_win_play");
    public static final Drawable PAUSE = drawable("little_win_pause");
    public static final Drawable FORWARD = drawable("little_win_forward");
    public static final Drawable BACKWARD = drawable("little_win_backward");
    public static final Drawable CLOSE = drawable("little_win_close");
    public static final Drawable MAXIMIZE = drawable("little_win_maximize");
    public static final Drawable RESIZE = drawable("little_win_resize");
    public static final Drawable LOADING = drawable("little_win_loading");

    private Resources() {
    }

    private static Drawable drawable(String id) {
        Drawable drawable = Resource.getDrawable(id);
        if (drawable != null) {
            return drawable;
        }
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(Color.WHITE);
        return placeholder;
    }
}
