package com.uc.channelsdk.base.util.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key of a field for JsonHelper, and for a List field the type of its elements.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonName {
    /**
     * Runtime retention lets JsonHelper read this key by reflection in place of the field name.
     */
    String value();

    /**
     * Object.class is the default when no element type is given.
     */
    Class<?> listParameterType() default Object.class;
}
