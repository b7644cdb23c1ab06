package com.uc.flutter.boost;

import java.util.Map;

/**
 * Opens the native container for a page that the Flutter side asks for.
 */
public interface ContainerOpener {
    /**
     * Reached only when set in BoostConfig; without it, native pushes from Flutter are dropped.
     */
    void openContainer(String name, Map<String, Object> params, String uniqueId);
}
