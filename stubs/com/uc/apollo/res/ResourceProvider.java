// Stand-in for the Apollo SDK's interface com.uc.apollo.res.ResourceProvider (Apollo media SDK, not
// served): the app's source of the player UI's strings and drawables by id.
package com.uc.apollo.res;

import android.graphics.drawable.Drawable;

public interface ResourceProvider {
    String getString(String resId);

    Drawable getDrawable(String resId);
}
