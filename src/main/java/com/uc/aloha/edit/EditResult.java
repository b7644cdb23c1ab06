package com.uc.aloha.edit;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures handed to the picture editor and, after editing, the edited files in the same
 * order.
 */
public class EditResult {
    public final List<String> picturePaths = new ArrayList<>();
    public final List<String> editedPaths = new ArrayList<>();

    public EditResult(List<String> picturePaths) {
        if (picturePaths != null) {
            // Paths are copied; null gives an empty list, which isVaild rejects.
            this.picturePaths.addAll(picturePaths);
        }
    }

    /** Valid when there is at least one picture and every picture is an existing file. */
    public boolean isVaild() {
        if (picturePaths.isEmpty()) {
            return false;
        }
        for (String path : picturePaths) {
            // An empty path, a directory or a missing file makes the whole set invalid.
            if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                return false;
            }
        }
        return true;
    }
}
