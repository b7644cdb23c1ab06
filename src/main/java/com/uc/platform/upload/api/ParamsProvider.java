/*
 * Supplies the parameter map that ParamsRegistry.getParam reads on every lookup.
 */
package com.uc.platform.upload.api;

import java.util.Map;

public interface ParamsProvider {
    Map<String, Object> get();
}
