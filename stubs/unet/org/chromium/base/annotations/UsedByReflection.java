// Stand-in for the UNet native library's bundled Chromium base (unet.org.chromium.*, not served): the JNI marker annotation UsedByReflection.
package unet.org.chromium.base.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface UsedByReflection {
    String value() default "";
}
