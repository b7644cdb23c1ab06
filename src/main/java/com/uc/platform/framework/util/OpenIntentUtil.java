/*
 * Turns a URL string into an Intent that opens it. intent: URIs are parsed and stripped down;
 * anything else becomes an ACTION_VIEW intent whose data is a FileProvider content URI, a file URI
 * or the parsed string. Empty input and any failure both give null.
 */
package com.uc.platform.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.uc.platform.framework.base.app.AppContext;

import java.io.File;

public final class OpenIntentUtil {

    /**
     * Evaluated when the class loads, so AppContext must hold the application before this class is
     * first touched.
     */
    public static final String fileProviderAuthority = AppContext.getInstance().mApplication
            .getPackageName() + ".fileprovider";

    public static Intent createOpenIntent(String openUrl) {
        if (TextUtils.isEmpty(openUrl)) {
            return null;
        }

        try {
            Intent intent;
            if (openUrl.startsWith("intent:")) {
                // The parsed intent is forced browsable, loses its explicit component and
                // selector, and has every URI grant flag cleared. It can then resolve only through
                // intent filters, and it carries no permission grants taken from the string.
                intent = Intent.parseUri(openUrl, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = resolveFileUri(AppContext.getInstance().mApplication,
                        intent,
                        openUrl,
                        false,
                        false);
                intent.setData(uri);
            }
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    private static Uri resolveFileUri(
            Context content,
            Intent intent,
            String download_url,
            boolean auto_install,
            boolean skip_size_check) {
        File file = null;
        if (download_url.startsWith("file://")) {
            file = new File(Uri.parse(download_url).getPath());
        } else {
            String filePath = Uri.parse(download_url).getPath();
            if (!(filePath == null || filePath.isEmpty())) {
                file = new File(filePath);
                if (!file.exists()) {
                    file = null;
                }
            }
        }

        Uri uri = null;
        // From API 24 a local file is exposed through FileProvider and the intent gets a read
        // grant. If getUriForFile throws, for example because the file lies outside the provider's
        // configured paths, the returned URI is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && file != null) {
            try {
                uri = FileProvider.getUriForFile(content, fileProviderAuthority, file);
            } catch (Exception ignore) {
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (auto_install) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Below API 24, or when there is no local file, the plain file URI or the original
            // string is used.
            if (file != null) {
                uri = Uri.fromFile(file);
            } else {
                uri = Uri.parse(download_url);
            }
        }
        return uri;
    }

}
