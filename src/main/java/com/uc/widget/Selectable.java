/*
 * Declares a single query for whether an object is selected.
 */
package com.uc.widget;

public interface Selectable {
    boolean isSelected();
}
