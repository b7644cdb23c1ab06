package com.uc.framework.resources;

/**
 * The framework's state list drawable (the themes' pressed/normal backgrounds).
 */
public class StateListDrawable extends android.graphics.drawable.StateListDrawable {
}
