// Stand-in for Chromium's base annotations (org.chromium.base.annotations, part of the native web core's Java, not served): the marker annotation UsedByReflection.
package org.chromium.base.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface UsedByReflection {

}
