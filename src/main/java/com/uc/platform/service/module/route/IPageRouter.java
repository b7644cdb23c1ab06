/*
 * Contract for page navigation: open a page from a uc link or a URL, with an optional source tag
 * and a parameter map, or pop back to the home page.
 */
package com.uc.platform.service.module.route;

import androidx.annotation.NonNull;

import java.util.Map;

public interface IPageRouter {
    void openPageByUcLink(@NonNull String ucLink, String source, Map<String, Object> params);

    void openPageByUrl(@NonNull String url, String source, Map<String, Object> params);

    void openPageByUrl(@NonNull String url, Map<String, Object> params);

    void popToHomePage();
}
