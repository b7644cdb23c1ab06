// Stand-in for the old Android support library's ActivityOptionsCompat (com.android.support, which ARouter's
// AAR is built against; the app uses androidx): wraps androidx.core.app.ActivityOptionsCompat.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    private final androidx.core.app.ActivityOptionsCompat options;

    public ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
