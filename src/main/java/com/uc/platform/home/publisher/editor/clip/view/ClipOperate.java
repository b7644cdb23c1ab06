/*
 * Holds a source-retained annotation type and a private minimum size of 60.
 */
package com.uc.platform.home.publisher.editor.clip.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ClipOperate {
    @Retention(RetentionPolicy.SOURCE)
    @interface OperateType {
    }

    private float minSize = 60f;
}
