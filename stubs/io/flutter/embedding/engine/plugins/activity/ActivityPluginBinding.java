// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding (the Flutter
// engine is not served).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * This has only getActivity, while Flutter's binding also takes activity-result and permission
 * listeners.
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}
